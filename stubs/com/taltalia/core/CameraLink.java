/* Stand-in for what the vendor's cloud service knows about a camera (it stays in touch with each camera): the cloud
   stand-in (CloudServer, QvUserAuthCore) asks the simulated cameras (com.taltalia.core.sim.Cameras) through here. */
package com.taltalia.core;

import com.taltalia.common.util.ConfigCodec;
import com.taltalia.core.sim.Cameras;
import com.taltalia.core.sim.SimCamera;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CameraLink {
    /** Hours a dynamic (P2P) password stays valid. */
    private static final long PASSWORD_HOURS = 24;

    public static boolean exists(String uid) {
        return Cameras.get(uid) != null;
    }

    /** The bind request's auth code against the camera's device password (encrypted = DeviceCryptoUtils.encrypt form). */
    public static boolean authCodeMatches(String uid, String authCode, boolean encrypted) {
        SimCamera c = Cameras.get(uid);
        if (c == null || authCode == null) return false;
        synchronized (c) {
            return encrypted ? authCode.equals(c.passwordEnc) : c.accepts("adminapp2", authCode);
        }
    }

    public static boolean isOnline(String uid) {
        SimCamera c = Cameras.get(uid);
        return c != null && c.isOnline();
    }

    public static String name(String uid) {
        SimCamera c = Cameras.get(uid);
        return c == null ? "" : c.name;
    }

    /** The camera's dynamic password for "adminapp" logins. */
    public static String password(String uid) {
        SimCamera c = Cameras.get(uid);
        return c == null ? "" : c.dynamicPassword;
    }

    public static String passwordExpired(String uid) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(System.currentTimeMillis() + PASSWORD_HOURS * 3600000L);
    }

    public static String dataEncodeKey(String uid) {
        SimCamera c = Cameras.get(uid);
        return c == null ? "" : c.dataEncodeKey;
    }

    /** The capability blob, ConfigCodec-encoded. */
    public static String capability(String uid) {
        SimCamera c = Cameras.get(uid);
        return c == null ? "" : ConfigCodec.encode(c.ability);
    }

    public static boolean hasDefaultAuthCode(String uid) {
        SimCamera c = Cameras.get(uid);
        return c != null && !c.passwordChanged;
    }

    public static String defaultAuthCode(String uid) {
        SimCamera c = Cameras.get(uid);
        return c == null || c.passwordChanged ? "" : c.password;
    }
}
