/*
 * Connects a DeviceStubContract model and view through AbstractPresenter and adds no behavior of
 * its own beyond the base class.
 */
package com.taltalia.qvfun.device.presenter;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.qvfun.device.contract.DeviceStubContract;

public class AddWayPresenter extends AbstractPresenter<DeviceStubContract.Model, DeviceStubContract.View> implements DeviceStubContract.Presenter {

    public AddWayPresenter(DeviceStubContract.Model model, DeviceStubContract.View view) {
        super(model, view);
    }

}
