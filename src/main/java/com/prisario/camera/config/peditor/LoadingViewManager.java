package com.prisario.camera.config.peditor;

import android.app.Activity;

import androidx.constraintlayout.widget.ConstraintLayout;

import cam.sweet.selfie.effect.camera.R;

import com.airbnb.lottie.LottieAnimationView;
import com.prisario.photoeditor.manager.LoadingViewHandler;

/**
 * Shows a Lottie loading animation centred in the given layout.
 */
public class LoadingViewManager implements LoadingViewHandler {
   @Override
   public void hideLoading(Activity activity, ConstraintLayout layout) {
      // If showLoading was never called for this layout, no view is tagged and hiding does
      // nothing.
      LottieAnimationView animView = (LottieAnimationView)layout.getTag(R.id.load_anim_view);
      if (animView != null) {
         animView.pauseAnimation();
         // 8 is View.GONE, so the hidden animation takes no space.
         animView.setVisibility(8);
      }

   }

   @Override
   public void showLoading(Activity activity, ConstraintLayout layout) {
      LottieAnimationView animView = (LottieAnimationView)layout.getTag(R.id.load_anim_view);
      // The view is cached as a tag on the layout, so it is inflated and added once per layout.
      if (animView == null) {
         // Not attached during inflation so that it can be added below with constraint params.
         animView = (LottieAnimationView)activity.getLayoutInflater().inflate(R.layout.layout_loading_anim, layout, false);
         // -2 is WRAP_CONTENT. A value of 0 for each constraint is the parent id, so all four
         // sides pin the view to the centre.
         ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(-2, -2);
         params.startToStart = 0;
         params.topToTop = 0;
         params.endToEnd = 0;
         params.bottomToBottom = 0;
         layout.addView(animView, params);
         layout.setTag(R.id.load_anim_view, animView);
      }

      // 0 is View.VISIBLE.
      animView.setVisibility(0);
      animView.playAnimation();
   }
}
