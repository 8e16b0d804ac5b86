// Stand-in for the maker's photo-editor module (com.prisario.photoeditor): shows and hides the loading view of its screens while they work.
package com.prisario.photoeditor.manager;

import android.app.Activity;

import androidx.constraintlayout.widget.ConstraintLayout;

public interface LoadingViewHandler {

    void showLoading(Activity activity, ConstraintLayout layout);

    void hideLoading(Activity activity, ConstraintLayout layout);
}
