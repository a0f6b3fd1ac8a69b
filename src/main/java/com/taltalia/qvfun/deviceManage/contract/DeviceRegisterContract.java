/*
 * Declares roles for registering a device under an alias with a username and password; the model
 * emits the registered QvDevice.
 */
package com.taltalia.qvfun.deviceManage.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvfun.publico.entity.Device;

import io.reactivex.Observable;

public interface DeviceRegisterContract {
    interface DeviceRegisterModel extends IModel {
        Observable<QvDevice> registerDevice(Device device, String alias, String user, String pwd);
    }

    interface DeviceRegisterView extends IView {
        void showRegisterSuccess();

        void setSubmitEnabled(boolean enabled);
    }

    interface DeviceRegisterPresenter extends BasePresenter {
        void bindDevice(Device device);

        /**
         * Receives the password and its confirmation as separate strings, so any match check
         * happens in the presenter.
         */
        void submitRegister(String alias, String username, String password, String passwordConfirm);
    }
}
