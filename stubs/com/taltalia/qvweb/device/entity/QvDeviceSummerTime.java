/* Stand-in for the vendor SDK's daylight-saving settings (com.taltalia.qvweb.device.entity.QvDeviceSummerTime): type "date" or "week"; numbers as strings (month 1-based, week 1..4 or -1 = last). */
package com.taltalia.qvweb.device.entity;

import java.io.Serializable;

public class QvDeviceSummerTime implements Serializable {
    private boolean enabled;
    private String type;
    private int supported;
    private String startYear;
    private String startMonth;
    private String startWeek;
    private String startDay;
    private String startHour;
    private String startMinute;
    private String endYear;
    private String endMonth;
    private String endWeek;
    private String endDay;
    private String endHour;
    private String endMinute;

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public int getSupported() { return supported; }
    public void setSupported(int supported) { this.supported = supported; }
    public String getStartYear() { return startYear; }
    public void setStartYear(String startYear) { this.startYear = startYear; }
    public String getStartMonth() { return startMonth; }
    public void setStartMonth(String startMonth) { this.startMonth = startMonth; }
    public String getStartWeek() { return startWeek; }
    public void setStartWeek(String startWeek) { this.startWeek = startWeek; }
    public String getStartDay() { return startDay; }
    public void setStartDay(String startDay) { this.startDay = startDay; }
    public String getStartHour() { return startHour; }
    public void setStartHour(String startHour) { this.startHour = startHour; }
    public String getStartMinute() { return startMinute; }
    public void setStartMinute(String startMinute) { this.startMinute = startMinute; }
    public String getEndYear() { return endYear; }
    public void setEndYear(String endYear) { this.endYear = endYear; }
    public String getEndMonth() { return endMonth; }
    public void setEndMonth(String endMonth) { this.endMonth = endMonth; }
    public String getEndWeek() { return endWeek; }
    public void setEndWeek(String endWeek) { this.endWeek = endWeek; }
    public String getEndDay() { return endDay; }
    public void setEndDay(String endDay) { this.endDay = endDay; }
    public String getEndHour() { return endHour; }
    public void setEndHour(String endHour) { this.endHour = endHour; }
    public String getEndMinute() { return endMinute; }
    public void setEndMinute(String endMinute) { this.endMinute = endMinute; }

    public QvDeviceSummerTime() {
    }
}
