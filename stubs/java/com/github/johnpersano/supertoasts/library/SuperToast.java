// Stand-in: SuperToast of the SuperToasts 2.x library (com.github.johnpersano.supertoasts), which no
// reachable registry serves. It shows the message as an android.widget.Toast with a coloured,
// rounded background, the icon beside the text and a fade-in, with the members MyToastUtil calls.
package com.github.johnpersano.supertoasts.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;
import android.widget.Toast;

public class SuperToast {

    /** Animation style: fade in. */
    private static final int ANIMATIONS_FADE = 1;

    private final Context context;
    private String text;
    private int textSize = 14;
    private int animations;
    private int duration = 2000;
    private int gravity = -1;
    private int color = 0xff323232;
    private int textColor = 0xffffffff;
    private int iconPosition;
    private int iconResource;

    /** Only keeps the context: the toast itself is built by show() on the calling thread. */
    public SuperToast(Context context) {
        this.context = context;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** Text size in sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setAnimations(int animations) {
        this.animations = animations;
    }

    /** Duration in ms: up to 2000 ms shows a short toast, longer a long one. */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /** Background colour (ARGB). */
    public void setColor(int color) {
        this.color = color;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /** iconPosition 1 to 4 puts the icon left, top, right or below the text. */
    public void setIconResource(int iconPosition, int iconResource) {
        this.iconPosition = iconPosition;
        this.iconResource = iconResource;
    }

    /**
     * Builds and shows the toast; needs a thread with a Looper.
     */
    public void show() {
        Toast toast = new Toast(context);
        TextView view = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        view.setPadding(pad * 2, pad, pad * 2, pad);
        view.setCompoundDrawablePadding(pad);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        view.setTextColor(textColor);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(pad);
        view.setBackground(background);
        if (iconPosition >= 1 && iconPosition <= 4) {
            int[] icons = new int[4];
            icons[iconPosition - 1] = iconResource;
            view.setCompoundDrawablesWithIntrinsicBounds(icons[0], icons[1], icons[2], icons[3]);
        }
        if (animations == ANIMATIONS_FADE) {
            AlphaAnimation fade = new AlphaAnimation(0f, 1f);
            fade.setDuration(250);
            view.startAnimation(fade);
        }
        toast.setView(view);
        // Only two display lengths are possible here: any duration up to 2000 ms gives
        // Toast.LENGTH_SHORT and anything longer gives LENGTH_LONG. SuperToast itself keeps its
        // view on screen for the given number of milliseconds.
        toast.setDuration(duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (gravity != -1) {
            toast.setGravity(gravity, 0, toast.getYOffset());
        }
        toast.show();
    }
}
