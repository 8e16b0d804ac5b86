/*
 * Shows the device's images in a four-column grid through VideoAdapter and returns the tapped
 * image's path as the activity result. Loading starts in bindView once read access is held, either
 * fully or for selected photos, or else after a permission request; the worker-thread query and
 * main-thread display run through BaseActivity's loadData hooks.
 */
package com.prisario.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cam.sweet.selfie.effect.camera.R;

import com.lb.library.ViewUtil;
import com.prisario.camera.activity.base.BaseActivity;
import com.prisario.camera.adapter.VideoAdapter;
import com.prisario.gallery.entity.ImageEntity;

import java.util.List;

import data.MediaDataManager;
import permission.PermissionRequest;
import permissiondialog.PermissionAction;

/**
 * Picks a photo for the custom background sticker. The chosen path goes back to the camera or
 * edit screen as "select_path" with request code 49.
 */
public class VideoSelectActivity extends BaseActivity {
    public static final int REQUEST_CODE = 49;
    public static final String EXTRA_SELECT_PATH = "select_path";

    private VideoAdapter mAdapter;
    private View mEmptyView;

    public static void open(Activity activity, int type) {
        activity.startActivityForResult(new Intent(activity, VideoSelectActivity.class), REQUEST_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_select;
    }

    @Override
    protected void bindView(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.video_select_back).setOnClickListener(v -> finish());
        mEmptyView = view.findViewById(R.id.video_select_empty);
        RecyclerView recyclerView = view.findViewById(R.id.video_select_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new VideoAdapter(this);
        recyclerView.setAdapter(mAdapter);
        if (PermissionRequest.hasPermissions(this, STORAGE_PERMISSIONS) || hasSelectedPermission()) {
            loadData();
        } else {
            // The request callback calls loadData whether the permissions were granted or denied,
            // so the grid shows whatever the query can read.
            PermissionRequest.with(this).permissions(GALLERY_PERMISSIONS).rationale(new PermissionAction(2))
                    .request((granted, denied) -> loadData());
        }
    }

    @Override
    protected Object loadDataInBackgroundThread(Object msg) {
        // Runs on a worker thread; its result reaches onDataLoaded as data.
        return MediaDataManager.getInstance().getAllImages();
    }

    @Override
    protected void onDataLoaded(Object msg, Object data) {
        List list = (List) data;
        mAdapter.setVideos(list);
        // The empty message is hidden as soon as the list has one entry.
        ViewUtil.setGone(mEmptyView, !list.isEmpty());
    }

    /**
     * Called by the grid when an entry is tapped: hands its path back and closes.
     */
    public void notifyAddPath(ImageEntity entity) {
        // The result intent carries only the path under EXTRA_SELECT_PATH; the caller matches the
        // result by REQUEST_CODE.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_SELECT_PATH, entity.getPath()));
        finish();
    }
}
