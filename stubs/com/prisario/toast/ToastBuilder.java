// Stand-in for the maker's toast library (com.prisario.toast): text and position of a toast.
package com.prisario.toast;

import android.content.Context;

public class ToastBuilder {

    final Context mContext;
    CharSequence mText;
    ToastPosition mPosition;

    public ToastBuilder(Context context) {
        mContext = context;
    }

    public ToastBuilder setText(String text) {
        mText = text;
        return this;
    }

    public ToastBuilder setTextRes(int textRes) {
        mText = mContext.getString(textRes);
        return this;
    }

    public ToastBuilder setPosition(ToastPosition position) {
        mPosition = position;
        return this;
    }
}
