// Stand-in for the gallery module's preview screen (com.prisario.gallery): shows one item of the given list; a tap shows the next.
package com.prisario.gallery.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.prisario.gallery.entity.GroupEntity;
import com.prisario.gallery.entity.ImageEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoPreviewActivity extends Activity {

    private static final String KEY_INDEX = "index";
    private static final String KEY_TITLE = "title";

    /**
     * The list is held here rather than in the intent, which a large album would overflow.
     */
    private static List<ImageEntity> sPendingList;

    private List<ImageEntity> mList;
    private int mIndex;
    private TextView mTitleView;
    private ImageView mImageView;

    /**
     * May be called from a worker thread. group may be null; the last flag is not used by the stand-in.
     */
    public static void openPreviewActivity(Activity activity, List<ImageEntity> list, int index, GroupEntity group, boolean flag) {
        sPendingList = new ArrayList<>(list);
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        intent.putExtra(KEY_INDEX, index);
        intent.putExtra(KEY_TITLE, group == null ? null : group.getName());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mList = sPendingList;
        if (mList == null || mList.isEmpty()) {
            finish();
            return;
        }
        mIndex = Math.max(0, Math.min(mList.size() - 1, getIntent().getIntExtra(KEY_INDEX, 0)));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mTitleView = new TextView(this);
        layout.addView(mTitleView);
        mImageView = new ImageView(this);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setOnClickListener(v -> {
            mIndex = (mIndex + 1) % mList.size();
            show();
        });
        layout.addView(mImageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1F));
        setContentView(layout);
        show();
    }

    private void show() {
        ImageEntity entity = mList.get(mIndex);
        String title = getIntent().getStringExtra(KEY_TITLE);
        String name = new File(entity.getPath()).getName();
        mTitleView.setText((title == null ? "" : title + ": ") + name + " (" + (mIndex + 1) + "/" + mList.size() + ")");
        Glide.with(mImageView).load(entity.getPath()).into(mImageView);
    }
}
