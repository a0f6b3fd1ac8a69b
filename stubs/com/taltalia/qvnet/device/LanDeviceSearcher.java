/* Stand-in for the vendor SDK's LAN broadcast search (com.taltalia.qvnet.device.LanDeviceSearcher): the status of a
   camera that answers on the phone's LAN (or its hotspot), null while none does. */
package com.taltalia.qvnet.device;

import com.taltalia.core.sim.Cameras;
import com.taltalia.core.sim.SimCamera;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;

public class LanDeviceSearcher {
    private static final LanDeviceSearcher INSTANCE = new LanDeviceSearcher();

    public static LanDeviceSearcher getInstance() {
        return INSTANCE;
    }

    private volatile int searchIntervalMs;

    public QvDeviceOnlineStatus getOnlineStatus(String cid) {
        SimCamera c = Cameras.get(cid);
        return c != null && c.isOnLan() ? c.liveStatus() : null;
    }

    /** Broadcast period while searching (500), 0 to stop. */
    public void setSearchInterval(int ms) {
        searchIntervalMs = ms;
    }
}
