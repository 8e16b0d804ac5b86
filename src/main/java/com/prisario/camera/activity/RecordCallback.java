/*
 * Recording callback that drives the save flow. Once the recorder is prepared, it shows the
 * progress dialog, opens the frame gate and plays the video. When a file comes back, it either
 * saves the file on the thread pool or deletes it.
 */
package com.prisario.camera.activity;

import android.view.View;

import com.prisario.gallery.module.video.cut.ProgressDialog;

import java.io.File;

import record.RecordingCallback;

import thread.ThreadPool;

class RecordCallback implements RecordingCallback {
    final FUVideoEditActivity activity;
    final ProgressDialog dialog;

    RecordCallback(FUVideoEditActivity mainActivity, ProgressDialog progressDialog) {
        activity = mainActivity;
        dialog = progressDialog;
    }

    @Override
    public void onPrepared() {
        activity.runOnUiThread(dialog::show);
        activity.isSendRecordingData = true;
        // The video plays once from the start with the listener that stops the recording as
        // finished at its end.
        activity.runOnUiThread(() -> activity.mVideoRenderer.play(activity.mRenderVideoUnDrawTextureListener));
    }

    @Override
    public void onProgress(Long aLong) {
        // Progress is position over duration: 1500 of 3000 gives 0.5.
        activity.runOnUiThread(() -> dialog.setProgress(aLong / (float) activity.mVideoRenderer.getDuration()));
    }

    @Override
    public void onRecordFinished(File file) {
        // Cleared first so that dismissing the dialog below does not treat the finished recording
        // as an early stop.
        activity.isSendRecordingData = false;
        activity.recordFile = file;
        if (activity.mIsFinishStop) {
            activity.runOnUiThread(() -> {
                activity.mPlayBtn.setVisibility(View.VISIBLE);
                dialog.dismiss();
            });
            ThreadPool.get().execute(new SaveVideoTask(this));
        } else {
            // An early stop deletes the recording and clears recordFile, so nothing is saved.
            if (activity.recordFile.exists()) {
                activity.recordFile.delete();
                activity.recordFile = null;
            }
        }
    }


}
