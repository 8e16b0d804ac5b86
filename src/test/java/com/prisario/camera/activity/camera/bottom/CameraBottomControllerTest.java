package com.prisario.camera.activity.camera.bottom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.activity.camera.adapter.WatermarkPagerAdapter;
import com.prisario.camera.activity.camera.overlay.WatermarkBottomOverlay;
import com.prisario.camera.model.ui.seekbar.BeautySeekBar;
import com.prisario.camera.watermarks.Watermark;
import com.prisario.face.entity.BeautyItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.beauty.FuDataHelper;
import app.download.DownloadManager;
import cam.sweet.selfie.effect.camera.R;
import filter.FilterItem;
import filtercontrol.FilterController;
import g7.DownloadHelper;
import localserver.LocalFileServer;

/** The bottom panels in a plain host screen: the main bar, the filter, beauty and watermark panels. */
@RunWith(RobolectricTestRunner.class)
public class CameraBottomControllerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Host host;
    private CameraBottomController controller;

    public static class Host extends BaseActivity {
        FrameLayout container;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.watermark_pager;
        }

        @Override
        protected void bindView(View view, Bundle savedInstanceState) {
            container = new FrameLayout(this);
            setContentView(container);
        }
    }

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Host.class).setup().get();
        controller = new CameraBottomController(host, host.container, 0, null);
        controller.onActivityCreated();
    }

    @After
    public void tearDown() {
        controller.onActivityDestroyed();
    }

    private void layout() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            host.container.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            host.container.layout(0, 0, 1080, 1920);
        }
    }

    /** Back as the host forwards it, once the shown panel has finished sliding in. */
    private void back() {
        controller.findOverlay(controller.getTopOverlayType()).mRootView.clearAnimation();
        assertTrue(controller.onBackPressed());
    }

    /** Lays the panels out until done holds: lists load and files download on worker threads. */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            layout();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void mainBarButtonsOpenTheirPanelsAndBackReturnsToTheBar() {
        int[][] buttons = {{R.id.camera_beauty, 1}, {R.id.camera_filter, 3}, {R.id.camera_sticker, 2}, {R.id.camera_look, 11}};
        for (int[] button : buttons) {
            controller.getMainOverlay().mRootView.findViewById(button[0]).performClick();
            assertEquals(button[1], controller.getTopOverlayType());
            back();
            assertEquals(0, controller.getTopOverlayType());
        }
        assertFalse(controller.onBackPressed());
    }

    @Test
    public void tappingAFilterChoosesItForTheSessionAndTappingItAgainTakesItBack() {
        FilterController session = FuDataHelper.getInstance().getStickerData(0);
        controller.showOverlayType3(false);
        layout();
        RecyclerView list = ((FilterBottomOverlay) controller.findOverlay(3)).filterRecyclerView;
        FilterItem filter = (FilterItem) session.getFilters(0).get(2);

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertSame(filter, session.getSelectedFilter());
        layout();
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertSame(session.getDefaultFilter(), session.getSelectedFilter());
    }

    @Test
    public void aBeautyItemTakesTheStrengthBarAndRecoverPutsItBack() {
        BeautyItem item = (BeautyItem) FuDataHelper.getInstance().getFilterData(0).getBeautyItems(0).get(0);
        controller.showAspectRatioOverlay(false, 10);
        View panel = controller.findOverlay(1).mRootView;
        layout();
        ((RecyclerView) panel.findViewById(R.id.beauty_recycler)).findViewHolderForAdapterPosition(0).itemView.performClick();
        layout();

        BeautySeekBar bar = panel.findViewById(R.id.fu_seek_bar);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() - 1, 10, 0));
        assertEquals(1.0f, item.getValue(), 0.001f);

        SystemClock.sleep(1000);
        panel.findViewById(R.id.beauty_recover).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), host.getString(R.string.confirm)).performClick();
        assertEquals(item.getDefaultValue(), item.getValue(), 0.001f);
    }

    @Test
    public void aWatermarkIsDownloadedUnzippedIntoItsFolderAndChosen() throws Exception {
        File zip = new File(folder.newFolder("watermark"), "travel_01.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("mark.png"));
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalFileServer server = new LocalFileServer(folder.getRoot());
        server.start();
        System.setProperty(DownloadManager.BASE_URL_PROPERTY, server.getBaseUrl());
        try {
            controller.showOverlayType10(false);
            WatermarkBottomOverlay overlay = (WatermarkBottomOverlay) controller.findOverlay(10);
            ViewPager2 pager = overlay.getWatermarkViewPager();
            WatermarkPagerAdapter pages = (WatermarkPagerAdapter) pager.getAdapter();
            waitFor(() -> pages.getItemCount() > 0);
            layout();
            RecyclerView page = (RecyclerView) ((RecyclerView) pager.getChildAt(0)).getChildAt(0);
            page.findViewHolderForAdapterPosition(0).itemView.performClick();

            waitFor(() -> pages.getCurrentWatermark() != null);
            Watermark watermark = pages.getCurrentWatermark();
            assertEquals("travel_01", watermark.getKey());
            assertTrue(watermark.isAvailable());
            assertTrue(new File(DownloadHelper.getDirectory() + "/marktravel01/mark.png").exists());
            assertNotEquals(-1, pages.getSelectedPosition());
        } finally {
            server.stop();
            System.clearProperty(DownloadManager.BASE_URL_PROPERTY);
        }
    }
}
