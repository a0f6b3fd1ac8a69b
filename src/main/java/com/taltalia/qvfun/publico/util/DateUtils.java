/*
 * Static date helpers built on Calendar and SimpleDateFormat. They format dates by pattern in the
 * default locale, step a date by one day, and build display strings for dates and second counts.
 * They also append fixed time-of-day suffixes for day boundaries and list the last seven calendar
 * days in GMT+8.
 */
package com.taltalia.qvfun.publico.util;

import com.taltalia.qvfun.publico.entity.StringPair;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    public static String format(Date date, String pattern) {
        // A new formatter is made per call because SimpleDateFormat keeps mutable state and is not
        // thread-safe.
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.getDefault());
        return f.format(date);
    }

    public static Date previousDay(Date date) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        int day = ca.get(Calendar.DATE);
        // The default lenient Calendar normalizes out-of-range days. Day 0 becomes the last day of
        // the previous month, and nextDay past a month's end rolls into the next month and year.
        ca.set(Calendar.DATE, day - 1);
        return ca.getTime();
    }

    public static Date nextDay(Date date) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        int day = ca.get(Calendar.DATE);
        ca.set(Calendar.DATE, day + 1);
        return ca.getTime();
    }

    public static String formatDate(Date date) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        // MONTH is zero-based, so 1 is added. Fields are unpadded and joined with spaced dashes,
        // e.g. month index 2 and day 5 give "... - 3 - 5".
        return ca.get(Calendar.YEAR) + " - " + (ca.get(Calendar.MONTH) + 1) + " - " + ca.get(Calendar.DATE);
    }

    public static Calendar getCalendar(Date date) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        return ca;
    }

    public static String getStartOfDay(Date beginAt) {
        // Only the date part comes from the local default zone. The fixed suffix is appended as
        // text, with no zone conversion.
        return format(beginAt, "yyyy-MM-dd") + "t00:00:05z";
    }

    public static String getEndOfDay(Date endAt) {
        return format(endAt, "yyyy-MM-dd") + "t23:59:55z";
    }

    /**
     * Trace: 125 gives min 2, sec 5, so "02:05". 3725 gives min 62, hour 1, min 2, and sec 3725 -
     * 3600 - 120 = 5, so "01:02:05". 360000 seconds or more gives hour > 99 and the fixed cap.
     * Zero or negative gives "00:00".
     */
    public static String formatDuration(int duration) {
        if (duration <= 0) {
            return "00:00";
        }
        int min = duration / 60;
        if (min < 60) {
            int sec = duration % 60;
            return padTwoDigits(min) + ":" + padTwoDigits(sec);
        } else {
            int hour = min / 60;
            if (hour > 99) {
                return "99:59:59";
            }
            min = min % 60;
            int sec = duration - hour * 3600 - min * 60;
            return padTwoDigits(hour) + ":" + padTwoDigits(min) + ":" + padTwoDigits(sec);
        }
    }

    public static String padTwoDigits(int param) {
        // Only 0 to 9 get a leading zero, e.g. 7 becomes "07". Negatives and values of 10 or more
        // are returned unchanged, e.g. -3 stays "-3".
        return param < 0 || param >= 10 ? param + "" : "0" + param;
    }

    /**
     * Returns today and the six previous days as seen in GMT+8, newest first. In each pair both
     * fields hold the same "year-month-day" text, with a 1-based, unpadded month and day.
     */
    public static List<StringPair> getRecentDays() {
        List<StringPair> dateList = new ArrayList<>();
        Calendar ca = Calendar.getInstance();
        ca.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

        StringPair dateEntry;
        int day = ca.get(Calendar.DATE);
        int month = ca.get(Calendar.MONTH);
        int year_Int = ca.get(Calendar.YEAR);

        for (int i = 0; i < 7; i++) {
            String dateValue;
            String monthValue;
            String yearValue;

            // Clearing and rebuilding from the captured fields of today means each pass subtracts
            // i from today rather than from the previous pass's result. clear does not change the
            // time zone set above.
            ca.clear();
            ca.set(Calendar.MONTH, month);
            ca.set(Calendar.DAY_OF_MONTH, day);
            ca.set(Calendar.YEAR, year_Int);

            // add rolls back across month and year boundaries, so the first days of a month list
            // days from the previous month.
            ca.add(Calendar.DATE, -i);
            monthValue = String.valueOf(ca.get(Calendar.MONTH) + 1);
            dateValue = String.valueOf(ca.get(Calendar.DATE));
            yearValue = String.valueOf(ca.get(Calendar.YEAR));

            dateEntry = new StringPair();

            String P2VideoDate = yearValue + new StringBuilder("-").append(monthValue).toString() + "-" + dateValue;

            dateEntry.setFirst(P2VideoDate);
            dateEntry.setSecond(P2VideoDate);
            dateList.add(dateEntry);
        }
        return dateList;
    }
}
