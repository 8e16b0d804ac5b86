// Stand-in for the gallery module's full video player screen (com.prisario.gallery): plays the video of the intent's data uri.
package com.prisario.gallery.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.VideoView;

public class VideoPlayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri == null) {
            finish();
            return;
        }
        FrameLayout layout = new FrameLayout(this);
        VideoView videoView = new VideoView(this);
        videoView.setVideoURI(uri);
        layout.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(layout);
        videoView.start();
    }

    /**
     * True while the system is in night (dark) mode.
     */
    public boolean getNightMode() {
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
