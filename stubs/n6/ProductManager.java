// Stand-in for the billing service (Play Billing is not rebuilt): lists the three products and answers "not purchased"; nothing is granted.
package n6;

import android.app.Activity;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import billing.BillingStateEvent;

public class ProductManager {

    public static final String MONTHLY = "camsweetgrid_subs_month";
    public static final String YEARLY = "camsweetgrid_subs_year";
    public static final String LIFETIME = "camsweetgrid_lifetime_vip";

    public static class ProductInfoObservable {
        private final List<ProductInfoListener> mListeners = new CopyOnWriteArrayList<>();

        public void addListener(ProductInfoListener listener) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }

        public void removeListener(ProductInfoListener listener) {
            mListeners.remove(listener);
        }

        void notifyChanged(int flags, ProductDetail product) {
            for (ProductInfoListener listener : mListeners) {
                listener.onProductInfoChanged(flags, product);
            }
        }
    }

    private static final ProductManager sInstance = new ProductManager();

    /**
     * Product ids the user owns. No code of the app writes it: the stand-in grants nothing.
     */
    private final Set<String> mOwnedProducts = new HashSet<>();

    private final Map<String, ProductDetail> mProducts = new LinkedHashMap<>();
    private final ProductInfoObservable mObservable = new ProductInfoObservable();
    private boolean mReportedPro;

    private ProductManager() {
        mProducts.put(MONTHLY, new ProductDetail(MONTHLY, 2.99, 2.99));
        mProducts.put(YEARLY, new ProductDetail(YEARLY, 19.99, 2.99 * 12));
        mProducts.put(LIFETIME, new ProductDetail(LIFETIME, 39.99, 39.99));
    }

    public static ProductManager getInstance() {
        return sInstance;
    }

    /**
     * Never null: an unknown id gives a product with no price, which is not available.
     */
    public ProductDetail getProduct(String productId) {
        ProductDetail product = mProducts.get(productId);
        return product != null ? product : new ProductDetail(productId, 0, 0);
    }

    public ProductInfoObservable getProductInfoObservable() {
        return mObservable;
    }

    /**
     * Re-reports the details and, when the owned state differs from the last one reported, the
     * purchase state, and posts BillingStateEvent.
     */
    public void queryProducts() {
        for (ProductDetail product : mProducts.values()) {
            mObservable.notifyChanged(1, product);
        }
        boolean pro = isPro();
        if (pro != mReportedPro) {
            mReportedPro = pro;
            for (ProductDetail product : mProducts.values()) {
                mObservable.notifyChanged(2, product);
            }
            EventBus.getDefault().post(new BillingStateEvent());
        }
    }

    /**
     * No billing service is present: the purchase does not take place.
     */
    public void purchase(Activity activity, String productId) {
        Toast.makeText(activity, "Purchases are not available in this build", Toast.LENGTH_SHORT).show();
    }

    public boolean isPro() {
        synchronized (mOwnedProducts) {
            return !mOwnedProducts.isEmpty();
        }
    }

    boolean isOwned(String productId) {
        synchronized (mOwnedProducts) {
            return mOwnedProducts.contains(productId);
        }
    }
}
