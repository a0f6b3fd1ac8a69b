/* Stand-in for the vendor SDK's daylight-saving request (com.taltalia.qvweb.device.bean.requset.SetTimeZoneContent): type "date" or "week"; start and end as strings (month 1-based, week 1..4 or -1). */
package com.taltalia.qvweb.device.bean.requset;

import java.io.Serializable;

public class SetTimeZoneContent {

    public static class Dstset implements Serializable {
        private boolean enabled;
        private Type type;
        private Start start;
        private End end;

        public boolean isEnabled() { return enabled; }
        public void setEnabled(boolean enabled) { this.enabled = enabled; }
        public Type getType() { return type; }
        public void setType(Type type) { this.type = type; }
        public Start getStart() { return start; }
        public void setStart(Start start) { this.start = start; }
        public End getEnd() { return end; }
        public void setEnd(End end) { this.end = end; }
    }

    public static class Type implements Serializable {
        private final String type;

        public Type(String type) {
            this.type = type;
        }

        public String getType() { return type; }
    }

    public static class Start implements Serializable {
        private final String year;
        private final String month;
        private final String day;
        private final String hour;
        private final String minute;
        private final String week;

        public Start(String year, String month, String day, String hour, String minute, String week) {
            this.year = year;
            this.month = month;
            this.day = day;
            this.hour = hour;
            this.minute = minute;
            this.week = week;
        }

        public String getYear() { return year; }
        public String getMonth() { return month; }
        public String getDay() { return day; }
        public String getHour() { return hour; }
        public String getMinute() { return minute; }
        public String getWeek() { return week; }
    }

    /** The end of daylight saving: the same fields as its start. */
    public static class End extends Start {
        public End(String year, String month, String day, String hour, String minute, String week) {
            super(year, month, day, hour, minute, week);
        }
    }
}
