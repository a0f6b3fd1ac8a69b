/* Stand-in for the vendor SDK's port cache (com.taltalia.publico.utils.NetworkPortUtil): the media and CGI ports a
   camera reported, per cid; null until the camera has been reached (online), and again after resetPort. */
package com.taltalia.publico.utils;

import com.taltalia.core.sim.Cameras;
import com.taltalia.core.sim.SimCamera;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NetworkPortUtil {
    private static final Map<String, Integer> mediaPorts = new ConcurrentHashMap<>();
    private static final Map<String, Integer> cgiPorts = new ConcurrentHashMap<>();

    private static void learn(String cid, boolean refresh) {
        if (cid == null || (!refresh && mediaPorts.containsKey(cid))) return;
        SimCamera c = Cameras.get(cid);
        if (c == null || !c.isOnline()) return;
        synchronized (c) {
            mediaPorts.put(cid, SimCamera.MEDIA_PORT);
            cgiPorts.put(cid, c.mode == SimCamera.MODE_AP ? 443 : c.cgiPort);
        }
    }

    public static Integer getDevicePort(String cid, boolean refresh) {
        learn(cid, refresh);
        return cid == null ? null : mediaPorts.get(cid);
    }

    public static Integer getDevCgiPort(String cid, boolean refresh) {
        learn(cid, refresh);
        return cid == null ? null : cgiPorts.get(cid);
    }

    public static void resetPort(String cid) {
        if (cid == null) return;
        mediaPorts.remove(cid);
        cgiPorts.remove(cid);
    }
}
