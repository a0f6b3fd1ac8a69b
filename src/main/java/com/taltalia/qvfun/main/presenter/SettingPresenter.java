/*
 * Fills the settings screen: it shows the user's account and device count, and reads or flips the
 * mobile-network tip flag kept in AppConfig, each time showing the view the value now in effect.
 */
package com.taltalia.qvfun.main.presenter;

import com.taltalia.qvfun.main.contract.ChannelContract;
import com.taltalia.qvfun.publico.entity.UserEntry;
import com.taltalia.qvfun.publico.util.AppConfig;

public class SettingPresenter extends com.qing.mvpart.mvp.AbstractPresenter<ChannelContract.ChannelModel, ChannelContract.ChannelView> 
        implements ChannelContract.ChannelPresenter{
    public SettingPresenter(ChannelContract.ChannelModel m, ChannelContract.ChannelView v) {
        super(m, v);
    }

    @Override
    public void loadUser(UserEntry user){
        // Without a user the user name is empty and the device count is 0.
        if(user != null){
            getView().showUserName(user.getAccount());
            // The count is the user's status, which DeviceListPresenter.loadDevices sets to the
            // number of devices loaded.
            getView().showDeviceCount(user.getStatus());
        }else{
            getView().showUserName("");
            getView().showDeviceCount(0);
        }
    }
    @Override
    public void loadMobileNetworkTip() {
        // The view always receives the stored flag unchanged.
        if( AppConfig.getInstance().isMobileNetworkTip()){
            getView().showMobileNetworkTip(true);
        }else{
            getView().showMobileNetworkTip(false);
        }
    }
    @Override
    public void toggleMobileNetworkTip() {
        //来个反向
        boolean result = !AppConfig.getInstance().isMobileNetworkTip();
        // The flag is saved before the view is updated, so the shown value matches what
        // loadMobileNetworkTip would read next.
        AppConfig.getInstance().setMobileNetworkTip(result);
        getView().showMobileNetworkTip(result);
    }
}
