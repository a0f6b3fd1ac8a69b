/*
 * Lists devices found by the core library's LAN search. searchLanDevices reads the search results
 * on an IO thread, keeps only those whose oemid matches, copies each into a Device entity, and
 * delivers the list on the main thread. There the presenter's own list is cleared and refilled.
 * That same list object is handed to the view, so the view's reference changes contents on every
 * later search.
 */
package com.taltalia.qvfun.device.presenter;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvfun.device.contract.DeviceListContract;
import com.taltalia.qvfun.device.model.DeviceStatusModel;
import com.taltalia.qvfun.publico.entity.Device;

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

/**
 * 局域网搜索类
 */

public class LanSearchPresenter extends AbstractPresenter<DeviceListContract.Model, DeviceListContract.View> implements DeviceListContract.Presenter{

    //局域网设备列表
    private List<Device> devices = new ArrayList<>();

    public LanSearchPresenter(DeviceListContract.View view) {
        // Builds its own DeviceStatusModel instead of taking a model from the caller.
        super(new DeviceStatusModel(), view);
    }

    public void searchLanDevices() {
        getView().showLoading();
        Observable.create(new ObservableOnSubscribe<List<Device>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<Device>> e) throws Exception {
                // An exception here, including a null result reaching size(), goes to onError,
                // which only hides loading.
                List<QvDevice> lanSearchDevices = QvDeviceCore.getInstance().getLanSearchDevices();
                List<Device> list = new ArrayList<>();
                // Example: of three results, two with oemid "A0037" produce a two-element list. If
                // none match, an empty list is still emitted and shown.
                for (int i = 0; i < lanSearchDevices.size(); i++) {
                    QvDevice device = lanSearchDevices.get(i);
                    // Only devices whose oemid equals "A0037" are kept; a null oemid is skipped.
                    if ("A0037".equals(device.getOemid())) {
                        Device dev = new Device();
                        dev.setCid(device.getUmid());
                        dev.setIp(device.getIp());
                        dev.setCgiPort(device.getCgiPort());
                        dev.setDirectMode(device.isDerectMode());
                        dev.setDeviceName(device.getDevName());
                        list.add(dev);
                    }
                }
                e.onNext(list);
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Device>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull List<Device> deviceList) {
                        handleDevices(deviceList);
                    }


                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure the previous list stays in place, and the view is not asked
                        // to redraw it.
                        if (isViewAttached()) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    void handleDevices(@NonNull List<Device> list) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            // Clearing before addAll replaces the previous results instead of
                            // appending to them.
                            devices.clear();
                            devices.addAll(list);
                            getView().showDeviceList(devices);
                        }
                    }
                });
    }
}
