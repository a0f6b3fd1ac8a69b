/* Stand-in for the vendor SDK's continuous online-status watch of the device list
   (com.taltalia.qvnet.device.OnlineStatusManager): reports every listed uid to each listener at once, whenever a
   camera's reachability changes, and every few seconds, on a background thread. */
package com.taltalia.qvnet.device;

import com.taltalia.core.sim.Cameras;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class OnlineStatusManager {
    public interface OnlineListener {
        void onOnlineStatus(QvDeviceOnlineStatus status);
    }

    private static final OnlineStatusManager INSTANCE = new OnlineStatusManager();

    public static OnlineStatusManager getInstance() {
        return INSTANCE;
    }

    private final List<OnlineListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, QvDeviceOnlineStatus> queries = new LinkedHashMap<>();
    private int queryMode;
    private int periodMs = 5000;
    private Thread worker;
    private final Object tick = new Object();

    private OnlineStatusManager() {
        Cameras.addListener(() -> {
            synchronized (tick) {
                tick.notifyAll();
            }
        });
    }

    public void addOnlineListener(OnlineListener l) {
        listeners.add(l);
        ensureRunning();
    }

    public void removeOnlineListener(OnlineListener l) {
        listeners.remove(l);
    }

    public void addQueryList(List<String> uids) {
        synchronized (this) {
            for (String uid : uids) {
                if (uid != null && !queries.containsKey(uid)) queries.put(uid, OnlineQueryManager.statusOf(uid));
            }
        }
        ensureRunning();
        synchronized (tick) {
            tick.notifyAll();
        }
    }

    public synchronized void clearQueries() {
        queries.clear();
    }

    /** The query mode the app asks for (8: the device list's mode); the period stays the same. */
    public synchronized void setQueryMode(int mode) {
        queryMode = mode;
    }

    private synchronized void ensureRunning() {
        if (worker != null) return;
        worker = new Thread(this::loop, "online-status");
        worker.setDaemon(true);
        worker.start();
    }

    private void loop() {
        while (true) {
            List<QvDeviceOnlineStatus> now;
            synchronized (this) {
                now = new ArrayList<>(queries.values());
            }
            for (QvDeviceOnlineStatus s : now) {
                for (OnlineListener l : listeners) l.onOnlineStatus(s);
            }
            synchronized (tick) {
                try {
                    tick.wait(periodMs);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
