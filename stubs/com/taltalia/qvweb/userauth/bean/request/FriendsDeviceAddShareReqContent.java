/* Stand-in for the vendor SDK's request item for sharing one device with friends (com.taltalia.qvweb.userauth.bean.request.FriendsDeviceAddShareReqContent). */
package com.taltalia.qvweb.userauth.bean.request;

import java.io.Serializable;

public class FriendsDeviceAddShareReqContent {

    public static class Item implements Serializable {
        private String account;
        private String accountId;
        private String periods;
        private String weekdays;
        private String powers;

        public String getAccount() { return account; }
        public void setAccount(String account) { this.account = account; }
        public String getAccountId() { return accountId; }
        public void setAccountId(String accountId) { this.accountId = accountId; }
        public String getPeriods() { return periods; }
        public void setPeriods(String periods) { this.periods = periods; }
        public String getWeekdays() { return weekdays; }
        public void setWeekdays(String weekdays) { this.weekdays = weekdays; }
        public String getPowers() { return powers; }
        public void setPowers(String powers) { this.powers = powers; }

        public Item() {
        }
    }
}
