/*
 * Runs the access-point setup for a new device as one RxJava chain. While the phone is on the
 * device's own hotspot, it reads the device's online status, builds connection details and passes
 * them, with the SSID and password it was given, to the model's addDevice. It then rejoins
 * DeviceSessionConfig.currentSsid if the phone has no connection, and waits for the device to
 * report a LAN address. It turns the final status into a result code, and handleResult maps that
 * code to view actions. Code 1 leads to loadDevice, which queries the saved device and undoes the
 * save if the query fails.
 */
package com.taltalia.qvfun.device.presenter;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.common.utils.DeviceCryptoUtils;
import com.taltalia.common.util.LocationUtil;
import com.taltalia.common.util.Logger;
import com.taltalia.common.util.NetworkState;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.qvfun.device.contract.DeviceAddContract;
import com.taltalia.qvfun.device.model.DeviceSessionConfig;
import com.taltalia.qvfun.device.model.bean.DeviceAddInfo;
import com.taltalia.qvfun.publico.common.UserSession;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvfun.publico.util.DeviceHelper;
import com.taltalia.qvfun.publico.util.WifiUtils;
import com.taltalia.qvweb.userauth.DownChannelManager;
import com.spcsmartiot.qvfun.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Needs the Context for string resources, the Wi-Fi reconnect and device binding; the model
 * supplies addDevice and queryDevice.
 */
public class ApConfigPresenter extends AbstractPresenter<DeviceAddContract.Model, DeviceAddContract.View> implements DeviceAddContract.Presenter{

    private Context context;

    public ApConfigPresenter(DeviceAddContract.Model model, DeviceAddContract.View rootView, Context context) {
        super(model, rootView);
        this.context = context;
    }

    /**
     * deviceAddInfo identifies the device by uid and carries its hotspot name and auth code; ssid
     * and password go only to addDevice. The loading view shown here is closed by handleResult,
     * onError or loadDevice.
     */
    @Override
    public void startApConfig(final DeviceAddInfo deviceAddInfo, String ssid, String password) {
        // Stops with a toast unless the phone is on the Wi-Fi named by getApName, since the first
        // steps reach the device through that network.
        if (!WifiUtils.isSpecifiedWifi(deviceAddInfo.getApName())) {
            getView().showToast(R.string.key_add_device_connect_specified_wifi);
            return;
        }
        getView().showLoading();
        // Each flatMap returns a new Observable, so the steps run strictly in order: status query,
        // addDevice, a one-second delay, reconnect, status query with timeout, final decision.
        DeviceHelper.queryOnlineStatus(deviceAddInfo.getUid())
                .flatMap(new Function<QvDeviceOnlineStatus, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(QvDeviceOnlineStatus deviceOnlineStatus) throws Exception {
                        QvDevice device = new QvDevice();
                        // Sleeps at most ten times, one second each, while getStatus returns 0,
                        // and stops as soon as it returns anything else; t keeps the seconds left
                        // for the log line.
                        int t = 10;
                        while (t > 0 && deviceOnlineStatus.getStatus() == 0) {
                            SystemClock.sleep(1000);
                            t--;
                        }
                        int r = deviceOnlineStatus.getStatus();
                        Logger.log("ap配置连接设备热点获取在线状态----->", t + "-----" + r);
                        // A status of 0 or below, or an empty auth code, falls back to the fixed
                        // hotspot address, port 443 and default credentials, because the encrypted
                        // password below is built from the auth code.
                        if (r<= 0 || TextUtils.isEmpty(deviceAddInfo.getAuthCode())) {
                            device.setIp("192.168.111.1");
                            device.setPassword("admin");
                            device.setCgiPort(443);
                            device.setUsername("admin");
                        } else {
                            // With the SHA-256 flag at 1 the device is addressed at its reported
                            // local IP and port as adminapp2, with the auth code encrypted by
                            // DeviceCryptoUtils and typeOfPwdEncrypted set to 1; any other flag
                            // value uses the hotspot defaults.
                            if (deviceOnlineStatus.getAdminPasswordSHA256() == 1) {
                                device.setUsername("adminapp2");
                                device.setPassword(DeviceCryptoUtils.encrypt(deviceAddInfo.getAuthCode()));//加密
                                device.setTypeOfPwdEncrypted(1);
                                device.setIp(deviceOnlineStatus.getLocalIp());
                                device.setCgiPort(deviceOnlineStatus.getLocalPort());
                            } else {
                                device.setIp("192.168.111.1");
                                device.setPassword("admin");
                                device.setCgiPort(443);
                                device.setUsername("admin");
                            }
                            // A reported local port of 0 or below becomes 443, so addDevice never
                            // gets a non-positive CGI port; in the default branch it is already
                            // 443.
                            if (device.getCgiPort() <= 0) {
                                device.setCgiPort(443);
                            }
                        }
                        // The integer this returns flows into the reconnect stage.
                        return ((DeviceAddContract.Model)getModel()).addDevice(device, ssid, password);
                    }
                })
                .delay(1, TimeUnit.SECONDS)
                .flatMap(new Function<Integer, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(Integer ok) throws Exception {
                        return connectWifi(ok);
                    }

                    // Wraps LocationUtil's callback: with no connection it asks to join
                    // DeviceSessionConfig.currentSsid with an empty password and emits 0 on
                    // success or 1 on failure. With a connection already in place it emits 0 at
                    // once. Every emission is guarded by isDisposed.
                    public ObservableSource<Integer> connectWifi(final Integer ok) throws Exception{
                        return Observable.create(new ObservableOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {
                                Logger.info("connect wifi : " + DeviceSessionConfig.currentSsid);
                                if (!NetworkState.isConnected()) {
                                    LocationUtil.getInstance().connect(context, DeviceSessionConfig.currentSsid, "", true, new LocationUtil.ConnectCallback() {
                                        @Override
                                        public void onSuccess() {
                                            if (!emitter.isDisposed()) {
                                                emitter.onNext(0);
                                                emitter.onComplete();
                                            }
                                        }

                                        @Override
                                        public void onFailure(int reason) {
                                            if (!emitter.isDisposed()) {
                                                emitter.onNext(1);
                                                emitter.onComplete();
                                            }
                                        }
                                    });
                                } else {
                                    if (!emitter.isDisposed()) {
                                        emitter.onNext(0);
                                        emitter.onComplete();
                                    }
                                }
                            }
                        });
                    }
                })
                .flatMap(new Function<Integer, ObservableSource<QvDeviceOnlineStatus>>() {
                    @Override
                    public ObservableSource<QvDeviceOnlineStatus> apply(Integer ok) throws Exception {
                        return waitOnlineStatus(ok);
                    }

                    // Runs for any incoming code, 1 from a failed reconnect included, passing the
                    // uid and a timeout argument of 30.
                    public ObservableSource<QvDeviceOnlineStatus> waitOnlineStatus(Integer ok) throws Exception{
                        return DeviceHelper.queryOnlineStatusWithTimeout(deviceAddInfo.getUid(), 30);
                    }
                })
                .flatMap(new Function<QvDeviceOnlineStatus, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(QvDeviceOnlineStatus deviceOnlineStatus) throws Exception {
                        return finishAddDevice(deviceOnlineStatus);
                    }

                    // Emits 1 after saving a LAN-reachable device. It emits 2 for statuses 1, 2 or
                    // 4 in add mode 2, or status 3 outside add mode 1. It emits 0 if no LAN
                    // address was reached or another status was reported. For status 3 in add mode
                    // 1 it passes on bindDeviceWithRetry's result.
                    public ObservableSource<Integer> finishAddDevice(QvDeviceOnlineStatus deviceOnlineStatus) throws Exception{
                        // Up to 90 one-second waits while the status is 0 or below, or the local
                        // IP is still the hotspot address or all zeros.
                        int time = 90;
                        // wait until the device reports a real LAN address
                        while (time > 0 && (deviceOnlineStatus.getStatus() <= 0
                                || deviceOnlineStatus.getLocalIp().equals("192.168.111.1") || deviceOnlineStatus.getLocalIp().equals("0.0.0.0"))) {
                            SystemClock.sleep(1000);
                            // time drops before the test, so from the 40th second on (90 down to
                            // 50) each wait calls showLoading with true when DownChannelManager is
                            // not connected and false when it is.
                            if (--time <= 50) {
                                getView().showLoading(!DownChannelManager.getInstance().isConnected());
                            }
                            Logger.log("ap配置wifi配置获取在线状态", time + "-----" + deviceOnlineStatus.toString());
                        }
                        int r = deviceOnlineStatus.getStatus();
                        Logger.log("ap配置wifi配置获取在线状态", time + "-----" + deviceOnlineStatus.toString());
                        Logger.log("ap配置deviceAddInfo", deviceAddInfo.toString());
                        // Reuses a stored Device for this uid so its earlier fields survive;
                        // otherwise starts a new one with the uid as cid.
                        Device device = DeviceManager.findDevice(deviceAddInfo.getUid());
                        if (device == null) {
                            device = new Device();
                            device.setCid(deviceAddInfo.getUid());
                        }
                        // In add mode 1 the record is marked not bound to the server and not
                        // shared, and takes the auth code and the current session id as user
                        // account.
                        if (UserSession.addMode == 1) {
                            device.setBoundToServer(false);
                            device.setFromShare(0);
                            device.setAuthCode(deviceAddInfo.getAuthCode());
                            device.setUserAccount(UserSession.getInstance().getSessionId());
                        }
                        Logger.log("ap配置device ~~~~~~~~~~~", device.toString());
                        // Only an empty summer-time rule is filled, with the auth code.
                        if (TextUtils.isEmpty(device.getSummerTimeRule())) {
                            device.setSummerTimeRule(deviceAddInfo.getAuthCode());
                        }
                        // Only a real LAN address goes on; after a timeout on the hotspot or
                        // all-zero address the result is 0, which handleResult shows as the
                        // offline error.
                        if (!deviceOnlineStatus.getLocalIp().equals("192.168.111.1") && !deviceOnlineStatus.getLocalIp().equals("0.0.0.0")) {
                            // Statuses 1, 2 and 4 take the LAN path and 3 the binding path; any
                            // other status falls through to emit 0.
                            if (r == 1 || r == 2 || r == 4) {
                                Logger.log("ap配置局域网添加", "111111111111");
                                // Outside add mode 2 the record gets LAN credentials: user
                                // adminapp2, the auth code encrypted only when the SHA-256 flag is
                                // 1, the reported IP and CGI port, and a fixed port 34567.
                                if (UserSession.addMode != 2) {
                                    device.setUsername("adminapp2");
                                    device.setPlayerType(deviceOnlineStatus.getType());
                                    if (deviceOnlineStatus.getAdminPasswordSHA256() == 1) {
                                        device.setPassword(DeviceCryptoUtils.encrypt(deviceAddInfo.getAuthCode()));
                                    } else {
                                        device.setPassword(deviceAddInfo.getAuthCode());
                                    }
                                    device.setIp(deviceOnlineStatus.getLocalIp());
                                    device.setPort(34567);
                                    device.setCgiPort(deviceOnlineStatus.getLocalPort());
                                    // Saved before it joins the in-memory list; loadDevice undoes
                                    // both if its query fails.
                                    device.save();
                                    // Adds the device to DeviceManager.devices only if no
                                    // device with this cid is already there, so the list never
                                    // gets a duplicate.
                                    if (DeviceManager.findDevice(device.getCid()) == null) {
                                        DeviceManager.devices.add(device);
                                    }
                                    Logger.log("ap配置局域网-------》", device.toString() + "-----" + r);
                                    // handleResult answers 1 with loadDevice plus background
                                    // binding for this uid.
                                    return Observable.create(new ObservableOnSubscribe<Integer>() {
                                        @Override
                                        public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                                            emitter.onNext(1);
                                            emitter.onComplete();
                                        }
                                    });
                                } else {
                                    // In add mode 2 nothing is saved here; 2 only closes the
                                    // loading views.
                                    return Observable.create(new ObservableOnSubscribe<Integer>() {
                                        @Override
                                        public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                                            emitter.onNext(2);
                                            emitter.onComplete();
                                        }
                                    });
                                }
                            } else if (r == 3) {
                                if (UserSession.addMode == 1) {
                                    // Whatever code the retrying bind emits goes through the same
                                    // mapping in handleResult.
                                    return DeviceHelper.bindDeviceWithRetry(context, deviceAddInfo, 5000, 10);
                                } else {
                                    return Observable.create(new ObservableOnSubscribe<Integer>() {
                                        @Override
                                        public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                                            emitter.onNext(2);
                                            emitter.onComplete();
                                        }
                                    });
                                }
                            }
                            return Observable.create(new ObservableOnSubscribe<Integer>() {
                                @Override
                                public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                                    emitter.onNext(0);
                                    emitter.onComplete();
                                }
                            });
                        } else {
                            return Observable.create(new ObservableOnSubscribe<Integer>() {
                                @Override
                                public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                                    emitter.onNext(0);
                                    emitter.onComplete();
                                }
                            });
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object value) {
                        handleResult((Integer) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error hides loading while a view is attached; only an error whose
                        // message equals this exact string also shows the device info screen.
                        if(isViewAttached()) {
                            getView().hideLoading();
                            if ("100152003".equals(e.getMessage())) {
                                getView().showDeviceInfo(deviceAddInfo);
                                return;
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    // Maps the final code: 0 shows the offline error, 2 dismisses and hides
                    // loading, and any value other than 0, 1 or 2 only hides loading. For 1 it
                    // hands over to loadDevice and starts DeviceHelper.bindDeviceInBackground,
                    // leaving loading to loadDevice.
                    public void handleResult(Integer res) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (res == 0) {
                            getView().showError(context.getResources().getString(R.string.key_add_device_offline));
                            getView().hideLoading();
                        } else if (res == 2) {
                            getView().dismissLoading();
                            getView().hideLoading();
                        } else if (res == 1) {
                            loadDevice(deviceAddInfo.getUid());
                            DeviceHelper.bindDeviceInBackground(context, deviceAddInfo);
                        } else {
                            getView().hideLoading();
                        }
                    }
                });
    }

    /**
     * Asks the model to query the stored device on a new thread. Success closes both loading
     * views. Failure deletes the record and removes it from DeviceManager.devices, reversing
     * finishAddDevice's save. A uid with no stored device just closes the loading views.
     */
    public void loadDevice(String cid){
        Log.e("ap配置局域网获取设备信息-------》",cid+"");
        final Device device = DeviceManager.findDevice(cid);
        if (device != null) {
            getView().showLoading();
            ((DeviceAddContract.Model)getModel()).queryDevice(device)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object value) {
                            handleDevice((Device)value);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The rollback runs only while a view is attached.
                            if(isViewAttached()){
                                Logger.log("ap配置局域网获取设备信息-------》","failed:  ");
                                getView().hideLoading();
                                device.delete();
                                DeviceManager.devices.remove(device);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        public void handleDevice(Device device){
                            if(isViewAttached()){
                                Logger.log("ap配置局域网获取设备信息-------》","success:  "+device.getCid());
                                getView().hideLoading();
                                getView().dismissLoading();
                            }
                        }
                    });
        } else {
            getView().hideLoading();
            getView().dismissLoading();
        }
    }
}
