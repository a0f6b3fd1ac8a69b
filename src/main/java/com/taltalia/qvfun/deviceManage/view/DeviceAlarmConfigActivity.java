/*
 * Shows and edits a device's motion detection settings: the main switch, alarm push, sensitivity
 * level, move detection linkage and a list of alarm time programs. initData resolves the device,
 * binds it to the presenter, sets the seekbar and asks for the programs, so it needs the seekbar
 * that initView finds. The view callbacks only change icons, row visibility and the list contents,
 * while taps and seekbar picks are forwarded to the presenter. Program times are edited in a
 * bottom dialog that writes into the shared programs list and then hands the whole list to
 * updatePrograms.
 */
package com.taltalia.qvfun.deviceManage.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.common.util.Logger;
import com.taltalia.qvfun.deviceManage.adapter.AlarmProgramAdapter;
import com.taltalia.qvfun.deviceManage.contract.AlarmProgramContract;
import com.taltalia.qvfun.deviceManage.model.DeviceAlarmModel;
import com.taltalia.qvfun.deviceManage.presenter.MotionDetectionPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvfun.publico.entity.MotionDetectionSensitivitySeekbar;
import com.taltalia.qvweb.device.entity.QvDeviceAlarmProgramInfo;
import com.spcsmartiot.qvfun.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 布防设置页面
 */
public class DeviceAlarmConfigActivity extends TitlebarBaseActivity implements AlarmProgramContract.AlarmProgramView, MotionDetectionSensitivitySeekbar.LevelListener{
    @BindView(R.id.iv_motion_detection)
    ImageView ivMotionDetection;
    @BindView(R.id.ll_motion_detection)
    LinearLayout llMotionDetection;
    @BindView(R.id.iv_motion_detection_alarm)
    ImageView ivMotionDetectionAlarm;
    @BindView(R.id.ll_motion_detection_alarm)
    LinearLayout llMotionDetectionAlarm;
    @BindView(R.id.ll_motion_detection_sensitivity)
    LinearLayout llMotionDetectionSensitivity;

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.iv_motion_detection_alarm_program)
    ImageView ivMotionDetectionAlarmProgram;
    @BindView(R.id.ll_motion_detection_alarm_program)
    LinearLayout llMotionDetectionAlarmProgram;
    @BindView(R.id.iv_move_detection)
    ImageView ivMoveDetection;
    @BindView(R.id.ll_move_detection)
    LinearLayout llMoveDetection;
    /**
     * The instance DeviceManager holds, not the parceled copy from the intent; the visibility
     * callbacks read its connect mode, config and linkage flag.
     */
    private Device device;
    private MotionDetectionSensitivitySeekbar sensitivitySeekbar;

    private AlarmProgramAdapter programAdapter;
    /**
     * Set by showPrograms and edited in place by the dialog, which then calls notifyDataSetChanged
     * so the list shows the new times.
     */
    private List<QvDeviceAlarmProgramInfo> programs;

    //时间
    private int startHour = 0;
    /**
     * These four fields hold the times being edited. They are filled from the program when the
     * dialog opens, changed by the picker listeners, and read when confirm is tapped. They keep
     * their last values between dialogs, so an entry that is null opens with the previous dialog's
     * times.
     */
    private int startMinute = 0;
    private int endHour = 0;
    private int endMinute = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_device_alarm_config;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleText(getString(R.string.key_device_manager_motion_detection));
        sensitivitySeekbar = findViewById(R.id.sensitivitySeekbar);
        // Six labels with text only at the two ends, so the bar shows low and high at its
        // extremes; the picked position comes back through onLevelSelected.
        ArrayList<String> labels = new ArrayList<>();
        labels.add(getString(R.string.key_general_low));
        labels.add("");
        labels.add("");
        labels.add("");
        labels.add("");
        labels.add(getString(R.string.key_general_high));
        sensitivitySeekbar.setLabels(labels);
        sensitivitySeekbar.setResponseOnTouch(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        device = getIntent().getParcelableExtra("device");
        // Swaps the intent copy for DeviceManager's instance with the same cid; a missing extra
        // fails here on getCid().
        device = DeviceManager.findDevice(device.getCid());
        ((AlarmProgramContract.AlarmProgramPresenter) getPresenter()).bindDevice(device);
        Logger.print("device.getMotionDetectionSensitivity():"+device.getMotionDetectionSensitivity());
        // Progress is the sensitivity minus one, e.g. sensitivity 3 puts the thumb at position 2.
        sensitivitySeekbar.setProgress(device.getMotionDetectionSensitivity() - 1);
        ((AlarmProgramContract.AlarmProgramPresenter) getPresenter()).loadPrograms();
    }

    /**
     * Builds the presenter from a new DeviceAlarmModel and passes this activity twice; every later
     * getPresenter() call is cast to AlarmProgramPresenter.
     */
    public AlarmProgramContract.AlarmProgramPresenter createPresenter(){
        return new MotionDetectionPresenter(new DeviceAlarmModel(), this ,this);
    }

    @Override
    public void setSoundChecked(boolean checked) {
        // With sound on, the alarm push row is hidden in connect mode 1, and the sensitivity row
        // appears only if the device config supports it; with sound off both rows are hidden.
        if(checked){
            if(device.getConnectMode()==1){
                llMotionDetectionAlarm.setVisibility(View.GONE);
            }else{
                llMotionDetectionAlarm.setVisibility(View.VISIBLE);
            }
            if(device.getConfig().isSupportSensitivity()){
                llMotionDetectionSensitivity.setVisibility(View.VISIBLE);
            }else{
                llMotionDetectionSensitivity.setVisibility(View.GONE);
            }
        }else{
            llMotionDetectionAlarm.setVisibility(View.GONE);
            llMotionDetectionSensitivity.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRefreshing(boolean checked) {
        // On shows the program row, and shows the move detection row only when the config supports
        // it; off hides both rows.
        if(checked){
            ivMotionDetection.setImageResource(R.drawable.btn_switch_on);
            llMotionDetectionAlarmProgram.setVisibility(View.VISIBLE);
            if(device.getConfig().isSupportMoveDetection()){
                llMoveDetection.setVisibility(View.VISIBLE);
            }else{
                llMoveDetection.setVisibility(View.GONE);
            }
        }else{
            ivMotionDetection.setImageResource(R.drawable.btn_switch_off);
            llMotionDetectionAlarmProgram.setVisibility(View.GONE);
            llMoveDetection.setVisibility(View.GONE);
        }
        // Every call collapses the program list and sets the move detection icon from
        // device.isAlarmLinkage(), whatever checked is.
        setLinkageChecked(device.isAlarmLinkage());
        ivMotionDetectionAlarmProgram.setImageResource(R.drawable.icon_arrow_rightward);
        listview.setVisibility(View.GONE);
    }

    @Override
    public void setSwitchChecked(boolean checked) {
        if(checked){
            ivMotionDetectionAlarm.setImageResource(R.drawable.btn_switch_on);
        }else{
            ivMotionDetectionAlarm.setImageResource(R.drawable.btn_switch_off);
        }
    }

    @Override
    public void showPrograms(List<QvDeviceAlarmProgramInfo> qvAlarmPgs) {
        programs = qvAlarmPgs;
        // The adapter and item click listener are created on the first call only; later calls just
        // notify the existing adapter.
        if(programAdapter==null){
            programAdapter = new AlarmProgramAdapter(this,programs);
            listview.setAdapter(programAdapter);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The clicked list position is also used as the program's day index inside the
                    // dialog.
                    showTimeProgramDialog(position);
                }
            });
        }else{
            programAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setLinkageChecked(boolean checked) {
        if(checked){
            ivMoveDetection.setImageResource(R.drawable.btn_switch_on);
        }else{
            ivMoveDetection.setImageResource(R.drawable.btn_switch_off);
        }
    }

    @OnClick({R.id.iv_motion_detection, R.id.iv_motion_detection_alarm, R.id.ll_motion_detection_alarm_program, R.id.ll_move_detection})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_motion_detection:
                ((AlarmProgramContract.AlarmProgramPresenter) getPresenter()).toggleMotionDetection();
                break;
            case R.id.iv_motion_detection_alarm:
                ((AlarmProgramContract.AlarmProgramPresenter) getPresenter()).toggleAlarmPush();
                break;
            case R.id.ll_motion_detection_alarm_program:
                // Expands or collapses the program list and flips the arrow to match; isShown is
                // also false when an ancestor view is hidden.
                if(listview.isShown()){
                    ivMotionDetectionAlarmProgram.setImageResource(R.drawable.icon_arrow_rightward);
                    listview.setVisibility(View.GONE);
                }else{
                    ivMotionDetectionAlarmProgram.setImageResource(R.drawable.icon_arrow_downward);
                    listview.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ll_move_detection:
                ((AlarmProgramContract.AlarmProgramPresenter) getPresenter()).toggleLinkage();
                break;
        }
    }

    /**
     * Passes the seekbar position and its callback unchanged to the presenter's selectProgram.
     */
    @Override
    public void onLevelSelected(int pos, MotionDetectionPresenter.DoneCallback callback) {
        ((AlarmProgramContract.AlarmProgramPresenter) getPresenter()).selectProgram(pos,callback);
    }

    //选择时间段配置
    public void showTimeProgramDialog(final int index) {
        LayoutInflater inflater = LayoutInflater.from(this);
        final RelativeLayout confirmView = (RelativeLayout) inflater.inflate(R.layout.dialog_video_program, null);
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(confirmView);

        // Times are parsed as hour and minute from the stored string, e.g. "08:30:00" gives 8 and
        // 30; a string with no colon or a non-numeric part throws here.
        QvDeviceAlarmProgramInfo qvAlarmPg = programs.get(index);
        if (qvAlarmPg != null) {
            String startTime = qvAlarmPg.getStartTime();
            startHour = Integer.parseInt(startTime.split(":")[0]);
            startMinute = Integer.parseInt(startTime.split(":")[1]);

            String endTime = qvAlarmPg.getEndTime();
            endHour = Integer.parseInt(endTime.split(":")[0]);
            endMinute = Integer.parseInt(endTime.split(":")[1]);
        }

        // The default locale is US while these pickers are set up and shown, then the previous
        // default locale is restored.
        Locale previousLocale = Locale.getDefault();
        Locale.setDefault(Locale.US);
        TimePicker startTP = confirmView.findViewById(R.id.tp_start);
        startTP.setCurrentHour(startHour);
        startTP.setCurrentMinute(startMinute);
        startTP.setIs24HourView(true);
        // Each change is written straight to the shared fields, so confirm saves whatever the
        // pickers show at the moment it is tapped.
        startTP.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                startHour = hourOfDay;
                startMinute = minute;
            }
        });

        TimePicker endTP = confirmView.findViewById(R.id.tp_end);
        endTP.setCurrentHour(endHour);
        endTP.setCurrentMinute(endMinute);
        endTP.setIs24HourView(true);
        endTP.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                endHour = hourOfDay;
                endMinute = minute;
            }
        });

        TextView clear = confirmView.findViewById(R.id.tv_clear);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing sets both times to 00:00:00 but leaves the entry enabled, then sends
                // the whole list; the adapter is refreshed even when the entry was null.
                QvDeviceAlarmProgramInfo qvAlarmPg = programs.get(index);
                if (qvAlarmPg != null) {
                    qvAlarmPg.setEnabled(true);
                    qvAlarmPg.setDay(index);
                    qvAlarmPg.setStartTime("00:00:00");
                    qvAlarmPg.setEndTime("00:00:00");
                    ((AlarmProgramContract.AlarmProgramPresenter) getPresenter()).updatePrograms(programs);
                }
                programAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });

        TextView confirm = confirmView.findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QvDeviceAlarmProgramInfo qvAlarmPg = programs.get(index);
                // An empty slot gets a new program object, which programs.set stores at the same
                // index below.
                if (qvAlarmPg == null) {
                    qvAlarmPg = new QvDeviceAlarmProgramInfo();
                }
                qvAlarmPg.setEnabled(true);
                qvAlarmPg.setDay(index);

                // Each part is zero-padded and the seconds are fixed at 00, e.g. hour 7 and minute
                // 5 give "07:05:00".
                String startTimeStr = String.format(Locale.US, "%02d", startHour) + ":" + String.format(Locale.US, "%02d", startMinute) + ":00";
                qvAlarmPg.setStartTime(startTimeStr);
                String endTimeStr = String.format(Locale.US, "%02d", endHour) + ":" + String.format(Locale.US, "%02d", endMinute) + ":00";
                // TimePicker has no seconds, so a chosen end of 23:59 is widened to 23:59:59 to
                // reach the end of the day.
                if(endTimeStr.equals("23:59:00")){
                    endTimeStr = "23:59:59";
                }
                qvAlarmPg.setEndTime(endTimeStr);

                // updatePrograms always receives the full list, not just the edited entry.
                programs.set(index, qvAlarmPg);
                ((AlarmProgramContract.AlarmProgramPresenter) getPresenter()).updatePrograms(programs);

                dialog.dismiss();
                programAdapter.notifyDataSetChanged();
            }
        });

        // The dialog sits at the bottom of the screen with the bottom animation style; full width
        // is applied only after show() and after the locale is restored.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
        Locale.setDefault(previousLocale);

        setDialogFullWidth(dialog);
    }

    /**
     * Sets the dialog window's width to the default display's width in pixels and leaves its
     * height as it was.
     */
    public void setDialogFullWidth(Dialog dialog) {
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
    }
}
