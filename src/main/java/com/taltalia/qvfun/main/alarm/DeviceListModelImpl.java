/*
 * Builds the current account's device list by merging the server's list with the devices saved
 * locally through DBFlow, then starts background work on the result. loadDevices asks
 * QvUserAuthCore for the server list and passes success or failure to mergeDeviceList.
 * mergeDeviceList merges on the RxJava io scheduler and delivers the result on the main thread.
 * After delivery it binds LAN-only devices, watches online status, refreshes device info and
 * fetches CGI ports, all over the static DeviceManager.devices list. The same
 * DeviceListCallback.onDevicesLoaded is called again after the merge, on each status change and on
 * each device-info result.
 */
package com.taltalia.qvfun.main.alarm;

import android.content.Context;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.core.QvCore;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.common.util.Logger;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvfun.device.model.bean.DeviceAddInfo;
import com.taltalia.qvfun.main.contract.DeviceListContract;
import com.taltalia.qvfun.publico.common.UserSession;
import com.taltalia.qvfun.publico.device.DeviceInfoFetcher;
import com.taltalia.qvfun.publico.device.DeviceInfoQueryManager;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceAdapter;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvfun.publico.util.AppConfig;
import com.taltalia.qvfun.publico.util.DeviceHelper;
import com.taltalia.qvfun.publico.util.ErrorObserver;
import com.taltalia.qvnet.device.OnlineStatusManager;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DeviceListModelImpl extends BaseModel implements DeviceListContract.DeviceListModel {
    /**
     * Cached pool shared by connectDevice and saveLanDevices; it creates threads on demand and
     * reuses idle ones.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    private Context context;
    /**
     * Kept so that the next watchOnlineStatus call can remove this listener before adding a new
     * one; otherwise each reload would add another listener.
     */
    private OnlineStatusManager.OnlineListener onlineListener;

    /**
     * The context is later passed to DeviceHelper.bindDeviceInBackground and to each
     * ErrorObserver.
     */
    public DeviceListModelImpl(Context context) {
        this.context = context;
    }

    @Override
    public void loadDevices(final DeviceListContract.DeviceListCallback callback) {
        // Both outcomes end in mergeDeviceList, so the view gets a list even when the server
        // request fails.
        QvUserAuthCore.getInstance().getDevList(new QvUserAuthCore.GetDevListCallBack() {
            @Override
            public void onGetDevList(List<QvDevice> devices) {
                mergeDeviceList(true, devices, callback);
            }

            @Override
            public void onFail(int mode) {
                // An empty server list with isBoundToServer false makes the merge keep every local
                // device and delete none.
                ArrayList<QvDevice> devices = new ArrayList<>();
                mergeDeviceList(false, devices, callback);
            }
        });
    }

    /**
     * 连接设备
     */
    public void connectDevice(final Device device) {
        // Runs asynchronously and changes the shared Device object, so callers cannot read the
        // port as soon as this method returns.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Connect mode 1 gets the fixed port; every other mode gets its port from
                // DeviceManager.applyDevicePort.
                if (device.getConnectMode() == 1) {// 判断如果是单机
                    device.setPort(34567);
                } else {// 在线设备进行连接
                    DeviceManager.applyDevicePort(device);
                }
            }
        });
    }

    /**
     * Example with isBoundToServer true: the server returns A and B, and the local table holds A,
     * C (bound) and D (unbound). The result starts as [A', B']. C is deleted from the database,
     * and D is inserted at the front, giving [D, A', B']. When isBoundToServer is false, every
     * local device that is missing from the server list is kept.
     */
    public void mergeDeviceList(boolean isBoundToServer, @NonNull List<QvDevice> devices, final DeviceListContract.DeviceListCallback listener) {
        Observable.create(new ObservableOnSubscribe<List<Device>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<Device>> emitter) throws Exception {
                // The account is read inside subscribe, so it is read on the io thread when the
                // subscription starts.
                String account = UserSession.getInstance().getAccount();
                // 服务器设备
                List<Device> onlineDevices = new ArrayList<>();
                List<Device> resultDevices = new ArrayList<>();
                // Each server entry becomes a new Device. Database records are never reused here,
                // so the merged fields are not written back.
                for (QvDevice information : devices) {
                    Device tempDevice = new Device();
                    tempDevice.setCid(information.getUmid());
                    tempDevice.setDeviceName(information.getDevName());
                    tempDevice.setPassword(information.getPassword());
                    tempDevice.setTempPassword(information.getPassword());
                    // The numeric expiry time is stored as its decimal string.
                    tempDevice.setPasswordExpired(information.getPwdExpiredTime() + "");
                    tempDevice.setDataEncodeKey(information.getDataEncodeKey());
                    tempDevice.setEncodedConfig(information.getTransparentBasedata());
                    // Integer.parseInt throws on a non-numeric value. Inside Observable.create the
                    // exception goes to onError, so the view gets DeviceManager.devices instead of
                    // the merged list.
                    tempDevice.setFromShare(Integer.parseInt(information.getFromShare()));
                    tempDevice.setAccountId(information.getAccountId());
                    tempDevice.setMemoName(information.getMemoName());
                    tempDevice.setPeriods(information.getPeriods());
                    tempDevice.setPowers(information.getPowers());
                    tempDevice.setWeekdays(information.getWeekdays());
                    tempDevice.setLanguage(information.getIsRead());
                    tempDevice.setShareLimits(information.getShareLimits());
                    tempDevice.setShareNum(information.getShareNum());
                    // 合并字段
                    tempDevice.setUserAccount(account);
                    // Every device that came from the server is marked as bound. saveLanDevices
                    // uses this flag to skip these devices.
                    tempDevice.setBoundToServer(true);
                    // One query per server device, matching both account and cid.
                    Device localDevice = SQLite.select().from(Device.class)
                            .where(new SQLOperator[]{DeviceAdapter.userAccountColumn.eq(account)})
                            .and(DeviceAdapter.cidColumn.eq(tempDevice.getCid()))
                            .querySingle();
                    // Connect mode, IP and auth code are kept only locally, so they are copied
                    // from the saved record when one exists.
                    if (localDevice != null) {
                        int connectMode = localDevice.getConnectMode();
                        tempDevice.setConnectMode(connectMode);
                        tempDevice.setIp(localDevice.getIp());
                        tempDevice.setAuthCode(localDevice.getAuthCode());
                        // In connect mode 1, the locally saved key, password and username replace
                        // the values the server returned.
                        if (connectMode == 1) {
                            //单机模式使用本地保存的密钥和账号
                            tempDevice.setDataEncodeKey(localDevice.getDataEncodeKey());
                            tempDevice.setPassword(localDevice.getPassword());
                            tempDevice.setUsername(localDevice.getUsername());
                        }
                    }
                    // 合并字段
                    tempDevice.setTalkSingleMode(localDevice != null && localDevice.isTalkSingleMode());
                    //用户设置移动侦测开、关
                    boolean motionDetection = AppConfig.getInstance().isMotionDetectionEnabled(tempDevice.getCid());
                    tempDevice.setMotionDetection(motionDetection);
                    //判断设备类型
                    tempDevice.updateDeviceType();
                    onlineDevices.add(tempDevice);
                }
                //添加服务器返回的设备
                resultDevices.addAll(onlineDevices);
                // 本地设备
                List<Device> localDeviceList = SQLite.select().from(Device.class)
                        .where(new SQLOperator[]{DeviceAdapter.userAccountColumn.eq(account)})
                        .queryList();
                Logger.info("设备列表======》》", "本地设备:" + localDeviceList);
                Logger.info("设备列表======》》", "服务器设备:" + String.valueOf(devices));
                // A nested scan by cid, costing local count × server count comparisons. A null
                // local cid throws here and ends in onError.
                for (int n = 0; n < localDeviceList.size(); n++) {
                    Device localDevice = localDeviceList.get(n);
                    boolean isInTheServer = false;
                    String localUid = localDevice.getCid();
                    for (int m = 0; m < onlineDevices.size(); m++) {
                        Device serverDevice = onlineDevices.get(m);
                        String serverUid = serverDevice.getCid();
                        if (localUid.equals(serverUid)) {// 本地设备已在服务器设备中
                            isInTheServer = true;
                            break;
                        }
                    }

                    // A local device is dropped only when the server list loaded successfully and
                    // the device had been bound before. LAN-only devices and any device kept after
                    // a failed fetch stay in the list.
                    if (!isInTheServer) {
                        if (isBoundToServer) {// 本地设备非服务器设备情况
                            // The record is deleted from the database as well as left out of the
                            // result.
                            if (localDevice.isBoundToServer()) {// 原服务器注册设备
                                localDevice.delete();
                            } else {// 局域网设备
                                // Inserting at index 0 puts local-only devices ahead of server
                                // devices, in reverse of their query order. For example, local C
                                // then D becomes [D, C, …].
                                resultDevices.add(0, localDevice);
                            }
                        } else {// 获取服务器列表失败时保留本地设备
                            resultDevices.add(0, localDevice);
                        }
                    }
                }

                Logger.info("设备列表======》》", "最终设备:" + resultDevices);
                // One list is emitted, then the stream completes.
                emitter.onNext(resultDevices);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Device>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    // The view is told first, then the four follow-up steps run in order on the
                    // main thread. Only saveLanDevices and the connect and query work move off it.
                    @Override
                    public void onNext(@NonNull List<Device> value) {
                        // The follow-up steps below read DeviceManager.devices, not the emitted
                        // value.
                        listener.onDevicesLoaded(value);

                        // 局域网设备绑定服务器
                        saveLanDevices(DeviceManager.devices);
                        // 监听设备在线状态
                        watchOnlineStatus(listener, DeviceManager.devices);
                        // 刷新设备信息
                        saveDevices(DeviceManager.devices);
                        // 获取 CGI 端口
                        fetchCgiPorts(listener);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors are logged and the view still receives the current device
                        // list.
                        Logger.error(e);
                        listener.onDevicesLoaded(DeviceManager.devices);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 局域网设备绑定服务器
     */
    public void saveLanDevices(final List<Device> deviceData) {
        // Runs on the executor thread and walks the given list.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (Device device : deviceData) {
                    // Devices already bound to the server are skipped. The bound flag is not
                    // changed here.
                    if (!device.isBoundToServer()) {
                        Logger.info("绑定局域网设备到服务器:" + device.getCid());
                        DeviceAddInfo info = new DeviceAddInfo();
                        info.setType(device.getDeviceName());
                        info.setUid(device.getCid());
                        info.setAuthCode(device.getAuthCode());
                        DeviceHelper.bindDeviceInBackground(context, info);
                    }
                }
            }
        });
    }

    @Override
    public Observable<Device> loadDevice(Device device) {
        // Delegates to DeviceInfoFetcher and returns its Observable unchanged.
        return DeviceInfoFetcher.getInstance().queryDeviceInfo(device);
    }

    /**
     * 刷新设备信息
     */
    private void saveDevices(List<Device> managerDeviceList) {
        // Issues one refresh request per device, on the calling thread.
        for (int i = 0; i < managerDeviceList.size(); i++) {
            Device mark = managerDeviceList.get(i);
            // 刷新设备信息
            DeviceInfoQueryManager.getInstance().refreshDeviceInfo(mark);
        }
    }

    /**
     * 监听设备在线状态
     */
    public void watchOnlineStatus(final DeviceListContract.DeviceListCallback dlc, List<Device> managerDeviceList) {
        // 设备状态改变响应
        if (onlineListener != null) {
            // Removes the previous listener before a new one is built, so only one listener from
            // this model is active at a time.
            OnlineStatusManager.getInstance().removeOnlineListener(onlineListener);
        }

        // Status reports for uids not found in DeviceManager are ignored.
        onlineListener = new OnlineStatusManager.OnlineListener() {
            @Override
            public void onOnlineStatus(QvDeviceOnlineStatus deviceStatus) {
                Logger.info(" 设备列表在线状态回调-------》", deviceStatus.getUid() + "  " + deviceStatus.toString());
                Device mark = DeviceManager.findDevice(deviceStatus.getUid());
                if (mark != null) {
                    mark.setStatus(deviceStatus.getStatus());
                    // 在线设备状态响应
                    if (mark.isCloudAccessible()) {
                        // For a device reachable through the cloud, the port and info lookups run
                        // on the io scheduler. This stream only completes and emits no value.
                        Observable.create(emitter -> updateDeviceOnline(mark, emitter))
                                .subscribeOn(Schedulers.io())
                                .subscribe(new ErrorObserver(context) {
                                    @Override
                                    public void onNext(Object value) {
                                        handleResult((Integer) value);
                                    }

                                    @Override
                                    public void onExtError(EmitterUtils.ExtError e) {
                                    }

                                    public void handleResult(Integer result) {
                                    }
                                });
                    }

                    // The status is recorded right after the background lookup is scheduled,
                    // without waiting for it.
                    DeviceManager.updateOnlineStatus(mark, deviceStatus);

                    // The whole list is pushed to the view on each status change, on the main thread (the watch reports on its own thread).
                    AndroidSchedulers.mainThread().scheduleDirect(() -> dlc.onDevicesLoaded(DeviceManager.devices));
                }
            }

            // Applies the CGI port, then the device port, then queries the device info, in that
            // order, and then completes.
            private static void updateDeviceOnline(Device mark, ObservableEmitter emitter) throws Exception {
                DeviceManager.applyCgiPort(mark);
                DeviceManager.applyDevicePort(mark);
                DeviceInfoQueryManager.getInstance().queryDeviceInfo(mark);
                emitter.onComplete();
            }
        };
        // The listener is registered before the uids are queued, so reports for those uids have a
        // listener to reach.
        QvCore.getInstance().addOnlineListener(onlineListener);

        List<String> uids = new ArrayList<>();
        for (int i = 0; i < managerDeviceList.size(); i++) {
            Device mark = managerDeviceList.get(i);
            // Only mode-1 or cloud-accessible devices get a port through connectDevice, but every
            // device's cid is queued for status queries.
            if (mark.getConnectMode() == 1 || mark.isCloudAccessible()) {
                connectDevice(mark);
            }
            uids.add(mark.getCid());
        }

        // addQueryList is skipped for an empty list. The query mode below is still set on every
        // call.
        if (uids.size() > 0) {
            QvCore.getInstance().addQueryList(uids);
        }
        OnlineStatusManager.getInstance().setQueryMode(8);
    }

    /**
     * 获取 CGI 端口
     */
    public void fetchCgiPorts(final DeviceListContract.DeviceListCallback listener) {
        // The per-device queries run on the io scheduler and complete without emitting a value.
        Observable.create(emitter -> queryCgiPorts(listener, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe(new ErrorObserver(context) {
                    @Override
                    public void onNext(Object value) {
                        handleResult((Integer) value);
                    }

                    @Override
                    public void onExtError(EmitterUtils.ExtError e) {
                    }

                    public void handleResult(Integer result) {
                    }
                });
    }

    /**
     * Reads DeviceManager.devices by index, on the io thread.
     */
    private static void queryCgiPorts(DeviceListContract.DeviceListCallback listener, ObservableEmitter emitter) throws Exception {
        for (int i = 0; i < DeviceManager.devices.size(); i++) {
            Device mark = DeviceManager.devices.get(i);
            // -1 means the record mode was not fetched yet; devices already queried are skipped.
            if (mark.getRecordProgramMode() == -1) { // 尚未获取时才查询
                // The same listener is set again for each device still to be queried. Each info
                // result then pushes the whole list through onDevicesLoaded.
                DeviceInfoQueryManager.getInstance().setOnDeviceInfoQueryListener(device -> notifyDevices(listener, device));
                // Mode 1 devices are filled from LAN search data and always queried. Other devices
                // are queried only when cloud-accessible, so offline ones keep -1 and are tried
                // again on the next call.
                if (mark.getConnectMode() == 1) {
                    Logger.info("DeviceListModelImpl========>", "单机模式获取CGI端口号");
                    DeviceManager.applyLanSearchInfo(mark);
                    DeviceInfoQueryManager.getInstance().queryDeviceInfo(mark);
                } else {// 联网模式获取
                    Logger.info("DeviceListModelImpl========>", "联网模式获取CGI端口号");
                    if (mark.isCloudAccessible()) {//在线设备，查询
                        DeviceManager.applyCgiPort(mark);
                        DeviceInfoQueryManager.getInstance().queryDeviceInfo(mark);
                    }
                }
            }
        }

        emitter.onComplete();
    }

    /**
     * Sends the whole shared list no matter which device reported, and calls the listener directly
     * without switching to the main thread.
     */
    private static void notifyDevices(DeviceListContract.DeviceListCallback listener, Device device) {
        listener.onDevicesLoaded(DeviceManager.devices);
    }
}
