/*
 * A PopupWindow that puts its content view into sticky immersive mode, with the navigation bar
 * hidden, each time content is set.
 */
package com.ralrevel.qposshangmi.viewutil;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context context) {
        super(context);
    }

    @Override
    public void setContentView(View contentView) {
        // The flags go on the view that is passed in, so a null contentView throws here before the
        // superclass is reached.
        contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        super.setContentView(contentView);
    }
}
