package com.prisario.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import cam.sweet.selfie.effect.camera.R;
import com.prisario.appwall.AppWallManager;

/** Waiting for background work and tapping dialog buttons, for the start, home and settings screen tests. */
final class HomeTestUtil {

    /** Runs the main looper until done holds: lists and models load on worker threads. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Taps the button with this text in the dialog shown last. */
    static void tapDialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View button = find(dialog.getWindow().getDecorView(), text);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Opens a settings screen, switches its language (the content is inflated again) and closes
     * it: the app wall holds one listener while it is open and none of it afterwards.
     */
    static void assertLanguageReloadAndCloseLeaveNoAppWallListener(Class<? extends Activity> type) throws Exception {
        int before = appWallListeners();
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type).setup();
        ViewGroup content = screen.get().findViewById(R.id.content_scroll_view);
        waitFor(() -> content.getChildCount() > 0);
        View first = content.getChildAt(0);
        screen.get().findViewById(R.id.setting_item_language).performClick();
        waitFor(() -> content.getChildAt(0) != first);
        assertEquals(before + 1, appWallListeners());
        screen.pause().stop().destroy();
        assertEquals(before, appWallListeners());
    }

    /** How many listeners the app wall holds. */
    private static int appWallListeners() throws ReflectiveOperationException {
        Field field = AppWallManager.class.getDeclaredField("mListeners");
        field.setAccessible(true);
        return ((List<?>) field.get(AppWallManager.getInstance())).size();
    }
}
