/*
 * Converts days to and from text and epoch milliseconds. Text uses DateTimeUtils's patterns, and
 * the day bounds come from Calendar in the device's default time zone.
 */
package com.selrenia.domain.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day-level date helpers, on the formats of DateTimeUtils.
 */
public class DateUtil {

    /** Parses a "yyyy-MM-dd" day, e.g. "2019-1-5". */
    public static Date parseDate(String text) throws ParseException {
        // The result is midnight of that day in the default time zone; parsing is lenient, as in
        // DateTimeUtils.parseDateTime.
        return new SimpleDateFormat(DateTimeUtils.DATE, Locale.US).parse(text);
    }

    /** The day as "yyyy-MM-dd", "" for no date. */
    public static String getDay(Date date) {
        return new DateTimeUtils(date).toDateString();
    }

    public static String getDay(long millis) {
        return getDay(new Date(millis));
    }

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurDateStr() {
        return DateTimeUtils.now().toDateTimeString();
    }

    /** Today 00:00:00.000 in epoch ms. */
    public static Long getStartTime() {
        // Calendar starts at the current moment; zeroing the four time fields keeps only today's
        // date.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Today 23:59:59.999 in epoch ms, the last moment of the day. */
    public static Long getEntTime() {
        Calendar c = Calendar.getInstance();
        // Adds one calendar day rather than 24 hours, so a 23- or 25-hour day at a daylight-saving
        // change still ends 1 ms before the next midnight.
        c.setTimeInMillis(getStartTime());
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis() - 1;
    }
}
