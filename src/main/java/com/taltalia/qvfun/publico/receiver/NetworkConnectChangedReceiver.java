package com.taltalia.qvfun.publico.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.taltalia.qvfun.publico.common.UserSession;
import com.taltalia.qvfun.publico.util.WifiUtils;

/**
 * Registered for CONNECTIVITY_ACTION by the main tabs: keeps UserSession.currentWifi up to date and
 * warns when the phone moves to mobile data (if the tip is on).
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    private int lastType = Integer.MIN_VALUE;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        UserSession.currentWifi = WifiUtils.getCurrentWifi();
        int type = WifiUtils.getNetworkType(context);
        // The sticky broadcast delivered on registration sets the starting type without a tip.
        if (lastType != Integer.MIN_VALUE && type != lastType) {
            WifiUtils.checkNetwork(context);
        }
        lastType = type;
    }
}
