package app.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomViewTarget;

import com.bumptech.glide.request.transition.Transition;

/**
 * Puts the drawable it receives straight into the wrapped ImageView. The cleared and loading hooks
 * are empty, so the view is left unchanged when they are called.
 */
public class ImageDrawableTarget extends CustomViewTarget {
    /**
     * Constructor accepting the view to wrap
     *
     * @param view The view to wrap
     */
    public ImageDrawableTarget(ImageView view) {
        super(view);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        ((ImageView) view).setImageDrawable(errorDrawable);
    }

    @Override
    protected void onResourceCleared(Drawable placeholder) {

    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        // The resource is cast to Drawable. Any other resource type throws ClassCastException
        // here.
        setDrawable((Drawable) resource, transition);
    }

    @Override
    protected void onResourceLoading(Drawable placeholder) {

    }

    /**
     * The transition argument is ignored, so the drawable is set at once.
     */
    public void setDrawable(Drawable resource, Transition transition) {
        ((ImageView) view).setImageDrawable(resource);
    }
}
