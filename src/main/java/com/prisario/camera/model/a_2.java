package com.prisario.camera.model;

import android.app.Activity;
import android.media.MediaActionSound;

import app.camera.helper.AppSettings;

/**
 * The old camera's focus beep: j() loads the sound when the screen opens, l() plays it when a
 * focus ends, if the "focus beep" setting is on.
 */
public class a_2 {

    private static final a_2 sInstance = new a_2();

    private MediaActionSound mSound;

    public static a_2 i() {
        return sInstance;
    }

    public void j(Activity activity) {
        if (mSound == null) {
            mSound = new MediaActionSound();
            mSound.load(MediaActionSound.FOCUS_COMPLETE);
        }
    }

    public void l() {
        if (mSound != null && AppSettings.getInstance().isFocusBeep()) {
            mSound.play(MediaActionSound.FOCUS_COMPLETE);
        }
    }
}
