/*
 * Holds the device, channel and date criteria for a query; each setter stores an empty string in
 * place of its own sentinel value, so getters never return that sentinel.
 */
package com.taltalia.qvfun.main;

public class QueryFilter {

    private String deviceId;

    private String channelId;

    private String date;

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Only an exact, case-sensitive match of the sentinel is replaced; null and every other value
     * are stored unchanged, and the other two setters follow the same rule.
     */
    public void setDeviceId(String deviceId) {
        if ("DEFAULT_DEVICE_ID".equals(deviceId)) {
            deviceId = "";
        }
        this.deviceId = deviceId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        if ("-1".equals(channelId)) {
            channelId = "";
        }
        this.channelId = channelId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        if ("DEFAULT_ALL_DATE".equals(date)) {
            date = "";
        }
        this.date = date;
    }
}
