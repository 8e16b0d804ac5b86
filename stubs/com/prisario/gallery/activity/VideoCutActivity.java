// Stand-in for the gallery module's video cut screen (com.prisario.gallery): shows and plays the video; no cutting. Back returns RESULT_CANCELED.
package com.prisario.gallery.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.prisario.gallery.entity.ImageEntity;

import java.io.File;

public class VideoCutActivity extends Activity {

    private static final String KEY_PATH = "path";

    public static void open(Activity activity, String path, int requestCode) {
        Intent intent = new Intent(activity, VideoCutActivity.class);
        intent.putExtra(KEY_PATH, path);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void open(Activity activity, ImageEntity entity, int requestCode) {
        open(activity, entity.getPath(), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(KEY_PATH);
        if (path == null) {
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView nameView = new TextView(this);
        nameView.setText(new File(path).getName());
        layout.addView(nameView);
        VideoView videoView = new VideoView(this);
        videoView.setVideoURI(Uri.fromFile(new File(path)));
        layout.addView(videoView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1F));
        setContentView(layout);
        videoView.start();
    }
}
