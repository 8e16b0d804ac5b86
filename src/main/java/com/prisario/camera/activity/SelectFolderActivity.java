/*
 * Builds a path label, a folder list and an OK button in code, then browses the file system
 * starting from the saved folder or its nearest existing parent. showFolder is the only place that
 * changes mCurrentFolder and refills the list, and the OK button writes whichever folder it last
 * set.
 */
package com.prisario.camera.activity;

import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lb.library.DimenUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.camera.helper.AppSettings;

/**
 * Picks the save folder: lists the sub-folders of the current folder (".." goes up); OK stores
 * the current folder as the save path and returns RESULT_OK.
 */
public class SelectFolderActivity extends AppCompatActivity {

    private TextView mPathView;
    private ArrayAdapter<String> mAdapter;
    /**
     * Parallel to the adapter's labels: tapping row i opens mFolders.get(i), so both are filled in
     * the same order.
     */
    private final List<File> mFolders = new ArrayList<>();
    private File mCurrentFolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = DimenUtil.dpToPx(this, 16);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mPathView = new TextView(this);
        mPathView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mPathView.setPadding(padding, padding, padding, padding);
        root.addView(mPathView);

        ListView listView = new ListView(this);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> showFolder(mFolders.get(position)));
        // Height 0 with weight 1 gives the list all the room left between the label and the
        // button.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        Button selectButton = new Button(this);
        selectButton.setText(android.R.string.ok);
        selectButton.setOnClickListener(v -> {
            AppSettings.getInstance().setSavePath(mCurrentFolder.getAbsolutePath());
            setResult(RESULT_OK);
            finish();
        });
        root.addView(selectButton);
        setContentView(root);

        // The save folder may not exist yet: start from its nearest existing parent.
        File folder = new File(AppSettings.getInstance().getSavePath());
        while (folder != null && !folder.isDirectory()) {
            folder = folder.getParentFile();
        }
        // When no part of the saved path is a directory the walk ends at null and browsing starts
        // at external storage.
        showFolder(folder != null ? folder : Environment.getExternalStorageDirectory());
    }

    private void showFolder(File folder) {
        mCurrentFolder = folder;
        mPathView.setText(folder.getAbsolutePath());
        mFolders.clear();
        mAdapter.clear();
        File parent = folder.getParentFile();
        // The file-system root has no parent, so it shows no ".." row.
        if (parent != null) {
            mFolders.add(parent);
            mAdapter.add("..");
        }
        // listFiles returns null when the folder cannot be read; the list then holds only "..".
        File[] children = folder.listFiles(file -> file.isDirectory() && !file.isHidden());
        if (children != null) {
            // File.compareTo orders by path name, case-sensitively on Android, so "DCIM" comes
            // before "alarms".
            Arrays.sort(children);
            for (File child : children) {
                mFolders.add(child);
                mAdapter.add(child.getName());
            }
        }
    }
}
