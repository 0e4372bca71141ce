/*
 * Forwards each change of scroll position to one linked partner; each call of setScrollView links
 * in one direction only.
 */
package com.ralrevel.qposshangmi.viewutil.table;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that scrolls its partner to the same position, so a report table's header
 * and body move together. Link both ways to let either side lead.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

    private SyncHorizontalScrollView scrollView;

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollView(SyncHorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollView != null) {
            // With both views linked, the echo stops because scrollTo to the position a view
            // already has does not call onScrollChanged again.
            scrollView.scrollTo(l, t);
        }
    }
}
