/*
 * Starts the SDK once per process, then logs in automatically with stored credentials. init picks
 * media paths by Android version, configures SdkConfig and QvCore, and chooses a stored or default
 * server. It then sets up the alarm core and starts the core. Finally it registers an init
 * listener that runs autoLogin when the core reports it is ready. Each login outcome is written to
 * UserSession.isLoggedIn and posted as a sticky BooleanHolder event on the main thread.
 */
package com.taltalia.qvfun.publico.device;

import android.app.Application;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.taltalia.common.util.KeyUtil;
import com.taltalia.common.util.Logger;
import com.taltalia.common.util.MediaScanner;
import com.taltalia.common.util.NetworkState;
import com.taltalia.common.util.TaskRunner;
import com.taltalia.config.SdkConfig;
import com.taltalia.core.QvAlarmCore;
import com.taltalia.core.QvCore;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.p2pv1.QvP2PClientV1;
import com.taltalia.p2pv1.R;
import com.taltalia.qvfun.publico.App;
import com.taltalia.qvfun.publico.common.UserSession;
import com.taltalia.qvfun.publico.entity.BooleanHolder;
import com.taltalia.qvfun.publico.entity.UserEntry;
import com.taltalia.qvfun.publico.util.AppConfig;
import com.taltalia.qvfun.publico.util.AppInfo;
import com.taltalia.qvweb.publico.entity.QvRespHeader;
import com.taltalia.qvweb.publico.entity.QvUser;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * sdk初始化类
 * <p/>
 */

public class SdkInitializer {
    /**
     * Set at the start of init, so later calls return at once even if the first call threw
     * partway.
     */
    private boolean initialized = false; // Status: is sdk initialized.

    private SdkInitializer() {}

    public static SdkInitializer getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * sdk初始化
     */
    public void init() {
        if(initialized) return;
        initialized = true;
        Logger.info("init sdk");
        Application app = App.getInstance();
        MediaScanner.init(app.getString(R.string.app_name));
        // init config path
        String thumbnailPath = app.getCacheDir() + File.separator + "thumbnail" + File.separator;
        String imagePath;
        String videoPath;
        // Below Q, media goes under the shared root path plus the app name; on Q it goes to
        // app-specific external Pictures and Movies; on R and later, to internal files storage.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            imagePath = NetworkState.getRootPath() + app.getString(R.string.app_name) + File.separator + "image" + File.separator;
            videoPath = NetworkState.getRootPath() + app.getString(R.string.app_name) + File.separator + "video" + File.separator;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            imagePath = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator;
            videoPath = app.getExternalFilesDir(Environment.DIRECTORY_MOVIES) + File.separator;
        } else {
            imagePath = app.getFilesDir() + File.separator + "image" + File.separator;
            videoPath = app.getFilesDir() + File.separator + "video" + File.separator;
        }

        // The same paths are handed to SdkConfig here and to initParams below.
        SdkConfig.getInstance().setPaths(imagePath, videoPath, thumbnailPath);
        SdkConfig.getInstance().setP2PClient(QvP2PClientV1.getInstance());

        // init sdk
        Logger.info("start");
        QvCore.getInstance().setAudioParam(true, true, false);
        QvCore.getInstance().setAesKey(KeyUtil.getAesKey());
        String serverIp = AppConfig.getInstance().getString("server_ip");
        String serverPort =  AppConfig.getInstance().getString("server_port");
        // The stored server is used only when both values are longer than one character; otherwise
        // the default host on port 443 is used. The port must parse as an integer, for example
        // "8080" becomes 8080, or parseInt throws.
        if(serverIp != null && serverIp.length() > 1 && serverPort != null && serverPort.length() > 1) {
            QvCore.getInstance().initParams(app, serverIp, Integer.parseInt(serverPort), "YOUR_APP_ID", 1010, imagePath, videoPath, thumbnailPath);
        } else {
            QvCore.getInstance().initParams(app, "cloud.example", 443, "YOUR_APP_ID", 1010, imagePath, videoPath, thumbnailPath);
        }
        // The value from getApt is passed to the alarm core as its cid, along with the ANDROID_ID
        // and the app language.
        String cid = AppConfig.getInstance().getApt();
        Logger.info("CID = " + cid);
        QvAlarmCore.getInstance().initParams(cid, 3, Settings.Secure.getString(App.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID), AppInfo.getLanguage());
        QvAlarmCore.getInstance().setUserFcmPush(true);
        // Started only after every parameter above is set.
        QvCore.getInstance().start();

        // init login
        registerInitListener();
    }


    /**
     * The waiting flag is raised before the listener is registered; autoLogin then runs when the
     * core reports initialization finished.
     */
    private void registerInitListener() {
        // 在sdk初始化完成后自动登录
        UserSession.waitingForSdkInit = true;
        QvCore.getInstance().setInitListener(() -> autoLogin());
    }


    /**
     * For phone logins, the country code is prefixed to the account, so "44" and "7000" give
     * "447000". getLoginType must not return null, or equals throws.
     */
    private void autoLogin() {
        String number = AppConfig.getInstance().getAccount();
        String loginType = AppConfig.getInstance().getLoginType();
        String countryCode = AppConfig.getInstance().getCountryCode();
        if (loginType.equals("phone")) {
            number = countryCode + number;
        }
        String password = AppConfig.getInstance().getPassword();
        // 号码/密码为空，即为未自动登录，不进行相关操作
        if (TextUtils.isEmpty(number) || TextUtils.isEmpty(password)) {
            sendLoginState(false);
            return;
        }

        // Logs in with an empty token and port 0, using only the stored account and password.
        UserEntry entry = new UserEntry();
        entry.setAccount(number);
        entry.setToken("");
        entry.setPassword(password);
        entry.setPort(0);
        QvUserAuthCore.getInstance().userLogin(entry.toQvUser(), new QvUserAuthCore.LoginCallBack() {
            @Override
            public void onSuccess(QvRespHeader header, QvUser user) {
                // A successful callback still needs header result 0; any other result counts as a
                // failed login.
                if (header.getResult() == 0) {
                    // The current user is set first, then user id and nickname are overwritten
                    // only when the server returned non-empty values.
                    UserSession.setCurrentUser(entry);
                    String userId = user.getId();
                    String nickname = user.getNick();
                    if (!TextUtils.isEmpty(userId)) {
                        UserSession.getInstance().setUserId(userId);
                    }
                    if (!TextUtils.isEmpty(nickname)) {
                        UserSession.getInstance().setNickname(nickname);
                    }
                    sendLoginState(true);
                } else {
                    sendLoginState(false);
                }
            }

            @Override
            public void onFail(int i) {
                sendLoginState(false);
            }
        });
    }

    /**
     * The flag is written on the calling thread; the event is posted on the main thread through
     * TaskRunner.
     */
    private void sendLoginState(boolean isSuccess) {
        Logger.info("sendLoginState : " + isSuccess);
        UserSession.isLoggedIn = isSuccess;
        TaskRunner.run(TaskRunner.MODE_MAIN, () -> postLoginEvent(isSuccess));
    }

    private static void postLoginEvent(boolean isLogged) {
        // Posted sticky, so subscribers that register later still receive the latest login state.
        EventBus.getDefault().postSticky(new BooleanHolder(isLogged));
    }


    /**
     * 持有类，使用holder模式实现sdk初始化的单例
     */
    private static class InstanceHolder {
        /**
         * Built once, when getInstance first loads the holder class.
         */
        private final static SdkInitializer INSTANCE = new SdkInitializer();
    }
}
