/* Stand-in for the vendor SDK's synchronous status lookup (com.taltalia.qvnet.device.DeviceStatusManager): the camera's live status
   now, status 0 for a uid no camera has. */
package com.taltalia.qvnet.device;

import com.taltalia.publico.entity.QvDeviceOnlineStatus;

public class DeviceStatusManager {
    private static final DeviceStatusManager INSTANCE = new DeviceStatusManager();

    public static DeviceStatusManager getInstance() {
        return INSTANCE;
    }

    public QvDeviceOnlineStatus queryOnlineStatus(String cid) {
        return OnlineQueryManager.statusOf(cid);
    }
}
