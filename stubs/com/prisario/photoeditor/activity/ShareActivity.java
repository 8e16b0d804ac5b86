// Stand-in for the maker's photo-editor module (com.prisario.photoeditor): the screen shown after a save; one button per saved file shares it through the system share sheet, and the home button leaves the module (the app's editor listener) and runs the params' GoHomeDelegate.
package com.prisario.photoeditor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.prisario.gallery.util.ShareUtil;
import com.prisario.photoeditor.manager.PhotoEditorManager;
import com.prisario.photoeditor.manager.params.ShareParams;

import java.io.File;

public class ShareActivity extends Activity {

    private static final String KEY_PARAMS = "share_params";

    public static void openActivity(Activity activity, ShareParams params) {
        Intent intent = new Intent(activity, ShareActivity.class);
        intent.putExtra(KEY_PARAMS, params);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ShareParams params = getIntent().getParcelableExtra(KEY_PARAMS);
        if (params == null) {
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (final String item : params.getItems()) {
            Button share = new Button(this);
            share.setText(new File(item).getName());
            share.setOnClickListener(v -> ShareUtil.shareFile(this, item));
            layout.addView(share);
        }
        Button home = new Button(this);
        home.setText("Home");
        home.setOnClickListener(v -> {
            PhotoEditorManager.getInstance().getConfig().getPhotoEditorListener().onPhotoEditorExit();
            if (params.getHomeDelegate() != null) {
                params.getHomeDelegate().goHome(this);
            } else {
                finish();
            }
        });
        layout.addView(home);
        setContentView(layout);
    }
}
