package com.taltalia.qvfun.deviceManage.contract;

import com.qing.mvpart.a.c;
import com.qing.mvpart.a.d;
import com.qing.mvpart.a.e;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvfun.publico.entity.Device;

import io.reactivex.Observable;

/**
 * Contract for registering a device under an alias with a user name and password.
 */
public interface DeviceRegisterContract {
    interface DeviceRegisterModel extends c {
        Observable<QvDevice> registerDevice(Device device, String alias, String user, String pwd);
    }

    interface DeviceRegisterView extends e {
        void showRegisterSuccess();

        void setSubmitEnabled(boolean enabled);
    }

    interface DeviceRegisterPresenter extends d {
        void bindDevice(Device device);

        /**
         * The password is passed twice, as entered and as confirmed, while registerDevice takes
         * only one.
         */
        void submitRegister(String alias, String username, String password, String passwordConfirm);
    }
}
