/*
 * Binds devices to the user account through QvUserAuthCore and polls device online status through
 * QvCore and OnlineQueryManager, wrapping each in an RxJava Observable. Bind work shares
 * bindingMap, keyed by uid, as an in-progress flag. bindDeviceInBackground sets and clears it, and
 * bindDeviceWithRetry clears it after a successful bind. Online queries share onlineStatusList. A
 * listener added per query appends every status report, and the query's polling loop scans the
 * list for its uid, removes the match and unregisters its listener. checkOnlineStatus feeds a
 * query result into DeviceManager.
 */
package com.taltalia.qvfun.publico.util;

import android.content.Context;
import android.os.SystemClock;

import com.taltalia.core.QvCore;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.common.utils.DeviceCryptoUtils;
import com.taltalia.common.util.Logger;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvfun.device.model.bean.DeviceAddInfo;
import com.taltalia.qvfun.publico.common.UserSession;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvnet.device.OnlineQueryManager;
import com.taltalia.qvweb.publico.entity.QvDevBindResp;
import com.spcsmartiot.qvfun.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceHelper {
    /**
     * Static and shared by all concurrent queries. A CopyOnWriteArrayList lets status callbacks
     * add entries while a polling loop iterates without ConcurrentModificationException.
     */
    private static List<QvDeviceOnlineStatus> onlineStatusList = new CopyOnWriteArrayList<>();
    /**
     * Guarded by synchronizing on the map itself. true means a background bind for that uid is
     * running; a missing key or false means none is.
     */
    private static HashMap<String, Boolean> bindingMap = new HashMap<>();
    private static HashMap<String, OnlineQueryManager.OnOnlineStatusListener> listenerMap = new HashMap<>();

    /**
     * Fire-and-forget bind for a device already stored locally. It saves the returned credentials
     * onto the stored Device and reports nothing to the caller. A second call for a uid whose flag
     * is still true returns at once.
     */
    public static void bindDeviceInBackground(Context context, DeviceAddInfo info) {
        String uid = info.getUid();
        synchronized (bindingMap) {
            // The check and the put share one synchronized block, so two concurrent calls for the
            // same uid cannot both start a bind.
            if (bindingMap.containsKey(uid) && bindingMap.get(uid)) {
                Logger.info("设备后台绑定---------->", "正在绑定中    " + uid);
                return;
            }
            bindingMap.put(uid, true);
        }
        // No subscribeOn is applied, so the first attempt runs on the calling thread. Each retry
        // resubscribes and reruns this body, looking up the local device and calling bindDevice
        // again.
        Observable.create(new ObservableOnSubscribe<QvDevice>() {
                @Override
                public void subscribe(ObservableEmitter<QvDevice> emitter) {
                    Device device = DeviceManager.findDevice(info.getUid());
                    if (device == null) {
                        // A missing local device ends with an error the retry predicate does not
                        // match, so onError clears the flag.
                        EmitterUtils.onError(emitter, 0);
                        return;
                    }
                    // The request carries the stored device's auth code encrypted, with empty
                    // placeholders in the other text fields.
                    QvDevice qvDevice = new QvDevice("", "", "", 0,
                            info.getUid(), info.getType(),
                            DeviceCryptoUtils.encrypt(device.getAuthCode()),
                            "", "");
                    qvDevice.setTypeOfPwdEncrypted(1);
                    QvUserAuthCore.getInstance().bindDevice(qvDevice, new QvUserAuthCore.DeviceBindCallBack() {
                            @Override
                            public void onBindDevice(QvDevBindResp resp) {
                                // Server-issued credentials are copied into the request object
                                // before emitting, because the map step reads them from it.
                                qvDevice.setPassword(resp.getDynamicPassword());
                                qvDevice.setPwdExpiredTime(resp.getPasswordExpired());
                                qvDevice.setDataEncodeKey(resp.getDataEncodeKey());
                                qvDevice.setTransparentBasedata(resp.getTransparentBasedata());
                                qvDevice.setIsDefaultOutAuthcode(resp.getIsDefaultOutAuthcode());
                                qvDevice.setDefaultOutAuthcode(resp.getDefaultOutAuthCode());
                                emitter.onNext(qvDevice);
                                emitter.onComplete();
                            }

                            @Override
                            public void onFail(int error) {
                                // The retry predicate compares the error message with the texts
                                // "100152003" and "100152005". Only those two codes are passed
                                // here as plain numbers; the other branches put localized text in
                                // the error.
                                switch (error) {
                                    case 100152003:
                                        EmitterUtils.onError(emitter, 100152003);
                                        break;
                                    case ErrorCodeUtils.DEVICE_NOT_EXIST:
                                        String message = context.getString(R.string.key_sdk_device_noexist);
                                        EmitterUtils.onError(emitter, message);
                                        break;
                                    case 100152005:
                                        EmitterUtils.onError(emitter, 100152005);
                                        break;
                                    default:
                                        message = context.getString(R.string.key_add_device_add_failure) + " : " + error;
                                        EmitterUtils.onError(emitter, message);
                                }
                            }
                        });
                }
            }).observeOn(Schedulers.io())
            .retry(10, new Predicate() {
                @Override
                public boolean test(Object o) {
                    Throwable throwable = (Throwable) o;
                    return shouldRetry(throwable);
                }

                public boolean shouldRetry(Throwable throwable) {
                    String errorMsg = throwable.getMessage();
                    if (errorMsg.equals("100152003")) {
                        SystemClock.sleep(5000L);
                        return true;
                    } else if (errorMsg.equals("100152005")) {
                        SystemClock.sleep(10000L);
                        return true;
                    } else {
                        return false;
                    }
                }
            }).map(new Function() {
                @Override
                public Object apply(Object o) throws Exception {
                    QvDevice qvDevice = (QvDevice) o;
                    return toDevice(qvDevice);
                }

                // Reloads the device by uid, overwrites its credentials and bound flag, and
                // persists it. If the device was deleted meanwhile it returns null, which RxJava's
                // map rejects with an error that reaches onError.
                public Device toDevice(QvDevice qvDevice) {
                    Device deviceEntity = DeviceManager.findDevice(info.getUid());
                    if (deviceEntity == null) {
                        return null;
                    }
                    // The saved auth code is the plain one from info, while the request sent the
                    // stored device's code encrypted.
                    deviceEntity.setAuthCode(info.getAuthCode());
                    deviceEntity.setDeviceName(qvDevice.getDevName());
                    deviceEntity.setPassword(qvDevice.getPassword());
                    deviceEntity.setDataEncodeKey(qvDevice.getDataEncodeKey());
                    deviceEntity.setPasswordExpired(qvDevice.getPwdExpiredTime());
                    deviceEntity.setEncodedConfig(qvDevice.getTransparentBasedata());
                    deviceEntity.setBoundToServer(true);
                    deviceEntity.save();
                    return deviceEntity;
                }
            }).subscribe(new Observer() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Object o) {
                    handleDevice((Device) o);
                }

                @Override
                public void onError(Throwable e) {
                    // Clearing the flag lets a later call bind this uid again. The error itself is
                    // not reported anywhere.
                    synchronized (bindingMap) {
                        bindingMap.put(info.getUid(), false);
                    }
                }

                @Override
                public void onComplete() {

                }

                // A successful save also clears the flag. onComplete leaves it alone because
                // onNext has already done this.
                public void handleDevice(Device device) {
                    String uid = info.getUid();
                    synchronized (bindingMap) {
                        bindingMap.put(uid, false);
                    }
                }
            });
    }

    /**
     * Returns a cold Observable: nothing is sent until it is subscribed. Unlike the background
     * variant, it neither checks nor sets bindingMap and does not need a locally stored device. On
     * success it emits 2. Errors that are not retried, or that outlast retryCount, reach the
     * subscriber.
     */
    public static Observable<Integer> bindDeviceWithRetry(Context context, DeviceAddInfo info, int delayMillis,
                                                          int retryCount) {
        return Observable.create(new ObservableOnSubscribe<QvDevice>() {
                @Override
                public void subscribe(ObservableEmitter<QvDevice> emitter) {
                    Logger.info("device bind");
                    QvDevice qvDevice = new QvDevice("", "", "", 0,
                            info.getUid(),
                            info.getType(),
                            DeviceCryptoUtils.encrypt(info.getAuthCode()),
                            "", "");
                    qvDevice.setTypeOfPwdEncrypted(1);
                    QvUserAuthCore.getInstance().bindDevice(qvDevice, new QvUserAuthCore.DeviceBindCallBack() {
                            @Override
                            public void onBindDevice(QvDevBindResp resp) {
                                qvDevice.setPassword(resp.getDynamicPassword());
                                qvDevice.setPwdExpiredTime(resp.getPasswordExpired());
                                qvDevice.setDataEncodeKey(resp.getDataEncodeKey());
                                qvDevice.setTransparentBasedata(resp.getTransparentBasedata());
                                qvDevice.setIsDefaultOutAuthcode(resp.getIsDefaultOutAuthcode());
                                qvDevice.setDefaultOutAuthcode(resp.getDefaultOutAuthCode());
                                emitter.onNext(qvDevice);
                                emitter.onComplete();
                            }

                            @Override
                            public void onFail(int error) {
                                switch (error) {
                                    case 100152003:
                                        EmitterUtils.onError(emitter, 100152003);
                                        break;
                                    case ErrorCodeUtils.DEVICE_NOT_EXIST:
                                        String message = context.getString(R.string.key_sdk_device_noexist);
                                        EmitterUtils.onError(emitter, message);
                                        break;
                                    case 100152005:
                                        EmitterUtils.onError(emitter, 100152005);
                                        break;
                                    default:
                                        message = context.getString(R.string.key_add_device_add_failure) + " : " + error;
                                        EmitterUtils.onError(emitter, message);
                                        break;
                                }
                            }
                        });
                }
            }).observeOn(Schedulers.io())
            .retry(retryCount, new Predicate() {
                @Override
                public boolean test(Object o) {
                    Throwable throwable = (Throwable) o;
                    return shouldRetry(throwable);
                }

                public boolean shouldRetry(Throwable throwable) {
                    String errorMsg = throwable.getMessage();
                    if (errorMsg.equals("100152003")) {
                        SystemClock.sleep(delayMillis);
                        return true;
                    } else if (errorMsg.equals("100152005")) {
                        SystemClock.sleep(delayMillis * 2);
                        return true;
                    }
                    return false;
                }
            }).map(new Function() {
                @Override
                public Object apply(Object o) {
                    QvDevice qvDevice = (QvDevice) o;
                    return toBindResult(qvDevice);
                }

                // Builds a new Device keyed by the umid the server returned, stores it through
                // addOrUpdateDevice, and clears the in-progress flag for that key. The key may
                // differ from info's uid.
                public Integer toBindResult(QvDevice qvDevice) {
                    Device deviceEntity = new Device();
                    deviceEntity.setCid(qvDevice.getUmid());
                    deviceEntity.setDeviceName(qvDevice.getDevName());
                    deviceEntity.setPassword(qvDevice.getPassword());
                    deviceEntity.setPassword(qvDevice.getPassword());
                    deviceEntity.setDataEncodeKey(qvDevice.getDataEncodeKey());
                    deviceEntity.setAuthCode(info.getAuthCode());
                    deviceEntity.setPasswordExpired(qvDevice.getPwdExpiredTime());
                    deviceEntity.setEncodedConfig(qvDevice.getTransparentBasedata());
                    // Ties the saved device to the account of the current session.
                    deviceEntity.setUserAccount(UserSession.getInstance().getAccount());
                    DeviceManager.addOrUpdateDevice(deviceEntity, true);
                    String uid = deviceEntity.getCid();
                    synchronized (bindingMap) {
                        bindingMap.put(uid, false);
                    }
                    return 2;
                }
            });
    }

    /**
     * The listener, the query and startQuery all run when this method is called, before anyone
     * subscribes. The polling body runs on a new thread at subscription time and emits exactly one
     * status.
     */
    public static Observable<QvDeviceOnlineStatus> queryOnlineStatus(final String uid) {
        OnlineQueryManager.OnOnlineStatusListener listener = new OnlineQueryManager.OnOnlineStatusListener() {
            @Override
            public void onOnlineStatus(QvDeviceOnlineStatus onlineStatus) {
                // contains relies on QvDeviceOnlineStatus equality to skip repeat reports.
                if (!onlineStatusList.contains(onlineStatus)) {
                    onlineStatusList.add(onlineStatus);
                }
            }
        };
        QvCore.getInstance().addOnlineListener(listener);
        QvCore.getInstance().addQuery(uid);
        OnlineQueryManager.getInstance().startQuery(10);
        return Observable.create(new ObservableOnSubscribe<QvDeviceOnlineStatus>() {
                @Override
                public void subscribe(ObservableEmitter<QvDeviceOnlineStatus> emitter) throws Exception {
                    // Emitted unchanged, with status 0, if no report for this uid appears within
                    // the polling window.
                    QvDeviceOnlineStatus onlineStatus = new QvDeviceOnlineStatus(uid, 0);
                    int second = 30;
                    // i runs from 30 down to 0, so there are 31 checks one second apart, about 31
                    // s at most. A match sets i to -1 and breaks the scan. The 1 s sleep still
                    // runs once before the outer loop exits.
                    for (int i = second; i >= 0; i--) {
                        Iterator iterator = onlineStatusList.iterator();
                        while (iterator.hasNext()) {
                            QvDeviceOnlineStatus temp = (QvDeviceOnlineStatus) iterator.next();
                            if (temp.getUid().equals(uid)) {
                                Logger.debug("获取在线状态回调=======》", "uid: " + uid + "" +
                                        "      time: " + i);
                                onlineStatus = temp;
                                i = -1;

                                break;
                            }
                        }
                        SystemClock.sleep(1000L);
                    }
                    // Removing the matched entry makes a later query for the same uid wait for a
                    // fresh report. The default object is never in the list, so on timeout nothing
                    // is removed.
                    if (onlineStatusList.contains(onlineStatus)) {
                        onlineStatusList.remove(onlineStatus);
                    }
                    // The listener is removed here, at the end of the polling loop, not when the
                    // method returns.
                    QvCore.getInstance().removeOnlineListener(listener);
                    emitter.onNext(onlineStatus);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.newThread());
    }

    /**
     * Same flow as queryOnlineStatus, except that seconds is passed only to startQuery. The local
     * polling window stays at 31 one-second checks.
     */
    public static Observable<QvDeviceOnlineStatus> queryOnlineStatusWithTimeout(final String uid,
                                                                                int seconds) {
        OnlineQueryManager.OnOnlineStatusListener listener = new OnlineQueryManager.OnOnlineStatusListener() {
            @Override
            public void onOnlineStatus(QvDeviceOnlineStatus onlineStatus) {
                if (!onlineStatusList.contains(onlineStatus)) {
                    onlineStatusList.add(onlineStatus);
                }
            }
        };
        QvCore.getInstance().addOnlineListener(listener);
        QvCore.getInstance().addQuery(uid);
        OnlineQueryManager.getInstance().startQuery(seconds);
        return Observable.create(new ObservableOnSubscribe<QvDeviceOnlineStatus>() {
                @Override
                public void subscribe(ObservableEmitter<QvDeviceOnlineStatus> emitter) throws Exception {
                    QvDeviceOnlineStatus temp = new QvDeviceOnlineStatus(uid, 0);
                    int second = 30;
                    for (int i = second; i >= 0; i--) {
                        Iterator iterator = onlineStatusList.iterator();
                        while (iterator.hasNext()) {
                            QvDeviceOnlineStatus onlineStatus = (QvDeviceOnlineStatus) iterator.next();
                            if (onlineStatus.getUid().equals(uid)) {
                                Logger.debug("获取在线状态回调=======》", "time: " + i + "    " +
                                        onlineStatus.toString());
                                temp = onlineStatus;
                                i = -1;
                                break;
                            }
                        }
                        SystemClock.sleep(1000L);
                    }
                    if (onlineStatusList.contains(temp)) {
                        onlineStatusList.remove(temp);
                    }
                    QvCore.getInstance().removeOnlineListener(listener);
                    emitter.onNext(temp);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.newThread());
    }

    public static Observable<Device> checkOnlineStatus(final Device device) {
        // The subscribeOn nearest the source wins, so polling still runs on the new thread chosen
        // inside queryOnlineStatus. The map runs on io.
        return queryOnlineStatus(device.getCid()).subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io()).map(new Function() {
                @Override
                public Object apply(Object o) {
                    QvDeviceOnlineStatus onlineStatus = (QvDeviceOnlineStatus) o;
                    return applyStatus(onlineStatus);
                }

                public Device applyStatus(QvDeviceOnlineStatus onlineStatus) {
                    int status = onlineStatus.getStatus();
                    // For any status other than 1, 2 or 4, LAN search info is applied to the
                    // device before the online status is recorded. The same Device instance is
                    // mutated and emitted.
                    if (status != 1 && status != 2 && status != 4) {
                        DeviceManager.applyLanSearchInfo(device);
                    }
                    DeviceManager.updateOnlineStatus(device, onlineStatus);
                    return device;
                }
            });
    }
}
