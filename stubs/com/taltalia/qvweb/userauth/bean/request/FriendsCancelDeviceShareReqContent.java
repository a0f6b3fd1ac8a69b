/* Stand-in for the vendor SDK's request body for stopping one device's share with friends (com.taltalia.qvweb.userauth.bean.request.FriendsCancelDeviceShareReqContent). */
package com.taltalia.qvweb.userauth.bean.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FriendsCancelDeviceShareReqContent {

    public static class FriendsContent implements Serializable {
        private int count;
        private List<Item> items = new ArrayList<>();

        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
        public List<Item> getItems() { return items; }
        public void setItems(List<Item> items) { this.items = items; }

        public FriendsContent() {
        }
    }

    public static class Item implements Serializable {
        private String account;
        private String accountId;

        public String getAccount() { return account; }
        public void setAccount(String account) { this.account = account; }
        public String getAccountId() { return accountId; }
        public void setAccountId(String accountId) { this.accountId = accountId; }

        public Item() {
        }
    }
}
