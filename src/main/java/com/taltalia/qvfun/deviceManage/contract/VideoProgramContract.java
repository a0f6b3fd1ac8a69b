package com.taltalia.qvfun.deviceManage.contract;

import com.qing.mvpart.a.c;
import com.qing.mvpart.a.d;
import com.qing.mvpart.a.e;
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;

import java.util.List;

/**
 * Contract for the recording schedule screen; the view shows the programs and marks one day as
 * selected.
 */
public interface VideoProgramContract {
    interface VideoProgramModel extends c {

    }

    interface VideoProgramView extends e {
        void showPrograms(List<QvDeviceVideoProgramInfo> programs);

        void setSelectedDay(int day);
    }

    interface VideoProgramPresenter extends d {

    }
}
