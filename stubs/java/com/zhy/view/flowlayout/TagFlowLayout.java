// Stand-in: TagFlowLayout of the hongyangAndroid FlowLayout library (com.zhy.view.flowlayout), which
// no reachable registry serves. It shows one view per tag of its TagAdapter in the flow layout. The
// app's tag views are check boxes that record their own choice, so the views keep their clicks.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

public class TagFlowLayout extends FlowLayout {

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the library, adds views unwrapped, without TagView or selection handling.
     */
    public <T> void setAdapter(TagAdapter<T> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }
}
