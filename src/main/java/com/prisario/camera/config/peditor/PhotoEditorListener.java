/*
 * When the editor exits, passes the activity that the lifecycle tracker reports as current to
 * FeedbackHelper.
 */
package com.prisario.camera.config.peditor;

import app.camera.helper.FeedbackHelper;
import com.prisario.photoeditor.manager.PhotoEditorCallback;
import com.lb.library.ActivityLifecycleTracker;

public class PhotoEditorListener implements PhotoEditorCallback {
   @Override
   public void onPhotoEditorExit() {
      FeedbackHelper.onPhotoEditorExit(ActivityLifecycleTracker.getInstance().getCurrentActivity());
   }
}
