package com.taltalia.qvfun.deviceManage.contract;

import com.qing.mvpart.a.c;
import com.qing.mvpart.a.d;
import com.qing.mvpart.a.e;

import io.reactivex.Observable;

public interface DeviceNameContract {
    interface DeviceNameModel extends c {
        /**
         * Renames by id string rather than by Device; the view supplies the new name through
         * getInputName.
         */
        Observable<Integer> renameDevice(String id, String name);
    }

    interface DeviceNameView extends e {
        String getInputName();
    }

    interface DeviceNamePresenter extends d {

    }
}
