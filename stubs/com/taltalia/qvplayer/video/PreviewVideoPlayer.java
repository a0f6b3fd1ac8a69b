/* Stand-in for the vendor live-view player (com.taltalia.qvplayer.video.PreviewVideoPlayer): plays
   "quii://user:pwd@ip:port/mode=real&idc=1&ids=<channel>" from the simulated camera at ip (states 2 -> 4, 5 on a wrong
   password or key, 3 when the camera goes away), renders a plain frame with the camera's clock, writes snapshots,
   thumbnails and recordings. */
package com.taltalia.qvplayer.video;

import com.taltalia.core.PathManager;
import com.taltalia.core.sim.SimCamera;
import com.taltalia.qvplayer.publico.entity.QvRender;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PreviewVideoPlayer extends SimPlayerBase {
    /** Transparent data from the camera: type 1 stream notices, type 14 config keys. */
    public interface DeviceCallBack {
        void onDeviceCallBack(int handle, int type, byte[] data);
    }

    private static final PreviewVideoPlayer INSTANCE = new PreviewVideoPlayer();

    public static PreviewVideoPlayer getInstance() {
        return INSTANCE;
    }

    private volatile DeviceCallBack deviceCallBack;
    private final Map<Integer, QvRender.OnStreamChangedListener> streamListeners = new ConcurrentHashMap<>();

    private PreviewVideoPlayer() {
        super("preview-player");
    }

    public void setDeviceCallBack(DeviceCallBack callBack) {
        deviceCallBack = callBack;
    }

    public int startPlayVideo(int handle, String url, String key) {
        SimPlayback p = window(handle);
        String user = "", pwd = "", ip = "";
        int stream = 0;
        try {
            String rest = url.substring(url.indexOf("://") + 3);
            String auth = rest.substring(0, rest.lastIndexOf('@'));
            String host = rest.substring(rest.lastIndexOf('@') + 1);
            user = auth.substring(0, auth.indexOf(':'));
            pwd = auth.substring(auth.indexOf(':') + 1);
            ip = host.substring(0, host.indexOf(':'));
            int ids = host.indexOf("ids=");
            if (ids >= 0) stream = Integer.parseInt(host.substring(ids + 4).replaceAll("[^0-9].*$", ""));
        } catch (RuntimeException e) {
            // a malformed url reaches no camera
        }
        SimCamera c = cameraAt(ip, user, pwd);
        boolean ok;
        synchronized (p) {
            p.live = true;
            p.camera = c;
            p.stream = stream;
            ok = c != null && c.accepts(user, pwd) && c.dataEncodeKey.equals(key);
            if (c != null) p.setTime(c.deviceTimeMs());
        }
        connect(p, ok);
        if (ok && c != null) {
            DeviceCallBack cb = deviceCallBack;
            if (cb != null) cb.onDeviceCallBack(handle, 14, new byte[]{0, 1, c.ability[4]});
        }
        return 0;
    }

    public int stopPlayVideo(int handle) {
        stop(handle);
        return 0;
    }

    /** Bits per second of the stream now: main stream ~2 Mbit/s, sub ~0.5, varying with the picture. */
    public int getPlayerRate(int handle) {
        SimPlayback p = windows.get(handle);
        if (p == null || p.state != 4) return 0;
        int base = p.stream == 0 ? 2048 * 1024 : 512 * 1024;
        return base + (int) ((p.pictureTime() / 1000L) % 7) * base / 20;
    }

    public int switchStream(int handle, int streamType) {
        SimPlayback p = windows.get(handle);
        if (p == null) return -1;
        synchronized (p) {
            p.stream = streamType;
        }
        QvRender.OnStreamChangedListener l = streamListeners.get(handle);
        if (l != null) l.onChanged();
        return 0;
    }

    public void setOnStreamChangedListener(int handle, QvRender.OnStreamChangedListener listener) {
        if (listener == null) streamListeners.remove(handle);
        else streamListeners.put(handle, listener);
    }

    /** Writes the cover picture <cover dir>/<cid>.jpg. */
    public int snapThumbnail(int handle, String cid) {
        return snapShot(handle, PathManager.getInstance().getCoverDirectory() + cid + ".jpg");
    }

    public int startRecordVideo(int handle, String fileName) {
        return startRecord(handle, fileName);
    }

    public int stopRecordVideo(int handle) {
        return stopRecord(handle);
    }
}
