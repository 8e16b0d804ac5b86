/*
 * Builds the watermark panel: a ViewPager2 of watermark groups under tabs, plus a "none" row that
 * clears the watermark. Groups arrive later from WatermarkHelper.loadWatermarks. A watermark
 * handed in through IntentExtras waits in mStartWatermark, and whichever of the two arrives last
 * triggers applyStartWatermark. Choosing a watermark starts a download, an unzip, or shows its
 * first picture at the bottom-left of the activity's WaterMarkLayout. The unzipper reports back
 * through unziped. The current watermark and selected page live in WatermarkPagerAdapter, and
 * updateSelection is called with the previously selected page.
 */
package com.prisario.camera.activity.camera.overlay;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import cam.sweet.selfie.effect.camera.R;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lb.library.DimenUtil;
import com.lb.library.IntentExtras;
import com.lb.library.ViewUtil;
import com.prisario.camera.activity.ActivityFuCamera;
import com.prisario.camera.activity.base.App;
import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.activity.camera.adapter.WatermarkItemAdapter;
import com.prisario.camera.activity.camera.adapter.WatermarkPagerAdapter;
import com.prisario.camera.activity.camera.bottom.BaseBottomOverlay;
import com.prisario.camera.activity.camera.bottom.CameraBottomController;
import com.prisario.camera.model.ui.TakenButton;
import com.prisario.camera.watermarks.WaterMarkLayout;
import com.prisario.camera.watermarks.Watermark;
import com.prisario.camera.watermarks.WatermarkGroup;
import com.prisario.camera.watermarks.WatermarkUnzipper;

import java.io.File;
import java.util.List;

import g7.DownloadHelper;
import theme.OverlayTheme;
import watermark.WatermarkHelper;

/**
 * Watermark panel (type 10): the watermark groups as pages of a grid under their tabs. The chosen
 * watermark is downloaded and unzipped if needed, then its picture is shown over the preview in
 * the camera's WaterMarkLayout, which stamps it on the photo.
 */
public class WatermarkBottomOverlay extends BaseBottomOverlay implements WatermarkItemAdapter.WatermarkItemListener {
    private WatermarkPagerAdapter mPagerAdapter;
    private ViewPager2 mViewPager;
    /**
     * Null until the load callback succeeds; applyStartWatermark waits on it.
     */
    private List mGroups;
    /**
     * Held only until the groups are loaded, then cleared.
     */
    private Watermark mStartWatermark;

    public WatermarkBottomOverlay(BaseActivity activity, CameraBottomController controller, TakenButton takenButton) {
        super(activity, controller, takenButton);
    }

    @Override
    protected int getOverlayType() {
        return OVERLAY_WATERMARK;
    }

    @Override
    protected View createRootView() {
        View view = mActivity.getLayoutInflater().inflate(R.layout.layout_watermark_control, null);
        View noneView = view.findViewById(R.id.watermark_none);
        noneView.setOnClickListener(v -> clearWatermark());
        mViewPager = view.findViewById(R.id.watermark_view_pager);
        // The adapter is given the "none" view.
        mPagerAdapter = new WatermarkPagerAdapter(mActivity, this, noneView);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The "no watermark" row shows only over the page of the chosen watermark.
                mPagerAdapter.updateSelection(-1);
            }
        });
        TabLayout tabLayout = view.findViewById(R.id.watermark_tab_layout);
        new TabLayoutMediator(tabLayout, mViewPager, (tab, position) -> tab.setText(mPagerAdapter.getPageTitle(position))).attach();
        // Without a shutter, the space kept for it is removed.
        if (mTakeButton == null) {
            view.findViewById(R.id.take_button_space).setVisibility(View.GONE);
        }
        // The result may come after createRootView has returned. On failure, mGroups stays null,
        // the pages stay empty and a pending start watermark is never applied.
        WatermarkHelper.loadWatermarks(mActivity, result -> {
            if (result.isSuccess()) {
                mGroups = (List) result.getData();
                mPagerAdapter.setItems(mGroups);
                applyStartWatermark();
            }
        });
        return view;
    }

    @Override
    public void attachToWindow(FrameLayout parent, boolean anim) {
        super.attachToWindow(parent, anim);
        // A watermark handed over by the home screen is chosen once the groups are loaded.
        Object value = IntentExtras.get("KEY_START_FOR_EFFECT", false);
        if (value instanceof Watermark) {
            IntentExtras.get("KEY_START_FOR_EFFECT", true);
            mStartWatermark = (Watermark) value;
            // Applies at once if the groups are already loaded; otherwise the load callback
            // applies it.
            applyStartWatermark();
        }
    }

    private void applyStartWatermark() {
        // Needs both values, so whichever of attachToWindow and the load callback runs second does
        // the work.
        if (mStartWatermark == null || mGroups == null) {
            return;
        }
        // Pages are searched in order and the first match wins; indexOf matches through
        // Watermark.equals.
        for (int page = 0; page < mGroups.size(); page++) {
            List watermarks = ((WatermarkGroup) mGroups.get(page)).getWatermarks();
            int index = watermarks.indexOf(mStartWatermark);
            if (index >= 0) {
                // false jumps to the page without a smooth scroll.
                mViewPager.setCurrentItem(page, false);
                choose((Watermark) watermarks.get(index), page);
                break;
            }
        }
        // Cleared even when no group holds it, so it is not tried again later.
        mStartWatermark = null;
    }

    /**
     * Shows a watermark that is on disk (unzipping it first when needed); one that is not is
     * downloaded and shown when done.
     */
    private void choose(Watermark watermark, int page) {
        // The selected page is read before anything changes, so it can be stored with the download
        // or passed on to updateSelection.
        int previous = mPagerAdapter.getSelectedPosition();
        // Any download state other than 3 starts a download with the old page stored under the
        // key, and shows nothing yet.
        if (DownloadHelper.getState(watermark.getKey(), "watermark") != 3) {
            DownloadHelper.setPosition(watermark.getKey(), previous);
            mPagerAdapter.startWatermarkDownload(watermark, page);
            return;
        }
        // The current watermark and page are set before showing or unzipping, so unziped can match
        // the finished folder against getCurrentWatermark.
        mPagerAdapter.setCurrentWatermark(watermark);
        mPagerAdapter.setSelectedPosition(page);
        if (watermark.isAvailable()) {
            onWatermarkItemSelected(watermark);
            mPagerAdapter.updateSelection(previous);
        } else {
            // The unzipper calls unziped on this overlay with previous as the position.
            WatermarkUnzipper.unzip(DownloadHelper.getZipPath(watermark), getFolder(watermark), this, previous);
        }
    }

    /**
     * Starts the download of the pending watermark. The tapped tile follows the download and
     * unzips it when it ends.
     */
    public void downloadWatermark(Watermark watermark) {
        DownloadHelper.download(watermark);
    }

    public ViewPager2 getWatermarkViewPager() {
        return mViewPager;
    }

    @Override
    public void onWatermarkItemSelected(Watermark watermark) {
        // Only ActivityFuCamera provides the layout and button; other hosts ignore the choice.
        if (!(mActivity instanceof ActivityFuCamera)) {
            return;
        }
        WaterMarkLayout layout = ((ActivityFuCamera) mActivity).getWaterMarkLayout();
        // The old picture is removed first, so only one watermark shows. If no picture is found,
        // the layout stays empty but the button is still marked selected.
        layout.removeAllViews();
        Bitmap bitmap = findPicture(new File(getFolder(watermark)));
        if (bitmap != null) {
            ImageView imageView = new ImageView(mActivity);
            imageView.setAdjustViewBounds(true);
            // Capped at half the screen width; adjustViewBounds keeps the aspect ratio while it
            // scales down.
            imageView.setMaxWidth(App.screenWidth / 2);
            imageView.setImageBitmap(bitmap);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
            // Inset 16 dp from the left and bottom edges.
            params.leftMargin = params.bottomMargin = DimenUtil.dpToPx(mActivity, 16);
            layout.addView(imageView, params);
        }
        ((ActivityFuCamera) mActivity).getWatermarkBtn().setSelected(true);
    }

    @Override
    public void unziped(String dir, int position) {
        // A finished download is chosen; a chosen watermark is shown once its folder exists.
        Watermark pending = mPagerAdapter.getPendingWatermark();
        // A finished pending download whose folder matches becomes the current watermark, at the
        // page stored in that watermark.
        if (pending != null && dir.equals(getFolder(pending))) {
            mPagerAdapter.setCurrentWatermark(pending);
            mPagerAdapter.setSelectedPosition(pending.getPosition());
        }
        Watermark current = mPagerAdapter.getCurrentWatermark();
        // Shown only when the folder is the current watermark's, so an unzip that ends after the
        // user picked another watermark, or none, shows nothing.
        if (current != null && dir.equals(getFolder(current))) {
            onWatermarkItemSelected(current);
            mPagerAdapter.updateSelection(position);
        }
    }

    private void clearWatermark() {
        // The old page is kept so updateSelection can be told which page lost the selection.
        int previous = mPagerAdapter.getSelectedPosition();
        mPagerAdapter.setCurrentWatermark(null);
        mPagerAdapter.setSelectedPosition(-1);
        mPagerAdapter.updateSelection(previous);
        // Only ActivityFuCamera has the layout and button to reset.
        if (mActivity instanceof ActivityFuCamera) {
            ((ActivityFuCamera) mActivity).getWaterMarkLayout().removeAllViews();
            ((ActivityFuCamera) mActivity).getWatermarkBtn().setSelected(false);
        }
    }

    private static String getFolder(Watermark watermark) {
        // The unzip target and the picture lookup both use this path, so they always agree. For
        // example, name "A" gives the download directory + "/markA".
        return DownloadHelper.getDirectory() + "/mark" + watermark.getName();
    }

    /**
     * The first picture file in the unzipped folder, or null.
     */
    private static Bitmap findPicture(File dir) {
        // listFiles returns null when the folder is missing or is not a directory, for example
        // before the unzip has finished.
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            // Searches subfolders depth first, in listFiles order, which is not sorted. Extensions
            // match case-insensitively, and a file that fails to decode is skipped.
            Bitmap bitmap = file.isDirectory() ? findPicture(file)
                    : name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".webp") ? BitmapFactory.decodeFile(file.getPath()) : null;
            if (bitmap != null) {
                return bitmap;
            }
        }
        return null;
    }

    @Override
    public void explainTag(OverlayTheme theme, Object tag, View view) {
        // Theme tags found in the layout are styled here: the expanded background for this overlay
        // type, and the tab colours.
        if ("expandedBackground".equals(tag)) {
            ViewUtil.setBackground(view, theme.getExpandedBackground(getOverlayType()));
        } else if ("effectTabLayout".equals(tag)) {
            TabLayout tabLayout = (TabLayout) view;
            // Unselected tab text is white; the selected tab text and indicator use the accent
            // colour.
            tabLayout.setTabTextColors(0xFFFFFFFF, theme.getAccentColor());
            tabLayout.setSelectedTabIndicatorColor(theme.getAccentColor());
        }
    }

    @Override
    public int[] getTakeButtonLocation() {
        int size = DimenUtil.dpToPx(mActivity, 48);
        return new int[]{size, size, mNavigationHeight + DimenUtil.dpToPx(mActivity, 8), 255};
    }

    @Override
    public void onActivityDestroyed() {
        // Cancels the watermark load started in createRootView before the base teardown runs.
        WatermarkHelper.cancel(mActivity);
        super.onActivityDestroyed();
    }
}
