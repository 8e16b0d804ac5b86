/*
 * Builds a one-screen layout in code: it checks each subscription product for a purchase, shows an
 * active or none message, and gives a button that passes the found product id, or null, to
 * SubscriptionHelper.openSubscriptions.
 */
package com.prisario.camera.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cam.sweet.selfie.effect.camera.R;

import com.lb.library.DimenUtil;

import app.subscription.util.SubscriptionHelper;
import n6.ProductManager;

/**
 * Shows whether a VIP subscription is active and opens the store's subscription page.
 */
public class ActivitySubscriptionManager extends AppCompatActivity {

    /**
     * Order matters: the loop in onCreate keeps the last purchased entry, so a user holding both
     * ends up with the yearly id.
     */
    private static final String[] SUBSCRIPTIONS = {ProductManager.MONTHLY, ProductManager.YEARLY};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 24 dp converted to pixels for the current screen density, used on all four sides.
        int padding = DimenUtil.dpToPx(this, 24);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        String subscription = null;
        for (String productId : SUBSCRIPTIONS) {
            if (ProductManager.getInstance().getProduct(productId).isPurchased()) {
                subscription = productId;
            }
        }
        TextView stateView = new TextView(this);
        stateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        stateView.setText(subscription != null ? R.string.subscription_state_active : R.string.subscription_state_none);
        root.addView(stateView);

        // With a subscription the store opens its page, otherwise the list of all subscriptions.
        final String sku = subscription;
        Button manageButton = new Button(this);
        manageButton.setText(R.string.subscription_manage);
        // The lambda reads sku because the subscription variable is reassigned in the loop and
        // cannot be captured.
        manageButton.setOnClickListener(v -> SubscriptionHelper.openSubscriptions(this, sku));
        root.addView(manageButton);
        setContentView(root);
    }
}
