/*
 * Edits on which weekdays, and in which time period, a device is shared. The view adds and removes
 * weekday codes in an in-memory list, and joinWeekdays turns that list into a comma string. The
 * string is then saved for one sharer through modifySchedule, saved as the device default through
 * modifyShareSchedule, or handed back as an activity result without any request through
 * finishWithSchedule.
 */
package com.taltalia.qvfun.share.presenter;

import android.content.Context;
import android.content.Intent;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.common.util.Logger;
import com.taltalia.qvfun.publico.callback.StateCallback;
import com.taltalia.qvfun.share.contract.ShareTimeContracts;
import com.taltalia.qvfun.share.model.ShareTimeRequest;
import com.spcsmartiot.qvfun.R;

import java.util.ArrayList;
import java.util.List;

public class ShareSchedulePresenter extends AbstractPresenter<ShareTimeRequest, ShareTimeContracts.ShareTimeView> implements ShareTimeContracts.ShareTimeBase {
    /**
     * Weekday codes in the order they were added. Duplicates are not checked, and remove drops
     * only the first match.
     */
    private List<String> weekdays;
    private Context context;

    public ShareSchedulePresenter(Context context, ShareTimeContracts.ShareTimeView view) {
        super(new ShareTimeRequest(), view);
        weekdays = new ArrayList<>();
        this.context = context;
    }

    @Override
    public void removeWeekday(String weekday) {
        weekdays.remove(weekday);
    }

    @Override
    public void addWeekday(String weekday) {
        weekdays.add(weekday);
    }

    @Override
    public void modifySchedule(String ownerId, String deviceId, String sharerId,String shareTimePeriod) {
        // Captured so that the result extras match exactly what was sent.
        final String shareWeekdays = joinWeekdays();
        getView().showLoading();
        getModel().modifyShareTime(ownerId, deviceId, sharerId, shareTimePeriod, shareWeekdays, new StateCallback() {
            @Override
            public void onFinish() {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showMessage(context.getString(R.string.key_me_modify_success));
                    Intent intent = new Intent();
                    intent.putExtra("weekdays", shareWeekdays);
                    intent.putExtra("periods", shareTimePeriod);
                    // Result code 2 carries both the weekdays and the period back to the caller.
                    getView().getActivity().setResult(2, intent);
                    getView().getActivity().finish();
                }
            }

            @Override
            public void onResult(int result) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showMessage(context.getString(R.string.key_share_device_fail_to_modify_permissions));
                }
            }
        });
    }

    @Override
    public void  modifyShareSchedule(String deviceId, String timePeriod){
        final String shareWeekdays = joinWeekdays();
        getView().showLoading();
        // The weekdays come before the period here, the reverse of the order used in
        // modifyShareTime.
        getModel().modifyDefaultShareTime(deviceId, shareWeekdays,timePeriod, new StateCallback() {
            @Override
            public void onFinish() {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showMessage(context.getString(R.string.key_me_modify_success));
                    getView().getActivity().finish();
                }
            }

            @Override
            public void onResult(int result) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showMessage(context.getString(R.string.key_share_device_fail_to_modify_permissions));
                }
            }
        });
    }

    @Override
    public void finishWithSchedule(String deviceId, String timePeriod) {
        Intent intent = new Intent();
        intent.putExtra("weekdays", joinWeekdays());
        intent.putExtra("periods", timePeriod);
        intent.putExtra("deviceId", deviceId);
        // Returns the selection with result code 0 and makes no request.
        getView().getActivity().setResult(0, intent);
        getView().getActivity().finish();

    }

    @Override
    public String joinWeekdays() {
        String result = "";
        // Each code gets a leading comma, and the first comma is dropped: ["1", "3"] builds
        // ",1,3", which becomes "1,3".
        for (String weekday : weekdays) {
            result += ("," + weekday);
        }
        // no day selected means every day of the week
        if (result.length() > 0)
            result = result.substring(1, result.length());
        else
            result = "0,1,2,3,4,5,6";
        Logger.log("ShareSchedulePresenter", result);
        return result;
    }
}
