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

        public Dstset() {
        }
    }

    public static class Type implements Serializable {
        private String type;

        public String getType() { return type; }
        public void setType(String type) { this.type = type; }

        public Type() {
        }

        public Type(String type) {
            this.type = type;
        }
    }

    public static class Start implements Serializable {
        private String year;
        private String month;
        private String day;
        private String hour;
        private String minute;
        private String week;

        public String getYear() { return year; }
        public void setYear(String year) { this.year = year; }
        public String getMonth() { return month; }
        public void setMonth(String month) { this.month = month; }
        public String getDay() { return day; }
        public void setDay(String day) { this.day = day; }
        public String getHour() { return hour; }
        public void setHour(String hour) { this.hour = hour; }
        public String getMinute() { return minute; }
        public void setMinute(String minute) { this.minute = minute; }
        public String getWeek() { return week; }
        public void setWeek(String week) { this.week = week; }

        public Start() {
        }

        public Start(String year, String month, String day, String hour, String minute, String week) {
            this.year = year;
            this.month = month;
            this.day = day;
            this.hour = hour;
            this.minute = minute;
            this.week = week;
        }
    }

    public static class End implements Serializable {
        private String year;
        private String month;
        private String day;
        private String hour;
        private String minute;
        private String week;

        public String getYear() { return year; }
        public void setYear(String year) { this.year = year; }
        public String getMonth() { return month; }
        public void setMonth(String month) { this.month = month; }
        public String getDay() { return day; }
        public void setDay(String day) { this.day = day; }
        public String getHour() { return hour; }
        public void setHour(String hour) { this.hour = hour; }
        public String getMinute() { return minute; }
        public void setMinute(String minute) { this.minute = minute; }
        public String getWeek() { return week; }
        public void setWeek(String week) { this.week = week; }

        public End() {
        }

        public End(String year, String month, String day, String hour, String minute, String week) {
            this.year = year;
            this.month = month;
            this.day = day;
            this.hour = hour;
            this.minute = minute;
            this.week = week;
        }
    }
}
