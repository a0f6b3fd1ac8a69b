/*
 * Shows a device's SD card state and reloads it through a chain of model calls. refresh splits the
 * stored state on a slash and shows either two parts or an error. onLoaded runs queryOnline, then
 * queryStatus, then queryVersion only when the status is 101. It stores the resulting string as
 * the new SD card state and calls refresh to show it.
 */
package com.taltalia.qvfun.deviceManage.presenter;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.qvfun.deviceManage.contract.DeviceStatusContract;
import com.taltalia.qvfun.publico.entity.Device;
import com.spcsmartiot.qvfun.R;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class SdCardFormatPresenter
        extends AbstractPresenter<DeviceStatusContract.DeviceStatusModel, DeviceStatusContract.DeviceStatusView>
        implements DeviceStatusContract.DeviceStatusPresenter {
    private Device device;

    public SdCardFormatPresenter(DeviceStatusContract.DeviceStatusModel model, DeviceStatusContract.DeviceStatusView view) {
        super(model, view);
    }

    @Override
    public void bindDevice(Device device) {
        this.device = device;
    }

    @Override
    public void refresh() {
        // For example, "a/b" shows a and b, while "a" or "a/b/c" shows an error with a.
        // String.split drops trailing empty parts, so "a/" also takes the error branch.
        String[] info = device.getSdCardState().split("/");
        if (info.length == 2) {
            getView().showDeviceInfo(info[0], info[1]);
        } else {
            getView().showError(info[0]);
        }
    }

    @Override
    public void onLoaded() {
        getView().showLoading();
        // The value from queryOnline is not used; it only has to emit for queryStatus to start.
        getModel().queryOnline(device).flatMap(new Function<Integer, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(Integer status) throws Exception {
                return getModel().queryStatus(device);
            }
        }).flatMap(new Function<Integer, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(Integer data) throws Exception {
                if (data == 101) {
                    return getModel().queryVersion(device);
                }
                // Any other status ends the chain with an error whose message is that status, and
                // onError turns it into the format-failed toast.
                return Observable.error(new Throwable(String.valueOf(data)));
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String version) {
                onFormatted(version);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                getView().hideLoading();
                getView().showToast(R.string.key_device_manager_format_sd_card_fail);
            }

            @Override
            public void onComplete() {

            }

            private void onFormatted(String version) {
                device.setSdCardState(version);
                getView().hideLoading();
                getView().showToast(R.string.key_device_manager_format_sd_card_success);
                refresh();
            }
        });
    }
}
