// Stand-in for the maker's photo-editor module (com.prisario.photoeditor): a caller's own way of saving the edited picture.
package com.prisario.photoeditor.manager;

import android.app.Activity;
import android.os.Parcelable;

public interface ISaveDelegate extends Parcelable {

    void save(Activity activity, IResultBitmap resultBitmap);
}
