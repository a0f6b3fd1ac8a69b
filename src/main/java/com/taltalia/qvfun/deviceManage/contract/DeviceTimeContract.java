package com.taltalia.qvfun.deviceManage.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvfun.publico.entity.Device;

import java.util.Calendar;
import java.util.Date;

/**
 * Contract for the device clock screen; each date and time field reaches the view already
 * formatted as a string.
 */
public interface DeviceTimeContract {
    interface DeviceTimeModel extends IModel {

    }

    interface DeviceTimeView extends IView {
        void showCalendar(Calendar calendar);

        void showYear(String year);

        void showMonth(String month);

        void showDay(String day);

        void showHour(String hour);

        void showMinute(String minute);

        void showSecond(String second);

        void showWeek(String week);

        void showZone(String zone);

        void showOffset(String offset);

        void showFormat(String format);

        void showServer(String server);

        void showNtp(String ntp);

        /**
         * Time zones arrive as an array of display strings.
         */
        void showTimeZones(String[] timeZones);
    }

    interface DeviceTimePresenter extends BasePresenter {
        void bindDevice(Device device);

        void setTimeString(String date);

        void setDate(Date date);

        void setHour(int hour);

        void setDst(boolean enable);

        void setTimeZone3(int zone);

        void loadTime();
    }
}
