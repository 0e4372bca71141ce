package com.ralrevel.qposshangmi.viewutil.pickerdatetime;

import android.view.Gravity;

import com.ralrevel.qposshangmi.R;

/**
 * PickerView animation helper
 * 
 */
public class PickerViewAnimateUtil {
    private static final int INVALID = -1;

    /**
     * get animation resource. The animation is used when PickerView will be show / dismiss
     */
    public static int getAnimationResource(int gravity, boolean isAnimationIn) {
        switch (gravity) {
        case Gravity.BOTTOM:
            return isAnimationIn ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
        default:
            return INVALID;
        }
    }
}
