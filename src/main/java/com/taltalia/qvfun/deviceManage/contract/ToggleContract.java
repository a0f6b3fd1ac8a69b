package com.taltalia.qvfun.deviceManage.contract;

import com.qing.mvpart.a.c;
import com.qing.mvpart.a.d;
import com.qing.mvpart.a.e;

/**
 * Contract for a single on/off setting; only the view declares a method.
 */
public interface ToggleContract {
    interface ToggleModel extends c {

    }

    interface ToggleView extends e {
        void setToggled(boolean toggled);
    }

    interface TogglePresenter extends d {

    }
}
