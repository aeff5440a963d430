/*
 * Static helpers that turn nullable page numbers into ints defaulting to 1, format a Date as a
 * 17-digit timestamp, and convert milliseconds into minute or hour strings. For the conversions,
 * null gives an empty string and zero gives "0".
 */
package com.iflytek.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class Conversion {

    public static int nullToFirst(Integer pageNo) {
        if (pageNo == null)
            return 1;
        return pageNo;
    }

    public static int nullToFirst(String pageNo) {
        if (StringUtils.isEmpty(pageNo))
            return 1;
        // Text that is not empty but is not an integer makes parseInt throw NumberFormatException.
        return Integer.parseInt(pageNo);
    }


    public static String dateToString17(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        return sdf.format(date);
    }

    public static String millisecondsTranslatedToMinutes(Long milliseconds) {
        if (null == milliseconds)
            return "";
        if (0L == milliseconds)
            return "0";
        // Integer division truncates: 119999 ms gives 119 s, then 1 minute.
        Long x = milliseconds / 1000 / 60;
        return x.toString();
    }

    public static String millisecondsTranslatedToHours(Long milliseconds) {
        if (null == milliseconds)
            return "";
        if (0L == milliseconds)
            return "0";
        Double dx = milliseconds.doubleValue();
        // Keeps the fraction: 5400000 ms gives 5400 s, then 90 minutes, then "1.5".
        Double x = dx / 1000.0 / 60.0 / 60.0;
        return x.toString();
    }
}
