/* Stand-in for the vendor SDK's motion-alarm schedule entry (com.taltalia.qvweb.device.entity.QvDeviceAlarmProgramInfo): times "HH:mm:ss". */
package com.taltalia.qvweb.device.entity;

import java.io.Serializable;

public class QvDeviceAlarmProgramInfo implements Serializable {
    private int day;
    private boolean enabled;
    private String startTime;
    private String endTime;

    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }

    public QvDeviceAlarmProgramInfo() {
    }

    public QvDeviceAlarmProgramInfo(int day, boolean enabled, String startTime, String endTime) {
        this.day = day;
        this.enabled = enabled;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
