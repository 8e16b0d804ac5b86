/*
 * Shows a purchase screen offering three products (monthly, yearly, lifetime), and ties each item
 * view to its product id through the view tag. bindView sets up the selectable items, sizes them
 * and fills a horizontal feature list. It then paints every item once from the product data the
 * manager already holds, starts a product query and subscribes to changes. The listener sends flag
 * 1 to setProductDetails, which fills price, discount and progress for one item, and flag 2 to
 * setProductPurchaseState, which either switches the flipper to the purchased page or adjusts the
 * offer. The purchase button buys the product at the selected index, and onDestroy removes the
 * listener.
 */
package com.prisario.camera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.adapter.VipFunctionAdapter;
import com.prisario.view.select.ItemSelector;
import com.prisario.view.select.OnItemSelectListener;
import com.prisario.view.select.SelectGroupHelper;
import com.lb.library.ActivityStarter;
import com.lb.library.DebugConfig;
import com.lb.library.DimenUtil;
import com.lb.library.FlagUtils;
import com.lb.library.ScreenUtil;
import com.lb.library.SystemBarUtil;
import com.lb.library.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import fb.TextStyleUtil;
import n6.ProductDetail;
import n6.ProductInfoListener;
import n6.ProductManager;
import billing.CaptureGuard;
import t6.SpaceItemDecoration;
import params.ParamList;

public class ActivityBillingPurchase extends BaseActivity {

    public static final String TAG = "ActivityBillingPurchase";
    /**
     * The order must match the item ids given to addItems: index i tags item i, and the purchase
     * button uses the selected index to read from this array.
     */
    private static final String[] PRODUCTS = new String[]{"camsweetgrid_subs_month", "camsweetgrid_subs_year", "camsweetgrid_lifetime_vip"};

    private ViewFlipper mViewFlipper;
    private ImageView mTitleIconView;
    private TextView mTitleTextView;
    private TextView mPurchaseButton;
    private View mSubscriptionTipView;

    private SelectGroupHelper mSelectGroupHelper;
    /**
     * Fades the discount badge with alpha so it shows only on the selected item, leaving the
     * visibility that setProductDetails sets for the badge untouched.
     */
    private final ItemSelector mCustomSelector = new ItemSelector() {
        @Override
        public void onSelectChanged(View itemView, boolean selected) {
            ViewUtil.setSelected(itemView, selected);
            // 处理优惠角标
            View discountView = itemView.findViewById(R.id.vip_product_discount);
            discountView.setAlpha(selected ? 1F : 0F);
        }
    };
    /**
     * The tip shows only for index 2 and above, which in PRODUCTS is the lifetime product.
     */
    private final OnItemSelectListener mOnItemSelectListener = new OnItemSelectListener() {
        @Override
        public boolean onItemSelect(View view, int position) {
            ViewUtil.setVisible(mSubscriptionTipView, position >= 2);
            return true;
        }
    };

    /**
     * flags is a bit set: bit 1 refreshes one item's details and bit 2 refreshes the purchase
     * state, so passing 3 does both.
     */
    private final ProductInfoListener mOnProductInfoListener = (flags, product) -> {
        if (FlagUtils.hasFlag(flags, 1)) {
            setProductDetails(product);
        }
        if (FlagUtils.hasFlag(flags, 2)) {
            setProductPurchaseState(product);
        }
    };

    public static void open(Context context) {
        Intent intent = new Intent(context, ActivityBillingPurchase.class);
        ActivityStarter.start(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_billing_purchase;
    }

    @Override
    protected void setSystemUiFlags(Bundle savedInstanceState) {
        SystemBarUtil.setSystemBarFlags(this, false, 0, true, false, 0);
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        mViewFlipper = (ViewFlipper) findViewById(R.id.billing_view_flipper);
        mTitleIconView = (ImageView) findViewById(R.id.vip_member_title_icon);
        mTitleTextView = (TextView) findViewById(R.id.vip_member_title);
        mPurchaseButton = (TextView) findViewById(R.id.vip_member_button);
        mPurchaseButton.setOnClickListener(mOnClickListener);
        mSubscriptionTipView = findViewById(R.id.vip_subscription_tip);
        // 选择栏目
        mSelectGroupHelper = new SelectGroupHelper(mCustomSelector);
        // Items are collected in the order of these ids, which is the same order as PRODUCTS.
        mSelectGroupHelper.addItems(findViewById(R.id.vip_member_products), R.id.vip_member_product_monthly, R.id.vip_member_product_yearly, R.id.vip_member_product_lifetime);
        // The tag written here is what findItemViewByProductId later matches to map a product back
        // to its view.
        for (int i = 0; i < mSelectGroupHelper.getItems().size(); i++) {
            View itemView = (View) mSelectGroupHelper.getItems().get(i);
            itemView.setTag(PRODUCTS[i]);
        }
        mSelectGroupHelper.setOnItemSelectListener(mOnItemSelectListener);
        // 计算三个商品项的宽度
        int itemWidth = (ScreenUtil.getScreenWidth(ActivityBillingPurchase.this) - DimenUtil.dpToPx(ActivityBillingPurchase.this, 12F) * 2 - DimenUtil.dpToPx(ActivityBillingPurchase.this, 4F) * 6) / 3;
        // Each item gets a third of the screen width after subtracting 12dp twice and 4dp six
        // times; at 1080px and density 3 that is (1080 - 72 - 72) / 3 = 312px. Items that have no
        // layout params keep their own width.
        for (View itemView : (List<View>) mSelectGroupHelper.getItems()) {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = itemWidth;
                itemView.setLayoutParams(layoutParams);
            }
        }
        // 功能列表
        RecyclerView functionRecycler = (RecyclerView) findViewById(R.id.vip_member_function_recycler);
        functionRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        functionRecycler.addItemDecoration(new SpaceItemDecoration(DimenUtil.dpToPx(ActivityBillingPurchase.this, 16F), DimenUtil.dpToPx(ActivityBillingPurchase.this, 4F)));
        // The order of getVipFunctionList is the order the features appear in this horizontal
        // list.
        functionRecycler.setAdapter(new VipFunctionAdapter(getLayoutInflater(), getVipFunctionList()));
        // 返回按键
        findViewById(R.id.billing_back).setOnClickListener(mOnClickListener);
        // 条款链接
        TextView termUsView = (TextView) findViewById(R.id.term_of_us_text);
        TextStyleUtil.setUnderline(termUsView, true);
        termUsView.setOnClickListener(mOnClickListener);
        TextView privacyView = (TextView) findViewById(R.id.privacy_policy_text);
        TextStyleUtil.setUnderline(privacyView, true);
        privacyView.setOnClickListener(mOnClickListener);
        // 先用当前已有的商品信息刷新界面
        for (String product : PRODUCTS) {
            // Flag 3 applies both details and purchase state from cached data, so the screen is
            // filled before the query below returns.
            mOnProductInfoListener.onProductInfoChanged(3, ProductManager.getInstance().getProduct(product));
        }
        // 查询商品
        ProductManager.getInstance().queryProducts();
        // 商品查询内容改变当前页变化
        ProductManager.getInstance().getProductInfoObservable().addListener(mOnProductInfoListener);
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener added in bindView so product changes no longer update this
        // activity's views after it is destroyed.
        ProductManager.getInstance().getProductInfoObservable().removeListener(mOnProductInfoListener);
        super.onDestroy();
    }

    private List<ParamList> getVipFunctionList() {
        // Five entries, matching the initial capacity; the order here sets the display order.
        List<ParamList> list = new ArrayList<>(5);
        list.add(ParamList.create(R.drawable.vip_member_function_02, R.string.vip_member_function_02));
        list.add(ParamList.create(R.drawable.vip_member_function_03, R.string.vip_member_function_03));
        list.add(ParamList.create(R.drawable.vip_member_function_05, R.string.vip_member_function_05));
        list.add(ParamList.create(R.drawable.vip_member_function_01, R.string.vip_member_function_01));
        list.add(ParamList.create(R.drawable.vip_member_function_04, R.string.vip_member_function_04));
        return list;
    }

    /**
     * One listener for back, the two document links and the purchase button, dispatched by view
     * id.
     */
    private final View.OnClickListener mOnClickListener = v -> {
        int id = v.getId();
        if (id == R.id.billing_back) {
            onBackPressed();
        } else if (id == R.id.term_of_us_text) {
            CaptureGuard.openWebPage(ActivityBillingPurchase.this, R.string.vip_member_terms, "Terms.html",
                    "Terms_cn.html", "https://docs.example/camera/Terms.html",
                    "https://docs.example/camera/Terms_cn.html");
        } else if (id == R.id.privacy_policy_text) {
            CaptureGuard.openWebPage(ActivityBillingPurchase.this, R.string.privacy_policy_title, "AppPrivacy.html",
                    "AppPrivacy_cn.html", "https://docs.example/camera/AppPrivacy.html",
                    "https://docs.example/camera/AppPrivacy_cn.html");
        } else if (id == R.id.vip_member_button) {
            // -1 means no item is selected, in which case no purchase starts; any other index
            // reads from PRODUCTS.
            int position = mSelectGroupHelper.getSelectedIndex();
            if (position != -1) {
                CaptureGuard.purchase(ActivityBillingPurchase.this, PRODUCTS[position]);
            }
        }
    };

    /**
     * Linear search over the item views by tag. It returns null for an id that is not in PRODUCTS,
     * and it calls equals on productId, so that argument must not be null.
     */
    private View findItemViewByProductId(String productId) {
        for (View itemView : (List<View>) mSelectGroupHelper.getItems()) {
            if (productId.equals(itemView.getTag())) {
                return itemView;
            }
        }
        return null;
    }

    /**
     * An unavailable product disables its item and shows the progress bar instead of prices.
     */
    private void setProductDetails(ProductDetail product) {
        // 根据商品找出来相关联的 View
        View itemView = findItemViewByProductId(product.getProductId());
        if (itemView == null) {
            return;
        }
        boolean available = product.isAvailable();
        itemView.setEnabled(available);
        TextView timeView = (TextView) itemView.findViewById(R.id.vip_product_time);
        TextView discountView = (TextView) itemView.findViewById(R.id.vip_product_discount);
        // Posting delays the measurement until after layout, when getHeight and getWidth hold real
        // sizes. A 70px-high, 105px-wide badge gets top padding (int)(70 * 0.2857143) = 20 and
        // right padding (int)(105 * 0.104761906) = 11.
        discountView.post(new Runnable() {
            @Override
            public void run() {
                // 按角标尺寸计算内边距
                int padding = (int) (discountView.getHeight() * 0.2857143F);
                int padding2 = (int) (discountView.getWidth() * 0.104761906F);
                discountView.setPadding(0, padding, padding2, 0);
            }
        });
        // The period label is chosen by product id; an id outside these three leaves the label
        // unchanged.
        if ("camsweetgrid_subs_month".equals(product.getProductId())) {
            timeView.setText(R.string.vip_member_monthly);
        } else if ("camsweetgrid_subs_year".equals(product.getProductId())) {
            timeView.setText(R.string.vip_member_yearly);
        } else if ("camsweetgrid_lifetime_vip".equals(product.getProductId())) {
            timeView.setText(R.string.vip_member_lifetime);
        }
        TextView priceView = (TextView) itemView.findViewById(R.id.vip_product_price);
        TextView originalPriceView = (TextView) itemView.findViewById(R.id.vip_product_price_original);
        ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.vip_product_progress);
        if (available) {
            progressBar.setVisibility(View.GONE);
            priceView.setText(product.getPrice());
            // For lifetime, the original price comes from getScaledPrice(2D) and the badge is a
            // fixed "-50%", ignoring getDiscount.
            if ("camsweetgrid_lifetime_vip".equals(product.getProductId())) {
                originalPriceView.setText(product.getScaledPrice(2D));
                discountView.setText("-50%");
                discountView.setVisibility(View.VISIBLE);
            } else {
                // A zero discount clears the original price and hides the badge; otherwise a
                // discount of 30 shows "-30%".
                if (product.getDiscount() == 0) {
                    originalPriceView.setText("");
                    discountView.setVisibility(View.GONE);
                } else {
                    originalPriceView.setText(product.getOriginalPrice());
                    discountView.setText("-" + product.getDiscount() + "%");
                    discountView.setVisibility(View.VISIBLE);
                }
            }
            timeView.setVisibility(View.VISIBLE);
            // Strike-through is applied in every available case, even when the original price text
            // is empty.
            TextStyleUtil.setStrikeThrough(originalPriceView, true);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            // 测试数据
            if (DebugConfig.DEBUG) {
                priceView.setText("HK$128");
                originalPriceView.setText("HK$128");
                timeView.setVisibility(View.VISIBLE);
                TextStyleUtil.setStrikeThrough(originalPriceView, true);
            } else {
                priceView.setText("");
                originalPriceView.setText("");
                // INVISIBLE rather than GONE keeps the label's space while it is hidden.
                timeView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Reads the purchase state of all three products from the manager rather than only the product
     * passed in, and does nothing until all three item views exist.
     */
    private void setProductPurchaseState(ProductDetail product) {
        View monthView = findItemViewByProductId("camsweetgrid_subs_month");
        View yearView = findItemViewByProductId("camsweetgrid_subs_year");
        View lifeTimeView = findItemViewByProductId("camsweetgrid_lifetime_vip");
        if (monthView == null || yearView == null || lifeTimeView == null) {
            return;
        }
        // 已购买年付或终身时显示已购买页面
        boolean monthPurchased = ProductManager.getInstance().getProduct("camsweetgrid_subs_month").isPurchased();
        boolean yearPurchased = ProductManager.getInstance().getProduct("camsweetgrid_subs_year").isPurchased();
        boolean lifetimePurchased = ProductManager.getInstance().getProduct("camsweetgrid_lifetime_vip").isPurchased();
        // A yearly or lifetime purchase shows flipper child 1, the purchased page, and returns
        // without touching the offer views.
        if (yearPurchased || lifetimePurchased) {
            mViewFlipper.setDisplayedChild(1);
            return;
        }
        mViewFlipper.setDisplayedChild(0);
        // With only the monthly plan bought, the monthly and lifetime items are hidden, leaving
        // the yearly item as an upgrade.
        if (monthPurchased) {
            monthView.setVisibility(View.GONE);
            lifeTimeView.setVisibility(View.GONE);
            mTitleIconView.setImageResource(R.drawable.vip_member_update);
            mTitleTextView.setText(R.string.vip_member_update_yearly);
            mPurchaseButton.setText(R.string.purchase_update);
        } else {
            monthView.setVisibility(View.VISIBLE);
            lifeTimeView.setVisibility(View.VISIBLE);
            mTitleIconView.setImageResource(R.drawable.vip_member_benefits);
            mTitleTextView.setText(R.string.vip_member_title);
            mPurchaseButton.setText(R.string.purchase_continue);
        }
        // The selection resets to index 1 (yearly) on every purchase-state refresh. That is the
        // only item still visible when monthly is bought, and since 1 < 2 the tip is hidden to
        // match.
        mSelectGroupHelper.setSelectedIndex(1);
        ViewUtil.setVisible(mSubscriptionTipView, false); // 取消提示
    }

}
