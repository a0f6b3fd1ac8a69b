/* Stand-in for the cameras behind the vendor SDK: the registry of simulated cameras on the phone's LAN (or reachable
   only through the cloud), loaded from stubs/sim-cameras.properties ("camera.N = uid,password,model[,mode]" with
   mode lan|ap|cloud|offline). Tests and runs act as the camera would through the public calls here: add a camera,
   switch it online/offline or into its hotspot (reachable there only while the phone's Wi-Fi is that hotspot, named
   by the uid: phoneSsid), raise an alarm. */
package com.taltalia.core.sim;

import com.taltalia.core.QvAlarmCore;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Cameras {
    public static final String SETTINGS = "sim-cameras.properties";
    /** Seconds a camera takes to join the LAN after it was given Wi-Fi. */
    public static int joinDelaySeconds = 3;

    private static final Map<String, SimCamera> cameras = new ConcurrentHashMap<>();
    private static final List<Runnable> listeners = new CopyOnWriteArrayList<>();
    private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "sim-cameras");
        t.setDaemon(true);
        return t;
    });
    private static boolean loaded;

    private static synchronized void load() {
        if (loaded) return;
        loaded = true;
        Properties p = new Properties();
        try (InputStream in = Cameras.class.getClassLoader().getResourceAsStream(SETTINGS)) {
            if (in != null) p.load(in);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + SETTINGS, e);
        }
        TreeMap<String, String> sorted = new TreeMap<>();
        for (String k : p.stringPropertyNames()) {
            if (k.startsWith("camera.")) sorted.put(k, p.getProperty(k));
        }
        for (String v : sorted.values()) {
            String[] f = v.split(",");
            add(f[0].trim(), f[1].trim(), f.length > 2 ? f[2].trim() : "QV-C100", f.length > 3 ? modeOf(f[3].trim()) : SimCamera.MODE_LAN);
        }
    }

    private static int modeOf(String s) {
        switch (s.toLowerCase(Locale.US)) {
            case "ap": return SimCamera.MODE_AP;
            case "cloud": return SimCamera.MODE_CLOUD;
            case "offline": return SimCamera.MODE_OFFLINE;
            default: return SimCamera.MODE_LAN;
        }
    }

    /** Puts a new camera on the LAN (or replaces the one with this uid). */
    public static SimCamera add(String uid, String password, String model) {
        return add(uid, password, model, SimCamera.MODE_LAN);
    }

    public static SimCamera add(String uid, String password, String model, int mode) {
        load();
        SimCamera c;
        synchronized (cameras) {
            c = new SimCamera(uid, password, model, cameras.size() + 1, mode);
            cameras.put(uid, c);
        }
        changed(c);
        return c;
    }

    /** The camera with this uid, or null. */
    public static SimCamera get(String uid) {
        load();
        return uid == null ? null : cameras.get(uid);
    }

    public static List<SimCamera> all() {
        load();
        List<SimCamera> list = new ArrayList<>(cameras.values());
        list.sort((a, b) -> a.index - b.index);
        return list;
    }

    /** Switches the camera on (back to the LAN) or off. */
    public static void setOnline(String uid, boolean online) {
        setMode(uid, online ? SimCamera.MODE_LAN : SimCamera.MODE_OFFLINE);
    }

    /** MODE_OFFLINE, MODE_AP (reset: own hotspot, waiting for Wi-Fi), MODE_LAN or MODE_CLOUD. */
    public static void setMode(String uid, int mode) {
        SimCamera c = get(uid);
        if (c == null) return;
        synchronized (c) {
            c.mode = mode;
        }
        changed(c);
    }

    /** The camera was given Wi-Fi (through its hotspot or by sound): network mode; it joins the LAN after joinDelaySeconds. */
    public static void wifiReceived(final SimCamera c, String ssid, String pwd) {
        synchronized (c) {
            c.ssid = ssid == null ? "" : ssid;
            c.wifiPwd = pwd == null ? "" : pwd;
            c.connectMode = 0;
        }
        timer.schedule(() -> {
            synchronized (c) {
                if (c.mode == SimCamera.MODE_AP || c.mode == SimCamera.MODE_OFFLINE) c.mode = SimCamera.MODE_LAN;
            }
            changed(c);
        }, joinDelaySeconds, TimeUnit.SECONDS);
    }

    /** A sound wave carrying Wi-Fi was played near the cameras: every camera waiting in its hotspot takes it. */
    public static void soundHeard(String ssid, String pwd) {
        for (SimCamera c : all()) {
            if (c.mode == SimCamera.MODE_AP) wifiReceived(c, ssid, pwd);
        }
    }

    /**
     * The camera detects an event (2 motion, 21 cry, 22 mobile tracking, 23 humanoid): the clip goes on its TF card
     * and the message goes to the alarm service. Returns the alarm time (epoch ms).
     */
    public static long raiseAlarm(String uid, int event) {
        SimCamera c = get(uid);
        if (c == null) throw new IllegalArgumentException("no camera " + uid);
        long t = c.deviceTimeMs();
        synchronized (c) {
            c.alarms.add(t);
        }
        QvAlarmCore.getInstance().raiseAlarm(uid, event, t);
        return t;
    }

    /** Called with no argument whenever a camera's reachability changes. */
    public static void addListener(Runnable r) {
        listeners.add(r);
    }

    public static void removeListener(Runnable r) {
        listeners.remove(r);
    }

    static void changed(SimCamera c) {
        c.stateChanged();
        for (Runnable r : listeners) r.run();
    }

    /** The SSID of the Wi-Fi the phone is on (without quotes), "" when none: a camera's hotspot is reached only from there. */
    public static String phoneSsid() {
        android.app.Application app = android.app.AppGlobals.getInitialApplication();
        android.net.wifi.WifiManager wifi = app == null ? null
                : (android.net.wifi.WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE);
        android.net.wifi.WifiInfo info = wifi == null || !wifi.isWifiEnabled() ? null : wifi.getConnectionInfo();
        return info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
    }

    /** Schedules work on the cameras' own timer thread. */
    public static void later(Runnable r, long ms) {
        timer.schedule(r, ms, TimeUnit.MILLISECONDS);
    }
}
