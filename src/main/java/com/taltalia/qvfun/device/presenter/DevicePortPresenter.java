/*
 * Finds a reachable connection for one device and then sets its time zone. loadDevice starts two
 * lookups at once, each owning a QvObservable handle whose stop() silences its later callbacks.
 * One reads the server device list and then polls for a P2P CGI port; the other, only when the
 * device is stored locally, polls the LAN searcher. The first success stops the other lookup and
 * is reported; a failure is reported only once the other lookup has already stopped. setDeviceUid
 * must run first, since both lookups read umid.
 */
package com.taltalia.qvfun.device.presenter;

import android.text.TextUtils;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.base.utils.DelayUtil;
import com.taltalia.common.utils.DeviceCryptoUtils;
import com.taltalia.common.util.Logger;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.publico.entity.QvObservable;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.NetworkPortUtil;
import com.taltalia.qvfun.device.contract.DeviceModifyContract;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvnet.device.LanDeviceSearcher;
import com.taltalia.qvweb.publico.utils.RxJavaUtils;
import com.spcsmartiot.qvfun.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DevicePortPresenter extends AbstractPresenter<DeviceModifyContract.Model, DeviceModifyContract.View> implements DeviceModifyContract.Presenter {
    /**
     * Stored record for umid, null when DeviceManager has none; the LAN lookup takes its auth code
     * from here.
     */
    private Device device;
    private String umid;
    /**
     * Handles of the running lookups, replaced on each loadDevice and stopped by onDestroy.
     */
    private QvObservable devListObservable;
    private QvObservable lanPortObservable;

    public DevicePortPresenter(DeviceModifyContract.Model model, DeviceModifyContract.View rootView) {
        super(model, rootView);
    }

    /**
     * An empty value is ignored and keeps the earlier umid and device; an unknown umid is still
     * kept with device null, so only the server-list lookup will run.
     */
    @Override
    public void setDeviceUid(String content) {
        if (TextUtils.isEmpty(content)) {
            Logger.info("umid is empty");
            return;
        }

        this.umid = content;
        device = DeviceManager.findDevice(content);
        if (device == null) {
            Logger.info("device is null");
        }
    }

    // Queries the device via the server list and, if known locally, via LAN; the first success wins.
    private void loadDevice(final LoadListener<QvDevice> listener) {
        // Stops lookups from an earlier call so their late results cannot reach the new listener.
        if (devListObservable != null) {
            devListObservable.stop();
        }
        if (lanPortObservable != null) {
            lanPortObservable.stop();
        }
        devListObservable = watchDeviceList(result -> onDevListResult(listener, result));
        if(device != null){
            lanPortObservable = watchLanPort(result -> onLanResult(listener, result));
        }
    }

    /**
     * Stops its own handle first so the LAN handler sees it finished. Example: the server list
     * fails while LAN is still polling, so nothing is reported; if LAN later fails it finds this
     * handle stopped and reports the failure, and a LAN success is reported either way.
     */
    private void onDevListResult(LoadListener<QvDevice> listener, QvResult<QvDevice> result) {
        devListObservable.stop();
        if (result.retSuccess()){
            if (lanPortObservable != null) {
                lanPortObservable.stop();
            }
            listener.onResult(result);
        } else {
            if (lanPortObservable == null ||  lanPortObservable.isStop()) {
                listener.onResult(result);
            }
        }
    }

    /**
     * Same rule as onDevListResult, with the roles of the two handles swapped.
     */
    private void onLanResult(LoadListener<QvDevice> listener, QvResult<QvDevice> result) {
        lanPortObservable.stop();
        if(result.retSuccess()){
            if (devListObservable != null) {
                devListObservable.stop();
            }
            listener.onResult(result);
        }else {
            if (devListObservable == null || devListObservable.isStop()) {
                listener.onResult(result);
            }
        }

    }

    /**
     * watchLanPort starts count at 6, so up to seven checks run, each after RxJavaUtils.Wait(3,
     * ...), before -1 is reported. A stopped handle ends the loop without a result and resets the
     * searcher interval to 0.
     */
    private void retryLanPort(final String umid, final int count, final QvObservable observable, final LoadListener<QvDevice> listener) {
        Logger.info("getLanPort count:"+count);
        if (observable.isStop()) {
            LanDeviceSearcher.getInstance().setSearchInterval(0);
            return;
        }
        if (count < 0){
            listener.onResult(new QvResult<>(-1));
            return;
        }
        RxJavaUtils.Wait(3, () -> checkLanStatus(observable,umid,count,listener));
    }

    private void checkLanStatus(QvObservable observable,String umid, int count ,LoadListener<QvDevice> listener) {
        if (observable.isStop()) {
            return;
        }
        // Reads this.umid's status from LanDeviceSearcher, which watchLanPort set to an interval
        // of 500.
        QvDeviceOnlineStatus status = LanDeviceSearcher.getInstance().getOnlineStatus(this.umid);
        // A device online on the LAN with direct mode below 1 ends the LAN attempt here, with
        // a failure result and no retry.
        if (status != null && status.isLanOnline() && status.getDirectMode() < 1) {
            Logger.info("device not support direct mode");
            listener.onResult(new QvResult<>(-1));
            return;
        }
        // Puts LAN credentials on the stored record: user adminapp2, and the auth code encrypted
        // only when the SHA-256 flag is 1. It then builds a QvDevice at the reported local IP with
        // fixed CGI port 443 and asks QvDeviceCore for the device secret with it.
        if (status != null && status.isLanOnline()) {
            Device device1 = this.device;
            if (device1 == null) {
                listener.onResult(new QvResult<>(-1));
                return;
            }
            String authCode = device1.getAuthCode();
            device1.setUsername("adminapp2");
            device1.setPassword(status.getAdminPasswordSHA256() == 1 ? DeviceCryptoUtils.encrypt(authCode) : authCode);
            QvDevice qvDevice = device1.toQvDevice();
            qvDevice.setIp(status.getLocalIp());
            qvDevice.setCgiPort(443);
            QvDeviceCore.getInstance().getDeviceSecret(qvDevice)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<QvDevice>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(QvDevice device) {
                            handleDeviceSecret(device);
                        }

                        // Reports the QvDevice built above, not the one onNext receives.
                        public void handleDeviceSecret(QvDevice device) {
                            listener.onResult(new QvResult<>(qvDevice));
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // A failed secret request costs one attempt and retries after
                            // retryLanPort's wait.
                            Logger.log(throwable.toString());
                            retryLanPort(umid, count -1,observable, listener);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // Not yet seen on the LAN: retry with one attempt fewer.
            retryLanPort(umid, count -1, observable, listener);
        }
    }

    private QvObservable watchLanPort(final LoadListener<QvDevice> listener){
        // Sets the LAN search interval to 500 while this lookup runs; notifyIfActive sets it back
        // to 0 when a result arrives.
        LanDeviceSearcher.getInstance().setSearchInterval(500);

        QvObservable observable = new QvObservable();
        retryLanPort(umid, 6, observable,
                result -> notifyIfActive(observable, listener, result));
        return observable;
    }

    private static void notifyIfActive(QvObservable observable, LoadListener<QvDevice> listener, QvResult<QvDevice> result) {
        // Resets the interval before the stop check, so a stopped lookup's result still restores
        // it but never reaches the listener.
        LanDeviceSearcher.getInstance().setSearchInterval(0);
        if (observable.isStop()) {
            return;
        }
        listener.onResult(result);
    }

    private QvObservable watchDeviceList(final LoadListener<QvDevice> listener) {
        // Resets NetworkPortUtil's port for umid before the list request and the port queries that
        // follow.
        NetworkPortUtil.resetPort(umid);
        QvObservable observable = new QvObservable();
        QvUserAuthCore.getInstance().getDevList(new QvUserAuthCore.GetDevListCallBack() {
            @Override
            public void onGetDevList(List<QvDevice> deviceList) {
                if (observable.isStop()) {
                    return;
                }
                Logger.info("on get device list");

                // A null or empty list, or one without this umid, ends with -1; null entries are
                // skipped and only the first match starts queryCgiPort.
                if (deviceList != null && deviceList.size() > 0) {
                    boolean hasDevice = false;
                    for (QvDevice device : deviceList) {
                        if (device == null) {
                            continue;
                        }
                        if (umid.equals(device.getUmid())) {
                            Logger.info("start get port");
                            hasDevice = true;
                            queryCgiPort(umid, 6, observable, result -> onCgiPortResult(observable, listener, device, result));
                            break;
                        }
                    }

                    if (!hasDevice) {
                        if (observable.isStop()) {
                            return;
                        }
                        listener.onResult(new QvResult<>(-1));
                    }
                } else {
                    Logger.info("device list is null");
                    listener.onResult(new QvResult<>(-1));
                }
            }

            private void onCgiPortResult(QvObservable observable, LoadListener<QvDevice> listener, QvDevice device, QvResult<Integer> result) {
                if (observable.isStop()) {
                    return;
                }
                // The found port is paired with the loopback address and user adminapp on the
                // server-list entry.
                if (result.retSuccess()) {
                    device.setCgiPort(result.getResult());
                    device.setUsername("adminapp");
                    device.setIp("127.0.0.1");
                    listener.onResult(new QvResult<>(device));
                } else {
                    Logger.log("get p2p port fail");
                    listener.onResult(new QvResult<>(-1));
                }
            }

            @Override
            public void onFail(int i) {
                Logger.log("获取设备列表失败");
                if (observable.isStop()) {
                    return;
                }
                listener.onResult(new QvResult<>(-1));
            }
        });
        return observable;
    }

    /**
     * Runs fetchCgiPort on the io scheduler and handles its answer on the main thread. Starting at
     * 6 it allows up to seven queries before -1. Example: null then 8080 gives -100, a retry
     * through DelayUtil.runDelayed(5, ...) with count 5, then success with 8080.
     */
    private void queryCgiPort(final String umid, final int count, final QvObservable observable, final LoadListener<Integer> listener) {
        Logger.info("getPort count:"+count);
        if (observable.isStop()) {
            return;
        }
        if (count < 0){
            listener.onResult(new QvResult<>(-1));
            return;
        }

        Observable.create((ObservableEmitter<Integer> emitter) -> fetchCgiPort(umid, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Integer port) {
                        handleCgiPort(port);
                    }

                    public void handleCgiPort(Integer port) {
                        // -100: no port known yet, try again after a delay
                        if (port == -100) {
                            DelayUtil.runDelayed(5, () -> retryCgiPort(umid, count, observable, listener));
                            return;
                        }
                        // Other negative ports retry at once with one attempt fewer; 0 or more is
                        // the result.
                        if (port < 0) {
                            queryCgiPort(umid, count - 1, observable, listener);
                        } else {
                            listener.onResult(new QvResult<>(port));
                        }
                    }

                    private void retryCgiPort(String umid, int count, QvObservable observable, LoadListener<Integer> listener) {
                        queryCgiPort(umid, count - 1, observable, listener);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger.error(throwable);
                        queryCgiPort(umid, count - 1, observable, listener);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * A null port becomes the -100 marker that handleCgiPort treats as not yet known; non-null
     * values, negative ones included, pass through.
     */
    private static void fetchCgiPort(String umid, ObservableEmitter<Integer> emitter) throws Exception {
        Integer port = NetworkPortUtil.getDevCgiPort(umid, false);
        emitter.onNext(port != null ? port : -100);
        emitter.onComplete();
    }

    /**
     * The loading view shown here is hidden on every applyTimeZone path that finds a view
     * attached.
     */
    @Override
    public void setTimeZone(String timeZone) {
        getView().showLoading();
        loadDevice(result -> applyTimeZone(timeZone, result));
    }

    /**
     * Results after the view detached are dropped. On success the resolved QvDevice goes to
     * QvDeviceCore.setTimeZone with an empty third argument. Completion hides loading and asks the
     * view to save; an error shows the network-error toast.
     */
    private void applyTimeZone(String timeZone, QvResult<QvDevice> result) {
        if (!isViewAttached()) {
            return;
        }
        if (result.retSuccess()){
            QvDeviceCore.getInstance().setTimeZone(result.getResult(), timeZone, "")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Added to the presenter's disposables rather than held here.
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(Integer integer) {
                            handleTimeZone(integer);
                        }

                        public void handleTimeZone(Integer integer) {
                            Logger.info("set time success");
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            Logger.info("set time error");
                            if (isViewAttached()){
                                getView().hideLoading();
                                getView().showToast(R.string.key_preview_status_network_error);
                            }
                        }

                        @Override
                        public void onComplete() {
                            if (isViewAttached()){
                                getView().hideLoading();
                                getView().saveDevice();
                            }
                        }
                    });
        }else {
            getView().hideLoading();
            getView().showToast(R.string.key_preview_status_network_error);
        }
    }

    /**
     * Stops both lookups so pending retries and callbacks end without reaching the listener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (devListObservable != null) {
            devListObservable.stop();
        }

        if (lanPortObservable != null) {
            lanPortObservable.stop();
        }
    }
}
