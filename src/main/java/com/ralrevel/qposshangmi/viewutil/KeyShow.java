/*
 * Wraps InputMethodManager: showKey focuses a field and asks for the keyboard on it, and hideKey
 * closes the keyboard for the window a view belongs to.
 */
package com.ralrevel.qposshangmi.viewutil;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard for a view.
 */
public class KeyShow {

    /**
     * Makes the field focusable again (callers drop its focus when closing), focuses it and opens
     * the keyboard on it.
     */
    public static void showKey(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not made directly by the user, so the input method
        // may ignore it.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKey(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Works by window token, so any attached view of the window will do; flags 0 hides the
        // keyboard however it was opened.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
