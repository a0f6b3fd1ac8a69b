package com.taltalia.qvfun.device.presenter;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.qvfun.device.contract.DeviceStubContract;

/**
 * Has no logic of its own and only connects its model and view through BasePresenter.
 */
public class AddWayPresenter extends AbstractPresenter<DeviceStubContract.Model, DeviceStubContract.Presenter> implements DeviceStubContract.View2 {

    public AddWayPresenter(DeviceStubContract.Model model, DeviceStubContract.Presenter view) {
        super(model, view);
    }

}
