/* Stand-in for the vendor SDK's entry point (com.taltalia.core.QvCore): init parameters, start and init listeners,
   and the device online-status queries, which it hands to the camera side (com.taltalia.qvnet.device). initParams
   also points the in-process cloud (CloudServer) at the app's files dir, so a second start sees the same accounts.
   The server host is only recorded: nothing is contacted. */
package com.taltalia.core;

import android.app.Application;

import com.taltalia.config.SdkConfig;
import com.taltalia.qvnet.device.OnlineQueryManager;
import com.taltalia.qvnet.device.OnlineStatusManager;

import java.util.ArrayList;
import java.util.List;

public class QvCore {

    public interface InitListener {
        void onComplete();
    }

    private static final QvCore INSTANCE = new QvCore();

    public static QvCore getInstance() {
        return INSTANCE;
    }

    private final List<InitListener> initListeners = new ArrayList<>();
    private boolean started;
    private String host;
    private int port;
    private String appId;
    private int appType;
    private String aesKey;
    private boolean[] audioParam = new boolean[3];

    private QvCore() {
    }

    public void initParams(Application app, String host, int port, String appId, int appType, String imagePath,
                           String videoPath, String thumbnailPath) {
        boolean newApp = CloudServer.getInstance().attach(app);
        synchronized (this) {
            this.host = host;
            this.port = port;
            this.appId = appId;
            this.appType = appType;
            if (newApp) {
                // another app process (or test) starts: nothing of the previous one is kept but the saved state
                started = false;
                initListeners.clear();
            }
        }
        if (newApp) {
            QvUserAuthCore.getInstance().resetForNewApp();
        }
        SdkConfig.getInstance().setPaths(imagePath, videoPath, thumbnailPath);
    }

    public synchronized void setAudioParam(boolean a, boolean b, boolean c) {
        audioParam = new boolean[]{a, b, c};
    }

    public synchronized void setAesKey(String key) {
        aesKey = key;
    }

    /** Init is done once the parameters are stored: every listener registered so far is told, later ones at once. */
    public void start() {
        List<InitListener> toCall;
        synchronized (this) {
            started = true;
            toCall = new ArrayList<>(initListeners);
        }
        for (InitListener l : toCall) {
            l.onComplete();
        }
    }

    public void setInitListener(InitListener listener) {
        boolean now;
        synchronized (this) {
            initListeners.add(listener);
            now = started;
        }
        if (now) {
            listener.onComplete();
        }
    }

    /** Forgets the server address kept from initParams (the app then saves a new one and restarts). */
    public synchronized void clearLocalServerAddress() {
        host = null;
        port = 0;
    }

    synchronized String getServerHost() {
        return host == null ? "" : host + (port == 443 || port == 0 ? "" : ":" + port);
    }

    /* ---------------- online status: handed to the camera side ---------------- */

    /** Stops every online-status query (logout). */
    public void clearDevStateQuery() {
        OnlineQueryManager.getInstance().clearQueries();
        OnlineStatusManager.getInstance().clearQueries();
    }

    public void addOnlineListener(OnlineQueryManager.OnOnlineStatusListener listener) {
        OnlineQueryManager.getInstance().addOnlineListener(listener);
    }

    public void removeOnlineListener(OnlineQueryManager.OnOnlineStatusListener listener) {
        OnlineQueryManager.getInstance().removeOnlineListener(listener);
    }

    public void addOnlineListener(OnlineStatusManager.OnlineListener listener) {
        OnlineStatusManager.getInstance().addOnlineListener(listener);
    }

    public void addQuery(String uid) {
        OnlineQueryManager.getInstance().addQuery(uid);
    }

    public void addQueryList(List<String> uids) {
        OnlineStatusManager.getInstance().addQueryList(uids);
    }
}
