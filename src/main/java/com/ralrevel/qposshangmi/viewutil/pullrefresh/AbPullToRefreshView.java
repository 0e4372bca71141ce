/*
 * Takes over a vertical drag only when no view in its subtree can scroll that way. While the drag
 * lasts it shifts all children by half the finger's travel, and on any event other than a move it
 * sets the shift back to zero. lastY, recorded on the down event, anchors the whole gesture, so
 * the shift follows total travel rather than the step between moves.
 */
package com.ralrevel.qposshangmi.viewutil.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Vertical container whose content can be pulled down at its top edge (pull refresh) or up at its
 * bottom edge (load more). The pulled content springs back on release. Each direction can be
 * switched off.
 */
public class AbPullToRefreshView extends LinearLayout {

    private boolean pullRefreshEnable = true;
    private boolean loadMoreEnable = true;
    private float lastY;

    public AbPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    /**
     * Takes over a vertical drag when the content cannot scroll further that way and that
     * direction is enabled.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - lastY;
            // A positive dy is a downward pull, and this view takes it only when nothing below it
            // can scroll up any further, that is, when the content sits at its top. Returning true
            // sends the rest of the gesture to onTouchEvent.
            return dy > 0 && pullRefreshEnable && !canScroll(this, -1)
                    || dy < 0 && loadMoreEnable && !canScroll(this, 1);
        }
        return false;
    }

    /**
     * Moves the content by half the drag, and back when the finger lifts.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Down at y=200 and moved to y=320 gives a 60-pixel shift; up or cancel gives 0.
        offsetContent(ev.getAction() == MotionEvent.ACTION_MOVE ? (ev.getY() - lastY) / 2 : 0);
        return true;
    }

    private void offsetContent(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    /**
     * Depth-first search that stops at the first view able to scroll in the given direction, -1
     * for up and 1 for down.
     */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
