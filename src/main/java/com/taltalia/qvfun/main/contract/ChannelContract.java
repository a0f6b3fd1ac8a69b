package com.taltalia.qvfun.main.contract;

import com.qing.mvpart.a.c;
import com.qing.mvpart.a.d;
import com.qing.mvpart.a.e;
import com.taltalia.qvfun.publico.entity.UserEntry;

/**
 * Contract for the channel screen; the model role declares no methods of its own.
 */
public interface ChannelContract {
    interface ChannelView extends d {
        void showEmpty();
        void hideProgress();
        void showChannel(UserEntry channel);
    }

    interface ChannelPresenter extends e {
        void setChannelIndex(int channelIndex);
        void setStreamMode(boolean streamMode);
        void setSearchKeyword(String keyword);
    }

    interface ChannelModel extends c {
    }
}
