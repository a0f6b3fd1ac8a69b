/*
 * Reads and writes a device's network configuration (DHCP flag, IP, gateway and subnet mask)
 * through QvDeviceCore and shows it in the view. Both calls run on the io scheduler and are
 * handled on the main thread. On either call, an error whose message is exactly "401" clears the
 * stored auth code and password of a connect-mode-1 device and saves it. This happens only while
 * the view is attached.
 */
package com.taltalia.qvfun.deviceManage.presenter;

import android.text.TextUtils;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvfun.deviceManage.contract.DeviceInfoContract;
import com.taltalia.qvfun.deviceManage.model.NetworkConfigModel;
import com.taltalia.qvfun.publico.entity.Device;
import com.spcsmartiot.qvfun.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * bindInfo must run before loadInfo or saveNetworkConfig, because both use the bound device.
 */
public class NetworkConfigPresenter extends AbstractPresenter<DeviceInfoContract.DeviceInfoModel, DeviceInfoContract.DeviceInfoView> implements DeviceInfoContract.DeviceInfoPresenter {
    /**
     * Null until bindInfo; loadInfo and saveNetworkConfig dereference it and would throw before
     * then.
     */
    private Device device;

    public NetworkConfigPresenter(DeviceInfoContract.DeviceInfoView view) {
        super(new NetworkConfigModel(), view);
    }

    @Override
    public void bindInfo(Device device) {
        this.device = device;
    }

    @Override
    public void loadInfo() {
        getView().showLoading();
        // Results are shown only if the view is still attached when they arrive; otherwise they
        // are dropped.
        QvDeviceCore.getInstance().getDeviceNetworkConfig(device.toQvDevice())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QvDevice>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull QvDevice qvDevice) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            // The DHCP flag decides whether the address fields can be edited. The
                            // IP, gateway and mask go into the view's matching fields.
                            getView().showDhcp(qvDevice.isDhcp());
                            getView().showIp(qvDevice.getIp());
                            getView().showGateway(qvDevice.getGateway());
                            getView().showSubnetMask(qvDevice.getSubmask());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            // Errors other than "401" only clear the loading state, with no
                            // message shown.
                            if ("401".equals(e.getMessage())){
                                if (device.getConnectMode() == 1){
                                    // Because this sits inside the isViewAttached check, the
                                    // credentials are kept when the view has already detached.
                                    device.setAuthCode("");
                                    device.setPassword("");
                                    device.save();
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void saveNetworkConfig(boolean isDhcp) {
        // Starts from the values toQvDevice produces and overrides only the DHCP flag and, for
        // static mode, the three addresses; the local Device is not updated with the new settings.
        QvDevice qvDevice = device.toQvDevice();
        qvDevice.setDhcp(isDhcp);
        // With DHCP on, the address fields are not read, and the values from toQvDevice are sent
        // as they are.
        if (!isDhcp) {
            String ip = getView().getIp();
            String gateway = getView().getGateway();
            String mask = getView().getSubnetMask();
            // Any empty field ends the save silently. This happens before showLoading, so no
            // loading state is left behind and no message is shown.
            if (TextUtils.isEmpty(ip)) {
                return;
            }
            if (TextUtils.isEmpty(gateway)) {
                return;
            }
            if (TextUtils.isEmpty(mask)) {
                return;
            }
            qvDevice.setIpAddress(ip);
            qvDevice.setGateway(gateway);
            qvDevice.setSubmask(mask);
        }
        getView().showLoading();
        QvDeviceCore.getInstance().setDeviceNetworkConfig(qvDevice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Integer integer) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            // Success shows the saved message and then calls showProgress on the
                            // view.
                            getView().showToast(R.string.saved);
                            getView().showProgress();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            // Same credential clearing as in loadInfo.
                            if ("401".equals(e.getMessage())){
                                if (device.getConnectMode() == 1){
                                    device.setAuthCode("");
                                    device.setPassword("");
                                    device.save();
                                }
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
