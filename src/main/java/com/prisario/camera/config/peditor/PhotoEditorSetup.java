/*
 * Initialises the photo editor with this package's listener, photo source, UI, grid, loading-view
 * and lazy filter settings, then watches app-wide activity state so it can refresh the editor's
 * data.
 */
package com.prisario.camera.config.peditor;

import android.content.Context;

import config.AppConfig;
import com.prisario.camera.activity.WelcomeActivity;
import com.prisario.photoeditor.manager.PhotoEditorManager;
import com.lb.library.ActivityLifecycleTracker;
import editorevent.EditorRefreshEvent;
import photoconfig.EditorConfigBuilder;

public abstract class PhotoEditorSetup {
   /**
    * The last state value the listener saw; as a static int it starts at 0, so the first change to
    * 1 already counts as a step from 0 to 1.
    */
   private static int lastState;

   public static void setup(Context context) {
      PhotoEditorManager.init(context, (new EditorConfigBuilder()).setPhotoEditorListener(new PhotoEditorListener()).setPhotoSource(new GalleryPhotoSource()).setAppValue(AppConfig.EDITOR_VALUE).setEditorValue(AppConfig.EDITOR_VALUE).setUIConfig(new PhotoEditorUIConfig()).setGridConfig(new GridConfigPaths("camerasweetgrid")).setLoadingViewHandler(new LoadingViewManager()).setFilterProvider(new LazyFilterProvider(context)));
      ActivityLifecycleTracker.getInstance().addStateListener(new ActivityLifecycleTracker.StateListener() {
         @Override
         public void onStateChanged(ActivityLifecycleTracker.State state) {
            // On a change from state 0 to 1 outside the welcome screen, refresh the editor and post an event
            if (PhotoEditorSetup.lastState == 0 && state.getValue() == 1 && !(ActivityLifecycleTracker.getInstance().getTopActivity() instanceof WelcomeActivity)) {
               PhotoEditorManager.getInstance().getDataManager().refresh();
               org.greenrobot.eventbus.EventBus.getDefault().post(new EditorRefreshEvent());
            }

            // Updated after the check on every change, so the next call compares against this
            // state; for example, the sequence 0, 1, 1 causes only one refresh.
            PhotoEditorSetup.lastState = state.getValue();
         }
      });
   }
}
