/*
 * Lays its children out edge to edge in one row at their natural sizes, then scrolls itself
 * horizontally so the current child's middle lines up with the view's middle. Every change of
 * index, from code or touch, goes through select, which records the previous index, updates the
 * selected flags, scrolls (a jump or a 200 ms animation) and then notifies the listener. The
 * layout takes every touch away from its children and decides on release: a move beyond the touch
 * slop steps one child, anything shorter picks the child under the finger. mLaidOut keeps changes
 * from animating until onLayout has placed the children.
 */
package com.prisario.camera.model.ui.scroll;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A row of children (TextViews) scrolled so that the current one sits in the middle. A tap on a
 * child or a swipe to either side makes another child current; the current child is selected.
 */
public class AutoCenterLayout extends ViewGroup {

    /**
     * Starts at 0 and is only replaced through select, which rejects indexes outside the children,
     * so it stays a valid index once children exist.
     */
    private int mCurrentItem;
    private int mLastItem;
    private OnCenterIndexChangedListener mListener;
    private ValueAnimator mScrollAnimator;
    /**
     * True once onLayout has run; update() clears it so the next layout re-centres with a jump,
     * and while it is false no scroll animates because child positions are not final.
     */
    private boolean mLaidOut;
    private float mDownX;
    /**
     * A release farther than this many pixels from the press counts as a swipe instead of a tap.
     */
    private final int mTouchSlop;

    public AutoCenterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnCenterIndexChangedListener(OnCenterIndexChangedListener listener) {
        mListener = listener;
    }

    public void setCurrentItem(int index) {
        // Before the first layout this only stores the index; the scroll happens when onLayout
        // calls scrollToCurrent.
        select(index, false, mLaidOut);
    }

    /**
     * smooth: the strip scrolls to the new child instead of jumping.
     */
    public void setCurrentItem(int index, boolean smooth) {
        select(index, false, smooth && mLaidOut);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * The child that was current before the last change.
     */
    public int getLastItem() {
        return mLastItem;
    }

    /**
     * Re-centres the current child after the children changed size (e.g. new texts).
     */
    public void update() {
        mLaidOut = false;
        requestLayout();
    }

    /**
     * An index outside 0..childCount-1 returns with no change and no callback, so a swipe past
     * either end does nothing. mLastItem only moves when the index differs, so re-selecting the
     * current child keeps the earlier previous item.
     */
    private void select(int index, boolean byUser, boolean animate) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        boolean changed = index != mCurrentItem;
        if (changed) {
            mLastItem = mCurrentItem;
        }
        mCurrentItem = index;
        // Flags and scroll are updated before the listener runs, so getCurrentItem and the
        // selection already match the new index inside the callback.
        updateSelection();
        scrollToCurrent(animate);
        // A set from code tells the listener even when the index stays, so a caller can re-apply it.
        if ((changed || !byUser) && mListener != null) {
            mListener.onCenterIndexChanged(index, byUser);
        }
    }

    private void updateSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == mCurrentItem);
        }
    }

    /**
     * Scroll offset that puts the child's centre at the view's centre: with left 300, right 400
     * and width 200 it is 350 - 100 = 250. For the first child it is negative (left 0, right 100,
     * width 400 gives -150), scrolling past the start so even the end children can sit in the
     * middle.
     */
    private int centerScrollX(int index) {
        View child = getChildAt(index);
        return (child.getLeft() + child.getRight()) / 2 - getWidth() / 2;
    }

    private void scrollToCurrent(boolean animate) {
        // A running animation is stopped first so two animators never fight over scrollX.
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
            mScrollAnimator = null;
        }
        // Width is 0 before layout; onLayout calls this again once sizes are known.
        if (getChildCount() == 0 || getWidth() == 0) {
            return;
        }
        int target = centerScrollX(mCurrentItem);
        if (!animate) {
            scrollTo(target, 0);
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(getScrollX(), target);
        mScrollAnimator.setDuration(200);
        mScrollAnimator.addUpdateListener(animation -> scrollTo((int) animation.getAnimatedValue(), 0));
        mScrollAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Both specs are UNSPECIFIED so each child takes its natural size, and the row may end
            // up wider than the view itself.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        height += getPaddingTop() + getPaddingBottom();
        // Width follows the parent's spec; height is the tallest child plus vertical padding,
        // resolved against the height spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children start at x = 0 with no gaps; left and right padding are not applied.
        int left = 0;
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        updateSelection();
        // New positions mean a new centre offset, so the current child is re-centred with a jump
        // before animations are allowed.
        scrollToCurrent(false);
        mLaidOut = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children never receive touches; taps on them are resolved by the hit test in
        // onTouchEvent.
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only the press and release positions count; moves in between are ignored. With a
            // slop of 16 px, dx = -40 selects the next child and dx = 40 the previous one.
            float dx = event.getX() - mDownX;
            if (Math.abs(dx) > mTouchSlop) {
                // A swipe to the left brings the next child to the middle.
                select(mCurrentItem + (dx < 0 ? 1 : -1), true, true);
            } else {
                // Adding the scroll offset turns the touch x into row coordinates: a tap at x 100
                // with scrollX 250 hits the child covering 350.
                float x = event.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        select(i, true, true);
                        break;
                    }
                }
            }
        }
        // Consuming every event keeps the down, move and up of a gesture coming to this view.
        return true;
    }
}
