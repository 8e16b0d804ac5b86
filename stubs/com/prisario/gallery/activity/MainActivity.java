// Stand-in for the gallery module's home screen (com.prisario.gallery): a list of the device's photos, newest first; a tap previews one.
package com.prisario.gallery.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prisario.gallery.entity.ImageEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import data.MediaDataManager;

public class MainActivity extends Activity {

    private ListView mListView;
    private TextView mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListView = new ListView(this);
        mEmptyView = new TextView(this);
        setContentView(mListView);
        new Thread(() -> {
            List<ImageEntity> images = MediaDataManager.getInstance().getAllImages();
            runOnUiThread(() -> show(images));
        }).start();
    }

    private void show(List<ImageEntity> images) {
        if (isFinishing()) {
            return;
        }
        if (images.isEmpty()) {
            mEmptyView.setText("No photos");
            setContentView(mEmptyView);
            return;
        }
        List<String> names = new ArrayList<>(images.size());
        for (ImageEntity entity : images) {
            names.add(new File(entity.getPath()).getName());
        }
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        mListView.setOnItemClickListener((parent, view, position, id) ->
                PhotoPreviewActivity.openPreviewActivity(this, images, position, null, false));
    }
}
