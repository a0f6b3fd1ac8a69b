/*
 * Declares the MVP contract for sharing more devices with a friend; the presenter takes the
 * friend's account and user id plus the Device list to add.
 */
package com.taltalia.qvfun.share.contract;

import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IView;
import java.util.List;
import com.taltalia.qvfun.publico.entity.Device;

public interface SharedDeviceAddContracts {

    interface SharedDeviceAddModel extends IModel {

    }

    interface SharedDeviceAddBase extends BasePresenter {
        void addSharedDevices(String account, String userId, List<Device> devices);

    }

    interface SharedDeviceAddView extends IView {

    }
}
