/*
 * Declares roles for checking a device login: the model verifies a username and password against a
 * device and emits an Integer result, and the view can show an authentication error.
 */
package com.taltalia.qvfun.deviceManage.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvfun.publico.entity.Device;

import io.reactivex.Observable;

public interface DeviceAuthContract {
    interface DeviceAuthModel extends IModel {
        Observable<Integer> verifyPassword(Device device, String username, String password);
    }

    interface DeviceAuthView extends IView {
        void showAuthError();
    }

    interface DeviceAuthPresenter extends BasePresenter {

    }
}
