package com.taltalia.qvfun.deviceManage.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvfun.publico.entity.Device;

/**
 * Contract for showing and editing a device's network settings; the view hands back IP, subnet
 * mask and gateway as strings, and the model declares no methods.
 */
public interface DeviceInfoContract {
    interface DeviceInfoModel extends IModel {

    }

    interface DeviceInfoView extends IView {
        void showDhcp(boolean dhcp);

        void showProgress();

        void showIp(String ip);

        void showSubnetMask(String subnetMask);

        void showGateway(String gateway);

        String getIp();

        String getSubnetMask();

        String getGateway();
    }

    interface DeviceInfoPresenter extends BasePresenter {
        void bindInfo(Device device);

        void saveNetworkConfig(boolean dhcp);

        void loadInfo();
    }
}
