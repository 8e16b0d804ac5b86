/*
 * Implements the editor's save and share hooks as parcelable objects that hold no state. save
 * renders the result bitmap on a ThreadPool worker and stores it in IntentExtras under
 * "key_editor_bitmap" for the opening screen to pick up. It then sets RESULT_OK and finishes the
 * activity on the UI thread. EmptyShareDelegate does nothing when asked to share. Neither class
 * writes to a Parcel or reads from one, so a field added to either would not survive parceling
 * unless writeToParcel and the Parcel constructor handled it.
 */
package com.prisario.camera.config.peditor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import cam.sweet.selfie.effect.camera.R;

import com.prisario.photoeditor.manager.IGoShareDelegate;
import com.prisario.photoeditor.manager.IResultBitmap;
import com.prisario.photoeditor.manager.ISaveDelegate;
import com.lb.library.DebugConfig;
import com.lb.library.IntentExtras;
import com.lb.library.ToastUtil;

import thread.ThreadPool;

public class PhotoEditorSaveDelegate implements ISaveDelegate {

    public PhotoEditorSaveDelegate() {
    }

    // Hands the edited bitmap back to the caller and closes the editor.
    @Override
    public void save(final Activity activity, IResultBitmap iResultBitmap) {
        // Rendering the bitmap runs on a worker thread rather than the UI thread.
        ThreadPool.getExecutor().execute(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = iResultBitmap.getBitmap();
                IntentExtras.put("key_editor_bitmap", bitmap);
            } catch (Throwable e) {
                DebugConfig.log("PhotoEditorSaveDelegate", e);
                // On failure the bitmap is recycled only if getBitmap had already returned it, a
                // failure toast is shown, and the activity is left open.
                if (bitmap != null) bitmap.recycle();
                ToastUtil.show(activity, R.string.failed);
                return;
            }
            // setResult and finish are posted to the UI thread because this code runs on a pool
            // thread.
            activity.runOnUiThread(() -> {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            });
        });
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so 0 is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected PhotoEditorSaveDelegate(Parcel in) {
    }

    /**
     * Parcelable requires this static CREATOR; it rebuilds an instance from a Parcel that carries
     * no data.
     */
    public static final Parcelable.Creator<PhotoEditorSaveDelegate> CREATOR = new Parcelable.Creator<PhotoEditorSaveDelegate>() {
        @Override
        public PhotoEditorSaveDelegate createFromParcel(Parcel source) {
            return new PhotoEditorSaveDelegate(source);
        }

        @Override
        public PhotoEditorSaveDelegate[] newArray(int size) {
            return new PhotoEditorSaveDelegate[size];
        }
    };

    /**
     * Share hook that ignores the request and never runs resultRunnable.
     */
    public static class EmptyShareDelegate implements IGoShareDelegate {

        public EmptyShareDelegate() {
        }

        @Override
        public void share(Activity activity, Runnable resultRunnable) {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        protected EmptyShareDelegate(Parcel in) {
        }

        public static final Parcelable.Creator<EmptyShareDelegate> CREATOR = new Parcelable.Creator<EmptyShareDelegate>() {
            @Override
            public EmptyShareDelegate createFromParcel(Parcel source) {
                return new EmptyShareDelegate(source);
            }

            @Override
            public EmptyShareDelegate[] newArray(int size) {
                return new EmptyShareDelegate[size];
            }
        };
    }
}
