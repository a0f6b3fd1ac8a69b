package com.taltalia.qvfun.deviceManage.contract;

import com.qing.mvpart.a.c;
import com.qing.mvpart.a.d;
import com.qing.mvpart.a.e;
import com.taltalia.qvfun.publico.entity.Device;

/**
 * Contract for showing and editing device details; the view hands back serial, password and
 * address as strings, and the model declares no methods.
 */
public interface DeviceInfoContract {
    interface DeviceInfoModel extends c {

    }

    interface DeviceInfoView extends e {
        void setEditEnabled(boolean enabled);

        void showProgress();

        void showDeviceName(String name);

        void showDeviceId(String id);

        void showDeviceModel(String model);

        String getSerial();

        String getPassword();

        String getAddress();
    }

    interface DeviceInfoPresenter extends d {
        void bindInfo(Device device);

        void setSaveEnabled(boolean enabled);

        void loadInfo();
    }
}
