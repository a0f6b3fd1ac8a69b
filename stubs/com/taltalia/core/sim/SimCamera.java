/* Stand-in for one camera of the vendor SDK's device side: the state a real camera keeps (credentials, settings,
   TF card, firmware, presets, recordings, network and online status). Kept in memory by Cameras; every answer the
   SDK stand-in gives is read from here or computed from it. */
package com.taltalia.core.sim;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.common.utils.DeviceCryptoUtils;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

public class SimCamera {
    /** Where the camera is: off, its own hotspot waiting for Wi-Fi, on the phone's LAN, or reachable only through the cloud. */
    public static final int MODE_OFFLINE = 0;
    public static final int MODE_AP = 1;
    public static final int MODE_LAN = 2;
    public static final int MODE_CLOUD = 3;

    public static final String AP_IP = "192.168.111.1";
    public static final int MEDIA_PORT = 34567;

    public final String uid;
    public final String model;
    public final int index;

    // credentials
    public String password;            // the device (outer auth) password the user types; null once only its hash is known
    public String passwordEnc;         // DeviceCryptoUtils.encrypt(password)
    public boolean passwordChanged;    // false while the factory password is set
    public String name;
    public String authName = "admin";
    public String dynamicPassword;     // for "adminapp" (P2P), issued at bind
    public String dataEncodeKey;
    public byte[] ability = {(byte) 0xA5, 1, 0x7F, 0x7F, 0x7F, 0x7F, 0x7F, 0x7F};
    private int keySerial;

    // network
    public int mode;
    public String lanIp;
    public int cgiPort = 443;
    public boolean dhcp = true;
    public String gateway;
    public String submask = "255.255.255.0";
    public String ssid = "";
    public String wifiPwd = "";
    public int connectMode;            // 0 network mode, 1 stand-alone (the camera in its own hotspot)
    public String mac;

    // settings
    public int flip;
    public int videoSwitch = 1;
    public boolean led = true;
    public String timeZone = "GMT+08:00";
    public long timeOffsetMs;
    public boolean dstEnabled;
    public String dstType = "date";
    public String[] dstStart = {"2024", "3", "-1", "10", "2", "0"};   // year, month, week, day, hour, minute
    public String[] dstEnd = {"2024", "10", "-1", "27", "3", "0"};
    public boolean motionOn = true;
    public int motionSensitivity = 2;
    public String motionRange = "";
    public boolean moveDetection = true;
    public final List<String[]> alarmSchedule = new ArrayList<>();   // {day 0..6 (0 = Sunday), enabled(0/1), start, end}
    public boolean humanDetection;
    public boolean humanTrace;
    public boolean cryOn;
    public int crySensitivity = 1;
    public int recordMode;                                              // 0 all day, 1 on alarm, 2 timed
    public final TreeMap<Integer, String[]> recordSchedule = new TreeMap<>();   // day 1..7 -> {start, end}

    // TF card
    public boolean tfExist = true;
    public int tfStatus = 4;
    public int tfTotalMb = 30436;
    public long tfSince;               // recordings start here (insertion or last format)
    public long formatStartMs = -1;

    // firmware
    public String version = "V2.1.4";
    public String releaseDate = "2024-01-18";
    public String latestVersion = "V2.1.5";
    public String latestRelease = "2024-05-30";
    public long upgradeStartMs = -1;

    // PTZ presets: id -> ConfigCodec-encoded name
    public final LinkedHashMap<String, String> presets = new LinkedHashMap<>();
    public int nextPreset = 1;
    public String lastPreset;
    public int lastCommand;               // last transparent (PTZ) command received

    // alarm times (epoch ms), newest last; the clip around each is on the TF card
    public final List<Long> alarms = new ArrayList<>();

    private final List<QvDeviceOnlineStatus> handedOut = new ArrayList<>();

    SimCamera(String uid, String password, String model, int index, int mode) {
        this.uid = uid;
        this.password = password;
        this.passwordEnc = DeviceCryptoUtils.encrypt(password);
        this.model = model;
        this.name = model + "-" + uid.substring(Math.max(0, uid.length() - 4));
        this.index = index;
        this.mode = mode;
        this.connectMode = mode == MODE_AP ? 1 : 0;
        this.lanIp = "192.168.1." + (100 + index);
        this.gateway = "192.168.1.1";
        byte[] h = sha(uid);
        this.mac = String.format(Locale.US, "3C:E3:%02X:%02X:%02X:%02X", h[0], h[1], h[2], h[3]);
        this.dataEncodeKey = newKey();
        // a fish-eye model reports flag byte 3 bit 7 (DeviceCapability.isFishEye)
        if (model.contains("FISH")) ability[5] |= (byte) 0x80;
        this.dynamicPassword = hex(sha(uid + ":p2p:" + password)).substring(0, 12);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -3);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        this.tfSince = c.getTimeInMillis();
        for (int d = 1; d <= 7; d++) {
            recordSchedule.put(d, new String[]{"08:00:00", "20:00:00"});
            alarmSchedule.add(new String[]{String.valueOf(d - 1), "1", "00:00:00", "23:59:59"});
        }
    }

    /** A new data-encode key, derived from the uid, the password and how many keys were issued before. */
    public synchronized String newKey() {
        keySerial++;
        return hex(sha(uid + ":" + passwordEnc + ":" + keySerial)).substring(0, 16);
    }

    /** True when user/password is a login this camera accepts now. */
    public synchronized boolean accepts(String user, String pwd) {
        if (pwd == null || pwd.isEmpty()) {
            return false;
        }
        if ("admin".equals(user) && mode == MODE_AP) {
            return pwd.equals("admin") || pwd.equals(password);
        }
        if (pwd.equals(password) || pwd.equals(passwordEnc)
                || (password != null && pwd.equals(DeviceCryptoUtils.encryptPassword(password)))) {
            return true;
        }
        return "adminapp".equals(user) && pwd.equals(dynamicPassword);
    }

    /** The name of the camera's own hotspot: its uid (the app looks for the uid, or its last 4 characters, in the phone's SSID). */
    public String hotspotSsid() {
        return uid;
    }

    /** In its hotspot the camera is reachable only by a phone joined to that hotspot. */
    private boolean apReachable() {
        return mode == MODE_AP && hotspotSsid().equals(Cameras.phoneSsid());
    }

    public synchronized boolean isOnline() {
        return mode == MODE_LAN || mode == MODE_CLOUD || apReachable();
    }

    public synchronized boolean isOnLan() {
        return mode == MODE_LAN || apReachable();
    }

    public synchronized int statusCode() {
        switch (mode) {
            case MODE_AP:
                return apReachable() ? 2 : 0;
            case MODE_LAN:
                return 1;
            case MODE_CLOUD:
                return 3;
            default:
                return 0;
        }
    }

    public synchronized String currentIp() {
        if (apReachable()) return AP_IP;
        if (mode == MODE_LAN) return lanIp;
        return "0.0.0.0";
    }

    /** A status object that stays live: it is updated in place whenever the camera's state changes. */
    public synchronized QvDeviceOnlineStatus liveStatus() {
        QvDeviceOnlineStatus s = new QvDeviceOnlineStatus(uid, 0);
        fill(s);
        handedOut.add(s);
        if (handedOut.size() > 64) {
            handedOut.remove(0);
        }
        return s;
    }

    public synchronized void stateChanged() {
        for (QvDeviceOnlineStatus s : handedOut) {
            fill(s);
        }
    }

    private void fill(QvDeviceOnlineStatus s) {
        s.setLocalIp(currentIp());
        s.setLocalPort(mode == MODE_AP ? 443 : cgiPort);
        s.setDirectMode(mode == MODE_LAN ? 1 : 0);
        s.setAdminPasswordSHA256(mode == MODE_LAN ? 1 : 0);
        s.setLanOnline(isOnLan());
        s.setType(model.toUpperCase(Locale.US).contains("FISH") ? EapilSingleFishPlayerType.SINGLEFISH_BOWL_MODE
                : EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE);
        s.setStatus(statusCode());
    }

    public synchronized long deviceTimeMs() {
        return System.currentTimeMillis() + timeOffsetMs;
    }

    /** Progress of a format: 100 while formatting (three seconds), then 101. */
    public synchronized int formatProcess() {
        if (formatStartMs < 0) {
            return tfExist ? 101 : -1;
        }
        if (System.currentTimeMillis() - formatStartMs < 3000) {
            return 100;
        }
        formatStartMs = -1;
        tfStatus = 4;
        tfSince = System.currentTimeMillis();
        alarms.clear();
        return 101;
    }

    public synchronized boolean isFormatting() {
        return formatStartMs >= 0 && System.currentTimeMillis() - formatStartMs < 3000;
    }

    /** Used MB on the card: 1 MB per recorded minute since tfSince, capped by the size. */
    public synchronized int tfFreeMb() {
        if (tfStatus != 4) return 0;
        long minutes = Math.max(0, (System.currentTimeMillis() - tfSince) / 60000L);
        return (int) Math.max(0, tfTotalMb - Math.min(tfTotalMb, minutes));
    }

    /** Upgrade progress: 20 points a second, then -2 once the new version runs. */
    public synchronized int upgradeProcess() {
        if (upgradeStartMs < 0) {
            return version.equals(latestVersion) ? -2 : 0;
        }
        int p = (int) ((System.currentTimeMillis() - upgradeStartMs) / 50L);
        if (p <= 100) {
            return p;
        }
        upgradeStartMs = -1;
        version = latestVersion;
        releaseDate = latestRelease;
        return -2;
    }

    /** 0 up to date, 2 upgrading, 4 a newer version exists. */
    public synchronized int upgradeStatus() {
        if (upgradeStartMs >= 0 && upgradeProcess() >= 0) return 2;
        return version.equals(latestVersion) ? 0 : 4;
    }

    /** Recorded stretches of one day [from, to) in epoch ms, from the record mode and schedule. */
    public synchronized List<long[]> recordedSpans(long from, long to) {
        List<long[]> spans = new ArrayList<>();
        long now = System.currentTimeMillis();
        long lo = Math.max(from, tfSince);
        long hi = Math.min(to, now);
        if (!tfExist || tfStatus != 4 || lo >= hi) {
            return spans;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(lo);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        for (; c.getTimeInMillis() < hi; c.add(Calendar.DAY_OF_MONTH, 1)) {
            long day = c.getTimeInMillis();
            if (recordMode == 0) {
                spans.add(new long[]{Math.max(lo, day), Math.min(hi, day + 86400000L)});
            } else if (recordMode == 1) {
                for (long a : alarms) {
                    long s = a - 10000L, e = a + 20000L;
                    if (e > lo && s < hi && s >= day && s < day + 86400000L) {
                        spans.add(new long[]{Math.max(lo, s), Math.min(hi, e)});
                    }
                }
            } else {
                int dow = c.get(Calendar.DAY_OF_WEEK);
                int day17 = dow == Calendar.SUNDAY ? 7 : dow - 1;
                String[] w = recordSchedule.get(day17);
                if (w != null) {
                    long s = day + secondsOf(w[0]) * 1000L;
                    long e = day + (secondsOf(w[1]) + 1) * 1000L;
                    if (e > lo && s < hi) {
                        spans.add(new long[]{Math.max(lo, s), Math.min(hi, e)});
                    }
                }
            }
        }
        return spans;
    }

    public static int secondsOf(String hms) {
        String[] p = hms.split(":");
        int s = Integer.parseInt(p[0].trim()) * 3600 + Integer.parseInt(p[1].trim()) * 60;
        return p.length > 2 ? s + Integer.parseInt(p[2].trim()) : s;
    }

    public String timeString() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(deviceTimeMs());
    }

    static byte[] sha(String s) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(s.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format(Locale.US, "%02x", x));
        return sb.toString();
    }
}
