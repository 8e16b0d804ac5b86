package com.prisario.camera.model.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A row of children of which one is selected, like radio buttons. A tap on a child selects it
 * unless the listener intercepts it; setSelectIndex selects without telling the listener.
 */
public class SingleSelectGroup extends LinearLayout {

    private int mSelectIndex = -1;
    private OnSingleSelectListener mListener;

    public SingleSelectGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(v -> {
            int index = indexOfChild(v);
            if (mListener != null && mListener.onInterceptSelect(this, v, index)) {
                return;
            }
            setSelectIndex(index);
            if (mListener != null) {
                mListener.onSelected(this, v, index);
            }
        });
    }

    public void setSelectIndex(int index) {
        mSelectIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    public void setOnSingleSelectListener(OnSingleSelectListener listener) {
        mListener = listener;
    }

    public interface OnSingleSelectListener {

        boolean onInterceptSelect(ViewGroup group, View view, int index);

        void onSelected(ViewGroup group, View view, int index);
    }
}
