package com.taltalia.qvfun.publico.common;

import android.app.Activity;

import com.taltalia.qvfun.publico.entity.UserEntry;
import com.taltalia.qvfun.publico.util.AppConfig;

/**
 * The signed-in user and the app-wide session state. The statics are read and written directly by the
 * screens; the instance holds the values the cloud login returns.
 */
public class UserSession {

    /** Set while the SDK starts; the auto-login runs once it has started. */
    public static volatile boolean waitingForSdkInit;
    /** Result of the last login: the auto-login at start or a change of account. */
    public static volatile boolean isLoggedIn;

    /** SSID of the device Wi-Fi being configured. */
    public static String wifiSsid;
    /** SSID the phone was on when the main tabs opened (refreshed on network changes). */
    public static String currentWifi;
    public static Activity currentActivity;

    /**
     * Mode of the add-device flow: 1 = add a new device, 2 = set the Wi-Fi of a device already in the
     * list (device settings → Wi-Fi set). 0 = not set.
     */
    public static int addMode;

    private static UserEntry currentUser;

    private String userId;
    private String nickname;
    private String password;

    private UserSession() {
    }

    public static UserSession getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final UserSession instance = new UserSession();
    }

    public static UserEntry getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(UserEntry user) {
        currentUser = user;
    }

    /**
     * The signed-in user as the settings screen shows it: the current user, with the id and nickname
     * the session holds. Before any entry was set, an entry is built from the saved account.
     */
    public static UserEntry getUserInfo() {
        UserEntry user = currentUser;
        if (user == null) {
            user = new UserEntry();
            user.setAccount(AppConfig.getInstance().getAccount());
        }
        UserSession session = getInstance();
        if (session.userId != null) {
            user.setUserId(session.userId);
        }
        if (session.nickname != null) {
            user.setNick(session.nickname);
        }
        return user;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickName() {
        return getNickname();
    }

    public void setNickName(String nickName) {
        setNickname(nickName);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /** The plain account saved by the last login (the key of the user's rows in the Device table). */
    public String getAccount() {
        return AppConfig.getInstance().getAccount();
    }

    /**
     * The value stored in Device.userAccount (the Device table's userAccount column) for the devices
     * this session adds: the saved account, as DeviceListModelImpl looks them up. Null when no user is set.
     */
    public String getExpireTime() {
        return currentUser != null ? getAccount() : null;
    }

    /** Same value as getExpireTime (ApConfigPresenter stores it in the same Device field). */
    public String getSessionId() {
        return getExpireTime();
    }

    /** Clears the signed-in user and the login state (logout). */
    public static void clear() {
        currentUser = null;
        isLoggedIn = false;
        addMode = 0;
        getInstance().userId = null;
        getInstance().nickname = null;
        getInstance().password = null;
    }
}
