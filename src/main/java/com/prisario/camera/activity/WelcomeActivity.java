package com.prisario.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.prisario.camera.activity.base.BaseActivity;

import app.beauty.FuDataHelper;
import app.camera.helper.AppSettings;
import face.sticker.control.PreloadHelper;

/**
 * Launcher. Starts loading the face models, then opens the first screen: the guide on the first
 * run, else the camera or home as "enter camera at start" says. A screen restored without its data
 * comes back here with its intent (BaseActivity.KEY_ORIGINAL_INTENT) and is opened again once the
 * models are loaded.
 */
public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreloadHelper tracker = FuDataHelper.getInstance().getTracker();
        Intent original = getIntent().getParcelableExtra(BaseActivity.KEY_ORIGINAL_INTENT);
        if (original != null) {
            // Entry 2 (the camera's) loads the models at every memory level.
            tracker.preload(2, () -> {
                startActivity(original);
                finish();
            });
            return;
        }
        AppSettings settings = AppSettings.getInstance();
        tracker.setEnterCameraFirst(settings.isEnterCamera());
        tracker.preload(0, null);
        Class<?> next;
        if (!settings.getBoolean("guide_show", false)) {
            next = GuideActivity.class;
        } else if (settings.isEnterCamera()) {
            next = ActivityFuCamera.class;
        } else {
            next = MainActivity.class;
        }
        startActivity(new Intent(this, next));
        finish();
    }
}
