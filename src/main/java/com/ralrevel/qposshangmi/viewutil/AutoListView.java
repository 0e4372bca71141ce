/*
 * Implements pull-to-refresh by resizing a zero-height header row while the user drags down at the
 * top. Implements load-more by showing a footer spinner when scrolling stops on the last row.
 * onScroll records the first visible row, and that decides whether a drag may start. The
 * refreshing and loading flags keep either action from starting twice, or both at once, until the
 * owner calls the matching complete method.
 */
package com.ralrevel.qposshangmi.viewutil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * ListView with pull-to-refresh and load-more. Pulling down at the top past the threshold calls
 * OnRefreshListener.onRefresh; scrolling to the last row while more results remain calls
 * OnLoadListener.onLoad. The owner reports the end of each load with onRefreshComplete or
 * onLoadComplete and the sizes with setResultSize. The refresh header is the list's first row,
 * so item positions start at 1.
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    private OnRefreshListener onRefreshListener;
    private OnLoadListener onLoadListener;
    private final LinearLayout header;
    private final ProgressBar footerBar;
    private final int threshold;
    /**
     * refreshing and loading are set here when an action starts and cleared only by
     * onRefreshComplete and onLoadComplete. hasMore starts false and changes only in
     * setResultSize, so load-more stays off until that is called.
     */
    private boolean refreshing, loading, hasMore;
    /**
     * Index of the first visible row, kept by onScroll; 0 means the header row is at the top.
     */
    private int firstVisible;
    /**
     * Y at which the current pull began, or -1 when no pull is being tracked.
     */
    private float startY = -1;

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60 dp in pixels; for example, at density 2 the header must reach 120 px.
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        header.addView(new ProgressBar(context));
        // Zero height keeps the header invisible until a pull resizes it.
        header.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Marked not selectable, so the header does not act as an item.
        addHeaderView(header, null, false);
        LinearLayout footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        footerBar = new ProgressBar(context);
        // Hidden until a load starts. The footer row itself stays in the list, so getCount always
        // counts it.
        footerBar.setVisibility(View.GONE);
        footer.addView(footerBar);
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /**
     * resultSize rows are shown out of maxSize in all; more can be loaded while fewer are shown.
     */
    public void setResultSize(int resultSize, int maxSize) {
        // For example, 20 shown of 45 sets hasMore, and 45 of 45 clears it.
        hasMore = resultSize < maxSize;
    }

    public void onRefreshComplete() {
        refreshing = false;
        // Collapses the header from its threshold height back to zero.
        setHeaderHeight(0);
    }

    public void onLoadComplete() {
        loading = false;
        footerBar.setVisibility(View.GONE);
    }

    private void setHeaderHeight(int height) {
        header.getLayoutParams().height = height;
        // requestLayout makes the list measure the header again at its new height.
        header.requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull may start only when the header row is in view and no refresh is running.
                startY = firstVisible == 0 && !refreshing ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                // Also starts tracking when the list reaches the top during the same gesture, so a
                // drag that first scrolls up and then keeps pulling still works.
                if (startY < 0 && firstVisible == 0 && !refreshing) {
                    startY = ev.getY();
                }
                if (startY >= 0) {
                    // The header grows by half the drag distance and never goes negative: a 200 px
                    // drag gives a 100 px header.
                    setHeaderHeight((int) Math.max(0, (ev.getY() - startY) / 2));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (startY >= 0) {
                    startY = -1;
                    // At density 2, a 260 px drag leaves a 130 px header, past the 120 px
                    // threshold, so a refresh starts; a 200 px drag leaves 100 px and the header
                    // collapses.
                    if (header.getLayoutParams().height >= threshold && onRefreshListener != null) {
                        refreshing = true;
                        // Holds the header at the threshold height so its spinner shows while the
                        // refresh runs.
                        setHeaderHeight(threshold);
                        onRefreshListener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        // The list's own scrolling still receives every event.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer rows, so this holds only once the footer row is
        // visible when scrolling stops.
        if (scrollState == SCROLL_STATE_IDLE && hasMore && !loading && !refreshing && onLoadListener != null
                && getLastVisiblePosition() == getCount() - 1) {
            loading = true;
            footerBar.setVisibility(View.VISIBLE);
            onLoadListener.onLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only the first index is kept; onTouchEvent uses it to allow or refuse a pull.
        firstVisible = firstVisibleItem;
    }
}
