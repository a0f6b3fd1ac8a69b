/*
 * Declares empty model, presenter and view roles that add nothing beyond their base interfaces.
 */
package com.taltalia.qvfun.device.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;

public interface DeviceStubContract {
    interface Model extends IModel {
    }
    interface Presenter extends BasePresenter {
    }
    interface View extends IView {

    }
}
