package com.prisario.camera.model.audio;

import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import cam.sweet.selfie.effect.camera.R;

import com.lb.library.ViewUtil;
import com.lb.library.dialog.CommenBaseDialog;
import com.prisario.camera.activity.ActivityTuCamera;
import com.prisario.camera.model.CameraSettings;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.camera.helper.DialogBuilders;
import t3.CameraMusicPlayer;

/**
 * The music choice of the old camera's video mode (select_music_view): a tap lists the device's
 * music (first row "no music"); the choice is posted as f4.EventCameraMusic and, through the screen, comes back
 * to setSelectedAudio, which keeps it for the recording and shows its name.
 */
public class AudioSelectViewDelegate implements View.OnClickListener {

    private final ActivityTuCamera mActivity;
    private final TextView mView;

    public AudioSelectViewDelegate(ActivityTuCamera activity, View view) {
        mActivity = activity;
        mView = (TextView) view;
        mView.setOnClickListener(this);
        showName(CameraSettings.getInstance().getMusicItem());
    }

    @Override
    public void onClick(View v) {
        List<String> names = new ArrayList<>();
        final List<String> paths = new ArrayList<>();
        names.add(mActivity.getString(R.string.music_none));
        String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE};
        try (Cursor cursor = mActivity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE)) {
            while (cursor != null && cursor.moveToNext()) {
                paths.add(cursor.getString(0));
                names.add(cursor.getString(1));
            }
        } catch (RuntimeException e) {
            // without the permission to read music only "no music" is offered
        }
        CameraMusicItem current = CameraSettings.getInstance().getMusicItem();
        int checked = current == null ? 0 : paths.indexOf(current.getPath()) + 1;
        DialogBuilders.showSingleChoiceDialog(mActivity, R.string.camera_select_music, names.toArray(new String[0]), checked, row -> {
            CommenBaseDialog.dismissAll();
            int index = row.getId();
            EventBus.getDefault().post(new f4.EventCameraMusic(index == 0 ? null : new CameraMusicItem(paths.get(index - 1))));
        });
    }

    public View getAudioSelectView() {
        return mView;
    }

    public void setVisible(boolean visible) {
        ViewUtil.setVisible(mView, visible);
    }

    /**
     * Places the choice just below the top bar.
     */
    public void setPosition(z3.RecordSetting recordSetting, View topLayout) {
        mView.setY(topLayout.getY() + topLayout.getHeight());
    }

    public void setSelectedAudio(CameraMusicItem item) {
        CameraSettings.getInstance().setMusicItem(item);
        CameraMusicPlayer.getInstance().release();
        showName(item);
    }

    private void showName(CameraMusicItem item) {
        if (item == null) {
            mView.setText(R.string.camera_select_music);
        } else {
            mView.setText(new File(item.getPath()).getName());
        }
    }
}
