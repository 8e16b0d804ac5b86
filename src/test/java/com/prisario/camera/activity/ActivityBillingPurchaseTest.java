/*
 * Opens ActivityBillingPurchase with Robolectric and checks the three product tiles, their
 * selection and the purchase button. It also checks which page the billing ViewFlipper shows: 0
 * for the offer, 1 for owners of the yearly plan. Ownership is set by writing product ids straight
 * into ProductManager's private set. That set lives in a singleton, so it is cleared after every
 * test. The last test shows CaptureGuard.check blocking capture with a VIP look and opening this
 * screen.
 */
package com.prisario.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Set;

import app.beauty.FuDataHelper;
import billing.CaptureGuard;
import cam.sweet.selfie.effect.camera.R;
import face.sticker.control.AvatarSet;
import makeup.model.MakeupModuleItem;
import n6.ProductManager;

/** The paywall's tiles, selection and purchase, and the VIP gate that opens it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityBillingPurchaseTest {

    /** The billing stand-in's owned products: written here only, as a store purchase would. */
    @SuppressWarnings("unchecked")
    private static Set<String> owned() throws Exception {
        // Ties the tests to the field name mOwnedProducts; renaming it fails here with
        // NoSuchFieldException.
        Field field = ProductManager.class.getDeclaredField("mOwnedProducts");
        field.setAccessible(true);
        // Field.get returns the set object itself, so add and clear change what ProductManager
        // sees.
        return (Set<String>) field.get(ProductManager.getInstance());
    }

    @After
    public void notPaid() throws Exception {
        owned().clear();
    }

    /**
     * setup() runs create, start and resume before the views are read.
     */
    private static ActivityBillingPurchase open() {
        return Robolectric.buildActivity(ActivityBillingPurchase.class).setup().get();
    }

    private static String text(View tile, int id) {
        return ((TextView) tile.findViewById(id)).getText().toString();
    }

    @Test
    public void tilesShowPricesAndDiscountsAndYearlyIsSelected() {
        ActivityBillingPurchase activity = open();
        View month = activity.findViewById(R.id.vip_member_product_monthly);
        View year = activity.findViewById(R.id.vip_member_product_yearly);
        View life = activity.findViewById(R.id.vip_member_product_lifetime);

        assertEquals("US$2.99", text(month, R.id.vip_product_price));
        // Monthly has no original price or discount.
        assertEquals("", text(month, R.id.vip_product_price_original));
        assertEquals(View.GONE, month.findViewById(R.id.vip_product_discount).getVisibility());
        assertEquals("US$19.99", text(year, R.id.vip_product_price));
        // 12 x 2.99 = 35.88, and (35.88 - 19.99) / 35.88 = 0.443, shown as -44%.
        assertEquals("US$35.88", text(year, R.id.vip_product_price_original));
        assertEquals("-44%", text(year, R.id.vip_product_discount));
        assertEquals("US$79.98", text(life, R.id.vip_product_price_original));
        assertEquals("-50%", text(life, R.id.vip_product_discount));
        assertEquals(View.GONE, life.findViewById(R.id.vip_product_progress).getVisibility());
        assertTrue(year.isSelected());
        // A user who owns nothing stays on the offer page.
        assertEquals(0, ((ViewFlipper) activity.findViewById(R.id.billing_view_flipper)).getDisplayedChild());
    }

    @Test
    public void tapSelectsATileAndOnlyLifetimeShowsTheTip() {
        ActivityBillingPurchase activity = open();
        View tip = activity.findViewById(R.id.vip_subscription_tip);
        View month = activity.findViewById(R.id.vip_member_product_monthly);

        // Tapping lifetime shows the tip; tapping monthly then moves the single selection off
        // yearly and hides the tip again.
        activity.findViewById(R.id.vip_member_product_lifetime).performClick();
        assertEquals(View.VISIBLE, tip.getVisibility());
        month.performClick();
        assertTrue(month.isSelected());
        assertFalse(activity.findViewById(R.id.vip_member_product_yearly).isSelected());
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void buyIsRefusedAndUnlocksNothing() {
        ActivityBillingPurchase activity = open();
        activity.findViewById(R.id.vip_member_product_lifetime).performClick();
        // Buying lifetime shows a toast, grants nothing and leaves the offer page in place.
        activity.findViewById(R.id.vip_member_button).performClick();

        assertTrue(ShadowToast.shownToastCount() > 0);
        assertFalse(ProductManager.getInstance().isPro());
        assertEquals(0, ((ViewFlipper) activity.findViewById(R.id.billing_view_flipper)).getDisplayedChild());
    }

    @Test
    public void yearlyOwnerSeesTheAlreadyVipPage() throws Exception {
        // Owning the yearly subscription opens page 1 directly.
        owned().add("camsweetgrid_subs_year");
        ActivityBillingPurchase activity = open();
        assertEquals(1, ((ViewFlipper) activity.findViewById(R.id.billing_view_flipper)).getDisplayedChild());
    }

    @Test
    public void monthlyOwnerIsOfferedTheYearlyUpgrade() throws Exception {
        // A monthly owner stays on page 0, with the monthly and lifetime tiles hidden and upgrade
        // texts on the title and button.
        owned().add("camsweetgrid_subs_month");
        ActivityBillingPurchase activity = open();
        assertEquals(0, ((ViewFlipper) activity.findViewById(R.id.billing_view_flipper)).getDisplayedChild());
        assertEquals(View.GONE, activity.findViewById(R.id.vip_member_product_monthly).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.vip_member_product_lifetime).getVisibility());
        assertEquals(activity.getString(R.string.vip_member_update_yearly),
                ((TextView) activity.findViewById(R.id.vip_member_title)).getText().toString());
        assertEquals(activity.getString(R.string.purchase_update),
                ((TextView) activity.findViewById(R.id.vip_member_button)).getText().toString());
    }

    @Test
    public void vipLookBlocksAFreeUserAndOpensThePaywall() throws Exception {
        ActivityBillingPurchase screen = open();
        // Comes from the FuDataHelper singleton, so the selection outlives this test unless reset
        // in the finally block.
        AvatarSet looks = FuDataHelper.getInstance().getAvatarData(0);
        MakeupModuleItem vipLook = null;
        for (Object item : looks.getItems()) {
            MakeupModuleItem look = (MakeupModuleItem) item;
            // A bundle look would wait for its download before applying, so only a non-bundle VIP
            // look is taken.
            if (look.isVip() && !look.isBundle()) {
                vipLook = look;
                break;
            }
        }
        // With no VIP look selected the check returns false and starts no activity.
        assertFalse(CaptureGuard.check(screen, 0, true));
        assertNull(shadowOf(screen).getNextStartedActivity());

        looks.select(vipLook);
        try {
            // With a VIP look and nothing owned, the check returns true and starts this paywall
            // screen.
            assertTrue(CaptureGuard.check(screen, 0, true));
            Intent paywall = shadowOf(screen).getNextStartedActivity();
            assertEquals(ActivityBillingPurchase.class.getName(), paywall.getComponent().getClassName());

            owned().add("camsweetgrid_lifetime_vip");
            // Once the lifetime product is owned the same check passes again.
            assertFalse(CaptureGuard.check(screen, 0, true));
        } finally {
            looks.reset();
        }
    }
}
