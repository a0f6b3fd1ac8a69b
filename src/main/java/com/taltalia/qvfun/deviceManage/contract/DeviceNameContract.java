/*
 * Declares roles for renaming a device: the model renames by device id and new name with an
 * Integer result, and the view supplies the typed name.
 */
package com.taltalia.qvfun.deviceManage.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;

import io.reactivex.Observable;

public interface DeviceNameContract {
    interface DeviceNameModel extends IModel {
        Observable<Integer> renameDevice(String id, String name);
    }

    interface DeviceNameView extends IView {
        String getInputName();
    }

    interface DeviceNamePresenter extends BasePresenter {

    }
}
