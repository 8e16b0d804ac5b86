/*
 * Wraps Glide loads for gallery thumbnails, sticker icons, downloaded sticker previews and puzzle
 * images. Every method first returns without loading if the context is a BaseActivity that has
 * been destroyed. Thumbnail loads keep the last requested path in the view's tag so that repeat
 * calls do nothing, and clear resets that tag.
 */
package app.camera.helper;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cam.sweet.selfie.effect.camera.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.face.entity.StickerItem;
import com.lb.library.DimenUtil;

import java.io.File;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.signature.ObjectKey;

import app.download.DownloadManager;
import app.target.ImageDrawableTarget;

public abstract class ImageLoader {

    /**
     * Icon edge in pixels for mode 0. It is computed from 42dp on first use and then reused, and 0
     * means not yet computed.
     */
    private static int pixelSize;

    /**
     * Only a BaseActivity is checked, so any other context counts as live.
     */
    public static boolean isActivityDestroyed(Context context) {
        return context instanceof BaseActivity && ((BaseActivity) context).isDestroyed();
    }

    public static void loadImage(ImageView imageView, String path) {
        Context context = imageView.getContext();
        if (isActivityDestroyed(context)) {
            return;
        }
        RequestManager requestManager = Glide.with(context);
        // An empty or null path cancels the pending load, shows the default album image and clears
        // the tag, so a later real path is not taken for a repeat.
        if (TextUtils.isEmpty(path)) {
            requestManager.clear(imageView);
            imageView.setImageResource(R.drawable.default_gallery_albums);
            imageView.setTag(null);
        } else if (!path.equals(imageView.getTag())) {
            File file = new File(path);
            // The file's modification time is part of the cache key, so an edited file loads
            // fresh. The image is decoded at 80x80 pixels.
            requestManager.load(file)
                    .error(R.drawable.default_gallery_albums)
                    .centerCrop()
                    .signature(new ObjectKey(file.lastModified()))
                    .override(80, 80)
                    .dontAnimate()
                    .into(new ImageDrawableTarget(imageView));
            // The tag is set when the request starts, so a second call with the same path is
            // skipped even while the first is still loading.
            imageView.setTag(path);
        }
    }

    /**
     * Cancels a pending load into the view, so a later image set directly is not replaced.
     */
    public static void clear(ImageView imageView) {
        Context context = imageView.getContext();
        if (isActivityDestroyed(context)) {
            return;
        }
        Glide.with(context).clear(imageView);
        imageView.setTag(null);
    }

    public static void loadSticker(ImageView imageView, StickerItem stickerItem, int mode) {
        Context context = imageView.getContext();
        if (isActivityDestroyed(context)) {
            return;
        }
        RequestBuilder request;
        // Mode 0 loads fixed-size icons, and type 102 also gets rounded corners at a seventh of
        // the edge, so a 126-pixel icon gets an 18-pixel radius. Other modes load at natural size
        // with a different placeholder.
        if (mode == 0) {
            if (pixelSize == 0) {
                pixelSize = DimenUtil.dpToPx(context, 42);
            }
            if (stickerItem.getType() == 102) {
                request = Glide.with(context).load(stickerItem.getIcon()).placeholder(R.drawable.sticker_default_icon).error(R.drawable.sticker_default_icon).diskCacheStrategy(DiskCacheStrategy.RESOURCE).override(pixelSize, pixelSize).transform(new RoundedCorners(pixelSize / 7));
            } else {
                request = Glide.with(context).load(stickerItem.getIcon()).placeholder(R.drawable.sticker_default_icon).error(R.drawable.sticker_default_icon).diskCacheStrategy(DiskCacheStrategy.RESOURCE).override(pixelSize, pixelSize);
            }
        } else {
            request = Glide.with(context).load(stickerItem.getIcon()).placeholder(R.drawable.fu_sticker_default).error(R.drawable.fu_sticker_default).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }
        request.into(imageView);
    }

    public static void loadFuSticker(ImageView imageView, String url) {
        Context context = imageView.getContext();
        if (isActivityDestroyed(context)) {
            return;
        }
        // The url goes through DownloadManager.resolveUrl first.
        Glide.with(context).load(DownloadManager.resolveUrl(url)).placeholder(R.drawable.fu_sticker_default).error(R.drawable.fu_sticker_default).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageView);
    }

    public static void loadPuzzleImage(Context context, String path, ImageView imageView) {
        // This check uses the passed context rather than the view's context.
        if (isActivityDestroyed(context))
            return;

        Glide.with(context)
                .load(path)
                .error(R.drawable.puzzle_error)
                .placeholder(R.drawable.puzzle_error)
                .into(imageView);
    }

}
