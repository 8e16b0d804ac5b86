/*
 * Screen-size arithmetic for the video player. getScreenSize reads the full display size in
 * pixels, and the other helpers turn that size and an aspect ratio into a {width, height} pair of
 * floats. Most of the fitting goes through fitSizeToRatio, which places a box of the given ratio
 * inside the screen.
 */
package app.video.player;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

import com.lb.library.ScreenUtil;

public abstract class ScreenSizes {

    public static int[] getScreenSize(Activity context) {
        int[] screenSize = new int[2];
        Display windowDisplay = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        try {
            // real size including system decorations, looked up by reflection
            Class.forName("android.view.Display").getMethod("getRealMetrics", new Class[]{DisplayMetrics.class}).invoke(windowDisplay, new Object[]{displayMetrics});
            screenSize[0] = displayMetrics.widthPixels;
            screenSize[1] = displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each side falls back on its own. A failed reflective lookup leaves both sides at 0, and
        // the method still returns a usable size taken from ScreenUtil.
        if (screenSize[0] <= 0) {
            screenSize[0] = ScreenUtil.getScreenWidth(context);
        }
        if (screenSize[1] <= 0) {
            screenSize[1] = ScreenUtil.getScreenHeight(context);
        }
        return screenSize;
    }

    public static float[] fitSizeToRatio(Activity context, float imageRatio, float scaleRatio) {
        final float availableWidth = getScreenSize(context)[0];
        final float availableHeight = getScreenSize(context)[1];
        final float screenRatio = availableWidth / availableHeight;
        float width;
        float height;
        // Example on a 1080 by 1920 screen, whose ratio is 0.5625. A 16:9 ratio of 1.78 is wider,
        // so width stays 1080 and height becomes 1080 / 1.78 = 607.5. A ratio of 0.5 is narrower,
        // so height stays 1920 and width becomes 960.
        if (imageRatio >= screenRatio) {
            width = availableWidth;
            height = availableWidth / imageRatio;
        } else {
            height = availableHeight;
            width = availableHeight * imageRatio;
        }
        return new float[]{width, height};
    }

    public static float[] fitVideoSize(Activity context, int videoWidth, int videoHeight) {
        float screenWidth = getScreenSize(context)[0];
        float screenHeight = getScreenSize(context)[1];
        float screenAspect = screenWidth / screenHeight;
        float videoAspect = (float) videoWidth / videoHeight;
        // Video that fits on the screen keeps its own pixel size. It is shrunk to its aspect only
        // when it is wider or taller than the screen. Example: 640 by 360 on a 1080 by 1920 screen
        // stays 640 by 360, while 3840 by 2160 becomes 1080 by 607.5.
        return screenWidth < videoWidth || screenHeight < videoHeight ? fitSizeToRatio(context, videoAspect, screenAspect) : new float[]{videoWidth, videoHeight};
    }

    public static float[] sizeFor16By9(Activity context, float imageAspect) {
        return fitSizeToRatio(context, 16f / 9, imageAspect);
    }

    public static float[] sizeFor2By1(Activity context, float imageAspect) {
        return fitSizeToRatio(context, 2, imageAspect);
    }

    public static float[] sizeFor4By3(Activity context, float imageAspect) {
        return fitSizeToRatio(context, 4f / 3, imageAspect);
    }

    public static float[] sizeByScale(Activity context, float scale) {
        return fitSizeToRatio(context, scale, scale);
    }

    public static float[] getScreenSizeFloat(Activity context) {
        return new float[]{getScreenSize(context)[0], getScreenSize(context)[1]};
    }

    public static float[] widthForRatio(Activity context, float ratio) {
        float width = getScreenSize(context)[0];
        // The height can exceed the screen: a ratio of 0.5 on a 1080-wide screen gives a height of
        // 2160.
        float height = width / ratio;
        return new float[]{width, height};
    }

    public static float[] heightForRatio(Activity context, float ratio) {
        float height = getScreenSize(context)[1];
        float width = ratio * height;
        return new float[]{width, height};
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent, so the method returns 0 instead of
        // looking up a dimension.
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        } else {
            return 0;
        }
    }
}
