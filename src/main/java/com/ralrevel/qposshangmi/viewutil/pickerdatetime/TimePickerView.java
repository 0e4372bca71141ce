/*
 * Keeps one Calendar as the picked value and one NumberPicker per field of its Type. A wheel
 * change goes through setField into the Calendar. refresh then clamps the Calendar to maxTime and
 * recomputes every wheel's range and value from it, so the wheels always show the Calendar. Fields
 * without a wheel still take part in the cap: an HMS picker's hour wheel is capped only while its
 * Calendar's date, which starts as the current date, equals the maximum's date.
 */
package com.ralrevel.qposshangmi.viewutil.pickerdatetime;

import android.content.Context;
import android.util.SparseArray;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * A row of wheels for the fields of its Type, editing one Calendar. With a maximum time set, no
 * later moment can be picked: each wheel stops at the maximum's value while the fields before it
 * equal the maximum's.
 */
public class TimePickerView extends LinearLayout {

    public enum Type {
        YEAR_MONTH_DAY(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH),
        HMS(Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND);

        /**
         * Calendar field constants in wheel order, left to right.
         */
        final int[] fields;

        Type(int... fields) {
            this.fields = fields;
        }
    }

    /** Year wheel span around the current year. */
    private static final int YEARS = 10;
    /**
     * Fields from most to least significant; the cap chain in refresh depends on this order.
     */
    private static final int[] ORDER = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    /**
     * Starts as the current moment.
     */
    private final Calendar time = Calendar.getInstance();
    /**
     * Fixed for the view's life. The year wheel spans thisYear - YEARS to thisYear + YEARS, which
     * is 21 values.
     */
    private final int thisYear = time.get(Calendar.YEAR);
    private final SparseArray<NumberPicker> wheels = new SparseArray<>();
    private Calendar maxTime;

    public TimePickerView(Context context, Type type) {
        super(context);
        // field is captured per wheel, so each formatter and listener works on its own field.
        for (final int field : type.fields) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    // Years show in full and other fields in two digits; months are stored as 0-11
                    // and shown as 01-12.
                    return field == Calendar.YEAR ? String.valueOf(value)
                            : String.format("%02d", field == Calendar.MONTH ? value + 1 : value);
                }
            });
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // The new value goes into the Calendar first; refresh may then pull it back
                    // under the cap.
                    setField(field, newVal);
                }
            });
            wheels.put(field, wheel);
            addView(wheel);
        }
        refresh();
    }

    public void setMaxTime(Calendar maxTime) {
        this.maxTime = maxTime;
        // Setting a cap can clamp the picked time at once.
        refresh();
    }

    public Calendar getTime() {
        // Returns a copy, so callers cannot change the view's Calendar.
        return (Calendar) time.clone();
    }

    /**
     * Sets one field, keeping the day within the month when the year or month changes.
     */
    private void setField(int field, int value) {
        int day = time.get(Calendar.DAY_OF_MONTH);
        // Dropping to day 1 first keeps set(field) from rolling into the next month. For example,
        // with day 31 of month 0 and a change to month 1, the day becomes min(31, 28) = 28 in a
        // non-leap year instead of spilling into month 2.
        time.set(Calendar.DAY_OF_MONTH, 1);
        time.set(field, value);
        if (field != Calendar.DAY_OF_MONTH) {
            time.set(Calendar.DAY_OF_MONTH, Math.min(day, time.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        refresh();
    }

    private void refresh() {
        // A time later than the maximum is replaced by the maximum itself.
        if (maxTime != null && time.after(maxTime)) {
            time.setTimeInMillis(maxTime.getTimeInMillis());
        }
        // Stays true only while every field before the current one equals the maximum's.
        boolean capped = maxTime != null;
        for (int field : ORDER) {
            int hi = field == Calendar.YEAR ? thisYear + YEARS : time.getActualMaximum(field);
            if (capped) {
                // For example, once the maximum's year is picked, the month wheel ends at the
                // maximum's month. After an earlier month is picked, capped turns false and the
                // day wheel again runs to that month's last day.
                hi = Math.min(hi, maxTime.get(field));
                capped = time.get(field) == maxTime.get(field);
            }
            NumberPicker wheel = wheels.get(field);
            if (wheel != null) {
                // If the capped year is more than YEARS before thisYear, lo would pass hi, so it
                // drops to hi and the wheel holds a single year.
                int lo = field == Calendar.YEAR ? Math.min(thisYear - YEARS, hi) : time.getActualMinimum(field);
                // The range is set before the value, so setValue is not clamped to the previous
                // range.
                wheel.setMinValue(lo);
                wheel.setMaxValue(hi);
                wheel.setValue(time.get(field));
            }
        }
    }
}
