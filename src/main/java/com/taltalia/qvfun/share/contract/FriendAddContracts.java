package com.taltalia.qvfun.share.contract;

import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IView;

/**
 * Model, presenter and view types for adding a friend; none add members.
 */
public interface FriendAddContracts {

    interface FriendAddModel extends IModel {

    }

    interface FriendAddBase extends BasePresenter {

    }

    interface FriendAddView extends IView {

    }
}
