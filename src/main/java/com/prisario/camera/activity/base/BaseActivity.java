package com.prisario.camera.activity.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import l6.PendingTasks;
import thread.ThreadPool;

/**
 * Base of every screen. onCreate runs the hooks in this order: setSystemUiFlags,
 * interceptBeforeSetContentView (true finishes the screen), setContentView(getLayoutId()),
 * bindView, onContentViewReady, then the event bus registration when isBusNeeded().
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The launcher screen, started by name when a screen needs the app data loaded first.
     */
    private static final String WELCOME_ACTIVITY = "com.prisario.camera.activity.WelcomeActivity";

    /**
     * Extra of the welcome screen: the intent to start again once the data is loaded.
     */
    public static final String KEY_ORIGINAL_INTENT = "KEY_ORIGINAL_INTENT";

    /**
     * Read access to the saved photos and videos.
     */
    public static final List<String> STORAGE_PERMISSIONS;

    /**
     * STORAGE_PERMISSIONS plus partial (user-selected) media access where the system offers it.
     */
    public static final List<String> GALLERY_PERMISSIONS;

    static {
        List<String> storage = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            storage.add(Manifest.permission.READ_MEDIA_IMAGES);
            storage.add(Manifest.permission.READ_MEDIA_VIDEO);
        } else {
            storage.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                storage.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        List<String> gallery = new ArrayList<>(storage);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            gallery.add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        }
        STORAGE_PERMISSIONS = Collections.unmodifiableList(storage);
        GALLERY_PERMISSIONS = Collections.unmodifiableList(gallery);
    }

    protected View mContentView;
    protected boolean mResumed;

    private final PendingTasks mPendingTasks = new PendingTasks();
    private boolean mBusRegistered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (requestLoadDataInWelcomeActivity()) {
            Intent intent = new Intent();
            intent.setClassName(this, WELCOME_ACTIVITY);
            intent.putExtra(KEY_ORIGINAL_INTENT, getIntent());
            startActivity(intent);
            finish();
            return;
        }
        setSystemUiFlags(savedInstanceState);
        if (interceptBeforeSetContentView(savedInstanceState)) {
            finish();
            return;
        }
        setContentView(getLayoutId());
        mContentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        bindView(mContentView, savedInstanceState);
        onContentViewReady();
        if (isBusNeeded()) {
            EventBus.getDefault().register(this);
            mBusRegistered = true;
        }
    }

    protected abstract int getLayoutId();

    protected abstract void bindView(View view, Bundle savedInstanceState);

    /**
     * Returning true finishes the screen before any content is set.
     */
    protected boolean interceptBeforeSetContentView(Bundle savedInstanceState) {
        return false;
    }

    protected void onContentViewReady() {
    }

    protected void setSystemUiFlags(Bundle savedInstanceState) {
        if (isTranslucentStatusStyle()) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    protected boolean isBusNeeded() {
        return false;
    }

    protected boolean isTranslucentStatusStyle() {
        return false;
    }

    /**
     * True sends the user through the welcome screen first (it loads the app data), carrying this
     * screen's intent to start again afterwards.
     */
    protected boolean requestLoadDataInWelcomeActivity() {
        return false;
    }

    protected void loadData() {
        loadData(null);
    }

    /**
     * Runs loadDataInBackgroundThread(msg) on a worker thread, then onDataLoaded(msg, result) on
     * the main thread while the screen is still alive.
     */
    protected void loadData(final Object msg) {
        ThreadPool.getExecutor().execute(() -> {
            final Object result = loadDataInBackgroundThread(msg);
            runOnUiThread(() -> {
                if (!isFinishing() && !isDestroyed()) {
                    onDataLoaded(msg, result);
                }
            });
        });
    }

    protected Object loadDataInBackgroundThread(Object msg) {
        return null;
    }

    protected void onDataLoaded(Object msg, Object data) {
    }

    protected void changeNavigationBarColor(int color, boolean lightIcons) {
        Window window = getWindow();
        window.setNavigationBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (lightIcons) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * True when the user allowed access to selected photos only.
     */
    public boolean hasSelectedPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isActivityResumed() {
        return mResumed;
    }

    /**
     * Runs the task now when the screen is resumed, otherwise at the next onResume. With replace, a
     * waiting task of the same name is dropped.
     */
    public void runAfterResumed(PendingTasks.Task task, boolean replace) {
        if (mResumed) {
            task.run();
        } else {
            mPendingTasks.add(task, replace);
        }
    }

    /**
     * Shows a short description of the current effect; screens with a place for it override this.
     */
    public void showDescription(String text) {
    }

    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumed = true;
        mPendingTasks.runAll();
    }

    @Override
    protected void onPause() {
        mResumed = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mBusRegistered) {
            EventBus.getDefault().unregister(this);
            mBusRegistered = false;
        }
        mPendingTasks.clear();
        super.onDestroy();
    }
}
