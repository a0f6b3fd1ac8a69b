package com.taltalia.qvfun.deviceManage.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvfun.publico.entity.Device;

/**
 * Contract for showing and editing device details; the view hands back serial, password and
 * address as strings, and the model declares no methods.
 */
public interface DeviceInfoContract {
    interface DeviceInfoModel extends IModel {

    }

    interface DeviceInfoView extends IView {
        void setEditEnabled(boolean enabled);

        void showProgress();

        void showDeviceName(String name);

        void showDeviceId(String id);

        void showDeviceModel(String model);

        String getSerial();

        String getPassword();

        String getAddress();
    }

    interface DeviceInfoPresenter extends BasePresenter {
        void bindInfo(Device device);

        void setSaveEnabled(boolean enabled);

        void loadInfo();
    }
}
