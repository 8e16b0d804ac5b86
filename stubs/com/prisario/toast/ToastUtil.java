// Stand-in for the maker's toast library (com.prisario.toast): shows a toast at the builder's position, on the main thread.
package com.prisario.toast;

import android.widget.Toast;

import com.lb.library.MainHandler;

public final class ToastUtil {

    public static void show(final ToastBuilder builder) {
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(builder.mContext.getApplicationContext(), builder.mText, Toast.LENGTH_SHORT);
                if (builder.mPosition != null) {
                    toast.setGravity(builder.mPosition.mGravity, 0, builder.mPosition.mOffsetY);
                }
                toast.show();
            }
        });
    }
}
