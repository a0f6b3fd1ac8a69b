/* Stand-in for the vendor SDK's request body for sharing devices with one friend (com.taltalia.qvweb.userauth.bean.request.FriendsAddSharedDevicesReqContent). */
package com.taltalia.qvweb.userauth.bean.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FriendsAddSharedDevicesReqContent {

    public static class Devices implements Serializable {
        private int count;
        private List<Item> item = new ArrayList<>();

        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
        public List<Item> getItem() { return item; }
        public void setItem(List<Item> item) { this.item = item; }

        public Devices() {
        }
    }

    public static class Item implements Serializable {
        private String deviceId;
        private String powers;
        private String periods;
        private String weekdays;

        public String getDeviceId() { return deviceId; }
        public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
        public String getPowers() { return powers; }
        public void setPowers(String powers) { this.powers = powers; }
        public String getPeriods() { return periods; }
        public void setPeriods(String periods) { this.periods = periods; }
        public String getWeekdays() { return weekdays; }
        public void setWeekdays(String weekdays) { this.weekdays = weekdays; }

        public Item() {
        }
    }
}
