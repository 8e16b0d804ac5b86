// Stand-in for the maker's photo-editor module (com.prisario.photoeditor): the edited picture handed to a save delegate.
package com.prisario.photoeditor.manager;

import android.graphics.Bitmap;

public interface IResultBitmap {

    Bitmap getBitmap() throws Exception;
}
