/* Stand-in for the vendor SDK's request body for stopping device shares with one friend (com.taltalia.qvweb.userauth.bean.request.FriendsCancelSharedDevicesContent): device ids. */
package com.taltalia.qvweb.userauth.bean.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FriendsCancelSharedDevicesContent {

    public static class Devices implements Serializable {
        private int count;
        private List<String> item = new ArrayList<>();

        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
        public List<String> getItem() { return item; }
        public void setItem(List<String> item) { this.item = item; }

        public Devices() {
        }
    }
}
