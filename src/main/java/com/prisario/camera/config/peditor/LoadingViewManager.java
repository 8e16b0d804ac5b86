/*
 * Shows and hides one Lottie loading animation per ConstraintLayout, keeping the view as a tag on
 * that layout under R.id.load_anim_view so that showLoading inflates it only once and hideLoading
 * can find it later.
 */
package com.prisario.camera.config.peditor;

import android.app.Activity;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import cam.sweet.selfie.effect.camera.R;

import com.airbnb.lottie.LottieAnimationView;
import com.prisario.photoeditor.manager.LoadingViewHandler;

public class LoadingViewManager implements LoadingViewHandler {
   @Override
   public void hideLoading(Activity activity, ConstraintLayout layout) {
      LottieAnimationView animView = (LottieAnimationView)layout.getTag(R.id.load_anim_view);
      // If showLoading has never run for this layout, the tag is null and hiding does nothing.
      if (animView != null) {
         animView.pauseAnimation();
         // GONE, so the hidden animation takes no space.
         animView.setVisibility(View.GONE);
      }

   }

   @Override
   public void showLoading(Activity activity, ConstraintLayout layout) {
      LottieAnimationView animView = (LottieAnimationView)layout.getTag(R.id.load_anim_view);
      if (animView == null) {
         // Inflated with attachToRoot false so it can be added below with its own centring params
         // rather than the layout's defaults.
         animView = (LottieAnimationView)activity.getLayoutInflater().inflate(R.layout.layout_loading_anim, layout, false);
         // All four sides are pinned to the parent, which centres the view.
         ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
         params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
         params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
         params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
         params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
         layout.addView(animView, params);
         // Storing the view as a tag lets later calls reuse it instead of adding a second copy to
         // the layout.
         layout.setTag(R.id.load_anim_view, animView);
      }

      animView.setVisibility(View.VISIBLE);
      animView.playAnimation();
   }
}
