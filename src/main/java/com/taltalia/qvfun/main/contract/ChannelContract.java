package com.taltalia.qvfun.main.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvfun.publico.entity.UserEntry;

/**
 * Contract for the channel screen; the model role declares no methods of its own.
 */
public interface ChannelContract {
    interface ChannelPresenter extends BasePresenter {
        void showEmpty();
        void hideProgress();
        void showChannel(UserEntry channel);
    }

    interface ChannelView extends IView {
        void setChannelIndex(int channelIndex);
        void setStreamMode(boolean streamMode);
        void setSearchKeyword(String keyword);
    }

    interface ChannelModel extends IModel {
    }
}
