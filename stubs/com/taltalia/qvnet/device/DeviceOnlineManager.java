/* Stand-in for the vendor SDK's cached online status (com.taltalia.qvnet.device.DeviceOnlineManager): the live status
   of a listed camera, null for a uid no camera has. */
package com.taltalia.qvnet.device;

import com.taltalia.core.sim.Cameras;
import com.taltalia.core.sim.SimCamera;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;

public class DeviceOnlineManager {
    private static final DeviceOnlineManager INSTANCE = new DeviceOnlineManager();

    public static DeviceOnlineManager getInstance() {
        return INSTANCE;
    }

    public QvDeviceOnlineStatus getOnlineStatus(String cid) {
        SimCamera c = Cameras.get(cid);
        return c == null ? null : c.liveStatus();
    }
}
