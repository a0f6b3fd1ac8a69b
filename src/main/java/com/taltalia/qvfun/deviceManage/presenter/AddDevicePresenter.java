/*
 * Starts adding a device: if WifiUtils.isWifiName rejects the device's cid, it shows a toast and
 * stops. Otherwise it verifies the credentials through the model off the main thread. Once a
 * result arrives, it rewrites the device's connection fields and saves the device. The result
 * callbacks touch the view only while it is attached.
 */
package com.taltalia.qvfun.deviceManage.presenter;

import android.widget.Toast;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.qvfun.deviceManage.contract.DeviceAuthContract;
import com.taltalia.qvfun.deviceManage.model.DeviceWifiModel;
import com.taltalia.qvfun.publico.util.WifiUtils;
import com.taltalia.qvfun.publico.entity.Device;
import com.spcsmartiot.qvfun.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AddDevicePresenter extends AbstractPresenter<DeviceAuthContract.DeviceAuthModel, DeviceAuthContract.DeviceAuthView> implements
        DeviceAuthContract.DeviceAuthPresenter{

    /**
     * Always pairs the view with a new DeviceWifiModel, which supplies verifyPassword.
     */
    public AddDevicePresenter(DeviceAuthContract.DeviceAuthView view) {
        super(new DeviceWifiModel(), view);
    }

    public void addDevice(final Device device, String userName, String password) {
        String cid = device.getCid();
        // The toast includes the last four characters of cid, so a cid shorter than four
        // characters makes substring throw StringIndexOutOfBoundsException.
        if (!WifiUtils.isWifiName(cid)){
            String msg = String.format(getView().getActivity().getString(R.string.key_add_device_connect_wifi),
                    cid.substring(cid.length()-4));
            Toast.makeText(getView().getActivity(), msg, Toast.LENGTH_LONG).show();
            return;
        }
        getView().showLoading();
        // Verification runs on the io scheduler, and results come back on the main thread, where
        // the view calls are made.
        getModel().verifyPassword(device, userName, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull Integer authCode) {
                        // The emitted authCode is not read; any emission takes this path.
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().showAuthError();
                        }
                        // The device is set to the loopback address with ports 0, connect mode 0
                        // and a fixed user name, then saved, even when the view has detached.
                        device.setIp("127.0.0.1");
                        device.setCgiPort(0);
                        device.setPort(0);
                        device.setUsername("adminapp");
                        device.setConnectMode(0);
                        device.save();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure the device is left unchanged and the error's message is
                        // shown.
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
