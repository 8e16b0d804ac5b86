// Stand-in for the maker's photo-editor module (com.prisario.photoeditor): a caller's own share step after a save.
package com.prisario.photoeditor.manager;

import android.app.Activity;
import android.os.Parcelable;

public interface IGoShareDelegate extends Parcelable {

    void share(Activity activity, Runnable resultRunnable);
}
