/*
 * Devices reach the shared DeviceManager.devices list from three sources. The account load
 * replaces the list, a password check inserts the checked device at its head, and the LAN search
 * finds direct-mode devices that the view then either opens or asks a password for. On newer
 * Android the LAN search waits for a Wi-Fi network requested through ConnectivityManager, and the
 * callback is held in a field so it can be unregistered once the search reports. Blocking work
 * runs on Schedulers.io and results come back on the main thread. After a device is added, its
 * clock is set from the phone's local time.
 */
package com.taltalia.qvfun.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import com.taltalia.core.QvDeviceCore;
import com.taltalia.common.utils.DeviceCryptoUtils;
import com.taltalia.common.util.Logger;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvfun.main.contract.DeviceListContract;
import com.taltalia.qvfun.preview.view.PreviewActivity;
import com.taltalia.qvfun.publico.common.UserSession;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvfun.publico.entity.UserEntry;
import com.taltalia.qvfun.publico.util.WifiUtils;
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

import java.util.Calendar;
import java.util.List;

/**
 * Presenter for the device list. It loads the account's devices, adds a device by password, and
 * searches the LAN for direct-mode devices. DeviceManager.devices is shared static state that
 * several steps here read and change.
 */
public class DeviceListPresenter extends com.qing.mvpart.mvp.AbstractPresenter<DeviceListContract.DeviceListModel, DeviceListContract.DeviceListView>
        implements DeviceListContract.DeviceListPresenter {
    /**
     * Fetched from the view's activity on the first forceWifiNetwork call and reused afterwards.
     * It stays null if that path never runs, which the cleanup checks allow for.
     */
    private ConnectivityManager connectivityManager;
    /**
     * Holds only the most recent callback. Each forceWifiNetwork call unregisters and replaces it,
     * and it is unregistered and cleared once the LAN search reports.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    public DeviceListPresenter(DeviceListContract.DeviceListModel m, DeviceListContract.DeviceListView v) {
        super(m, v);
    }

    @Override
    public void loadDevices() {
        getView().showProgress();
        getModel().loadDevices(new DeviceListContract.DeviceListCallback() {
            @Override
            public void onDevicesLoaded(List<Device> devices) {
                // The load finishes asynchronously, so getView() may be null by then; nothing is
                // touched in that case.
                if (getView() == null) return;
                getView().hideProgress();
                // The device count is stored on the current user's status, which SettingPresenter
                // shows as the device count.
                UserEntry user = UserSession.getCurrentUser();
                if (user != null) {
                    user.setStatus(devices.size());
                }
                // An empty result clears the shared list and asks the view to refresh; a non-empty
                // one goes through updateDeviceList.
                if (devices.size() == 0) {
                    DeviceManager.devices.clear();
                    getView().refreshDevices();
                } else {
                    DeviceManager.updateDeviceList(devices);
                }
                // In both cases the view receives the shared list, not the loaded one.
                getView().onDevicesChanged(DeviceManager.devices);
            }
        });
    }

    @Override
    public void watchDeviceList() {
        // A single static listener slot: setting it replaces any earlier listener, and each change
        // pushes the shared list to this presenter's view.
        DeviceManager.deviceListChangeListener = new DeviceManager.DeviceListChangeListener() {
            @Override
            public void onChanged() {
                getView().onDevicesChanged(DeviceManager.devices);
            }
        };
    }

    @Override
    public void startLanSearch() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            // Newer Android versions: request a Wi-Fi network before the LAN search
            forceWifiNetwork();
        } else {
            searchLanDevices();
        }
    }

    @Override
    public void setDevicePassword(Device device, String password) {
        device.setAuthCode(password);
        String encryptedPwd = DeviceCryptoUtils.encrypt(password);
        device.setPassword(encryptedPwd);

        Observable.create(new ObservableOnSubscribe<Device>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<Device> emitter) throws Exception {
                // Connect mode 1 is the mode searchLanDevices sets on devices found on the LAN.
                if (device.getConnectMode() == 1) {
                    Logger.info("DeviceListPresenter========>", "单机模式获取CGI端口号");
                    DeviceManager.applyLanSearchInfo(device);
                } else {
                    Logger.info("DeviceListPresenter========>", "联网模式获取CGI端口号");
                    DeviceManager.applyCgiPort(device);
                }
                emitter.onNext(device);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .flatMap(new Function<Object, ObservableSource<Device>>() {
                    @Override
                    public ObservableSource<Device> apply(@io.reactivex.annotations.NonNull Object o) throws Exception {
                        return getModel().loadDevice((Device) o);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Object o) {
                        handleDevice((Device) o);
                    }

                    // Marks the device with status 1, saves it and inserts it at the head of the
                    // shared list. The time zone is still pushed when getView() is null.
                    public void handleDevice(@io.reactivex.annotations.NonNull Device device) {
                        if (getView() != null) {
                            getView().hideProgress();
                            device.setStatus(1);
                            device.save();
                            // Inserted at index 0; an existing entry with the same cid is not
                            // removed first.
                            DeviceManager.devices.add(0, device);
                            getView().onDevicesChanged(DeviceManager.devices);
                            Logger.info("查询设备信息完成");
                        }
                        syncDeviceTime(device);
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        e.printStackTrace();
                        if (getView() == null) return;
                        getView().hideProgress();
                        if ("401".equals(e.getMessage())) {
                            getView().showToast(R.string.key_sdk_password_erro);
                            Logger.debug("设备列表查询设备信息======》", "查询设备信息失败");
                            getView().onDeviceSelected(device);
                        }

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Sends the phone's local time as text built field by field with no zero padding.
     * Calendar.MONTH counts from 0, so month index 2 is written as 3, and 9:05:07 becomes "9:5:7",
     * giving "Y-M-Dth:m:sz". The reply and any error are received but not acted on.
     */
    public void syncDeviceTime(Device device) {
        Calendar c = Calendar.getInstance();
        String time = c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH) + "t" + c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND) + "z";
        QvDeviceCore.getInstance().setTimeZone(device.toQvDevice(), "", time)
                .subscribeOn(Schedulers.io())//请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Object o) {
                        onResult((Integer) o);
                    }

                    public void onResult(@io.reactivex.annotations.NonNull Integer o) {


                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Requests a network with internet over Wi-Fi and starts the LAN search when one becomes
     * available. Does nothing if getView() is null.
     */
    public void forceWifiNetwork() {
        Logger.debug("强制wifi======》", "===========");
        if (getView() == null) return;
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) getView().getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        // INTERNET plus the WIFI transport asks the system for a Wi-Fi network that has internet;
        // onAvailable fires when one matches.
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        NetworkRequest networkRequest = builder.build();
        // Unregistering the previous callback first keeps at most one request registered at a
        // time.
        if (networkCallback != null) connectivityManager.unregisterNetworkCallback(networkCallback);
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                Logger.debug("强制wifi可用======》", "===========");
                // Runs on the connectivity thread, possibly after the list has closed.
                if (isViewAttached()) searchLanDevices();
            }
        };
        // The callback stays registered until unregisterNetworkCallback is called, so each
        // onAvailable before then starts another search.
        connectivityManager.requestNetwork(networkRequest, networkCallback);
    }

    /**
     * Reads the SDK's LAN search results on an io thread. It emits a Device for each entry whose
     * oemid equals "A0037", that is in direct mode, and whose umid passes WifiUtils.isValidUmid. A
     * device already found by umid is filled with the LAN values; otherwise a new one is made. If
     * nothing matches, the stream ends with the error message "-101" instead of completing.
     */
    public void searchLanDevices() {
        Logger.debug("搜索添加单机设备======》", "===========");
        getView().onStart();
        Observable.create(new ObservableOnSubscribe<Device>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<Device> emitter) throws Exception {
                boolean flag = false;
                List<QvDevice> session = QvDeviceCore.getInstance().getLanSearchDevices();
                for (int i = 0; i < session.size(); i++) {
                    QvDevice info = session.get(i);
                    String oemid = info.getOemid();
                    String umid = info.getUmid();
                    boolean derectMode = info.isDerectMode();
                    if (("A0037".equals(oemid)) && derectMode) {
                        if (WifiUtils.isValidUmid(umid)) {
                            Device device = DeviceManager.findDevice(umid);
                            if (device == null) {
                                device = new Device();
                            }
                            device.setCid(umid);
                            device.setUsername("adminapp2");
                            device.setIp(info.getIp());
                            device.setCgiPort(info.getCgiPort());
                            device.setDirectMode(derectMode);
                            device.setDeviceName(info.getDevName());
                            device.setFromShare(0);
                            // Mode 1 makes setDevicePassword fetch the CGI port directly.
                            device.setConnectMode(1);
                            // Kept under the logged-in account, the key the device list reads rows by.
                            device.setUserAccount(UserSession.getInstance().getAccount());
                            // Each match is emitted as soon as it is found, before the rest of the
                            // list is checked.
                            emitter.onNext(device);
                            flag = true;
                        }
                    }
                }
                if (flag) {
                    emitter.onComplete();
                } else {
                    EmitterUtils.onError(emitter, "-101");
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Device>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull Device device) {
                handleLanDevice(device);
            }

            public void handleLanDevice(@io.reactivex.annotations.NonNull Device device) {
                // Runs once per matching device, so with several matches the cache is cleared and
                // a prompt or preview is opened for each of them.
                if (isViewAttached()) {
                    getView().clearCache();
                    Device oldDevice = DeviceManager.findDevice(device.getCid());
                    // A device not yet in the shared list goes to the view for a password, which
                    // leads to setDevicePassword. A known one is saved and opened directly in
                    // PreviewActivity by cid.
                    if (oldDevice == null) {
                        Logger.debug("搜索添加单机设备======》", "显示输入框");
                        getView().onDeviceSelected(device);
                    } else {
                        oldDevice.save();
                        Intent intent = new Intent(getView().getActivity(), PreviewActivity.class);
                        intent.putExtra("device", device.getCid());
                        getView().getActivity().startActivity(intent);
                    }
                }

                // The Wi-Fi callback is released after the first device is handled, so later
                // devices from the same search find it already null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (connectivityManager != null && networkCallback != null) {
                        connectivityManager.unregisterNetworkCallback(networkCallback);
                        networkCallback = null;
                    }
                }
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                Logger.debug("DeviceListPresenter",e.getMessage()+"");
                // Only an error whose message is "-101", as sent when nothing matched, clears the
                // view's cache. Both this path and the success path release the Wi-Fi callback.
                if ("-101".equals(e.getMessage()) && isViewAttached()) {
                    getView().clearCache();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (connectivityManager != null && networkCallback != null) {
                        connectivityManager.unregisterNetworkCallback(networkCallback);
                        networkCallback = null;
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
