/*
 * Sizes and configures the video playback screen. computeVideoSize turns the current video's
 * dimensions and a numbered scale mode into a target size through ScreenSizes. layoutVideoView
 * applies that size, multiplied by a zoom level, to the TextureView, and in night mode also to the
 * overlay view. Other helpers set the ad box size and the full-screen and system bar state, and
 * keep the requested orientation and the rotate icon in line with the orientation saved in
 * PlaySettings.
 */
package app.video.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.adv.NativeAdsContainer;
import com.prisario.gallery.activity.VideoPlayActivity;
import com.lb.library.ScreenUtil;

public abstract class VideoLayoutHelper {

    /**
     * Returns {width, height} in pixels for the given scale mode. It returns {0, 0} when the
     * current video's width or height is unknown (0), which layoutVideoView replaces with the full
     * screen size.
     */
    public static float[] computeVideoSize(VideoPlayActivity context, int scale) {
        int videoWidth = VideoPlayerManager.getInstance().getCurrentEntity().getWidth();
        int videoHeight = VideoPlayerManager.getInstance().getCurrentEntity().getHeight();
        if (videoHeight == 0 || videoWidth == 0) {
            return new float[]{0, 0};
        }

        // Example: a 1920 by 1080 video gives 1.78.
        float videoAspect = (float) videoWidth / videoHeight;

        // Mode 1 stretches the video over the whole screen and ignores its aspect. Mode 2 keeps
        // the native size unless it overflows the screen. Modes 3 to 5 fit a fixed 2:1, 16:9 or
        // 4:3 box. Modes 6 and 7 fill the width or the height at the video's aspect. Any other
        // value fits the video's own aspect inside the screen.
        switch (scale) {
            case 1:
                return ScreenSizes.getScreenSizeFloat(context);
            case 2:
                return ScreenSizes.fitVideoSize(context, videoWidth, videoHeight);
            case 3:
                return ScreenSizes.sizeFor2By1(context, videoAspect);
            case 4:
                return ScreenSizes.sizeFor16By9(context, videoAspect);
            case 5:
                return ScreenSizes.sizeFor4By3(context, videoAspect);
            case 6:
                return ScreenSizes.widthForRatio(context, videoAspect);
            case 7:
                return ScreenSizes.heightForRatio(context, videoAspect);
            default:
                return ScreenSizes.sizeByScale(context, videoAspect);
        }
    }

    public static void setAdContainerSize(Activity context, NativeAdsContainer container) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
        // Both sides come from the same base size: with a base of 1080, the box is 720 wide and
        // 540 high. The cast needs the container to sit in a LinearLayout.
        layoutParams.width = ScreenUtil.getBaseScreenSize(context) * 2 / 3;
        layoutParams.height = ScreenUtil.getBaseScreenSize(context) / 2;
        container.setLayoutParams(layoutParams);
    }

    public static void applyFullScreen(Activity context, boolean isFullScreen) {
        // All three calls get the same flag, so the bars and the layout flags change together.
        FullScreenUtils.applyStatusBar(context, isFullScreen);
        FullScreenUtils.applyNavigationBar(context, isFullScreen);
        FullScreenUtils.applyLayoutFlags(context, isFullScreen);
    }

    public static void setStatusAndNavigationColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // drop translucent status and navigation bars
        window.clearFlags(201326592);
        int flags = window.getDecorView().getSystemUiVisibility();
        // lay out behind the system bars
        flags |= 0x700;
        window.getDecorView().setSystemUiVisibility(flags);
        // let the window draw the system bar backgrounds
        window.addFlags(-2147483648);
        window.setStatusBarColor(color);
        window.setNavigationBarColor(color);
    }

    public static void setRotateIcon(ImageView view) {
        int orientation = PlaySettings.get().getOrientation();
        // Uses the same values as setOrientation below (1, 2 and anything else), so the icon
        // matches the orientation that method requests.
        switch (orientation) {
            case 1:
                view.setImageResource(R.drawable.video_ic_player_screen_portrait);
                break;
            case 2:
                view.setImageResource(R.drawable.video_ic_player_screen_landscape);
                break;
            default:
                view.setImageResource(R.drawable.video_ic_player_screen_rotate);
                break;
        }
    }

    public static void setOrientation(VideoPlayActivity context) {
        int orientation = PlaySettings.get().getOrientation();
        // Portrait and landscape still follow the sensor within their own axis. Any other saved
        // value lets the sensor choose freely.
        switch (orientation) {
            case 1:
                context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                break;
            case 2:
                context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
            default:
                context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                break;
        }
    }

    public static void layoutVideoView(VideoPlayActivity context,
                                       TextureView videoView,
                                       View shaderView,
                                       int scale,
                                       float zoomLevel) {
        // Without a view there is nothing to size, so the method returns before it reads the video
        // size.
        if (videoView == null) {
            return;
        }

        float[] dimensions = computeVideoSize(context, scale);
        // The cast needs the TextureView to sit in a FrameLayout. Center gravity keeps a box
        // smaller than the screen in the middle.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER;

        // a zero size means the video size is unknown, so fill the screen
        layoutParams.width = dimensions[0] == 0 ? ScreenSizes.getScreenSize(context)[0] : (int) (dimensions[0] * zoomLevel);
        // Example: a size of 1080 by 607.5 at zoom 1.5 becomes 1620 by 911, because the int cast
        // drops the fraction. A zoomed view can therefore be larger than the screen.
        layoutParams.height = dimensions[1] == 0 ? ScreenSizes.getScreenSize(context)[1] : (int) (dimensions[1] * zoomLevel);

        // The overlay copies the video view's final size only in night mode. In any other mode
        // shaderView is never dereferenced.
        if (context.getNightMode()) {
            FrameLayout.LayoutParams shaderParams = (FrameLayout.LayoutParams) shaderView.getLayoutParams();
            shaderParams.width = layoutParams.width;
            shaderParams.height = layoutParams.height;
            shaderView.setLayoutParams(shaderParams);
        }

        videoView.setLayoutParams(layoutParams);
    }
}
