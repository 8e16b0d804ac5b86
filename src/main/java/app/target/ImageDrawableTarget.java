package app.target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomViewTarget;

import x2.b_2;

/**
 * Puts the drawable it receives straight into the wrapped ImageView. m and n are empty, so the
 * view is left unchanged when they are called.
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
    public void d(Drawable errorDrawable) {
        ((ImageView) b).setImageDrawable(errorDrawable);
    }

    @Override
    protected void m(Drawable placeholder) {

    }

    @Override
    public void j(Object resource, b_2 transition) {
        // The resource is cast to Drawable. Any other resource type throws ClassCastException
        // here.
        setDrawable((Drawable) resource, transition);
    }

    @Override
    protected void n(Drawable placeholder) {

    }

    /**
     * The transition argument is ignored, so the drawable is set at once.
     */
    public void setDrawable(Drawable resource, b_2 transition) {
        ((ImageView) b).setImageDrawable(resource);
    }
}
