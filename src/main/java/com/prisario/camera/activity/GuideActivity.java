/*
 * Shows a three-page onboarding pager and then leaves for the app. bindView stores guide_show as
 * true, fills the pager through GuideAdapter and keeps a PagerIndicator in step with the selected
 * page. The start button and back both call startApp. That method enters at once when consent is
 * accepted, and otherwise shows the agreement and enters from its callback. enter picks the camera
 * or main screen from AppSettings and marks it as a first entry.
 */
package com.prisario.camera.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cam.sweet.selfie.effect.camera.R;

import com.bumptech.glide.Glide;
import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.view.PagerIndicator;
import com.lb.library.AndroidUtil;
import com.lb.library.SystemBarUtil;

import consent.ConsentState;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.camera.helper.AppSettings;
import app.camera.helper.FeedbackHelper;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    /**
     * Back does not leave the guide directly; it goes through the same consent check as the start
     * button.
     */
    @Override
    public void onBackPressed() {
        startApp();
    }

    @Override
    protected void bindView(View rootView, Bundle savedInstanceState) {
        // Stored as soon as the guide is bound, before the user reaches the start button.
        AppSettings.getInstance().putBoolean("guide_show",true);
        SystemBarUtil.applyDefault(this);

        final ViewPager guidePager = findViewById(R.id.guide_pager);
        List<PageItem> data = new ArrayList<>();
        // Each page has a text, an image and a two-color top-to-bottom gradient for its
        // background.
        data.add(new PageItem(R.string.guide_page_text1, R.drawable.guide_page_image1, new int[]{0xfffab5ba, 0xffffffff}));
        data.add(new PageItem(R.string.guide_page_text2, R.drawable.guide_page_image2, new int[]{0xffbabdff, 0xffffffff}));
        data.add(new PageItem(R.string.guide_page_text3, R.drawable.guide_page_image3, new int[]{0xff81f2fc, 0xffffffff}));
        guidePager.setAdapter(new GuideAdapter(data));

        final PagerIndicator indicator = findViewById(R.id.pager_indicator);
        // The count is fixed at 3 to match the three pages added above, so adding a page needs
        // this changed too.
        indicator.setCount(3);
        indicator.setDefaultColor(0x4c000000);
        indicator.setSelectColor(0xff000000);
        guidePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentPosition(position);
            }
        });

        final View startButton = findViewById(R.id.start_btn);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startApp();
            }
        });

        final View pagerContentView = findViewById(R.id.pager_content);
        final View nativeAdsContainer = findViewById(R.id.native_ads_container);
        nativeAdsContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Runs only when the container's top moves. A container with non-zero height gives
                // the content the h_dp_18 bottom margin and the pager no padding. An empty
                // container gives h_dp_48 plus h_dp_12 of pager bottom padding.
                if (top != oldTop) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) pagerContentView.getLayoutParams();
                    marginLayoutParams.bottomMargin = getResources().getDimensionPixelSize(nativeAdsContainer.getHeight() > 0 ? R.dimen.h_dp_18 : R.dimen.h_dp_48);
                    pagerContentView.setLayoutParams(marginLayoutParams);
                    guidePager.setPadding(0,0,0,nativeAdsContainer.getHeight() > 0 ? 0 : getResources().getDimensionPixelSize(R.dimen.h_dp_12));
                }
            }
        });
    }

    private void startApp() {
        if (ConsentState.isAccepted()) {
            enter();
        } else {
            // While consent is not yet accepted, enter runs only from the agreement's callback.
            FeedbackHelper.showAgreement(this, true, new Runnable() {
                @Override
                public void run() {
                    enter();
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    private void enter() {
        Intent mainIntent;
        // AppSettings.isEnterCamera chooses between the camera screen and the main screen.
        if (AppSettings.getInstance().isEnterCamera()) {
            mainIntent = new Intent(this, ActivityFuCamera.class);
        } else {
            mainIntent = new Intent(this, MainActivity.class);
        }
        // IS_FIRST_ENTER_KEY is set true on the opened screen's intent; after starting it, this
        // activity is passed to AndroidUtil.end.
        mainIntent.putExtra("IS_FIRST_ENTER_KEY", true);
        startActivity(mainIntent);
        AndroidUtil.end(this);
    }

    /**
     * Holder for one page's text resource, image resource and gradient colors.
     */
    public class PageItem {
        int textRes;
        int imageRes;
        int[] gradientColors;

        public PageItem(int textRes, int imageRes, int[] gradientColors) {
            this.textRes = textRes;
            this.imageRes = imageRes;
            this.gradientColors = gradientColors;
        }
    }

    private class GuideAdapter extends PagerAdapter {
        /**
         * The list is raw, so instantiateItem casts each entry back to PageItem.
         */
        private final List pages;

        public GuideAdapter(List data) {
            pages = data;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added and returned as the page key.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PageItem item = (PageItem) pages.get(position);
            View view = getLayoutInflater().inflate(R.layout.guide_item, container, false);

            final TextView textView = view.findViewById(R.id.item_text_view);
            textView.setText(item.textRes);

            final int baseBottomMargin = getResources().getDimensionPixelSize(R.dimen.h_dp_98);
            final ImageView imageView = view.findViewById(R.id.item_image_view);
            imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                        // The text top margin is a third of the space left below the image minus
                        // the base margin: with 600 px left and a 300 px base, it is 100 px. A gap
                        // smaller than the base gives a negative margin.
                        int surplusHeight = view.getBottom() - imageView.getBottom();
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
                        marginLayoutParams.topMargin = (surplusHeight - baseBottomMargin) / 3;
                        textView.setLayoutParams(marginLayoutParams);
                        // The text is made visible here, after its margin has been set.
                        textView.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Images skip both Glide caches, so each page decodes its image again whenever it is
            // instantiated.
            Glide.with(getApplicationContext()).load(item.imageRes).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);
            view.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, item.gradientColors));
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own root view, so identity comparison is enough.
            return view == object;
        }
    }
}
