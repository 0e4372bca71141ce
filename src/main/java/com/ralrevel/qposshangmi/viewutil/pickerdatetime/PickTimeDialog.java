/*
 * Builds its whole view in code: an optional label, the start picker, and for ShowType.ALL a dash
 * and the end picker, followed by Cancel and OK buttons. create() makes and shows a full-width
 * dialog at the bottom of the screen and keeps it in the dialog field. The click handlers,
 * cantlable and setOnKeyListener all use that field, so those two methods must be called after
 * create. The setters only store values, so they take effect only when called before create.
 */
package com.ralrevel.qposshangmi.viewutil.pickerdatetime;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrevel.qposshangmi.viewutil.pickerdatetime.listener.IPickTimeDialogListener;
import com.ralrevel.qposshangmi.viewutil.pickerdatetime.model.VehicleTraceTime;

import java.util.Calendar;

/**
 * Picks a start and an end time with two TimePickerViews in a dialog at the bottom of the
 * screen. Configure it with the setters, then create() builds and shows it; confirming delivers a
 * VehicleTraceTime to the IPickTimeDialogListener.
 */
public class PickTimeDialog {

    /**
     * ALL, with value 0, is the only constant. Any other int passed to setShowType makes create
     * show only the start picker.
     */
    public enum ShowType {
        /** Start and end pickers. */
        ALL(0);

        public int showType;

        ShowType(int showType) {
            this.showType = showType;
        }
    }

    public interface onKeyListener {
        void run(DialogInterface dialog, int keyCode, KeyEvent event);
    }

    private final Context context;
    /**
     * null leaves both pickers uncapped.
     */
    private Calendar maxTime;
    private int showType = ShowType.ALL.showType;
    private String startText;
    private TimePickerView.Type type = TimePickerView.Type.YEAR_MONTH_DAY;
    private IPickTimeDialogListener listener;
    private Dialog dialog;

    public PickTimeDialog(Context context) {
        this.context = context;
    }

    public PickTimeDialog setMaxTime(Calendar maxTime) {
        this.maxTime = maxTime;
        return this;
    }

    public PickTimeDialog setShowType(int showType) {
        this.showType = showType;
        return this;
    }

    /**
     * Label shown above the start picker.
     */
    public PickTimeDialog setStartText(String startText) {
        this.startText = startText;
        return this;
    }

    public PickTimeDialog setType(TimePickerView.Type type) {
        this.type = type;
        return this;
    }

    public PickTimeDialog setOnPickTimeDialogListener(IPickTimeDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public PickTimeDialog create() {
        final TimePickerView start = new TimePickerView(context, type);
        final TimePickerView end = new TimePickerView(context, type);
        // Both pickers get the same maximum, and each clamps its own time to it.
        start.setMaxTime(maxTime);
        end.setMaxTime(maxTime);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(0xffffffff);
        if (startText != null) {
            TextView startLabel = new TextView(context);
            startLabel.setText(startText);
            root.addView(startLabel);
        }
        LinearLayout pickers = new LinearLayout(context);
        pickers.setGravity(Gravity.CENTER_VERTICAL);
        pickers.addView(start);
        // For any other showType the end picker is still built, but it is never added to the
        // layout.
        if (showType == ShowType.ALL.showType) {
            TextView to = new TextView(context);
            to.setText(" - ");
            pickers.addView(to);
            pickers.addView(end);
        }
        root.addView(pickers);

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike dismiss, cancel also fires a cancel listener on the dialog; none is set
                // here.
                dialog.cancel();
            }
        });
        Button submit = new Button(context);
        submit.setText(android.R.string.ok);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both times are read before dismiss. getTime returns copies, so they are not tied
                // to the pickers.
                Calendar startTime = start.getTime();
                // Without the end picker, the end time equals the start time.
                Calendar endTime = showType == ShowType.ALL.showType ? end.getTime() : start.getTime();
                dialog.dismiss();
                if (listener != null) {
                    listener.onSelected(new VehicleTraceTime(startTime, endTime));
                }
            }
        });
        buttons.addView(cancel);
        buttons.addView(submit);
        root.addView(buttons);

        dialog = new Dialog(context);
        // Must come before setContentView, because a window feature cannot be requested once the
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // Taps outside are ignored until cantlable is called.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The window fills the screen width and wraps its content height; together with the bottom
        // gravity, this places the dialog along the bottom edge.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        // Animates the content view with the resource that PickerViewAnimateUtil returns for
        // bottom gravity and true, after the dialog is shown.
        root.startAnimation(AnimationUtils.loadAnimation(context,
                PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true)));
        return this;
    }

    /**
     * Lets a tap outside the dialog close it, like the back key.
     */
    public PickTimeDialog cantlable() {
        // Needs create first, because dialog is set only there.
        dialog.setCanceledOnTouchOutside(true);
        return this;
    }

    /**
     * Passes the dialog's key events to the listener; the dialog still handles them itself.
     */
    public PickTimeDialog setOnKeyListener(final onKeyListener keyListener) {
        // Like cantlable, this needs create first; it replaces any key listener set before.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                keyListener.run(dialog, keyCode, event);
                return false;
            }
        });
        return this;
    }
}
