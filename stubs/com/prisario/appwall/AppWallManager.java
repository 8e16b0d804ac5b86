// Stand-in for the cross-promotion (app wall) module: there are no promoted apps, so the count is 0 and the wall only says so.
package com.prisario.appwall;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import appwalldata.AppWallData;

public class AppWallManager {

    private static final AppWallManager sInstance = new AppWallManager();

    private final List<AppWallData.OnDataChangedListener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * Package names of promoted apps the user has not seen; no source fills it.
     */
    private final List<String> mNewApps = new ArrayList<>();

    public static AppWallManager getInstance() {
        return sInstance;
    }

    public void addDataChangedListener(AppWallData.OnDataChangedListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeDataChangedListener(AppWallData.OnDataChangedListener listener) {
        mListeners.remove(listener);
    }

    public int getNewAppCount() {
        return mNewApps.size();
    }

    public void openAppWall(Context context) {
        Toast.makeText(context, "No recommended apps", Toast.LENGTH_SHORT).show();
    }
}
