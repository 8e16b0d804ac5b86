// Stand-in for the gallery module's video player screen (com.prisario.gallery): plays one video file in a VideoView.
package com.prisario.gallery.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.prisario.gallery.entity.ImageEntity;

import java.io.File;

public class OldVideoPlayActivity extends Activity {

    private static final String KEY_PATH = "path";

    public static void openVideo(Activity activity, ImageEntity entity) {
        open(activity, entity.getPath());
    }

    public static void openVideo(Activity activity, File file) {
        open(activity, file.getAbsolutePath());
    }

    private static void open(Activity activity, String path) {
        Intent intent = new Intent(activity, OldVideoPlayActivity.class);
        intent.putExtra(KEY_PATH, path);
        activity.startActivity(intent);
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
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.fromFile(new File(path)));
        layout.addView(videoView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1F));
        setContentView(layout);
        videoView.start();
    }
}
