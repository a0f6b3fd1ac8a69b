package com.taltalia.qvfun.deviceManage.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;

import java.util.List;

/**
 * Contract for the recording schedule screen; the view shows the programs and marks one record
 * mode tab as selected.
 */
public interface VideoProgramContract {
    interface VideoProgramModel extends IModel {

    }

    interface VideoProgramView extends IView {
        void showPrograms(List<QvDeviceVideoProgramInfo> programs);

        void selectRecordModeTab(int mode);
    }

    interface VideoProgramPresenter extends BasePresenter {

    }
}
