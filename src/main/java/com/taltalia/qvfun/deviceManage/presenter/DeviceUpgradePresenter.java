/*
 * Drives a device operation screen. bindDevice keeps the device and, when either its current or
 * its latest version is empty, runs the model's reboot call before showing success; with both
 * versions present it shows success at once. onConfirm needs a latest version, then runs the
 * model's format call and, for each value it emits, the restore call, showing each restored value
 * as progress. When the whole chain completes, the device's current version and release time are
 * copied from the latest ones.
 */
package com.taltalia.qvfun.deviceManage.presenter;

import android.text.TextUtils;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.qvfun.deviceManage.contract.DeviceOperateContract;
import com.taltalia.qvfun.publico.entity.Device;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

public class DeviceUpgradePresenter
        extends AbstractPresenter<DeviceOperateContract.DeviceOperateModel, DeviceOperateContract.DeviceOperateView>
        implements DeviceOperateContract.DeviceOperatePresenter {
    /**
     * Set by bindDevice; onConfirm reads it, so bindDevice must run first.
     */
    private Device device;

    public DeviceUpgradePresenter(DeviceOperateContract.DeviceOperateModel model, DeviceOperateContract.DeviceOperateView view) {
        super(model, view);
    }

    @Override
    public void bindDevice(Device device) {
        this.device = device;
        if (TextUtils.isEmpty(device.getCurrentVersion()) || TextUtils.isEmpty(device.getLatestVersion())) {
            getView().showLoading();
            getModel().reboot(device).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Integer versionInfo) {
                    onVersionChecked(versionInfo);
                }

                // A failed call still ends in showSuccess, with the error message shown as a toast
                // after it.
                @Override
                public void onError(Throwable e) {
                    getView().hideLoading();
                    getView().showSuccess();
                    getView().showToast("查询最新版本失败: " + e.getMessage());
                }

                @Override
                public void onComplete() {

                }

                private void onVersionChecked(Integer info) {
                    getView().hideLoading();
                    getView().showSuccess();
                }
            });
        } else {
            getView().showSuccess();
        }
    }

    @Override
    public void onConfirm() {
        if (TextUtils.isEmpty(device.getLatestVersion())) {
            getView().showToast("无最新版本");
            return;
        }
        getView().showLoading();
        // flatMap subscribes to restore once for each value from format; the chain completes only
        // after format and every restore it started have completed, and an error from either one
        // reaches onError.
        getModel().format(device).flatMap(new Function<Integer, ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> apply(Integer data) throws Exception {
                return getModel().restore(device);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Integer data) {
                onUpgraded(data);
            }

            @Override
            public void onError(Throwable e) {
                getView().hideLoading();
                getView().dismiss();
            }

            // The version values are copied here, on completion, not in onNext, so a chain that
            // ends in error leaves the device's current version unchanged; upgrade status 5 is set
            // alongside.
            @Override
            public void onComplete() {
                device.setCurrentVersionReleaseTime(device.getLatestVersionReleaseTime());
                device.setCurrentVersion(device.getLatestVersion());
                device.setUpgradeStatus(5);
                getView().showSuccess();
                getView().showFailure();
            }

            private void onUpgraded(Integer data) {
                getView().hideLoading();
                getView().showProgress(data);
            }
        });
    }
}
