/*
 * Declares the channel screen's MVP roles. The presenter loads and toggles the mobile-network tip
 * and loads a user. The view shows the device count, the tip state and the user name. The model
 * declares no methods.
 */
package com.taltalia.qvfun.main.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvfun.publico.entity.UserEntry;

public interface ChannelContract {
    interface ChannelPresenter extends BasePresenter {
        void loadMobileNetworkTip();
        void toggleMobileNetworkTip();
        void loadUser(UserEntry user);
    }

    interface ChannelView extends IView {
        void showDeviceCount(int deviceCount);
        void showMobileNetworkTip(boolean tipOn);
        void showUserName(String userName);
    }

    /**
     * Has no methods; ChannelModelImpl implements it by extending BaseModel.
     */
    interface ChannelModel extends IModel {
    }
}
