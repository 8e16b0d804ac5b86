// Stand-in for the maker's storage module: tells listeners when external storage (an SD card) is mounted or removed.
package storage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lb.library.ApplicationHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaMountManager {

    public interface Listener {
        default void onMediaMounted() {
        }
    }

    private static final MediaMountManager sInstance = new MediaMountManager();

    private final List<Listener> mListeners = new CopyOnWriteArrayList<>();
    private boolean mRegistered;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            for (Listener listener : mListeners) {
                listener.onMediaMounted();
            }
        }
    };

    public static MediaMountManager getInstance() {
        return sInstance;
    }

    /**
     * The system broadcasts are listened to from the first listener on.
     */
    public void addListener(Listener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        Context context = ApplicationHolder.getInstance().getContext();
        if (!mRegistered && context != null) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
            filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            filter.addDataScheme("file");
            context.registerReceiver(mReceiver, filter);
            mRegistered = true;
        }
    }

    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }
}
