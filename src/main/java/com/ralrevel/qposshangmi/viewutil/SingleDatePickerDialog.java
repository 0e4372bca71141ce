/*
 * AlertDialog around a single DatePicker. It also holds the shared picker builder that
 * DoubleDatePickerDialog uses. The constructor wires both buttons to onClick and sets the picker
 * as the dialog's view, and the picked values are read only when OK is pressed.
 */
package com.ralrevel.qposshangmi.viewutil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.widget.DatePicker;

/**
 * Dialog with one date picker. The confirm button reports the picked date to the listener; the
 * month is zero-based as in DatePicker. isDayVisible false hides the day wheel.
 */
public class SingleDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface OnDateSetListener {
        void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth);
    }

    private final DatePicker mDatePicker_start;
    private final OnDateSetListener mCallBack;

    public SingleDatePickerDialog(Context context, int theme, OnDateSetListener callBack, int year, int monthOfYear,
                                  int dayOfMonth, boolean isDayVisible) {
        super(context, theme);
        mCallBack = callBack;
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), this);
        mDatePicker_start = newPicker(context, year, monthOfYear, dayOfMonth, isDayVisible);
        setView(mDatePicker_start);
    }

    /**
     * A spinner-mode picker set to the given date, its day wheel hidden when dayVisible is false.
     */
    static DatePicker newPicker(Context context, int year, int monthOfYear, int dayOfMonth, boolean dayVisible) {
        // From API 21, the picker is created with the platform Widget_DatePicker style instead of
        // the theme default; older versions use the plain constructor.
        DatePicker picker = Build.VERSION.SDK_INT >= 21
                ? new DatePicker(context, null, 0, android.R.style.Widget_DatePicker) : new DatePicker(context);
        // Removes the calendar view next to the wheels.
        picker.setCalendarViewShown(false);
        // No change listener, because the date is read from the picker only on confirm.
        picker.init(year, monthOfYear, dayOfMonth, null);
        if (!dayVisible) {
            // The day wheel is found by the platform's resource name. If no view has that id, the
            // null check leaves every wheel shown.
            View day = picker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
            if (day != null) {
                day.setVisibility(View.GONE);
            }
        }
        return picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && mCallBack != null) {
            // Dropping focus commits a value still being typed into the wheel before it is read.
            mDatePicker_start.clearFocus();
            mCallBack.onDateSet(mDatePicker_start, mDatePicker_start.getYear(), mDatePicker_start.getMonth(),
                    mDatePicker_start.getDayOfMonth());
        }
    }
}
