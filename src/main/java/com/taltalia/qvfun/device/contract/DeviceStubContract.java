package com.taltalia.qvfun.device.contract;

import com.qing.mvpart.base.BaseModel;
import com.qing.mvpart.base.BasePresenter;
import com.qing.mvpart.base.BaseView;

/**
 * Declares no methods beyond its base interfaces.
 */
public interface DeviceStubContract {
    interface Model extends BaseModel {
    }
    interface View2 extends BasePresenter {
    }
    interface Presenter extends BaseView {

    }
}
