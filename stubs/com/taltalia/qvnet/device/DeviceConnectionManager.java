/* Stand-in for the vendor SDK's synchronous status lookup (com.taltalia.qvnet.device.DeviceConnectionManager): the camera's live status
   now, status 0 for a uid no camera has. */
package com.taltalia.qvnet.device;

import com.taltalia.publico.entity.QvDeviceOnlineStatus;

public class DeviceConnectionManager {
    private static final DeviceConnectionManager INSTANCE = new DeviceConnectionManager();

    public static DeviceConnectionManager getInstance() {
        return INSTANCE;
    }

    public QvDeviceOnlineStatus queryOnlineStatus(String cid) {
        return OnlineQueryManager.statusOf(cid);
    }
}
