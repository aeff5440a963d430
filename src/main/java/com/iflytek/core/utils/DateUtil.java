/*
 * Static helpers converting between Date and text under a caller-given pattern, plus a
 * current-time Timestamp.
 */
package com.iflytek.core.utils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static Date parseDate(String date, String pattern) {
        try {
            // A new formatter is built per call because SimpleDateFormat is not thread-safe.
            return new SimpleDateFormat(pattern).parse(date);
        } catch (ParseException e) {
            throw new IllegalArgumentException("date " + date + " does not match " + pattern, e);
        }
    }

    public static String getDate(Date date, String pattern) {
        // A null date yields null rather than an exception.
        if (null == date)
            return null;
        return new SimpleDateFormat(pattern).format(date);
    }

    public static Timestamp getSystemTimestamp() {
        return new Timestamp(System.currentTimeMillis());
    }
}
