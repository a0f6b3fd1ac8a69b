/* Stand-in for the vendor SDK's one-shot online-status query (com.taltalia.qvnet.device.OnlineQueryManager): for the
   uids added through QvCore.addQuery, startQuery(n) reports each camera's status to every listener once a second
   for n seconds, on a background thread. The status object handed out per uid is live (Cameras updates it). */
package com.taltalia.qvnet.device;

import com.taltalia.core.sim.Cameras;
import com.taltalia.core.sim.SimCamera;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class OnlineQueryManager {
    public interface OnOnlineStatusListener {
        void onOnlineStatus(QvDeviceOnlineStatus status);
    }

    private static final OnlineQueryManager INSTANCE = new OnlineQueryManager();

    public static OnlineQueryManager getInstance() {
        return INSTANCE;
    }

    private final List<OnOnlineStatusListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, QvDeviceOnlineStatus> queries = new LinkedHashMap<>();
    private long deadline;
    private Thread worker;

    public void addOnlineListener(OnOnlineStatusListener l) {
        listeners.add(l);
    }

    public void removeOnlineListener(OnOnlineStatusListener l) {
        listeners.remove(l);
    }

    public synchronized void addQuery(String uid) {
        if (uid != null && !queries.containsKey(uid)) queries.put(uid, null);
    }

    public synchronized void clearQueries() {
        queries.clear();
        deadline = 0;
    }

    /** Reports the queried uids once a second for the given number of seconds. */
    public synchronized void startQuery(int seconds) {
        deadline = Math.max(deadline, System.currentTimeMillis() + seconds * 1000L);
        if (worker != null) return;
        worker = new Thread(this::loop, "online-query");
        worker.setDaemon(true);
        worker.start();
    }

    private void loop() {
        while (true) {
            Map<String, QvDeviceOnlineStatus> now;
            synchronized (this) {
                if (System.currentTimeMillis() > deadline || queries.isEmpty()) {
                    worker = null;
                    return;
                }
                for (Map.Entry<String, QvDeviceOnlineStatus> e : queries.entrySet()) {
                    if (e.getValue() == null) e.setValue(statusOf(e.getKey()));
                }
                now = new LinkedHashMap<>(queries);
            }
            for (QvDeviceOnlineStatus s : now.values()) {
                for (OnOnlineStatusListener l : listeners) l.onOnlineStatus(s);
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** A live status for a listed camera; a fixed offline status for an unknown uid. */
    static QvDeviceOnlineStatus statusOf(String uid) {
        SimCamera c = Cameras.get(uid);
        return c == null ? new QvDeviceOnlineStatus(uid, 0) : c.liveStatus();
    }
}
