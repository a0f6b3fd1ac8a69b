/* Part of the vendor player stand-in (com.taltalia.qvplayer.video): the windows (handles) of one player, the once a
   second tick that drives them, and what live and playback players share (state, snapshot, recording, fisheye). */
package com.taltalia.qvplayer.video;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.core.sim.Cameras;
import com.taltalia.core.sim.SimCamera;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

abstract class SimPlayerBase {
    /** Milliseconds from start to the first picture. */
    static final long CONNECT_MS = 800;

    final Map<Integer, SimPlayback> windows = new ConcurrentHashMap<>();

    SimPlayerBase(String name) {
        Thread t = new Thread(() -> {
            while (true) {
                for (SimPlayback p : windows.values()) p.tick();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, name);
        t.setDaemon(true);
        t.start();
    }

    SimPlayback window(int handle) {
        SimPlayback p = windows.get(handle);
        if (p == null) {
            p = new SimPlayback();
            windows.put(handle, p);
        }
        return p;
    }

    public int createVideoView(MyGLSurfaceView view, int handle, int playType) {
        SimPlayback p = window(handle);
        p.view = view;
        p.playType = playType;
        return 0;
    }

    /** Connecting (2) now; after CONNECT_MS playing (4) if ok, else finished/error (5). */
    void connect(final SimPlayback p, final boolean ok) {
        synchronized (p) {
            p.state = 2;
            p.frame = null;
        }
        Cameras.later(() -> {
            synchronized (p) {
                if (p.state != 2) return;
                p.state = ok ? 4 : 5;
                p.setTime(p.timeBase);
            }
            p.tick();
        }, CONNECT_MS);
    }

    /** The camera answering at ip with these credentials (127.0.0.1: through the relay, any online camera). */
    static SimCamera cameraAt(String ip, String user, String pwd) {
        for (SimCamera c : Cameras.all()) {
            synchronized (c) {
                if (!c.isOnline()) continue;
                if (c.isOnLan() ? c.currentIp().equals(ip) : "127.0.0.1".equals(ip) && c.accepts(user, pwd)) return c;
            }
        }
        return null;
    }

    public int getPlayerState(int handle) {
        SimPlayback p = windows.get(handle);
        return p == null ? 0 : p.state;
    }

    /** The camera shown in this window, or null. */
    public SimCamera cameraOf(int handle) {
        SimPlayback p = windows.get(handle);
        return p == null || p.state != 4 ? null : p.camera;
    }

    public int snapShot(int handle, String fullPath) {
        SimPlayback p = windows.get(handle);
        return p == null ? -1 : p.snapshot(fullPath);
    }

    /** Into the album folder. */
    public int snapShot(String fileName, int handle) {
        return snapShot(handle, SDKVariates.ALBUM_PATH + fileName);
    }

    int startRecord(int handle, String fileName) {
        SimPlayback p = windows.get(handle);
        return p == null ? -1 : p.startRecord(fileName.startsWith("/") ? fileName : SDKVariates.VIDEO_PATH + fileName);
    }

    int stopRecord(int handle) {
        SimPlayback p = windows.get(handle);
        return p == null ? -1 : p.stopRecord();
    }

    void stop(int handle) {
        SimPlayback p = windows.get(handle);
        if (p == null) return;
        p.stopRecord();
        synchronized (p) {
            p.state = 0;
            p.camera = null;
        }
        if (p.view != null) p.view.setFrame(null);
    }

    public void setFishEyesPlayerTye(int handle, EapilSingleFishPlayerType type) {
        window(handle).fishType = type;
    }

    public void setFishEyesFixTye(int handle, int fixType) {
        window(handle).fixType = fixType;
    }

    public void setFishEyesTimeTitle(int handle, float x, float y, float factor, int a, int b, int c, int d) {
        window(handle).timeTitle = new float[]{x, y, factor, a, b, c, d};
    }
}
