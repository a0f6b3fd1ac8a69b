package com.taltalia.qvfun.deviceManage.contract;

import com.qing.mvpart.a.c;
import com.qing.mvpart.a.d;
import com.qing.mvpart.a.e;
import com.taltalia.qvfun.publico.entity.Device;

import io.reactivex.Observable;

/**
 * Contract for reboot, restore and format; each operation completes with an int code.
 */
public interface DeviceOperateContract {
    interface DeviceOperateModel extends c {
        Observable<Integer> reboot(Device device);

        Observable<Integer> restore(Device device);

        Observable<Integer> format(Device device);
    }

    interface DeviceOperateView extends e {
        /**
         * The maximum for the progress display comes from the presenter.
         */
        void showProgress(int max);

        void showSuccess();

        void showFailure();

        void dismiss();
    }

    interface DeviceOperatePresenter extends d {
        void onConfirm();

        void bindDevice(Device device);
    }
}
