/*
 * Declares roles for the device time screen. The view shows a Calendar, the start and end month,
 * week, weekday, hour and minute, the start and end dates, and a set of options. The presenter
 * takes the rule type, a date, a picked option index, the daylight-saving flag and a field to
 * pick, and saves the summer-time settings. The model declares no methods.
 */
package com.taltalia.qvfun.deviceManage.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvfun.publico.entity.Device;

import java.util.Calendar;
import java.util.Date;

/**
 * Contract for the device summer-time screen; each date and time field reaches the view already
 * formatted as a string.
 */
public interface DeviceTimeContract {
    interface DeviceTimeModel extends IModel {

    }

    interface DeviceTimeView extends IView {
        void showCalendar(Calendar calendar);

        void showStartMonth(String month);

        void showStartWeek(String week);

        void showStartWeekday(String weekday);

        void showStartHour(String hour);

        void showStartMinute(String minute);

        void showEndMonth(String month);

        void showEndWeek(String week);

        void showEndWeekday(String weekday);

        void showEndHour(String hour);

        void showEndMinute(String minute);

        void showStartDate(String date);

        void showEndDate(String date);

        /**
         * Options arrive as an array of display strings.
         */
        void showOptions(String[] options);
    }

    interface DeviceTimePresenter extends BasePresenter {
        void bindDevice(Device device);

        void setRuleType(String type);

        void setDate(Date date);

        void onOptionPicked(int index);

        void setDst(boolean enable);

        /**
         * This contract does not fix the meaning of the int field.
         */
        void pickField(int field);

        void saveSummerTime();
    }
}
