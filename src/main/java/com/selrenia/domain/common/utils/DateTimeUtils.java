/*
 * Wraps one Date and formats or parses it with SimpleDateFormat in Locale.US, so the digits do not
 * follow the device language. A new formatter is built on every call, so no formatter is shared
 * between threads. Times use the device's default time zone. DateUtil reuses the package-visible
 * DATE and DATE_TIME patterns.
 */
package com.selrenia.domain.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A date with the app's text formats: "yyyy-MM-dd HH:mm:ss" (date-time), "yyyy-MM-dd" (date) and
 * "yyyyMMddHHmmss" (compact, for the payment gateways). DateUtil builds on it.
 */
public class DateTimeUtils {
    static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    static final String DATE = "yyyy-MM-dd";
    private static final String COMPACT = "yyyyMMddHHmmss";

    private final Date date;

    public DateTimeUtils(Date date) {
        this.date = date;
    }

    public static DateTimeUtils now() {
        return new DateTimeUtils(new Date());
    }

    /** Parses "yyyy-MM-dd HH:mm:ss"; fields need no zero padding ("2019-1-5 00:00:00"). */
    public static DateTimeUtils parseDateTime(String text) throws ParseException {
        // SimpleDateFormat is lenient by default, so out-of-range fields roll over ("2019-13-01"
        // becomes a January 2020 date); text after the match is ignored.
        return new DateTimeUtils(new SimpleDateFormat(DATE_TIME, Locale.US).parse(text));
    }

    /** An elapsed time in ms as "HH:mm:ss"; hours go past 24 (90000000 gives "25:00:00"). */
    public static String calculateTime(Long millis) {
        // Leftover milliseconds are dropped. Example: 3723500 gives 3723 seconds, "01:02:03". A
        // null millis throws when it is unboxed.
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** Epoch ms as "yyyyMMddHHmmss", the time format of WeChat Pay and Newland. */
    public static String fromDataNotStr(long millis) throws ParseException {
        return new DateTimeUtils(new Date(millis)).format(COMPACT);
    }

    public Date toDate() {
        return date;
    }

    public String toDateTimeString() {
        return format(DATE_TIME);
    }

    public String toDateString() {
        return format(DATE);
    }

    /** The date in the given pattern, "" when there is no date. */
    String format(String pattern) {
        // A new formatter per call, so the instance needs no lock when shared.
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.US).format(date);
    }
}
