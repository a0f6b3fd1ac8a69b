/* Stand-in for the vendor player's date-time value (com.taltalia.qvplayer.publico.entity.QvDateTime): a local time
   to the second, written "yyyy-MM-dd HH:mm:ss". */
package com.taltalia.qvplayer.publico.entity;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class QvDateTime implements Serializable {
    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;

    public QvDateTime(String standard) {
        Calendar calendar = Calendar.getInstance();
        try {
            // also takes the device-time form "yyyy-MM-dd't'HH:mm:ss'z'" (DateUtils.getStartOfDay)
            calendar.setTime(new SimpleDateFormat(FORMAT, Locale.US).parse(standard.trim().replace('t', ' ').replace("z", "")));
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a " + FORMAT + " time: " + standard, e);
        }
        set(calendar);
    }

    public QvDateTime(long epochMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(epochMillis);
        set(calendar);
    }

    public QvDateTime(Calendar calendar) {
        set(calendar);
    }

    private void set(Calendar calendar) {
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
    }

    public int getYear() { return year; }
    public int getMonth() { return month; }
    public int getDay() { return day; }
    public int getHour() { return hour; }
    public int getMinute() { return minute; }
    public int getSecond() { return second; }

    /** True when both denote the same second. */
    public boolean compare(QvDateTime other) {
        return other != null && parseTime() == other.parseTime();
    }

    public Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, second);
        return calendar;
    }

    /** Epoch milliseconds. */
    public long parseTime() {
        return toCalendar().getTimeInMillis();
    }

    public String toStandardFormat() {
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d", year, month, day, hour, minute, second);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof QvDateTime && compare((QvDateTime) o);
    }

    @Override
    public int hashCode() {
        return Long.valueOf(parseTime()).hashCode();
    }

    @Override
    public String toString() {
        return toStandardFormat();
    }
}
