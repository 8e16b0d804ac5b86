package billing;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Bundle;

import com.prisario.camera.activity.ActivityBillingPurchase;
import com.prisario.privacy.PrivacyPolicyActivity;
import com.prisario.privacy.PrivacyPolicyParams;

import app.beauty.FuDataHelper;
import makeup.MakeupItem;
import makeup.model.MakeupModuleItem;
import makeup.model.MakeupSecondItem;
import n6.ProductManager;

/**
 * The VIP gate: a picture or video made with VIP content (a VIP sticker, look or makeup style in
 * its render session) is kept back from users who do not own VIP, and the paywall opens instead.
 */
public final class CaptureGuard {

    /** The purchase state is read again at the home screen's next resume. */
    private static boolean sRefreshPending;

    private CaptureGuard() {
    }

    /**
     * @param session the FuDataHelper session: 0 camera, 1 save, 2 edit
     * @param showDialog open the paywall when blocked
     * @return true when the action must not go on
     */
    public static boolean check(Activity activity, int session, boolean showDialog) {
        boolean blocked = !ProductManager.getInstance().isPro() && hasVipEffect(session);
        if (blocked && showDialog) {
            ActivityBillingPurchase.open(activity);
        }
        return blocked;
    }

    private static boolean hasVipEffect(int session) {
        FuDataHelper helper = FuDataHelper.getInstance();
        if (helper.getBeautyParams(session).isCurrentVip()) {
            return true;
        }
        MakeupModuleItem look = helper.getAvatarData(session).getSelectedItem();
        if (look != null && look.isVip()) {
            return true;
        }
        for (Object part : helper.getMakeupDataStore(session).getMakeupItems()) {
            MakeupSecondItem style = ((MakeupItem) part).getSelectedItem();
            if (style != null && style.isVip()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hands the product to the billing module; the purchase state comes back through
     * ProductManager's listeners and BillingStateEvent.
     */
    public static void purchase(Activity activity, String productId) {
        ProductManager.getInstance().purchase(activity, productId);
    }

    /**
     * Shows the page from the app's assets (the Chinese one for a Chinese locale); the online
     * addresses are not used.
     */
    public static void openWebPage(Activity activity, int titleRes, String asset, String assetCn, String url, String urlCn) {
        PrivacyPolicyActivity.open(activity, new PrivacyPolicyParams().setTitle(activity.getString(titleRes))
                .setUrl(asset).setChineseUrl(assetCn));
    }

    /**
     * A fresh start of the home screen reads the purchase state when it shows.
     */
    public static void init(Activity activity, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            sRefreshPending = true;
        }
    }

    public static void onResume(Activity activity) {
        if (sRefreshPending) {
            sRefreshPending = false;
            ProductManager.getInstance().queryProducts();
        }
    }

    /**
     * Back from the paywall the purchase state may have changed.
     */
    public static void onStartActivity(Activity activity, ComponentName component) {
        if (component != null && ActivityBillingPurchase.class.getName().equals(component.getClassName())) {
            sRefreshPending = true;
        }
    }
}
