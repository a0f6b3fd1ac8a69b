/*
 * Edits a device's daylight-saving rule. The device is found through the "deviceId" intent extra
 * and handed to a SummerTimePresenter, and the screen then shows either the week-based panels or
 * the date-based panels, based on the stored rule type. Input runs one way: taps on the twelve
 * field views, the rule-type radio group and the enable checkbox become presenter calls. The
 * presenter answers through showOptions, showCalendar and the show* setters, which write text back
 * into those same views. getPresenter() is cast to DeviceTimeContract.DeviceTimePresenter at every
 * use.
 */
package com.taltalia.qvfun.deviceManage.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.deviceManage.contract.DeviceTimeContract;
import com.taltalia.qvfun.deviceManage.presenter.SummerTimePresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvweb.device.entity.QvDeviceSummerTime;
import com.spcsmartiot.qvfun.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The fields annotated with BindView are assigned by DeviceSummerTimeSetActivity_ViewBinding and
 * set back to null by its unbind, so they are only usable while that binding is live.
 */
public class DeviceSummerTimeSetActivity extends TitlebarBaseActivity implements DeviceTimeContract.DeviceTimeView {
    @BindView(R.id.tv_end_month)
    TextView tvEndMonth;
    @BindView(R.id.tv_end_week)
    TextView tvEndWeek;
    @BindView(R.id.tv_end_weekday)
    TextView tvEndWeekday;
    @BindView(R.id.tv_end_hour)
    TextView tvEndHour;
    @BindView(R.id.tv_end_minute)
    TextView tvEndMinute;
    @BindView(R.id.tv_start_minute)
    TextView tvStartMinute;
    @BindView(R.id.tv_start_month)
    TextView tvStartMonth;
    @BindView(R.id.tv_start_week)
    TextView tvStartWeek;
    @BindView(R.id.tv_start_weekday)
    TextView tvStartWeekday;
    @BindView(R.id.tv_start_hour)
    TextView tvStartHour;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.rb_date)
    RadioButton rbDate;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.cb_summer_time)
    CheckBox cbSummerTime;
    @BindView(R.id.rb_week)
    RadioButton rbWeek;
    /**
     * The two week panels and the two date panels are toggled as pairs. Each branch in initData
     * and in the radio-group listener makes one pair VISIBLE and the other GONE, so exactly one
     * rule form shows.
     */
    @BindView(R.id.rl_week_start)
    LinearLayout rlWeekStart;
    @BindView(R.id.rl_week_end)
    LinearLayout rlWeekEnd;
    @BindView(R.id.rl_date_start)
    LinearLayout rlDateStart;
    @BindView(R.id.rl_date_end)
    LinearLayout rlDateEnd;
    /**
     * Stays null until initData resolves it from the intent extra, and is then shared with the
     * presenter through bindDevice.
     */
    private Device device;
    /**
     * Holds the picker most recently built by showCalendar; each call replaces it with a new
     * instance.
     */
    private TimePickerView timePicker;

    @Override
    public BasePresenter createPresenter() {
        return createSummerTimePresenter();
    }

    /**
     * createPresenter delegates here. Its return type guarantees that the later casts of
     * getPresenter() to DeviceTimePresenter succeed.
     */
    public DeviceTimeContract.DeviceTimePresenter createSummerTimePresenter(){
        return new SummerTimePresenter(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_device_manager_summer_time),true);
        // The right title-bar button only asks the presenter to run saveSummerTime. Nothing is written
        // from the view fields here.
        setRightButton(R.drawable.device_manager_selector_modify_name,
                v -> ((DeviceTimeContract.DeviceTimePresenter) getPresenter()).saveSummerTime());
    }

    @Override
    public void initListener() {

        // This reacts to checked-state changes, not only to taps, so programmatic setChecked calls
        // made after it is attached also reach it and update the presenter's rule type. A
        // checkedId other than the two buttons changes nothing.
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            if(checkedId == R.id.rb_week){
                ((DeviceTimeContract.DeviceTimePresenter) getPresenter()).setRuleType("week");
                rlWeekStart.setVisibility(View.VISIBLE);
                rlWeekEnd.setVisibility(View.VISIBLE);
                rlDateStart.setVisibility(View.GONE);
                rlDateEnd.setVisibility(View.GONE);
            }
            else if(checkedId == R.id.rb_date){
                ((DeviceTimeContract.DeviceTimePresenter) getPresenter()).setRuleType("date");
                rlWeekStart.setVisibility(View.GONE);
                rlWeekEnd.setVisibility(View.GONE);
                rlDateStart.setVisibility(View.VISIBLE);
                rlDateEnd.setVisibility(View.VISIBLE);
            }
        });

        // Every checked-state change is forwarded to setDst, including changes made from code once
        // this listener is set.
        cbSummerTime.setOnCheckedChangeListener(
                (buttonView, isChecked) -> ((DeviceTimeContract.DeviceTimePresenter) getPresenter()).setDst(isChecked));
    }

    @Override
    public void initData() {
        String deviceId = getIntent().getStringExtra("deviceId");
        this.device = DeviceManager.findDevice(deviceId);
        ((DeviceTimeContract.DeviceTimePresenter) getPresenter()).bindDevice(device);
        QvDeviceSummerTime time = device.getSummerTime();
        // Only the exact string "date" picks the date layout and checks rbDate. Any other type
        // value, "week" for example, falls through to the week layout and checks rbWeek.
        if(time.getType().equals("date")){
            rlWeekStart.setVisibility(View.GONE);
            rlWeekEnd.setVisibility(View.GONE);
            rlDateStart.setVisibility(View.VISIBLE);
            rlDateEnd.setVisibility(View.VISIBLE);
            rbDate.setChecked(true);
        }
        else {
            rlWeekStart.setVisibility(View.VISIBLE);
            rlWeekEnd.setVisibility(View.VISIBLE);
            rlDateStart.setVisibility(View.GONE);
            rlDateEnd.setVisibility(View.GONE);
            rbWeek.setChecked(true);
        }
        // CompoundButton notifies its listener only when the checked state actually changes.
        // Setting false on a checkbox that is already unchecked therefore makes no setDst call.
        cbSummerTime.setChecked(time.isEnabled());
    }

    /**
     * Each clickable text view maps to a fixed index for pickField: start month to minute are
     * 0-4, end month to minute are 5-9, start date is 10 and end date is 11. These indices must
     * stay in step with the presenter.
     */
    @OnClick({R.id.tv_start_month, R.id.tv_start_week, R.id.tv_start_weekday, R.id.tv_start_hour, R.id.tv_start_minute, R.id.tv_end_month, R.id.tv_end_week, R.id.tv_end_weekday, R.id.tv_end_hour, R.id.tv_end_minute, R.id.tv_start_date, R.id.tv_end_date})
    public void onViewClicked(View view) {
        DeviceTimeContract.DeviceTimePresenter presenter = (DeviceTimeContract.DeviceTimePresenter) getPresenter();
        switch (view.getId()) {
            case R.id.tv_start_month:
                presenter.pickField(0);
                break;
            case R.id.tv_start_week:
                presenter.pickField(1);
                break;
            case R.id.tv_start_weekday:
                presenter.pickField(2);
                break;
            case R.id.tv_start_hour:
                presenter.pickField(3);
                break;
            case R.id.tv_start_minute:
                presenter.pickField(4);
                break;
            case R.id.tv_end_month:
                presenter.pickField(5);
                break;
            case R.id.tv_end_week:
                presenter.pickField(6);
                break;
            case R.id.tv_end_weekday:
                presenter.pickField(7);
                break;
            case R.id.tv_end_hour:
                presenter.pickField(8);
                break;
            case R.id.tv_end_minute:
                presenter.pickField(9);
                break;
            case R.id.tv_start_date:
                presenter.pickField(10);
                break;
            case R.id.tv_end_date:
                // Index 11 then runs into the empty default case, which gives the same result as a
                // break.
                presenter.pickField(11);
            default:
                break;
        }
    }

    @Override
    public void showOptions(String[] options) {
        // The position the user taps in options is passed to onOptionPicked as an index into that same
        // array. The dialog is dismissed explicitly afterwards.
        new AlertDialog.Builder(this)
                .setItems(options, (dialog, which) -> {
                    ((DeviceTimeContract.DeviceTimePresenter) getPresenter()).onOptionPicked(which);
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    @Override
    public void showCalendar(Calendar date) {
        // This switches the default locale to US while the picker is set up and shown, then
        // restores the previous default locale.
        Locale previousLocale = Locale.getDefault();
        Locale.setDefault(Locale.US);
        // The picker's confirm callback passes only the chosen Date to setDate, with no field
        // index. Whether the start date or the end date is updated therefore depends on state the
        // presenter already holds.
        timePicker = new TimePickerView.Builder(this,
                (date1, v) -> ((DeviceTimeContract.DeviceTimePresenter) getPresenter()).setDate(date1))
                .setCancelText(getString(R.string.key_general_cancel))
                .setSubmitText(getString(R.string.key_video_schedule_confirm))
                .isCenterLabel(true)
                .isCyclic(true)
                .setLabel("-","-", "-", "", "", "")
                .setType(new boolean[]{true, true, true, true, true, false})
                .setDate(date)
                .build();


        // The cancel and submit buttons get fresh wrap-content params pinned to the parent's start
        // and end edges. This places cancel at the leading edge and submit at the trailing edge,
        // mirrored for right-to-left layouts. Any margins or rules from the picker's own layout
        // are replaced. The params only take effect inside a RelativeLayout parent.
        Button button=(Button) timePicker.findViewById(R.id.btnCancel);
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        button.setLayoutParams(layoutParams);
        Button button2=(Button) timePicker.findViewById(R.id.btnSubmit);
        RelativeLayout.LayoutParams layoutParams2=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_END);
        button2.setLayoutParams(layoutParams2);
        timePicker.show();
        // Because the locale is restored right after show(), text the picker formats after this
        // point uses the previous default locale again.
        Locale.setDefault(previousLocale);
    }

    /**
     * Each show* callback fills one fixed view in the same order as the indices in onViewClicked.
     * showStartMonth fills index 0 (tvStartMonth), through to showEndDate filling index 11 (tvEndDate).
     */
    @Override
    public void showStartMonth(String month) {
        tvStartMonth.setText(month);
    }

    @Override
    public void showStartWeek(String week) {
        tvStartWeek.setText(week);
    }

    @Override
    public void showStartWeekday(String weekday) {
        tvStartWeekday.setText(weekday);
    }

    @Override
    public void showStartHour(String hour) {
        tvStartHour.setText(hour);
    }

    @Override
    public void showStartMinute(String minute) {
        tvStartMinute.setText(minute);
    }

    @Override
    public void showEndMonth(String month) {
        tvEndMonth.setText(month);
    }

    @Override
    public void showEndWeek(String week) {
        tvEndWeek.setText(week);
    }

    @Override
    public void showEndWeekday(String weekday) {
        tvEndWeekday.setText(weekday);
    }

    @Override
    public void showEndHour(String hour) {
        tvEndHour.setText(hour);
    }

    @Override
    public void showEndMinute(String minute) {
        tvEndMinute.setText(minute);
    }

    @Override
    public void showStartDate(String date) {
        tvStartDate.setText(date);
    }

    @Override
    public void showEndDate(String date) {
        tvEndDate.setText(date);
    }

    @Override
    public int getLayoutId() {
        // The layout must contain every id looked up in the view binding, because each lookup
        // there is required and fails when the id is absent.
        return R.layout.activity_device_summer_time_set;
    }
}
