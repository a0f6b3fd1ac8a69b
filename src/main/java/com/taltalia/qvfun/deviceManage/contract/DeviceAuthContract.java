package com.taltalia.qvfun.deviceManage.contract;

import com.qing.mvpart.a.c;
import com.qing.mvpart.a.d;
import com.qing.mvpart.a.e;
import com.taltalia.qvfun.publico.entity.Device;

import io.reactivex.Observable;

/**
 * Contract for checking device credentials; showAuthError carries no reason for the failure.
 */
public interface DeviceAuthContract {
    interface DeviceAuthModel extends c {
        Observable<Integer> verifyPassword(Device device, String username, String password);
    }

    interface DeviceAuthView extends e {
        void showAuthError();
    }

    interface DeviceAuthPresenter extends d {

    }
}
