/* Stand-in for the vendor SDK's server push channel (com.taltalia.qvweb.userauth.DownChannelManager): the channel
   is up while the app's account is logged in to the in-process cloud. */
package com.taltalia.qvweb.userauth;

import com.taltalia.core.QvUserAuthCore;

public class DownChannelManager {
    private static final DownChannelManager INSTANCE = new DownChannelManager();

    public static DownChannelManager getInstance() {
        return INSTANCE;
    }

    private DownChannelManager() {
    }

    public boolean isConnected() {
        return QvUserAuthCore.getInstance().getLoggedInUserId() != null;
    }
}
