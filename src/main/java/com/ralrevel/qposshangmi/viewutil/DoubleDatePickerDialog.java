/*
 * AlertDialog holding two pickers built by SingleDatePickerDialog.newPicker in one row, with OK
 * and Cancel both wired to itself. onClick reads the pickers only for the positive button and
 * passes both dates in one call.
 */
package com.ralrevel.qposshangmi.viewutil;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;

/**
 * Dialog with a start and an end date picker side by side, both set to the given date. The
 * confirm button reports both dates; months are zero-based as in DatePicker. isDayVisible false
 * hides the day wheels.
 */
public class DoubleDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface OnDateSetListener {
        void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth,
                       DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth);
    }

    private final DatePicker mDatePicker_start;
    private final DatePicker mDatePicker_end;
    private final OnDateSetListener mCallBack;

    public DoubleDatePickerDialog(Context context, int theme, OnDateSetListener callBack, int year, int monthOfYear,
                                  int dayOfMonth, boolean isDayVisible) {
        super(context, theme);
        mCallBack = callBack;
        // Both buttons route to onClick here. Cancel only closes the dialog, because onClick
        // ignores it.
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), this);
        mDatePicker_start = SingleDatePickerDialog.newPicker(context, year, monthOfYear, dayOfMonth, isDayVisible);
        mDatePicker_end = SingleDatePickerDialog.newPicker(context, year, monthOfYear, dayOfMonth, isDayVisible);
        // A LinearLayout's default horizontal orientation puts the start picker left of the end
        // picker.
        LinearLayout pickers = new LinearLayout(context);
        pickers.addView(mDatePicker_start);
        pickers.addView(mDatePicker_end);
        setView(pickers);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && mCallBack != null) {
            // Dropping focus commits a value still being typed into a wheel before it is read.
            mDatePicker_start.clearFocus();
            mDatePicker_end.clearFocus();
            // getMonth is zero-based, so a picked December arrives as 11.
            mCallBack.onDateSet(mDatePicker_start, mDatePicker_start.getYear(), mDatePicker_start.getMonth(),
                    mDatePicker_start.getDayOfMonth(), mDatePicker_end, mDatePicker_end.getYear(),
                    mDatePicker_end.getMonth(), mDatePicker_end.getDayOfMonth());
        }
    }
}
