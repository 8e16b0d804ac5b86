// Stand-in for the maker's photo-editor module (com.prisario.photoeditor): the photo picker; the albums and photos of the app's photo source, tick up to the maximum (one more is refused), Done hands them to the params' listener.
package com.prisario.photoeditor.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.prisario.photoeditor.entity.Album;
import com.prisario.photoeditor.entity.Photo;
import com.prisario.photoeditor.manager.IPhotoDataProvider;
import com.prisario.photoeditor.manager.PhotoEditorManager;
import com.prisario.photoeditor.manager.params.PhotoSelectParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import editorevent.EditorRefreshEvent;

public class PhotoSelectActivity extends Activity {

    private static final String KEY_PARAMS = "select_params";

    private PhotoSelectParams mParams;
    private IPhotoDataProvider mSource;
    private List<Album> mAlbums = new ArrayList<>();
    private List<Photo> mPhotos = new ArrayList<>();
    private int mShownAlbum = -1;
    private LinearLayout mTipLayout;
    private Spinner mAlbumView;
    private ListView mListView;

    public static void open(Activity activity, int requestCode, PhotoSelectParams params) {
        Intent intent = new Intent(activity, PhotoSelectActivity.class);
        intent.putExtra(KEY_PARAMS, params);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParams = getIntent().getParcelableExtra(KEY_PARAMS);
        if (mParams == null) {
            finish();
            return;
        }
        mSource = PhotoEditorManager.getInstance().getDataManager();
        mTipLayout = new LinearLayout(this);
        mAlbumView = new Spinner(this);
        mAlbumView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != mShownAlbum) {
                    showAlbum(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        mListView = new ListView(this);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            if (mListView.getCheckedItemCount() > mParams.getMaxCount()) {
                mListView.setItemChecked(position, false);
                Toast.makeText(this, "At most " + mParams.getMaxCount() + " photos", Toast.LENGTH_SHORT).show();
            }
        });
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> {
            List<Photo> photos = new ArrayList<>();
            SparseBooleanArray checked = mListView.getCheckedItemPositions();
            for (int i = 0; i < mPhotos.size(); i++) {
                if (checked.get(i)) {
                    photos.add(mPhotos.get(i));
                }
            }
            if (!photos.isEmpty() && mParams.getSelectListener() != null) {
                mParams.getSelectListener().onPhotoSelected(this, false, mParams.getSelectType(), photos);
            }
            finish();
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(mTipLayout);
        layout.addView(mAlbumView);
        layout.addView(done);
        layout.addView(mListView, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(layout);
        EventBus.getDefault().register(this);
        load();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        load();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditorRefresh(EditorRefreshEvent event) {
        load();
    }

    /**
     * The albums, or the app's permission tip while the photos may not be read.
     */
    private void load() {
        String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        mTipLayout.removeAllViews();
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            PhotoEditorManager.getInstance().getConfig().getUIConfig().showPermissionTip(this, mTipLayout);
        }
        mAlbums = mSource.isMediaAvailable() ? mSource.getAlbums() : new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (Album album : mAlbums) {
            names.add(album.getName() + " (" + album.getCount() + ")");
        }
        mAlbumView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names));
        showAlbum(0);
    }

    private void showAlbum(int position) {
        mShownAlbum = position;
        mPhotos = position < mAlbums.size() ? mSource.getAlbumImages(mAlbums.get(position)) : new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (Photo photo : mPhotos) {
            names.add(photo.getData());
        }
        mListView.clearChoices();
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
    }
}
