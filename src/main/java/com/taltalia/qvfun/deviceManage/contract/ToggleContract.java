/*
 * Declares roles for a screen whose view shows a single on or off state; the model and presenter
 * add no methods.
 */
package com.taltalia.qvfun.deviceManage.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;

public interface ToggleContract {
    interface ToggleModel extends IModel {

    }

    interface ToggleView extends IView {
        void setToggled(boolean toggled);
    }

    interface TogglePresenter extends BasePresenter {

    }
}
