/* Stand-in for the vendor SDK's CGI control channel (com.taltalia.core.QvDeviceCgiCtrlCore): a connection to the
   camera at ip:cgiPort with user/password; reboot and LED switch reach the simulated camera there. Results come back
   on the main thread: 0 ok, 401 wrong credentials, -11 no camera there. */
package com.taltalia.core;

import android.os.Handler;
import android.os.Looper;

import com.taltalia.core.sim.Cameras;
import com.taltalia.core.sim.SimCamera;
import com.taltalia.publico.common.SimpleLoadListener;

public class QvDeviceCgiCtrlCore {
    /** Seconds a rebooting camera stays off. */
    public static int rebootSeconds = 5;

    private String username;
    private String password;
    private String ip;
    private int cgiPort;
    private boolean encryption;
    private SimCamera camera;

    public void setUsername(String username) { this.username = username; }
    public void setPassword(String password) { this.password = password; }
    public void setIp(String ip) { this.ip = ip; }
    public void setCgiPort(int cgiPort) { this.cgiPort = cgiPort; }
    public void setEncryption(boolean encryption) { this.encryption = encryption; }

    /** Connects to the camera answering at ip (on the LAN or in its hotspot; through the relay at 127.0.0.1). */
    public void createCgiCtrl() {
        camera = null;
        for (SimCamera c : Cameras.all()) {
            synchronized (c) {
                if (!c.isOnline()) continue;
                boolean here = c.isOnLan() ? c.currentIp().equals(ip) : "127.0.0.1".equals(ip) && c.accepts(username, password);
                if (here) {
                    camera = c;
                    return;
                }
            }
        }
    }

    public void deleteDeviceCtrlCore() {
        camera = null;
    }

    private int check() {
        if (camera == null || !camera.isOnline()) return QvDeviceCore.ERR_UNREACHABLE;
        return camera.accepts(username, password) ? 0 : QvDeviceCore.ERR_AUTH;
    }

    private static void post(final SimpleLoadListener l, final int result) {
        new Handler(Looper.getMainLooper()).post(() -> l.onResult(result));
    }

    /** The camera restarts: off for rebootSeconds, then back where it was. */
    public void deviceReboot(SimpleLoadListener listener) {
        final SimCamera c = camera;
        int r = check();
        if (r == 0) {
            final int mode;
            synchronized (c) {
                mode = c.mode;
            }
            Cameras.setMode(c.uid, SimCamera.MODE_OFFLINE);
            Cameras.later(() -> Cameras.setMode(c.uid, mode), rebootSeconds * 1000L);
        }
        post(listener, r);
    }

    public void deviceSetLedState(boolean on, SimpleLoadListener listener) {
        int r = check();
        if (r == 0) {
            synchronized (camera) {
                camera.led = on;
            }
        }
        post(listener, r);
    }
}
