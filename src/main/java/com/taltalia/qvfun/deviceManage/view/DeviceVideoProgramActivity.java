/*
 * Lets the user pick one of three recording modes for a device (tab 0, 1 or 2) and save it through
 * the presenter. initData looks up the device and gives it to the presenter. Through the view
 * contract, the presenter can call showPrograms to supply the per-row program list and
 * selectRecordModeTab to set the highlighted tab. Only tab 2 shows that list. Tapping a row opens
 * a bottom dialog with two 24-hour pickers that edit the row in place. The title bar's right
 * button sends the current tab index and its list back to the presenter.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.deviceManage.adapter.VideoProgramAdapter;
import com.taltalia.qvfun.deviceManage.contract.VideoProgramContract;
import com.taltalia.qvfun.deviceManage.presenter.VideoProgramPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;
import com.spcsmartiot.qvfun.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceVideoProgramActivity extends TitlebarBaseActivity implements VideoProgramContract.VideoProgramView {

    @BindView(R.id.iv_video_24_hour)
    ImageView ivVideo24Hour;
    @BindView(R.id.rl_24_hour)
    RelativeLayout rl24Hour;
    @BindView(R.id.iv_video_alarm)
    ImageView ivVideoAlarm;
    @BindView(R.id.rl_alarm)
    RelativeLayout rlAlarm;
    @BindView(R.id.iv_video_schedule)
    ImageView ivVideoSchedule;
    @BindView(R.id.rl_schedule)
    RelativeLayout rlSchedule;
    @BindView(R.id.listview)
    ListView listview;

    /**
     * These four fields hold the dialog's working times: showTimeDialog loads them from the tapped
     * row, the picker listeners overwrite them, and confirm reads them. If the row is null, they
     * keep whatever the previous dialog left.
     */
    private int startHour = 0;// 选择控件上设置的小时
    private int startMinute = 0;// 选择控件上设置的分钟
    private int endHour = 0;// 选择控件上设置的小时
    private int endMinute = 0;// 选择控件上设置的分钟
    private Device device;
    /**
     * Holds the list last passed to showPrograms, which the dialog edits in place and the save
     * button sends for tabs 0 and 2.
     */
    private List<QvDeviceVideoProgramInfo> programs;
    /**
     * Stays null until the first save on tab 1, when it is filled once with defaults and then
     * reused on later saves.
     */
    private List<QvDeviceVideoProgramInfo> weekPrograms;
    private VideoProgramAdapter adapter;
    /**
     * -1 means no tab has been chosen yet; with this value the save button sends nothing.
     */
    private int currentTab = -1;

    @Override
    public BasePresenter createPresenter() {
        // Delegates to newPresenter, so the presenter type is fixed in one place.
        return newPresenter();
    }

    public VideoProgramPresenter newPresenter() {
        return new VideoProgramPresenter(this);
    }

    public void onReload() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_video_schedule_video_program), R.drawable.publico_selector_btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightButton(R.drawable.device_manager_selector_modify_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab index doubles as the mode number sent to the presenter, so tab 0 saves
                // mode 0, and so on.
                if (currentTab == 0) {
                    ((VideoProgramPresenter) getPresenter()).saveVideoProgram(0,programs);
                } else if (currentTab == 1) {
                    if (weekPrograms == null) {
                        weekPrograms = new ArrayList<>();
                        // Builds seven entries of type 1 for days 1 to 7, each spanning the whole
                        // day from 00:00 to 23:59.
                        for (int i = 0; i < 7; i++) {
                            QvDeviceVideoProgramInfo program = new QvDeviceVideoProgramInfo(1, i + 1, "00:00", "23:59");
                            weekPrograms.add(program);
                        }
                    }
                    ((VideoProgramPresenter) getPresenter()).saveVideoProgram(1,weekPrograms);
                } else if (currentTab == 2) {
                    ((VideoProgramPresenter) getPresenter()).saveVideoProgram(2,programs);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Finds the device by the "deviceId" intent extra and hands it to the presenter before any
        // save can run.
        device = DeviceManager.findDevice(getIntent().getStringExtra("deviceId"));
        ((VideoProgramPresenter) getPresenter()).setDevice(device);
    }

    @OnClick({R.id.rl_24_hour, R.id.rl_alarm, R.id.rl_schedule})
    public void onViewClicked(View view) {
        // A click only records the tab index; selectRecordModeTab then updates the icons and list
        // visibility to match.
        switch (view.getId()) {
            case R.id.rl_24_hour:
                currentTab = 0;
                break;
            case R.id.rl_alarm:
                currentTab = 1;
                hideListView();
                break;
            case R.id.rl_schedule:
                currentTab = 2;
                break;
        }

        selectRecordModeTab(currentTab);
    }

    @Override
    public void showPrograms(List<QvDeviceVideoProgramInfo> programs) {
        this.programs = programs;
        // The adapter and row click listener are set up only on the first call; later calls just
        // refresh the rows.
        if (adapter == null) {
            adapter = new VideoProgramAdapter(this, programs);
            listview.setAdapter(adapter);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    showTimeDialog(position);
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void hideListView() {
        listview.setVisibility(View.GONE);
    }

    @Override
    public void selectRecordModeTab(int currentTab) {
        this.currentTab = currentTab;
        // Only tab 2 shows the list. Any value outside 0 to 2, including the initial -1, is drawn
        // like tab 0.
        if (currentTab == 0) {
            ivVideo24Hour.setBackgroundResource(R.drawable.device_select_focus);
            ivVideoAlarm.setBackgroundResource(R.drawable.device_select_normal);
            ivVideoSchedule.setBackgroundResource(R.drawable.device_select_normal);
            listview.setVisibility(View.GONE);
        } else if (currentTab == 1) {
            ivVideo24Hour.setBackgroundResource(R.drawable.device_select_normal);
            ivVideoAlarm.setBackgroundResource(R.drawable.device_select_focus);
            ivVideoSchedule.setBackgroundResource(R.drawable.device_select_normal);
            listview.setVisibility(View.GONE);
        } else if (currentTab == 2) {
            ivVideo24Hour.setBackgroundResource(R.drawable.device_select_normal);
            ivVideoAlarm.setBackgroundResource(R.drawable.device_select_normal);
            ivVideoSchedule.setBackgroundResource(R.drawable.device_select_focus);
            listview.setVisibility(View.VISIBLE);
        } else {
            ivVideo24Hour.setBackgroundResource(R.drawable.device_select_focus);
            ivVideoAlarm.setBackgroundResource(R.drawable.device_select_normal);
            ivVideoSchedule.setBackgroundResource(R.drawable.device_select_normal);
            listview.setVisibility(View.GONE);
        }
    }

    /**
     * Each row stands for one day, so row position p is written back as day p + 1.
     */
    public void showTimeDialog(final int position){
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_video_program, null);
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(layout);
        QvDeviceVideoProgramInfo program = programs.get(position);
        if(program != null){
            String startTime = program.getStartTime();
            // Times must be "H:M" digit strings, else parseInt throws; for example, "08:30" gives
            // startHour 8 and startMinute 30.
            startHour = Integer.parseInt(startTime.split(":")[0]);
            startMinute = Integer.parseInt(startTime.split(":")[1]);
            String endTime = program.getEndTime();
            endHour = Integer.parseInt(endTime.split(":")[0]);
            endMinute = Integer.parseInt(endTime.split(":")[1]);
        }
        TimePicker timePicker1 = (TimePicker) layout.findViewById(R.id.tp_start);
        // The pickers start at the loaded times, and each listener copies changes into the shared
        // fields that confirm reads.
        timePicker1.setCurrentHour(startHour);
        timePicker1.setCurrentMinute(startMinute);
        /* 设置24小时制 */
        timePicker1.setIs24HourView(true);
        timePicker1.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                startHour = hourOfDay;
                startMinute = minute;
            }
        });
        TimePicker timePicker2 = (TimePicker) layout.findViewById(R.id.tp_end);
        timePicker2.setCurrentHour(endHour);
        timePicker2.setCurrentMinute(endMinute);
        /* 设置24小时制 */
        timePicker2.setIs24HourView(true);
        timePicker2.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                endHour = hourOfDay;
                endMinute = minute;
            }
        });
        TextView tvCancel = (TextView) layout.findViewById(R.id.tv_clear);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear resets the row to type 2 with 00:00 to 00:00, keeping its day number, then
                // closes the dialog.
                QvDeviceVideoProgramInfo program = programs.get(position);
                if(program != null){
                    program.setType(2);
                    program.setDay(position + 1);
                    program.setStartTime("00:00");
                    program.setEndTime("00:00");
                }
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        TextView tvConfirm = (TextView) layout.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The end must be strictly after the start. For example, 10:00 to 09:59 fails on
                // the hour test, 09:30 to 09:30 fails on the minute test, and 09:30 to 09:31
                // passes.
                if(endHour < startHour){
                    Toast.makeText(DeviceVideoProgramActivity.this,getString(R.string.key_video_schedule_time_tip),Toast.LENGTH_SHORT).show();
                }else{
                    if(endHour == startHour && endMinute <= startMinute){
                        Toast.makeText(DeviceVideoProgramActivity.this,getString(R.string.key_video_schedule_time_tip),Toast.LENGTH_SHORT).show();
                    }else{
                        QvDeviceVideoProgramInfo program = programs.get(position);
                        // A null row gets a fresh object, which is why programs.set is needed
                        // below.
                        if(program == null){
                            program = new QvDeviceVideoProgramInfo();
                        }
                        program.setType(2);
                        program.setDay(position + 1);
                        // The %02d format zero-pads each part, so hour 8 and minute 5 become
                        // "08:05".
                        program.setStartTime(String.format("%02d", startHour) + ":" + String.format("%02d", startMinute));
                        program.setEndTime(String.format("%02d",endHour) + ":" + String.format("%02d",endMinute));
                        programs.set(position, program);
                        dialog.dismiss();
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        });

        dialog.getWindow().setGravity(Gravity.BOTTOM); // 可以设置显示的位置
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation); // 添加动画
        dialog.show();
        // Stretches the dialog's window to the full display width.
        setDialogWidth(dialog);
    }

    public void setDialogWidth(Dialog dialog){
        Display display = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        // Reads the window's current attributes, changes only the width, and writes them back, so
        // other attributes are kept.
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = display.getWidth();    //宽度设置为屏幕宽度
        dialog.getWindow().setAttributes(p);     //设置生效
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_video_program;
    }
}
