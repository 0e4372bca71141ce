/*
 * Hides the keyboard through KeyShow, using the view that has focus in the dialog's window, just
 * before the window goes away.
 */
package com.ralrevel.qposshangmi.viewutil;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Dialog shown by the screens with R.style.dialog. Dismissing it also hides the soft keyboard that
 * an input inside the dialog may have opened.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void dismiss() {
        View focus = getCurrentFocus();
        if (focus != null) {
            // This runs before super.dismiss, while the focused view is still attached and its
            // window token is still valid.
            KeyShow.hideKey(focus);
        }
        super.dismiss();
    }
}
