/*
 * Declares roles for rebooting, restoring or formatting a device, with each model call emitting an
 * Integer result. The view shows progress, success or failure and closes, and the presenter binds
 * a device and handles confirmation.
 */
package com.taltalia.qvfun.deviceManage.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvfun.publico.entity.Device;

import io.reactivex.Observable;

public interface DeviceOperateContract {
    interface DeviceOperateModel extends IModel {
        Observable<Integer> reboot(Device device);

        Observable<Integer> restore(Device device);

        Observable<Integer> format(Device device);
    }

    interface DeviceOperateView extends IView {
        void showProgress(int max);

        void showSuccess();

        void showFailure();

        void dismiss();
    }

    interface DeviceOperatePresenter extends BasePresenter {
        void onConfirm();

        void bindDevice(Device device);
    }
}
