/*
 * Declares model, view and presenter roles that add nothing to the base interfaces, for screens
 * that need no extra methods.
 */
package com.taltalia.qvfun.deviceManage.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;

public interface EmptyContract {
    interface EmptyModel extends IModel {

    }

    interface EmptyView extends IView {

    }

    interface EmptyPresenter extends BasePresenter {

    }
}
