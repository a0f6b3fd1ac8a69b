/*
 * Edits a sharing schedule made of weekday choices plus one or more daily time periods, then
 * either uploads it or passes it back. initData reads the current schedule from intent extras and
 * restoreSelection rebuilds the screen from it. Each weekday tap updates both the check icon and
 * the presenter's weekday set. Extra period rows are inflated at runtime and tracked in
 * periodViews. When the titlebar's done text is tapped, getPeriodsText turns the fixed first
 * period and every extra row into one comma-separated string for the presenter.
 */
package com.taltalia.qvfun.share.view;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.util.DisplayUtils;
import com.taltalia.qvfun.share.contract.ShareTimeContracts;
import com.taltalia.qvfun.share.presenter.ShareSchedulePresenter;
import com.spcsmartiot.qvfun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The first period always lives in the activity layout (tvStartTime/tvEndTime). Only the extra
 * periods are separate inflated rows.
 */
public class FriendsShareTimeActivity extends TitlebarBaseActivity implements ShareTimeContracts.ShareTimeView {
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    @BindView(R.id.iv_arrow1)
    ImageView ivArrow1;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.rl_start_time)
    RelativeLayout rlStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.rl_end_time)
    RelativeLayout rlEndTime;
    @BindView(R.id.iv_selected_0)
    ImageView ivSelected0;
    @BindView(R.id.iv_selected_1)
    ImageView ivSelected1;
    @BindView(R.id.iv_selected_2)
    ImageView ivSelected2;
    @BindView(R.id.iv_selected_3)
    ImageView ivSelected3;
    @BindView(R.id.iv_selected_4)
    ImageView ivSelected4;
    @BindView(R.id.iv_selected_5)
    ImageView ivSelected5;
    @BindView(R.id.iv_selected_6)
    ImageView ivSelected6;
    @BindView(R.id.rl_week_0)
    RelativeLayout rlWeek0;
    @BindView(R.id.rl_week_1)
    RelativeLayout rlWeek1;
    @BindView(R.id.rl_week_2)
    RelativeLayout rlWeek2;
    @BindView(R.id.rl_week_3)
    RelativeLayout rlWeek3;
    @BindView(R.id.rl_week_4)
    RelativeLayout rlWeek4;
    @BindView(R.id.rl_week_5)
    RelativeLayout rlWeek5;
    @BindView(R.id.rl_week_6)
    RelativeLayout rlWeek6;
    @BindView(R.id.bt_add)
    Button btAdd;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.bt_remove)
    Button btRemove;
    @BindView(R.id.rl_bottom_view)
    RelativeLayout rlBottomView;


    /**
     * Assigned in initData from getPresenter(), so it is null until then. Any presenter call made
     * before initData would throw.
     */
    private ShareSchedulePresenter presenter;
    private List<View> periodViews = new ArrayList<>();  //存储该子用户或好友所有时间段的布局
    /**
     * Compared against periodViews.size(), which counts only the extra rows, so the add button
     * allows up to three periods on screen including the fixed one.
     */
    private int maxPeriodCount = 2;  //可添加的最大时间段数量
    /**
     * Also read by createPeriodView, so a row added while delete mode is on shows its delete icon
     * right away.
     */
    private int deleteMode = 0;  //0:当前不处于删除时间段状态；1:当前处于删除时间段状态
    /**
     * Defaults to true and stays true if the launching intent has no "upload" extra.
     */
    private boolean uploadEnabled = true;//该条设置是否要通过接口上传，否则直接返回

    /**
     * Taken from intent extras in initData. Any of them may be null if the caller left an extra
     * out.
     */
    private String accountId, account, deviceId, weekdays, periods;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The presenter created here is later cast back to ShareSchedulePresenter in initData and
     * initListener, so this must keep returning that type.
     */
    public ShareSchedulePresenter newPresenter() {
        return new ShareSchedulePresenter(this,this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_share_device_share_time), R.drawable.publico_selector_btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FriendsShareTimeActivity.this.finish();
            }
        });
    }

    @Override
    public void initListener() {
        setRightText(getString(R.string.key_my_device_accomplish), getResources().getColor(R.color.main_color), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If accountId and account are both empty, only deviceId and the periods are sent.
                // Otherwise both identifiers go with them. With upload off, the schedule is handed
                // to finishWithSchedule instead of a network call.
                if (uploadEnabled) {
                    if (TextUtils.isEmpty(accountId) && TextUtils.isEmpty(account)) {
                        presenter.modifyShareSchedule(deviceId, getPeriodsText());
                    } else {
                        presenter.modifySchedule(accountId, account, deviceId, getPeriodsText());
                    }
                } else {
                    ((ShareSchedulePresenter) getPresenter()).finishWithSchedule(deviceId, getPeriodsText());
                }
            }
        });
    }

    @Override
    public void initData() {
        // Must run before restoreSelection, which calls presenter.addWeekday/removeWeekday.
        presenter = (ShareSchedulePresenter) getPresenter();
        Intent intent = getIntent();
        accountId = intent.getStringExtra("accountId");
        account = intent.getStringExtra("account");
        deviceId = intent.getStringExtra("deviceId");
        weekdays = intent.getStringExtra("weekdays");
        periods = intent.getStringExtra("periods");
        restoreSelection();
        uploadEnabled = intent.getBooleanExtra("upload",true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_friends_share_time;
    }

    @OnClick({R.id.bt_add, R.id.iv_delete, R.id.bt_remove,
            R.id.rl_start_time, R.id.rl_end_time,
            R.id.rl_week_0, R.id.rl_week_1, R.id.rl_week_2, R.id.rl_week_3,
            R.id.rl_week_4, R.id.rl_week_5, R.id.rl_week_6})
    public void onViewClicked(View view) {
        // The visibility of each check icon is the only on-screen selection state. isShown is true
        // only while the icon and all its ancestors are visible. Each tap flips the icon and
        // mirrors the change in the presenter under the digit "0" to "6".
        switch (view.getId()) {
            case R.id.rl_week_0:
                if (ivSelected0.isShown()) {
                    ivSelected0.setVisibility(View.GONE);
                    presenter.removeWeekday("0");
                } else {
                    ivSelected0.setVisibility(View.VISIBLE);
                    presenter.addWeekday("0");
                }
                break;
            case R.id.rl_week_1:
                if (ivSelected1.isShown()) {
                    ivSelected1.setVisibility(View.GONE);
                    presenter.removeWeekday("1");
                } else {
                    ivSelected1.setVisibility(View.VISIBLE);
                    presenter.addWeekday("1");
                }
                break;
            case R.id.rl_week_2:
                if (ivSelected2.isShown()) {
                    ivSelected2.setVisibility(View.GONE);
                    presenter.removeWeekday("2");
                } else {
                    ivSelected2.setVisibility(View.VISIBLE);
                    presenter.addWeekday("2");
                }
                break;
            case R.id.rl_week_3:
                if (ivSelected3.isShown()) {
                    ivSelected3.setVisibility(View.GONE);
                    presenter.removeWeekday("3");
                } else {
                    ivSelected3.setVisibility(View.VISIBLE);
                    presenter.addWeekday("3");
                }
                break;
            case R.id.rl_week_4:
                if (ivSelected4.isShown()) {
                    ivSelected4.setVisibility(View.GONE);
                    presenter.removeWeekday("4");
                } else {
                    ivSelected4.setVisibility(View.VISIBLE);
                    presenter.addWeekday("4");
                }
                break;
            case R.id.rl_week_5:
                if (ivSelected5.isShown()) {
                    ivSelected5.setVisibility(View.GONE);
                    presenter.removeWeekday("5");
                } else {
                    ivSelected5.setVisibility(View.VISIBLE);
                    presenter.addWeekday("5");
                }
                break;
            case R.id.rl_week_6:
                if (ivSelected6.isShown()) {
                    ivSelected6.setVisibility(View.GONE);
                    presenter.removeWeekday("6");
                } else {
                    ivSelected6.setVisibility(View.VISIBLE);
                    presenter.addWeekday("6");
                }
                break;
            // These two targets edit the fixed first period. Passing the opposite text view lets
            // the picker check the new value against it.
            case R.id.rl_start_time:
                showTimePicker(tvStartTime, tvEndTime, 0);
                break;
            case R.id.rl_end_time:
                showTimePicker(tvEndTime, tvStartTime, 1);
                break;
            case R.id.bt_add://添加一个时间段
                // A new row built from empty strings keeps the default times from the item layout.
                if (periodViews.size() == maxPeriodCount)
                    return;
                View periodView = createPeriodView("", "");
                periodViews.add(periodView);
                llDate.addView(periodView);
                break;
            // Toggles delete mode. The button label and the delete icon on every extra row follow
            // the new state.
            case R.id.bt_remove:
                if (deleteMode == 0) {
                    deleteMode = 1;//进入删除时间段状态
                    //删除按钮文本变为‘完成’
                    btRemove.setText(getString(R.string.key_my_device_accomplish));
                    setDeleteVisible(true);
                } else {
                    deleteMode = 0;//退出删除时间段状态
                    btRemove.setText(getString(R.string.key_share_device_delete));
                    //删除按钮文本变为‘删除’
                    setDeleteVisible(false);
                }
                break;
        }
    }

    //显示时间选择对话框（0：开始时间；1：结束时间）
    public void showTimePicker(final TextView tvTime, final TextView otherTime, final int mode) {
        // The current text must read as "HH:mm" with numeric parts. Otherwise split/parseInt
        // throws before the dialog opens. The parsed values become the dialog's initial time,
        // shown in 24-hour mode.
        String[] startTime = tvTime.getText().toString().split(":");
        int hour0 = Integer.parseInt(startTime[0]);
        int minute0 = Integer.parseInt(startTime[1]);
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                // Mode 0 edits a start time and rejects a start later than the end. Example: with
                // end 08:30, choosing 09:00 fails because 9 > 8, while 08:30 is accepted, so equal
                // times pass.
                if (mode == 0) {
                    String[] endTime = otherTime.getText().toString().split(":");
                    int hour1 = Integer.parseInt(endTime[0]);
                    int minute1 = Integer.parseInt(endTime[1]);
                    if ((hour > hour1) || (hour == hour1 && minute > minute1)) {
                        Toast.makeText(FriendsShareTimeActivity.this, getString(R.string.key_video_schedule_time_tip), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Mode 1 edits an end time and rejects an end earlier than the start. Example:
                // with start 10:15, choosing 10:10 fails because the hours match and 10 < 15.
                if (mode == 1) {
                    String[] startTime = otherTime.getText().toString().split(":");
                    int hour0 = Integer.parseInt(startTime[0]);
                    int minute0 = Integer.parseInt(startTime[1]);
                    if (hour < hour0 || (hour == hour0 && minute < minute0)) {
                        Toast.makeText(FriendsShareTimeActivity.this, getString(R.string.key_video_schedule_time_tip), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Zero-pads both parts so the text stays in the "HH:mm" form that later parses and
                // getPeriodsText expect, e.g. 7 and 5 become "07:05".
                String text0 = hour < 10 ? "0" + hour : "" + hour;
                String text1 = minute < 10 ? "0" + minute : "" + minute;
                tvTime.setText(text0 + ":" + text1);
            }
        }, hour0, minute0, true).show();
    }

    //设置所有时间段右上角删除按钮是否可见
    public void setDeleteVisible(boolean visible) {
        // Only extra rows are in periodViews, so the fixed first period never gets a delete icon.
        // The local ivDelete hides the field of the same name.
        for (int i = 0; i < periodViews.size(); i++) {
            ImageView ivDelete = periodViews.get(i).findViewById(R.id.iv_delete);
            if (visible) {
                ivDelete.setVisibility(View.VISIBLE);
            } else {
                ivDelete.setVisibility(View.GONE);
            }
        }
    }

    //获取当前所有时间段时间
    public String getPeriodsText() {
        // Seconds are appended to each time. An end of exactly 23:59 becomes 23:59:59 so the last
        // minute of the day is covered, and every other time gets ":00". Example: fixed
        // 08:00–23:59 plus a row 12:30–13:00 gives "08:00:00-23:59:59,12:30:00-13:00:00".
        String startTime0 = tvStartTime.getText().toString() + ":00";
        String endTime0 = tvEndTime.getText().toString();
        endTime0 = endTime0.equals("23:59") ? endTime0 + ":59" : endTime0 + ":00";
        String text = startTime0 + "-" + endTime0 + ",";
        // Rows are emitted in periodViews order, which matches the order they were added or
        // restored.
        for (int i = 0; i < periodViews.size(); i++) {
            TextView tvStartTime = periodViews.get(i).findViewById(R.id.tv_start_time);
            TextView tvEndTime = periodViews.get(i).findViewById(R.id.tv_end_time);
            String startTime = tvStartTime.getText().toString() + ":00";
            String endTime = tvEndTime.getText().toString();
            endTime = endTime.equals("23:59") ? endTime + ":59" : endTime + ":00";
            text = text + startTime + "-" + endTime + ",";
        }
        // Drops the comma left after the last period. The fixed first period always contributes
        // text, so the string is never empty here.
        return text.length() > 0 ? text.substring(0, text.length() - 1) : text;
    }

    /**
     * 界面还原：星期选择和每个时间段的时间（所有时间段共用同一组星期）
     */
    public void restoreSelection() {

        // Each digit is checked with contains, so the separator format does not matter, e.g.
        // "1,3,5" selects days 1, 3 and 5. A null or empty string leaves every icon and the
        // presenter's set as the layout and presenter started.
        if (!TextUtils.isEmpty(weekdays)) {
            if (weekdays.contains("0")) {
                ivSelected0.setVisibility(View.VISIBLE);
                presenter.addWeekday("0");
            } else {
                ivSelected0.setVisibility(View.GONE);
                presenter.removeWeekday("0");
            }
            if (weekdays.contains("1")) {
                presenter.addWeekday("1");
                ivSelected1.setVisibility(View.VISIBLE);
            } else {
                ivSelected1.setVisibility(View.GONE);
                presenter.removeWeekday("1");
            }
            if (weekdays.contains("2")) {
                presenter.addWeekday("2");
                ivSelected2.setVisibility(View.VISIBLE);
            } else {
                ivSelected2.setVisibility(View.GONE);
                presenter.removeWeekday("2");
            }
            if (weekdays.contains("3")) {
                presenter.addWeekday("3");
                ivSelected3.setVisibility(View.VISIBLE);
            } else {
                ivSelected3.setVisibility(View.GONE);
                presenter.removeWeekday("3");
            }
            if (weekdays.contains("4")) {
                presenter.addWeekday("4");
                ivSelected4.setVisibility(View.VISIBLE);
            } else {
                ivSelected4.setVisibility(View.GONE);
                presenter.removeWeekday("4");
            }
            if (weekdays.contains("5")) {
                presenter.addWeekday("5");
                ivSelected5.setVisibility(View.VISIBLE);
            } else {
                ivSelected5.setVisibility(View.GONE);
                presenter.removeWeekday("5");
            }
            if (weekdays.contains("6")) {
                presenter.addWeekday("6");
                ivSelected6.setVisibility(View.VISIBLE);
            } else {
                ivSelected6.setVisibility(View.GONE);
                presenter.removeWeekday("6");
            }
        }

        // Expects "HH:mm:ss-HH:mm:ss" entries separated by commas. substring(0, 5) keeps only
        // "HH:mm", so each entry's times must have at least five characters.
        if (!TextUtils.isEmpty(periods)) {
            //某一个时间段：14:20:20-15:22:30
            String[] times = periods.split(",");
            if (times.length == 1) {
                String[] temp1 = periods.split("-");
                tvStartTime.setText(temp1[0].substring(0, 5));
                tvEndTime.setText(temp1[1].substring(0, 5));
            }
            // The first entry fills the fixed period and each later entry becomes an extra row.
            // Rows are restored without the maxPeriodCount check, so their number follows the
            // periods string.
            for (int i = 0; i < times.length; i++) {
                String[] temp2 = times[i].split("-");
                if (i == 0) {
                    tvStartTime.setText(temp2[0].substring(0, 5));
                    tvEndTime.setText(temp2[1].substring(0, 5));
                } else {
                    // Raw "HH:mm:ss" strings are passed in, and createPeriodView trims them to
                    // five characters itself.
                    View view = createPeriodView(temp2[0], temp2[1]);
                    periodViews.add(view);
                    llDate.addView(view);
                }
            }
        }
    }


    public View createPeriodView(String startTime, String endTime) {
        // Inflated with no parent, so the layout params are set explicitly below before the row is
        // added to llDate.
        RelativeLayout view1 = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_friends_share_time, null);
        TextView tvStartTime = view1.findViewById(R.id.tv_start_time);
        if (!TextUtils.isEmpty(startTime)) {
            tvStartTime.setText(startTime.substring(0, 5));
        }
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped time text sits two levels below the row root in the item layout.
                // Looking both texts up from that root keeps the picker's start/end check inside
                // the same row.
                RelativeLayout vg = (RelativeLayout) v.getParent().getParent();
                TextView startTime = vg.findViewById(R.id.tv_start_time);
                TextView endTime = vg.findViewById(R.id.tv_end_time);
                showTimePicker(startTime, endTime, 0);
            }
        });
        TextView tvEndTime = view1.findViewById(R.id.tv_end_time);
        if (!TextUtils.isEmpty(endTime)) {
            tvEndTime.setText(endTime.substring(0, 5));
        }
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelativeLayout vg = (RelativeLayout) v.getParent().getParent();
                TextView startTime = vg.findViewById(R.id.tv_start_time);
                TextView endTime = vg.findViewById(R.id.tv_end_time);
                showTimePicker(endTime, startTime, 1);
            }
        });

        ImageView ivDelete = view1.findViewById(R.id.iv_delete);
        // Matches the current delete mode so new rows agree with rows already shown.
        if (deleteMode == 1) {//当前处于删除时间段状态
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
        }
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete icon is a direct child of the row root. Removing that root from both
                // periodViews and llDate keeps getPeriodsText and the on-screen rows in step.
                View view2 = (View) v.getParent();
                periodViews.remove(view2);
                llDate.removeView(view2);
            }
        });

        // Each row is 100dp tall with a 15dp top gap, converted to pixels for the current screen
        // density.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(this, 100.0F));
        params.topMargin = DisplayUtils.dpToPx(this, 15.0F);
        view1.setLayoutParams(params);
        return view1;
    }
}
