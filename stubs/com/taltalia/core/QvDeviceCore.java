/* Stand-in for the vendor SDK's camera requests (com.taltalia.core.QvDeviceCore): every call goes to the simulated
   camera with the request's umid (com.taltalia.core.sim.Cameras), in-process. A camera that is off or not at the
   addressed place fails with code -11 (timeout); wrong credentials fail with "401". Observables are cold: the
   request runs again on every subscription. */
package com.taltalia.core;

import com.taltalia.common.util.ConfigCodec;
import com.taltalia.core.sim.Cameras;
import com.taltalia.core.sim.SimCamera;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
import com.taltalia.qvweb.device.bean.requset.SetTimeZoneContent;
import com.taltalia.qvweb.device.bean.requset.VideoProgramContent;
import com.taltalia.qvweb.device.bean.respond.GetPTZPresetResp;
import com.taltalia.qvweb.device.entity.QvDeviceAlarmProgramInfo;
import com.taltalia.qvweb.device.entity.QvDeviceAllInfo;
import com.taltalia.qvweb.device.entity.QvDeviceLatestVersionInfo;
import com.taltalia.qvweb.device.entity.QvDeviceSummerTime;
import com.taltalia.qvweb.device.entity.QvDeviceTfCardInfo;
import com.taltalia.qvweb.device.entity.QvDeviceTimeTitleInfo;
import com.taltalia.qvweb.device.entity.QvDeviceUpgradeStatusInfo;
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.Observable;

public class QvDeviceCore {
    public static final int ERR_UNREACHABLE = -11;
    public static final int ERR_AUTH = 401;
    public static final int ERR_INVALID_PASSWORD = -24;
    /** Length of one recording file on the TF card. */
    private static final long FILE_MS = 10 * 60000L;

    private static final QvDeviceCore INSTANCE = new QvDeviceCore();

    public static QvDeviceCore getInstance() {
        return INSTANCE;
    }

    /** A request's work on the camera, run with the camera locked. */
    interface Op<T> {
        T run(SimCamera c) throws Exception;
    }

    /** A setting's change on the camera, made with the camera locked. */
    interface Change {
        void run(SimCamera c) throws Exception;
    }

    static class Failure extends Exception {
        final int code;

        Failure(int code) {
            super(String.valueOf(code));
            this.code = code;
        }
    }

    /** The camera the request reaches, or a Failure with the code a real camera/SDK gives. */
    static SimCamera reach(QvDevice d) throws Failure {
        SimCamera c = d == null ? null : isEmpty(d.getUmid()) ? atIp(d.getIp()) : Cameras.get(d.getUmid());
        if (c == null || !c.isOnline()) throw new Failure(ERR_UNREACHABLE);
        synchronized (c) {
            // The hotspot address reaches only a camera in its hotspot, and a camera in its hotspot is reached only there.
            if (SimCamera.AP_IP.equals(d.getIp()) != (c.mode == SimCamera.MODE_AP)) throw new Failure(ERR_UNREACHABLE);
            if (!c.accepts(d.getUsername(), d.getPassword())) throw new Failure(ERR_AUTH);
        }
        return c;
    }

    /** A request without a uid goes to the camera answering at that address on the phone's LAN (or hotspot). */
    private static SimCamera atIp(String ip) {
        for (SimCamera c : Cameras.all()) {
            if (c.isOnLan() && c.currentIp().equals(ip)) return c;
        }
        return null;
    }

    static <T> Observable<T> request(final QvDevice d, final Op<T> op) {
        return Observable.create(emitter -> {
            T result;
            try {
                SimCamera c = reach(d);
                synchronized (c) {
                    result = op.run(c);
                }
            } catch (Failure f) {
                EmitterUtils.onError(emitter, f.code);
                return;
            }
            if (!emitter.isDisposed()) {
                emitter.onNext(result);
                emitter.onComplete();
            }
        });
    }

    /** A setting request: makes the change on the camera and answers 0. */
    private static Observable<Integer> setting(QvDevice d, Change change) {
        return request(d, c -> {
            change.run(c);
            return 0;
        });
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    // ---- LAN and status ----

    /** The cameras that answer a broadcast on the phone's LAN (their hotspot counts when the phone is on it). */
    public List<QvDevice> getLanSearchDevices() {
        List<QvDevice> list = new ArrayList<>();
        for (SimCamera c : Cameras.all()) {
            synchronized (c) {
                if (!c.isOnLan()) continue;
                QvDevice d = new QvDevice();
                d.setUmid(c.uid);
                d.setOemid("A0037");
                d.setDerectMode(c.mode == SimCamera.MODE_LAN);
                d.setIp(c.currentIp());
                d.setCgiPort(c.mode == SimCamera.MODE_AP ? 443 : c.cgiPort);
                d.setPort(SimCamera.MEDIA_PORT);
                d.setDevName(c.name);
                d.setDevType(c.model);
                list.add(d);
            }
        }
        return list;
    }

    public Observable<Integer> getDeviceStatus(final String deviceId) {
        return Observable.fromCallable(() -> {
            SimCamera c = Cameras.get(deviceId);
            return c != null && c.isOnline() ? 1 : 0;
        });
    }

    public Observable<QvDevice> getDeviceSecret(final QvDevice d) {
        return request(d, c -> {
            QvDevice r = new QvDevice(d.getUsername(), d.getPassword(), d.getIp(), d.getCgiPort());
            r.setUmid(c.uid);
            r.setPort(d.getPort());
            r.setAuthCode(d.getAuthCode());
            r.setPassword(c.dynamicPassword);
            r.setDataEncodeKey(c.dataEncodeKey);
            r.setTransparentBasedata(ConfigCodec.encode(c.ability));
            return r;
        });
    }

    public Observable<QvDeviceAllInfo> getDeviceAllInfo(final QvDevice d) {
        return request(d, c -> {
            QvDeviceAllInfo i = new QvDeviceAllInfo();
            i.setScreenFilpState(c.flip);
            i.setVideoSwitchState(c.videoSwitch);
            i.setMotionDetectionEnabled(c.motionOn);
            i.setMotionDetectionSensitivity(c.motionSensitivity);
            i.setMotionDetectionRange(c.motionRange);
            i.setMac(c.mac);
            i.setVersion(c.version);
            i.setReleaseDate(c.releaseDate);
            i.setModel(c.model);
            i.setTimeZone(c.timeZone);
            i.setUpgradeStatus(String.valueOf(c.upgradeStatus()));
            i.setLatestVersion(c.latestVersion);
            i.setCryDetectionSensitivity(c.crySensitivity);
            i.setCryingDetection(c.cryOn);
            i.setHumanDetection(c.humanDetection);
            i.setHumanTraceInfo(c.humanTrace);
            i.setDataEncodeKey(c.dataEncodeKey);
            i.setDevAbility(ConfigCodec.encode(c.ability));
            i.setVideoProgram(c.recordMode);
            i.setVideoProgramInfos(videoPrograms(c));
            i.setFormatting(c.isFormatting());
            List<QvDeviceAllInfo.Info> cards = new ArrayList<>();
            cards.add(new QvDeviceAllInfo.Info(c.tfExist, 1, c.tfExist ? c.tfStatus : 5,
                    c.tfExist ? c.tfTotalMb : 0, c.tfExist ? c.tfFreeMb() : 0));
            i.setTfCardInfoList(cards);
            i.setQvDeviceSummerTime(summerTime(c));
            i.setLedStatus(c.led);
            return i;
        });
    }

    private static List<QvDeviceVideoProgramInfo> videoPrograms(SimCamera c) {
        List<QvDeviceVideoProgramInfo> list = new ArrayList<>();
        for (Map.Entry<Integer, String[]> e : c.recordSchedule.entrySet()) {
            list.add(new QvDeviceVideoProgramInfo(c.recordMode, e.getKey(), hhmm(e.getValue()[0]), hhmm(e.getValue()[1])));
        }
        return list;
    }

    /** The camera keeps "HH:mm:ss" and reports a day's period as "HH:mm". */
    private static String hhmm(String t) {
        return t.length() > 5 ? t.substring(0, 5) : t;
    }

    private static QvDeviceSummerTime summerTime(SimCamera c) {
        QvDeviceSummerTime s = new QvDeviceSummerTime();
        s.setSupported(1);
        s.setEnabled(c.dstEnabled);
        s.setType(c.dstType);
        s.setStartYear(c.dstStart[0]);
        s.setStartMonth(c.dstStart[1]);
        s.setStartWeek(c.dstStart[2]);
        s.setStartDay(c.dstStart[3]);
        s.setStartHour(c.dstStart[4]);
        s.setStartMinute(c.dstStart[5]);
        s.setEndYear(c.dstEnd[0]);
        s.setEndMonth(c.dstEnd[1]);
        s.setEndWeek(c.dstEnd[2]);
        s.setEndDay(c.dstEnd[3]);
        s.setEndHour(c.dstEnd[4]);
        s.setEndMinute(c.dstEnd[5]);
        return s;
    }

    /** The OSD time title of each stream: main 1920x1080, sub 640x360, title top-left. */
    public Observable<List<QvDeviceTimeTitleInfo>> getDeviceTimeTitle(final QvDevice d) {
        return request(d, c -> {
            List<QvDeviceTimeTitleInfo> list = new ArrayList<>();
            int[][] sizes = {{1920, 1080}, {640, 360}};
            for (int s = 0; s < sizes.length; s++) {
                int w = sizes[s][0], h = sizes[s][1];
                list.add(new QvDeviceTimeTitleInfo(s, w, h, w * 19 / 100, h / 20, w / 60, h / 40));
            }
            return list;
        });
    }

    // ---- network ----

    public Observable<QvDevice> getDeviceNetworkConfig(final QvDevice d) {
        return request(d, c -> {
            QvDevice r = new QvDevice();
            r.setUmid(c.uid);
            r.setDhcp(c.dhcp);
            r.setIp(c.lanIp);
            r.setIpAddress(c.lanIp);
            r.setGateway(c.gateway);
            r.setSubmask(c.submask);
            return r;
        });
    }

    public Observable<Integer> setDeviceNetworkConfig(final QvDevice d) {
        return setting(d, c -> {
            c.dhcp = d.isDhcp();
            if (!d.isDhcp()) {
                if (!isEmpty(d.getIpAddress())) c.lanIp = d.getIpAddress();
                if (!isEmpty(d.getGateway())) c.gateway = d.getGateway();
                if (!isEmpty(d.getSubmask())) c.submask = d.getSubmask();
            } else {
                c.lanIp = "192.168.1." + (100 + c.index);
                c.gateway = "192.168.1.1";
                c.submask = "255.255.255.0";
            }
            Cameras.later(() -> c.stateChanged(), 0);
        });
    }

    /** ssid and password come ConfigCodec-encoded. The camera leaves its hotspot and joins that Wi-Fi. */
    public Observable<Integer> setDeviceWifiInfo(final QvDevice d, final String ssidEnc, final String pwdEnc) {
        return setting(d, c -> {
            String ssid = new String(ConfigCodec.decode(ssidEnc), "UTF-8");
            String pwd = pwdEnc == null ? "" : new String(ConfigCodec.decode(pwdEnc), "UTF-8");
            Cameras.wifiReceived(c, ssid, pwd);
        });
    }

    public Observable<Integer> setDeviceConnectMode(final QvDevice d, final int mode) {
        return setting(d, c -> c.connectMode = mode);
    }

    /**
     * Sets the camera's outer auth code (device password). With encrypted, user and pwd come as
     * DeviceCryptoUtils.encrypt values; user is the current password. 401: user is not the current password;
     * -24: the new password is empty, the old one, or (plain) not 8..16 long.
     */
    public Observable<QvDevice> modifyDevOuterAuthCode(final QvDevice d, final String name, final String user,
                                                       final String pwd, final boolean encrypted) {
        return request(d, c -> {
            if (!String.valueOf(encrypted ? c.passwordEnc : c.password).equals(user)) throw new Failure(ERR_AUTH);
            if (isEmpty(pwd) || (encrypted ? pwd.equals(c.passwordEnc) : pwd.equals(c.password))
                    || (!encrypted && (pwd.length() < 8 || pwd.length() > 16))) {
                throw new Failure(ERR_INVALID_PASSWORD);
            }
            if (encrypted) {
                c.password = null;
                c.passwordEnc = pwd;
            } else {
                c.password = pwd;
                c.passwordEnc = com.taltalia.common.utils.DeviceCryptoUtils.encrypt(pwd);
            }
            c.passwordChanged = true;
            c.dataEncodeKey = c.newKey();
            QvDevice r = new QvDevice();
            r.setUmid(c.uid);
            r.setDataEncodeKey(c.dataEncodeKey);
            return r;
        });
    }

    // ---- image and time ----

    public Observable<Integer> setScreenFlipState(final QvDevice d, final int state) {
        return setting(d, c -> c.flip = state);
    }

    public Observable<Integer> setVideoSwitchState(final QvDevice d, final int state) {
        return setting(d, c -> c.videoSwitch = state);
    }

    /** Either the zone (time "") or the time "yyyy-M-d't'H:m:s'z'" (zone ""). */
    public Observable<Integer> setTimeZone(final QvDevice d, final String timeZone, final String time) {
        return setting(d, c -> {
            if (!isEmpty(timeZone)) c.timeZone = timeZone;
            if (!isEmpty(time)) {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d't'H:m:s'z'", Locale.US);
                c.timeOffsetMs = f.parse(time.trim()).getTime() - System.currentTimeMillis();
            }
        });
    }

    public Observable<Integer> setTimeZone(final QvDevice d, final SetTimeZoneContent.Dstset dst) {
        return setting(d, c -> {
            c.dstEnabled = dst.isEnabled();
            if (dst.getType() != null) c.dstType = dst.getType().getType();
            SetTimeZoneContent.Start s = dst.getStart();
            if (s != null) {
                c.dstStart = new String[]{s.getYear(), s.getMonth(), s.getWeek(), s.getDay(), s.getHour(), s.getMinute()};
            }
            SetTimeZoneContent.End e = dst.getEnd();
            if (e != null) {
                c.dstEnd = new String[]{e.getYear(), e.getMonth(), e.getWeek(), e.getDay(), e.getHour(), e.getMinute()};
            }
        });
    }

    // ---- detection ----

    public Observable<Integer> setMotionDetectionState(final QvDevice d, final int channel, final boolean on) {
        return setting(d, c -> c.motionOn = on);
    }

    public Observable<Integer> setMotionDetectionSensitivity(final QvDevice d, final int channel, final boolean on,
                                                             final int level) {
        return setting(d, c -> {
            c.motionOn = on;
            c.motionSensitivity = level;
            if (d.getMotionDetectionRange() != null) c.motionRange = d.getMotionDetectionRange();
        });
    }

    public Observable<Integer> setMoveDetectionInfo(final QvDevice d, final boolean on) {
        return setting(d, c -> c.moveDetection = on);
    }

    public Observable<List<QvDeviceAlarmProgramInfo>> getAlarmMotiondetectionSchedule(final QvDevice d) {
        return request(d, c -> {
            List<QvDeviceAlarmProgramInfo> list = new ArrayList<>();
            for (String[] p : c.alarmSchedule) {
                list.add(new QvDeviceAlarmProgramInfo(Integer.parseInt(p[0]), "1".equals(p[1]), p[2], p[3]));
            }
            return list;
        });
    }

    public Observable<Integer> setAlarmProgram(final QvDevice d, final List<QvDeviceAlarmProgramInfo> programs) {
        return setting(d, c -> {
            c.alarmSchedule.clear();
            for (QvDeviceAlarmProgramInfo p : programs) {
                c.alarmSchedule.add(new String[]{String.valueOf(p.getDay()), p.isEnabled() ? "1" : "0",
                        p.getStartTime(), p.getEndTime()});
            }
        });
    }

    public Observable<Integer> setCryingDetection(final QvDevice d, final boolean on, final int sensitivity) {
        return setting(d, c -> {
            c.cryOn = on;
            c.crySensitivity = sensitivity;
        });
    }

    public Observable<Integer> setHumanDetection(final QvDevice d, final boolean on) {
        return setting(d, c -> c.humanDetection = on);
    }

    public Observable<Integer> setHumanTraceInfo(final QvDevice d, final boolean on) {
        return setting(d, c -> c.humanTrace = on);
    }

    // ---- TF card ----

    public Observable<QvDeviceTfCardInfo> getDeviceTfCardInfo(final QvDevice d) {
        return request(d, c -> {
            QvDeviceTfCardInfo t = new QvDeviceTfCardInfo();
            t.setFormatting(c.isFormatting());
            List<QvDeviceTfCardInfo.Info> list = new ArrayList<>();
            list.add(new QvDeviceTfCardInfo.Info(c.tfExist, 1, c.tfExist ? c.tfStatus : 5,
                    c.tfExist ? c.tfTotalMb : 0, c.tfExist ? c.tfFreeMb() : 0));
            t.setInfoList(list);
            return t;
        });
    }

    public Observable<Integer> setDeviceTfCardFormat(final QvDevice d, final int tfCardId) {
        return setting(d, c -> {
            if (!c.tfExist) throw new Failure(-1);
            c.formatStartMs = System.currentTimeMillis();
        });
    }

    /** 100 while formatting, 101 when done, else an error code. */
    public int getTfCardFormatProcess(QvDevice d, int tfCardId) {
        try {
            SimCamera c = reach(d);
            return c.formatProcess();
        } catch (Failure f) {
            return f.code;
        }
    }

    // ---- firmware ----

    public Observable<QvDeviceLatestVersionInfo> getDeviceLatestVersion(final QvDevice d) {
        return request(d, c -> new QvDeviceLatestVersionInfo(c.latestVersion, c.latestRelease));
    }

    public Observable<Integer> setDeviceUpgrade(final QvDevice d) {
        return setting(d, c -> {
            if (c.version.equals(c.latestVersion)) throw new Failure(-1);
            c.upgradeStartMs = System.currentTimeMillis();
        });
    }

    /** 0..100 while upgrading, -2 once the new version runs, else an error code. */
    public int getDeviceUpgradeDirectProcess(QvDevice d) {
        try {
            SimCamera c = reach(d);
            synchronized (c) {
                return c.upgradeProcess();
            }
        } catch (Failure f) {
            return f.code;
        }
    }

    public Observable<QvDeviceUpgradeStatusInfo> getDeviceUpgradeStatus(final QvDevice d) {
        return request(d, c -> new QvDeviceUpgradeStatusInfo(c.upgradeStatus(),
                c.upgradeStatus() == 0 ? c.version : c.latestVersion,
                c.upgradeStatus() == 0 ? c.releaseDate : c.latestRelease));
    }

    // ---- recordings ----

    /** The TF-card files between the search's start and end, in 10-minute pieces. */
    public Observable<QvSearchMedia> getRecord(final QvDevice d, final QvSearchParam param) {
        return request(d, c -> {
            List<QvMediaFile> files = new ArrayList<>();
            for (long[] span : c.recordedSpans(param.getStartTime().parseTime(), param.getEndTime().parseTime() + 1000L)) {
                long s = span[0];
                while (s < span[1]) {
                    long e = Math.min(span[1], (s / FILE_MS + 1) * FILE_MS);
                    files.add(new QvMediaFile(new QvDateTime(s), new QvDateTime(e - 1000L),
                            c.recordMode == 1 ? 2 : 1, param.getChannel()));
                    s = e;
                }
            }
            return new QvSearchMedia(c.uid, files);
        });
    }

    /** The clip around an alarm: from 10 s before to 20 s after, if the card holds it. */
    public Observable<QvSearchMedia> getDeviceRecordAlarm(final QvDevice d, final QvSearchParam param) {
        return request(d, c -> {
            long t = param.getAlarmTime().parseTime();
            List<QvMediaFile> files = new ArrayList<>();
            for (long[] span : c.recordedSpans(t - 10000L, t + 20000L)) {
                files.add(new QvMediaFile(new QvDateTime(span[0]), new QvDateTime(span[1]), 2, param.getChannel()));
            }
            return new QvSearchMedia(c.uid, files);
        });
    }

    /** HttpDeviceManager's record plan: "manual" records all day (mode 0); a schedule records on alarm ("md,alarm",
     *  mode 1) or in the given hours ("standard", mode 2). */
    public Observable<Integer> setVideoProgram(final QvDevice d, final VideoProgramContent content) {
        return request(d, c -> {
            VideoProgramContent.Recordconfig rc = content.getChannel().getRecordconfig();
            if ("manual".equals(rc.getRecordcontrol()) || rc.getSchedule() == null) {
                c.recordMode = 0;
                return 0;
            }
            VideoProgramContent.Schedule s = rc.getSchedule();
            VideoProgramContent.VideoTime[] days = {
                    s.getMonday() == null ? null : s.getMonday().getTime(),
                    s.getTuesday() == null ? null : s.getTuesday().getTime(),
                    s.getWednesday() == null ? null : s.getWednesday().getTime(),
                    s.getThursday() == null ? null : s.getThursday().getTime(),
                    s.getFriday() == null ? null : s.getFriday().getTime(),
                    s.getSaturday() == null ? null : s.getSaturday().getTime(),
                    s.getSunday() == null ? null : s.getSunday().getTime()};
            c.recordSchedule.clear();
            int mode = 2;
            for (int i = 0; i < days.length; i++) {
                if (days[i] == null) continue;
                if ("md,alarm".equals(days[i].getType())) mode = 1;
                c.recordSchedule.put(i + 1, new String[]{days[i].getStart(), days[i].getEnd()});
            }
            c.recordMode = mode;
            return 0;
        });
    }

    // ---- PTZ presets ----

    public Observable<Integer> setPTZPreset(final QvDevice d, final String encodedName) {
        return setting(d, c -> c.presets.put(String.valueOf(c.nextPreset++), encodedName));
    }

    public Observable<List<GetPTZPresetResp.Preset>> getPTZPreset(final QvDevice d) {
        return request(d, c -> {
            List<GetPTZPresetResp.Preset> list = new ArrayList<>();
            for (Map.Entry<String, String> e : c.presets.entrySet()) {
                list.add(new GetPTZPresetResp.Preset(e.getKey(), e.getValue()));
            }
            return list;
        });
    }

    public Observable<Integer> deletePTZPreset(final QvDevice d, final List<String> presets) {
        return setting(d, c -> {
            for (String p : presets) c.presets.remove(p);
        });
    }

    public Observable<Integer> setPTZPresetPosition(final QvDevice d, final String preset) {
        return setting(d, c -> {
            if (!c.presets.containsKey(preset)) throw new Failure(-1);
            c.lastPreset = preset;
        });
    }
}
