/*
 * Playback listener for ordinary play: when a video completes it shows the activity's play button
 * again through runOnUiThread; the path callback does nothing.
 */
package com.prisario.camera.activity;

import android.view.View;

import render.VideoStateListener;

class PlayCallback implements VideoStateListener {
    final FUVideoEditActivity activity;

    PlayCallback(FUVideoEditActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onComplete() {
        activity.runOnUiThread(() -> activity.mPlayBtn.setVisibility(View.VISIBLE));
    }

    @Override
    public void onPathReady(String videoPath) {
    }
}
