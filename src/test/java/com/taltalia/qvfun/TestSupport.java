package com.taltalia.qvfun;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.taltalia.common.utils.DeviceCryptoUtils;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.qvfun.account.contract.LoginContract;
import com.taltalia.qvfun.account.model.LoginModel;
import com.taltalia.qvfun.account.presenter.LoginPresenter;
import com.taltalia.qvfun.publico.common.UserSession;
import com.taltalia.qvfun.publico.device.SdkInitializer;
import com.taltalia.qvweb.publico.entity.QvRespHeader;
import com.taltalia.qvweb.publico.entity.QvUser;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Shared test set-up: waiting for the stand-ins' worker threads, accounts in the cloud stand-in, logging in. */
public final class TestSupport {

    private static Application startedApp;

    private TestSupport() {
    }

    /** Idles the main looper until the condition holds; fails after timeoutMs. */
    public static void waitUntil(Callable<Boolean> condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met within " + timeoutMs + " ms");
                }
                Thread.sleep(10);
            }
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static void waitUntil(Callable<Boolean> condition) {
        waitUntil(condition, 10000);
    }

    /** Lets the worker threads and the main looper run for ms milliseconds. */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        waitUntil(() -> System.currentTimeMillis() >= end, ms + 5000);
    }

    /**
     * A user's tap: ButterKnife's click listeners ignore a tap until the main looper ran the previous
     * one's re-enable post (lost when a test ends), so the looper is idled and the gate reopened first.
     */
    public static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Makes sure the SDK start of this test's application ran (App.onCreate runs it once per JVM, as the
     * start flag is static): a later test's application gets its own start, as a new process would.
     */
    public static void startApp() {
        Application app = RuntimeEnvironment.getApplication();
        if (startedApp == app) {
            return;
        }
        if (startedApp != null) {
            EventBus.getDefault().removeAllStickyEvents();
            UserSession.clear();
            resetImageLoader();
            setField(SdkInitializer.getInstance(), "initialized", false);
            SdkInitializer.getInstance().init();
        }
        startedApp = app;
    }

    /**
     * The app process starts again (same files and settings): the session is empty and the saved
     * account auto-logs in; the launcher then gets the new login result.
     */
    public static void restartApp() {
        startApp();
        EventBus.getDefault().removeAllStickyEvents();
        UserSession.clear();
        try {
            Method autoLogin = SdkInitializer.class.getDeclaredMethod("autoLogin");
            autoLogin.setAccessible(true);
            autoLogin.invoke(SdkInitializer.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers account/pwd in the cloud stand-in, as the e-mail registration screen sends it. */
    public static void registerAccount(String account, String pwd) {
        startApp();
        final int[] result = {Integer.MIN_VALUE};
        QvUser user = new QvUser(account, DeviceCryptoUtils.encrypt(pwd), 0, "", "", "", "", "");
        QvUserAuthCore.newSession().accountRegister(user, 0, new QvUserAuthCore.CallBack() {
            @Override
            public void onSuccess(QvRespHeader header) {
                result[0] = header.getResult();
            }

            @Override
            public void onFail(int error) {
                result[0] = error;
            }
        });
        waitUntil(() -> result[0] != Integer.MIN_VALUE);
        if (result[0] != 0) {
            throw new AssertionError("register " + account + ": " + result[0]);
        }
    }

    /**
     * Logs the app in as the login screen does (LoginPresenter: cloud login, session, account
     * saved in AppConfig for the auto-login); returns when UserSession holds the user.
     */
    public static void loginAs(String account, String pwd) {
        startApp();
        LoginContract.View view = (LoginContract.View) Proxy.newProxyInstance(
                TestSupport.class.getClassLoader(), new Class<?>[]{LoginContract.View.class},
                (proxy, method, args) -> method.getName().equals("getActivity") ? null
                        : method.getName().equals("getContext") ? RuntimeEnvironment.getApplication() : null);
        new LoginPresenter(new LoginModel(), view, RuntimeEnvironment.getApplication())
                .changeAccount("", account, pwd, "userName");
        waitUntil(() -> UserSession.isLoggedIn && UserSession.getCurrentUser() != null
                && account.equals(UserSession.getCurrentUser().getAccount()));
    }

    /**
     * The image loader singleton outlives a test, but its queued "task done" messages die with the test's
     * main looper, so its queue would never drain: a new process gets a new loader (the old one is emptied and stops).
     */
    private static void resetImageLoader() {
        try {
            Field instance = com.taltalia.qvfun.publico.util.ImageLoader.class.getDeclaredField("instance");
            instance.setAccessible(true);
            Object old = instance.get(null);
            if (old != null) {
                setField(old, "loading", false);
                Field queue = old.getClass().getDeclaredField("taskQueue");
                queue.setAccessible(true);
                ((java.util.Queue<?>) queue.get(old)).clear();
            }
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void setField(Object target, String name, Object value) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static int accountSeq;

    /** Registers a new account (name with prefix) and logs the app in as it; returns the account. */
    public static String loginNewAccount(String prefix) {
        String account = prefix + (++accountSeq) + "n" + (System.nanoTime() % 1000000);
        registerAccount(account, "pass1234");
        loginAs(account, "pass1234");
        return account;
    }

    /** Another user of the cloud: a new account logged in on its own session (QvUserAuthCore.newSession()). */
    public static QvUserAuthCore otherUser() {
        String account = "other" + (++accountSeq) + "n" + (System.nanoTime() % 1000000);
        registerAccount(account, "pass1234");
        QvUserAuthCore session = QvUserAuthCore.newSession();
        QvUser user = new QvUser(account, DeviceCryptoUtils.encrypt("pass1234"), 0, "", "", "", "", "");
        session.userLogin(user, new QvUserAuthCore.LoginCallBack() {
            @Override
            public void onSuccess(QvRespHeader header, QvUser answer) {
            }

            @Override
            public void onFail(int error) {
            }
        });
        waitUntil(() -> session.getLoggedInUserId() != null);
        return session;
    }

    /** Runs a cloud call that answers through a ResponseCallBack and checks that it succeeded. */
    public static void ok(java.util.function.Consumer<QvUserAuthCore.ResponseCallBack> call) {
        final int[] result = {Integer.MIN_VALUE};
        call.accept(new QvUserAuthCore.ResponseCallBack() {
            @Override
            public void onResult(int code) {
                result[0] = code;
            }

            @Override
            public void onFail(int error) {
                result[0] = error;
            }
        });
        waitUntil(() -> result[0] != Integer.MIN_VALUE);
        if (result[0] != 0) {
            throw new AssertionError("cloud call failed: " + result[0]);
        }
    }
    /** Binds a camera of the camera stand-in to the logged-in account in the cloud stand-in, as the add flow does. */
    public static void bindCamera(String uid, String pwd) {
        com.taltalia.publico.entity.QvDevice req = new com.taltalia.publico.entity.QvDevice();
        req.setUmid(uid);
        req.setAuthCode(pwd);
        final int[] r = {Integer.MIN_VALUE};
        QvUserAuthCore.getInstance().bindDevice(req, new QvUserAuthCore.DeviceBindCallBack() {
            @Override
            public void onBindDevice(com.taltalia.qvweb.publico.entity.QvDevBindResp resp) {
                r[0] = 0;
            }

            @Override
            public void onFail(int error) {
                r[0] = error;
            }
        });
        waitUntil(() -> r[0] != Integer.MIN_VALUE);
        if (r[0] != 0) {
            throw new AssertionError("bind " + uid + ": " + r[0]);
        }
    }

    /**
     * SystemClock.sleep as on a phone for worker threads: they really wait (the app's polling loops wait for a
     * camera to come online), while the main thread keeps Robolectric's clock. Use with
     * {@code @Config(shadows = TestSupport.RealSleep.class)}.
     */
    @org.robolectric.annotation.Implements(android.os.SystemClock.class)
    public static class RealSleep extends org.robolectric.shadows.ShadowPausedSystemClock {
        @org.robolectric.annotation.Implementation
        protected static void sleep(long ms) {
            if (Looper.getMainLooper().isCurrentThread()) {
                org.robolectric.shadows.ShadowPausedSystemClock.advanceBy(java.time.Duration.ofMillis(ms));
                return;
            }
            try {
                Thread.sleep(ms);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * A new camera of the camera stand-in, added as the app's add flow does (DeviceHelper.bindDeviceWithRetry: bind in the
     * cloud, device with its auth code stored) and then loaded by the device list (DeviceListModelImpl); returns the
     * list's Device.
     */
    public static com.taltalia.qvfun.publico.entity.Device addCameraToList(String pwd) {
        String uid = "QVA0037C8" + (System.nanoTime() % 10000000L);
        com.taltalia.core.sim.Cameras.add(uid, pwd, "QV-C100");
        com.taltalia.qvfun.device.model.bean.DeviceAddInfo info = new com.taltalia.qvfun.device.model.bean.DeviceAddInfo();
        info.setUid(uid);
        info.setAuthCode(pwd);
        final Object[] r = {null};
        com.taltalia.qvfun.publico.util.DeviceHelper.bindDeviceWithRetry(RuntimeEnvironment.getApplication(), info, 100, 0)
                .subscribe(v -> r[0] = v, e -> r[0] = e);
        waitUntil(() -> r[0] != null);
        if (!Integer.valueOf(2).equals(r[0])) throw new AssertionError("add " + uid + ": " + r[0]);
        new com.taltalia.qvfun.main.alarm.DeviceListModelImpl(RuntimeEnvironment.getApplication())
                .loadDevices(com.taltalia.qvfun.publico.entity.DeviceManager::updateDeviceList);
        waitUntil(() -> com.taltalia.qvfun.publico.entity.DeviceManager.findDevice(uid) != null
                && com.taltalia.qvfun.publico.entity.DeviceManager.findDevice(uid).getFromShare() != -1);
        return com.taltalia.qvfun.publico.entity.DeviceManager.findDevice(uid);
    }

    /** Waits for the activity that from starts next, checks its class and returns its intent. */
    public static android.content.Intent next(android.app.Activity from, Class<?> expected) {
        android.content.Intent[] found = new android.content.Intent[1];
        waitUntil(() -> (found[0] = shadowOf(from).getNextStartedActivity()) != null);
        org.junit.Assert.assertEquals(expected.getName(), found[0].getComponent().getClassName());
        return found[0];
    }

    public static void type(android.app.Activity a, int id, String text) {
        ((android.widget.EditText) a.findViewById(id)).setText(text);
    }
}
