/*
 * Edits a device's daylight-saving rule through pickers and sends it to the device. bindDevice
 * copies the device's rule into a working summerTime object and builds the localized labels.
 * pickField records which field is being edited and opens a list or a calendar; onOptionPicked or
 * setDate then writes the pick back into that field. setRuleType switches between the "date" and
 * "week" rule shapes and redraws through showSummerTime. saveSummerTime turns the working copy
 * into a Dstset request, sends it on the io scheduler, and on success hands the copy to the device
 * and closes the screen.
 */
package com.taltalia.qvfun.deviceManage.presenter;

import android.util.Log;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.qvfun.deviceManage.contract.DeviceTimeContract;
import com.taltalia.qvfun.deviceManage.model.DeviceTimeModel;
import com.taltalia.qvfun.deviceManage.view.DeviceSummerTimeSetActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.util.DateUtils;
import com.taltalia.qvweb.device.bean.requset.SetTimeZoneContent;
import com.taltalia.qvweb.device.entity.QvDeviceSummerTime;
import com.spcsmartiot.qvfun.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SummerTimePresenter extends AbstractPresenter<DeviceTimeContract.DeviceTimeModel, DeviceTimeContract.DeviceTimeView> implements DeviceTimeContract.DeviceTimePresenter {
    /**
     * Defaults to 0, so an onOptionPicked before any pickField writes the start month.
     */
    private int pickerType;
    /**
     * Null until bindDevice; saveSummerTime dereferences it.
     */
    private Device device;
    /**
     * Working copy of the rule, edited by setDst, setRuleType and onOptionPicked and sent by
     * saveSummerTime. Its type must be non-null before setRuleType or saveSummerTime compare it.
     */
    private QvDeviceSummerTime summerTime = new QvDeviceSummerTime();
    /**
     * startDate and endDate are set only by setDate for pickers 10 and 11 and are never cleared.
     * While one is null, saveSummerTime uses the stored summerTime fields for that end of a date
     * rule.
     */
    private Date startDate;
    private Date endDate;

    /**
     * Index 0 is January; onOptionPicked stores the index plus one, and showSummerTime subtracts
     * one to get back.
     */
    public String[] monthOptions;
    public String[] weekOptions;
    public String[] weekdayOptions;
    /**
     * Hour labels run from "00" to "23" and minute labels from "00" to "59". showSummerTime
     * indexes them with the parsed stored values, so a stored hour outside 0-23 throws.
     */
    public String[] hourOptions = new String[24];
    public String[] minuteOptions = new String[60];

    public SummerTimePresenter(DeviceSummerTimeSetActivity view) {
        super(new DeviceTimeModel(), view);
        // Locale.US keeps the zero-padded labels in ASCII digits, so 7 becomes "07". onOptionPicked
        // stores these labels directly as the hour and minute values.
        for (int i = 0; i < hourOptions.length; i++) {
            hourOptions[i] = String.format(Locale.US, "%02d", i);
        }
        for (int i = 0; i < minuteOptions.length; i++) {
            minuteOptions[i] = String.format(Locale.US, "%02d", i);
        }
    }

    /**
     * The device's getSummerTime must return a rule, since every field is read from it, and
     * context must be non-null for the label lookups.
     */
    @Override
    public void bindDevice(Device device) {
        this.device = device;
        // The month, week and weekday labels are built only here, so bindDevice must run before
        // pickField or showSummerTime reads them.
        monthOptions = new String[]{context.getString(R.string.key_device_manager_january), context.getString(R.string.key_device_manager_February),
                context.getString(R.string.key_device_manager_March), context.getString(R.string.key_device_manager_April),
                context.getString(R.string.key_device_manager_May), context.getString(R.string.key_device_manager_June),
                context.getString(R.string.key_device_manager_July), context.getString(R.string.key_device_manager_August),
                context.getString(R.string.key_device_manager_September), context.getString(R.string.key_device_manager_October),
                context.getString(R.string.key_device_manager_November), context.getString(R.string.key_device_manager_December)};

        // Five entries: the first to fourth weeks at indexes 0-3 and the last week at index 4,
        // which onOptionPicked stores as -1.
        weekOptions = new String[]{context.getString(R.string.key_device_manager_first_week), context.getString(R.string.key_device_manager_secend_week),
                context.getString(R.string.key_device_manager_third_week), context.getString(R.string.key_device_manager_fourth_week),
                context.getString(R.string.key_device_manager_last_week)};

        // Index 0 is Sunday, and the picked index is stored unchanged as the day, so "0" means
        // Sunday and "6" Saturday.
        weekdayOptions = new String[]{context.getString(R.string.key_share_device_Sunday), context.getString(R.string.key_share_device_Monday),
                context.getString(R.string.key_share_device_Tuesday), context.getString(R.string.key_share_device_Wednesday),
                context.getString(R.string.key_share_device_Thursday), context.getString(R.string.key_share_device_Friday),
                context.getString(R.string.key_share_device_Saturday)};

        // Copies field by field into summerTime so picker edits do not reach the device's rule
        // until saveSummerTime succeeds.
        QvDeviceSummerTime d = this.device.getSummerTime();
        summerTime.setEndDay(d.getEndDay());
        summerTime.setEndMinute(d.getEndMinute());
        summerTime.setEndHour(d.getEndHour());
        summerTime.setEndWeek(d.getEndWeek());
        summerTime.setEndMonth(d.getEndMonth());
        summerTime.setEndYear(d.getEndYear());
        summerTime.setStartDay(d.getStartDay());
        summerTime.setStartMinute(d.getStartMinute());
        summerTime.setStartHour(d.getStartHour());
        summerTime.setStartWeek(d.getStartWeek());
        summerTime.setStartMonth(d.getStartMonth());
        summerTime.setStartYear(d.getStartYear());
        summerTime.setType(d.getType());
        summerTime.setSupported(d.getSupported());
        summerTime.setEnabled(d.isEnabled());
    }

    @Override
    public void pickField(int type) {
        // 0-4 pick the start month, week, weekday, hour and minute, 5-9 the same for the end,
        // 10 and 11 the start and end date
        pickerType = type;
        // The type is remembered for onOptionPicked and setDate, which write the picked value into the
        // field it selects.
        switch (pickerType) {
            case 0:
                getView().showOptions(monthOptions);
                break;
            case 1:
                getView().showOptions(weekOptions);
                break;
            case 2:
                getView().showOptions(weekdayOptions);
                break;
            case 3:
                getView().showOptions(hourOptions);
                break;
            case 4:
                getView().showOptions(minuteOptions);
                break;
            case 5:
                getView().showOptions(monthOptions);
                break;
            case 6:
                getView().showOptions(weekOptions);
                break;
            case 7:
                getView().showOptions(weekdayOptions);
                break;
            case 8:
                getView().showOptions(hourOptions);
                break;
            case 9:
                getView().showOptions(minuteOptions);
                break;
            // Both date pickers open on the current date rather than the stored start or end.
            // Types outside 0-11 still set pickerType but show nothing.
            case 10:
                Calendar calendar = DateUtils.getCalendar(new Date());
                getView().showCalendar(calendar);
                break;
            case 11:
                calendar = DateUtils.getCalendar(new Date());
                getView().showCalendar(calendar);
                break;
        }
    }

    /**
     * value is the index picked from the array pickField showed, so it must be within that array's
     * bounds.
     */
    @Override
    public void onOptionPicked(int value) {
        // Types 10 and 11 do nothing here; calendar picks arrive through setDate.
        switch (pickerType) {
            case 0:
                // Stored one-based: picking index 2, the third label, stores "3".
                String month = value + 1 + "";
                summerTime.setStartMonth(month);
                getView().showStartMonth(monthOptions[value]);
                break;
            case 1:
                // the last week is stored as -1
                value = (value == 4 ? -1 : value + 1);
                String week = value + "";
                summerTime.setStartWeek(week);
                // Maps the stored value back to the label index: stored 2 shows index 1, and
                // stored -1 shows index 4.
                getView().showStartWeek(weekOptions[value == -1 ? 4 : value - 1]);
                break;
            case 2:
                String day = value + "";
                summerTime.setStartDay(day);
                getView().showStartWeekday(weekdayOptions[value]);
                break;
            case 3:
                // Hours and minutes are stored as the padded label, for example index 7 stores
                // "07", while month, week and day are stored unpadded.
                String hour = hourOptions[value];
                summerTime.setStartHour(hour);
                getView().showStartHour(hour);
                break;
            case 4:
                String minute = minuteOptions[value];
                summerTime.setStartMinute(minute);
                getView().showStartMinute(minute);
                break;
            case 5:
                summerTime.setEndMonth(value + 1 + "");
                getView().showEndMonth(monthOptions[value]);
                break;
            case 6:
                value = (value == 4 ? -1 : value + 1);
                summerTime.setEndWeek(value + "");
                getView().showEndWeek(weekOptions[(value == -1 ? 4 : value - 1)]);
                break;
            case 7:
                summerTime.setEndDay(value + "");
                getView().showEndWeekday(weekdayOptions[value]);
                break;
            case 8:
                String endHour = hourOptions[value];
                summerTime.setEndHour(endHour);
                getView().showEndHour(endHour);
                break;
            case 9:
                String endMinute = minuteOptions[value];
                summerTime.setEndMinute(endMinute);
                getView().showEndMinute(endMinute);
                break;
        }
    }

    /**
     * Changes only the working copy; nothing reaches the device until saveSummerTime.
     */
    @Override
    public void setDst(boolean value) {
        summerTime.setEnabled(value);
    }

    @Override
    public void setRuleType(String value) {
        // When the type actually changes, the start and end days are reset to "1" and "2", which a
        // week rule shows as Monday and Tuesday; choosing the same type keeps them.
        if (!summerTime.getType().equals(value)) {
            summerTime.setStartDay("1");
            summerTime.setEndDay("2");
        }
        summerTime.setType(value);
        // Redraws from the working copy. For a week rule this parses month, week, day, hour and
        // minute, so those stored strings must be numeric and in range or it throws.
        showSummerTime(summerTime);
    }

    @Override
    public void setDate(Date date) {
        // Formats with the default locale. Only pickers 10 and 11 keep the date; for any other
        // pickerType it is formatted and dropped.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
        if (pickerType == 10) {
            startDate = date;
            getView().showStartDate(time);
        } else if (pickerType == 11) {
            endDate = date;
            getView().showEndDate(time);
        }
    }

    @Override
    public void saveSummerTime() {
        // Loading is shown before any check, and every path below sends the request, so one of the
        // callbacks hides it.
        getView().showLoading();
        SetTimeZoneContent.Dstset dstset = new SetTimeZoneContent.Dstset();
        dstset.setEnabled(summerTime.isEnabled());
        dstset.setType(new SetTimeZoneContent.Type(summerTime.getType()));
        // Only "date" and "week" fill start and end; any other type sends just the enabled flag
        // and the type.
        if (summerTime.getType().equals("date")) {
            if (startDate == null) {
                // A date rule always sends "-1" in the week slot that a week rule fills from
                // startWeek.
                SetTimeZoneContent.Start start = new SetTimeZoneContent.Start(summerTime.getStartYear(),
                        summerTime.getStartMonth(), summerTime.getStartDay(), summerTime.getStartHour(),
                        summerTime.getStartMinute(), "-1");
                dstset.setStart(start);
            } else {
                Calendar myCalendar = DateUtils.getCalendar(startDate);
                // Calendar months are zero-based, so a July pick gives 6 and is sent as "7". These
                // parts are unpadded, so 5 minutes is sent as "5", while stored labels such as
                // "05" are padded.
                SetTimeZoneContent.Start start = new SetTimeZoneContent.Start(myCalendar.get(Calendar.YEAR) + "",
                        (myCalendar.get(Calendar.MONTH) + 1) + "", myCalendar.get(Calendar.DAY_OF_MONTH) + "",
                        myCalendar.get(Calendar.HOUR_OF_DAY) + "", myCalendar.get(Calendar.MINUTE) + "", "-1");
                dstset.setStart(start);
            }
            if (endDate == null) {
                SetTimeZoneContent.End end = new SetTimeZoneContent.End(summerTime.getEndYear(), summerTime.getEndMonth(),
                        summerTime.getEndDay(), summerTime.getEndHour(), summerTime.getEndMinute(), "-1");
                dstset.setEnd(end);
            } else {
                Calendar calendar = DateUtils.getCalendar(endDate);
                SetTimeZoneContent.End end = new SetTimeZoneContent.End(calendar.get(Calendar.YEAR) + "",
                        (calendar.get(Calendar.MONTH) + 1) + "", calendar.get(Calendar.DAY_OF_MONTH) + "",
                        calendar.get(Calendar.HOUR_OF_DAY) + "", calendar.get(Calendar.MINUTE) + "", "-1");
                dstset.setEnd(end);
            }
        } else if (summerTime.getType().equals("week")) {
            Log.e("SummerTimePresenter", summerTime.getStartYear() + "tt");
            // A week rule sends the stored fields unchanged, including the week value, with -1 for
            // the last week.
            SetTimeZoneContent.Start start = new SetTimeZoneContent.Start(summerTime.getStartYear(),
                    summerTime.getStartMonth(), summerTime.getStartDay(), summerTime.getStartHour(),
                    summerTime.getStartMinute(), summerTime.getStartWeek());
            dstset.setStart(start);
            SetTimeZoneContent.End end = new SetTimeZoneContent.End(summerTime.getEndYear(), summerTime.getEndMonth(),
                    summerTime.getEndDay(), summerTime.getEndHour(), summerTime.getEndMinute(), summerTime.getEndWeek());
            dstset.setEnd(end);
        }
        QvDeviceCore.getInstance().setTimeZone(device.toQvDevice(), dstset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        // The device receives the working copy and the screen closes only while
                        // the view is attached; a success that arrives after detaching leaves the
                        // device's rule unchanged.
                        if (isViewAttached()) {
                            getView().hideLoading();
                            device.setSummerTime(summerTime);
                            getView().showToast(R.string.saved);
                            getView().getActivity().finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            // On failure the working copy and the picked dates are kept as they
                            // are.
                            getView().showToast(R.string.key_general_save_fail);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * A null input shows nothing. The type is matched with contains here, while saveSummerTime compares
     * it with equals.
     */
    public void showSummerTime(QvDeviceSummerTime st) {
        if (st != null) {
            // A date rule is shown from the stored strings as they are, so unpadded parts stay
            // unpadded, and startDate and endDate are not touched.
            if (st.getType().contains("date")) {
                getView().showStartDate(String.format(Locale.getDefault(), "%s-%s-%s %s:%s", st.getStartYear(),
                        st.getStartMonth(), st.getStartDay(), st.getStartHour(), st.getStartMinute()));
                getView().showEndDate(String.format(Locale.getDefault(), "%s-%s-%s %s:%s", st.getEndYear(),
                        st.getEndMonth(), st.getEndDay(), st.getEndHour(), st.getEndMinute()));
            } else if (st.getType().contains("week")) {
                getView().showStartMonth(monthOptions[Integer.parseInt(st.getStartMonth()) - 1]);
                int sWeek = Integer.parseInt(st.getStartWeek());
                // Stored -1 maps to 5 and 0 maps to 1, then one is subtracted for the index: -1
                // shows the last week at index 4, and 0 and 1 both show the first week.
                sWeek = sWeek == -1 ? 5 : sWeek;
                sWeek = sWeek == 0 ? 1 : sWeek;
                getView().showStartWeek(weekOptions[sWeek - 1]);
                int sDay = Integer.parseInt(st.getStartDay());
                // The day is used directly as the weekday index, 0 for Sunday, so values outside
                // 0-6 throw.
                getView().showStartWeekday(weekdayOptions[sDay]);
                int sHour = Integer.parseInt(st.getStartHour());
                // Parsing and then re-labelling pads the display, so a stored "7" shows as "07".
                getView().showStartHour(hourOptions[sHour]);
                int sMinute = Integer.parseInt(st.getStartMinute());
                getView().showStartMinute(minuteOptions[sMinute]);
                getView().showEndMonth(monthOptions[Integer.parseInt(st.getEndMonth()) - 1]);
                int eWeek = Integer.parseInt(st.getEndWeek());
                eWeek = eWeek == -1 ? 5 : eWeek;
                eWeek = eWeek == 0 ? 1 : eWeek;
                getView().showEndWeek(weekOptions[eWeek - 1]);
                int eDay = Integer.parseInt(st.getEndDay());
                getView().showEndWeekday(weekdayOptions[eDay]);
                int eHour = Integer.parseInt(st.getEndHour());
                getView().showEndHour(hourOptions[eHour]);
                int eMinute = Integer.parseInt(st.getEndMinute());
                getView().showEndMinute(minuteOptions[eMinute]);
            }
        }
    }
}
