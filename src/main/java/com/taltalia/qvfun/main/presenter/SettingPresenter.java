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
    public void showChannel(UserEntry user){
        // Without a user the keyword is empty and the channel index is 0.
        if(user != null){
            getView().setSearchKeyword(user.getAccount());
            getView().setChannelIndex(user.getStatus());
        }else{
            getView().setSearchKeyword("");
            getView().setChannelIndex(0);
        }
    }
    @Override
    public void showEmpty() {
        if( AppConfig.getInstance().isMobileNetworkTip()){
            getView().setStreamMode(true);
        }else{
            getView().setStreamMode(false);
        }
    }
    @Override
    public void hideProgress() {
        //来个反向
        boolean result = !AppConfig.getInstance().isMobileNetworkTip();
        // Flips the mobile-network tip setting, persists the new value and shows it in the view.
        AppConfig.getInstance().setMobileNetworkTip(result);
        getView().setStreamMode(result);
    }
}
