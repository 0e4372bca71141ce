/*
 * ListView whose measured height is capped at a value set in code, by turning the parent's height
 * spec into AT_MOST of that value.
 */
package com.ralrevel.qposshangmi.viewutil;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that grows with its rows up to a maximum height, then scrolls.
 */
public class MaxListView extends ListView {

    /**
     * -1 means no cap, and the parent's spec is used as given; 0 and above are caps.
     */
    private int listViewHeight = -1;

    public MaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Maximum height in pixels, applied from the next layout pass.
     */
    public void setListViewHeight(int listViewHeight) {
        this.listViewHeight = listViewHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (listViewHeight > -1) {
            // AT_MOST lets a short list stay shorter: with a 400 px cap and rows totalling 250 px,
            // the list is 250 px tall.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(listViewHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
