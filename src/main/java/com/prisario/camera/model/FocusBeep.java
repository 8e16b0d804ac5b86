package com.prisario.camera.model;

import android.app.Activity;
import android.media.MediaActionSound;

import app.camera.helper.AppSettings;

/**
 * The old camera's focus beep: load() loads the sound when the screen opens, play() plays it when
 * a focus ends, if the "focus beep" setting is on.
 */
public class FocusBeep {

    private static final FocusBeep sInstance = new FocusBeep();

    private MediaActionSound mSound;

    public static FocusBeep getInstance() {
        return sInstance;
    }

    public void load(Activity activity) {
        if (mSound == null) {
            mSound = new MediaActionSound();
            mSound.load(MediaActionSound.FOCUS_COMPLETE);
        }
    }

    public void play() {
        if (mSound != null && AppSettings.getInstance().isFocusBeep()) {
            mSound.play(MediaActionSound.FOCUS_COMPLETE);
        }
    }
}
