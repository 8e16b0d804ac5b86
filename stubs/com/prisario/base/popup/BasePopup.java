// Stand-in for the maker's popup library (com.prisario.base.popup): a PopupWindow host whose subclass gives the layout and binds it.
package com.prisario.base.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePopup {

    private static final List<BasePopup> sShowing = new ArrayList<>();

    protected Activity mActivity;
    protected PopupWindow mPopupWindow;
    protected View mContentView;

    /**
     * @param init true builds the popup at once; false leaves it to the subclass, which calls
     *             initAfterConstructor() once its own fields are set
     */
    public BasePopup(Activity activity, boolean init) {
        mActivity = activity;
        if (init) {
            initAfterConstructor();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void onBindView(View contentView);

    protected void initAfterConstructor() {
        mContentView = mActivity.getLayoutInflater().inflate(getLayoutId(), null);
        mPopupWindow = new PopupWindow(mContentView, getWidth(), getHeight(), true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(getAnimationStyle());
        mPopupWindow.setOnDismissListener(() -> {
            sShowing.remove(BasePopup.this);
            onPopupDismiss();
        });
        onBindView(mContentView);
    }

    /** -1 is the system's default popup animation. */
    protected int getAnimationStyle() {
        return -1;
    }

    protected int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected void onPopupDismiss() {
    }

    /** Places the popup; the default drops it down below the anchor. */
    protected void showPopupWindow(View parent) {
        mPopupWindow.showAsDropDown(parent);
    }

    public void show(View parent) {
        if (mActivity.isFinishing()) {
            return;
        }
        showPopupWindow(parent);
        sShowing.add(this);
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /** Closes every showing popup (called when the host screen is destroyed). */
    public static void releasePopupWindow() {
        for (BasePopup popup : new ArrayList<>(sShowing)) {
            popup.dismiss();
        }
        sShowing.clear();
    }
}
