/*
 * Wires a DeviceEmptyContract model and view into AbstractPresenter. It declares no methods, so
 * all of its behavior comes from the base class.
 */
package com.taltalia.qvfun.device.presenter;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.qvfun.device.contract.DeviceEmptyContract;

public class DeviceSearchPresenter extends AbstractPresenter<DeviceEmptyContract.Model, DeviceEmptyContract.View> implements DeviceEmptyContract.Presenter {

    public DeviceSearchPresenter(DeviceEmptyContract.Model model, DeviceEmptyContract.View view) {
        super(model, view);
    }
}
