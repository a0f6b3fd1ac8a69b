/*
 * Declares the model, view and presenter roles for the alarm schedule screen. The model answers
 * through Observables: a Boolean support check, plus Integer results for switching the alarm,
 * choosing a schedule option and switching motion detection. The view mirrors the switch states,
 * the refresh state and the alarm programs. The presenter offers toggles, program loading and
 * program selection.
 */
package com.taltalia.qvfun.deviceManage.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvfun.deviceManage.presenter.MotionDetectionPresenter.DoneCallback;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvweb.device.entity.QvDeviceAlarmProgramInfo;

import io.reactivex.Observable;

import java.util.List;

public interface AlarmProgramContract {
    interface AlarmProgramModel extends IModel {
        Observable<Boolean> checkSupport(Device device);

        Observable<Integer> setAlarmEnabled(Device device, boolean enabled);

        Observable<Integer> setAlarmProgram(Device device, int option);

        Observable<Integer> setMotionDetection(Device device, boolean enabled);
    }

    interface AlarmProgramView extends IView {
        void setRefreshing(boolean show);

        void setSwitchChecked(boolean checked);

        void setSoundChecked(boolean checked);

        void setLinkageChecked(boolean checked);

        /**
         * Takes the same QvDeviceAlarmProgramInfo list type that AlarmProgramAdapter renders as
         * seven weekday rows.
         */
        void showPrograms(List<QvDeviceAlarmProgramInfo> programs);
    }

    interface AlarmProgramPresenter extends BasePresenter {
        void bindDevice(Device device);

        void toggleAlarmPush();

        void updatePrograms(List<QvDeviceAlarmProgramInfo> programs);

        /**
         * The callback type belongs to MotionDetectionPresenter, so this contract depends on that
         * class.
         */
        void selectProgram(int index, DoneCallback callback);

        void toggleMotionDetection();

        void toggleLinkage();

        void loadPrograms();
    }
}
