/* Stand-in for the vendor player's native entry points (com.taltalia.qvplayer.jni.QvJniApi): transparent commands
   (PTZ moves) go to the camera playing on that channel; getDevConnMode says how a camera is reached
   (3 direct on the LAN, 2 through the cloud relay, 0 not reachable). */
package com.taltalia.qvplayer.jni;

import com.taltalia.core.sim.Cameras;
import com.taltalia.core.sim.SimCamera;
import com.taltalia.qvplayer.video.PreviewVideoPlayer;

public class QvJniApi {

    /** Sends a command to the camera shown in window/handle channel; returns 0, or -1 when nothing plays there. */
    public static int transparent(int channel, int zero, int command) {
        SimCamera c = PreviewVideoPlayer.getInstance().cameraOf(channel);
        if (c == null) return -1;
        synchronized (c) {
            c.lastCommand = command;
        }
        return 0;
    }

    public static int getDevConnMode(String cid) {
        SimCamera c = Cameras.get(cid);
        if (c == null || !c.isOnline()) return 0;
        return c.isOnLan() ? 3 : 2;
    }
}
