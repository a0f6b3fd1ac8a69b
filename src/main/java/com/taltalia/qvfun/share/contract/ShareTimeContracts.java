/*
 * Declares the MVP contract for share schedules. The presenter adds and removes weekday strings,
 * joins them into one string, and submits a time period either for a specific owner, device and
 * sharer or per device. The view declares nothing.
 */
package com.taltalia.qvfun.share.contract;

import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IView;

public interface ShareTimeContracts {

    interface ShareTimeModel extends IModel {

    }

    interface ShareTimeBase extends BasePresenter {
        void removeWeekday(String weekday);
        void addWeekday(String weekday);
        void modifySchedule(String ownerId, String deviceId, String sharerId, String shareTimePeriod);
        void modifyShareSchedule(String deviceId, String timePeriod);
        void finishWithSchedule(String deviceId, String timePeriod);
        String joinWeekdays();

    }

    interface ShareTimeView extends IView {

    }
}
