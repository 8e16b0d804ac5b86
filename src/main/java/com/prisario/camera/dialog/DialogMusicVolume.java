/*
 * Shows a dialog with only a 0..100 seek bar, starting from the stored duet volume (100 when
 * unset). Each change is written straight back to AppSettings. There is no OK or cancel button, so
 * closing the dialog keeps the last value.
 */
package com.prisario.camera.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.camera.helper.AppSettings;
import cam.sweet.selfie.effect.camera.R;

/**
 * The old camera's duet volume: how loud the duet video's sound plays (0..100), kept in the
 * settings.
 */
public class DialogMusicVolume extends DialogFragment {

    public static final String KEY_DUET_VOLUME = "duet_volume";

    public static DialogMusicVolume create() {
        return new DialogMusicVolume();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        SeekBar seekBar = new SeekBar(requireContext());
        seekBar.setMax(100);
        // The listener is attached after this, so setting the initial progress does not write the
        // setting.
        seekBar.setProgress(AppSettings.getInstance().getInt(KEY_DUET_VOLUME, 100));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Saved on every change, whether fromUser is true or not.
                AppSettings.getInstance().putInt(KEY_DUET_VOLUME, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The seek bar is the dialog's whole content, with just a title above it.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.camera_duet_volume_desc)
                .setView(seekBar)
                .create();
    }
}
