/*
 * Shows who a device is shared with and that device's schedule and permission settings. It lets
 * the user edit those settings, add or remove friends, or cancel the share. initData reads the
 * device id and looks up the device in DeviceManager. Each onResume asks the presenter to reload
 * the friends and redraws the settings. The presenter calls back into showSharedFriends, which
 * refreshes the list, the name list sent to the selection screen, and the header count. formatTime
 * and formatPermission are static, so other screens can render the stored codes the same way.
 */
package com.taltalia.qvfun.share.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvfun.publico.entity.UserEntry;
import com.taltalia.qvfun.share.adapter.SharedDeviceAdapter;
import com.taltalia.qvfun.share.contract.DeviceShareContracts;
import com.taltalia.qvfun.share.presenter.FriendSharePresenter;
import com.spcsmartiot.qvfun.R;

import java.util.ArrayList;
import java.util.List;

public class FriendsDeviceShareActivity extends TitlebarBaseActivity implements DeviceShareContracts.DeviceShareView {

    @BindView(R.id.tv_shared_num)
    TextView tvSharedNum;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rl_share_time)
    RelativeLayout rlShareTime;
    @BindView(R.id.tv_permission)
    TextView tvPermission;
    @BindView(R.id.rl_share_permission)
    RelativeLayout rlSharePermission;
    @BindView(R.id.bt_add)
    Button btAdd;
    @BindView(R.id.bt_remove)
    Button btRemove;
    @BindView(R.id.rl_bottom_view)
    RelativeLayout rlBottomView;
    @BindView(R.id.listview)
    ListView listview;
    /**
     * Built on the first showSharedFriends call and only notified afterwards.
     */
    private SharedDeviceAdapter friendsAdapter;
    private String deviceId;
    /**
     * Looked up once in initData. onViewClicked reads its stored values to pre-fill the edit
     * screens.
     */
    private Device device;

    /**
     * Friend names from the latest load. They are sent as "friendsContain" to the add and remove
     * screens and counted in the header.
     */
    private ArrayList<String> friendIds = new ArrayList<>();
    /**
     * Replaced by each showSharedFriends call; the cancel-share button passes the current list to
     * the presenter.
     */
    private List<UserEntry> friends = new ArrayList<>();

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    public FriendSharePresenter buildPresenter(){
        return new FriendSharePresenter(this,this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_friends_share;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        this.setTitlebar(this.getString(R.string.key_share_device_friend_share), R.drawable.publico_selector_btn_back, new View.OnClickListener() {
            public void onClick(View view) {
                FriendsDeviceShareActivity.this.finish();
            }
        });
        this.setRightText(this.getString(R.string.key_share_device_cancel_share), FriendsDeviceShareActivity.this.getResources().getColor(R.color.title_right), new View.OnClickListener() {
            public void onClick(View view) {
                ((FriendSharePresenter) FriendsDeviceShareActivity.this.getPresenter()).cancelDeviceShare(deviceId,friends);
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // The device id comes only from the "deviceId" extra, and both onResume and every button
        // depend on it.
        deviceId = getIntent().getStringExtra("deviceId");
        device = DeviceManager.findDevice(deviceId);
        ((FriendSharePresenter)getPresenter()).deleteFriendShare(deviceId);
    }

    @OnClick({R.id.rl_share_time, R.id.rl_share_permission, R.id.bt_add, R.id.bt_remove})
    public void onViewClicked(View view) {
        // The time and permission screens are started without a result and pick up changes on the
        // next onResume. The add and remove screens are started for result with request code 0,
        // and "type" 0 or 1 tells the shared selection screen which mode to use.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_share_time:
                intent.putExtra("deviceId", deviceId);
                intent.putExtra("weekdays", device.getWeekdays());
                intent.putExtra("periods",device.getPeriods());
                intent.setClass(FriendsDeviceShareActivity.this, FriendsShareTimeActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_share_permission:
                intent.putExtra("deviceId", deviceId);
                intent.putExtra("powers",device.getPowers());
                intent.setClass(FriendsDeviceShareActivity.this, FriendsSharePermissionActivity.class);
                startActivity(intent);
                break;
            case R.id.bt_add:
                intent.setClass(FriendsDeviceShareActivity.this, FriendsSelectActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("deviceId", deviceId);
                intent.putStringArrayListExtra("friendsContain", friendIds);
                startActivityForResult(intent, 0);
                break;
            case R.id.bt_remove:
                intent.setClass(FriendsDeviceShareActivity.this, FriendsSelectActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("deviceId", deviceId);
                intent.putStringArrayListExtra("friendsContain", friendIds);
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    public void showSharedFriends(List<UserEntry> data) {

        // The adapter stays bound to the list from the first call; later calls only tell it to
        // redraw.
        if (friendsAdapter == null){
            friendsAdapter = new SharedDeviceAdapter(this,data,deviceId);
            listview.setAdapter(friendsAdapter);
        }else{
            friendsAdapter.notifyDataSetChanged();
        }

        // Rebuilt from scratch, so the name list and the count always match the latest data.
        friendIds.clear();
        for (UserEntry user : data) {
            friendIds.add(user.getName());
        }
        friends = data;
        // The count is the number of names, so three loaded friends fill the format placeholder
        // with 3.
        String formatString = String.format(getString(R.string.key_share_device_some_people_shared), friendIds.size());
        tvSharedNum.setText(formatString);
    }

    @Override
    public void showShareSettings() {
        // Read fresh from DeviceManager instead of the cached field, so edits saved by the time or
        // permission screens are shown.
        Device device = DeviceManager.findDevice(deviceId);
        String wholeTime = device.getWeekdays();
        String timePeriod = device.getPeriods();
        String permission = device.getPowers();
        String time = formatTime(this, wholeTime, timePeriod);
        tvTime.setText(time);
        String devicePower = formatPermission(this, permission);
        tvPermission.setText(devicePower);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty id skips both the reload and the redraw.
        if (!TextUtils.isEmpty(deviceId)) {
            ((FriendSharePresenter)getPresenter()).loadFriends(deviceId);
            showShareSettings();
        }
    }

    // Digits 0-6 in the weekday string stand for Sunday to Saturday
    public static String formatTime(Context mContext, String wholeTime, String timePeriod) {
        // Period text comes first, then weekday names in brackets. For example, period
        // "08:00-18:00" with weekdays "1,5" gives "08:00-18:00(" + Monday + "," + Friday + ")",
        // using the localised names. Characters that are not digits 0 to 6 stay as written.
        String time = "";
        if (!TextUtils.isEmpty(timePeriod)) {
            time = time + timePeriod;
        }
        if (!TextUtils.isEmpty(wholeTime)) {
            if (wholeTime.contains("0")) {
                wholeTime = wholeTime.replace("0", mContext.getString(R.string.key_share_device_Sunday));
            }
            if (wholeTime.contains("1")) {
                wholeTime = wholeTime.replace("1", mContext.getString(R.string.key_share_device_Monday));
            }
            if (wholeTime.contains("2")) {
                wholeTime = wholeTime.replace("2", mContext.getString(R.string.key_share_device_Tuesday));
            }
            if (wholeTime.contains("3")) {
                wholeTime = wholeTime.replace("3", mContext.getString(R.string.key_share_device_Wednesday));
            }
            if (wholeTime.contains("4")) {
                wholeTime = wholeTime.replace("4", mContext.getString(R.string.key_share_device_Thursday));
            }
            if (wholeTime.contains("5")) {
                wholeTime = wholeTime.replace("5", mContext.getString(R.string.key_share_device_Friday));
            }
            if (wholeTime.contains("6")) {
                wholeTime = wholeTime.replace("6", mContext.getString(R.string.key_share_device_Saturday));
            }
            time = time + "(" + wholeTime + ")";
        }
        // With neither part set, the full-time label replaces the empty result. With only weekdays
        // set, the result is just the bracketed names.
        if (TextUtils.isEmpty(timePeriod) && TextUtils.isEmpty(wholeTime)) {
            time = mContext.getString(R.string.key_share_device_full_time);
        }
        return time;
    }

    // Power codes: 1 preview, 3 playback, 4 alarm push; no codes means preview only
    public static String formatPermission(Context mContext, String power) {
        // contains checks for a digit anywhere, so "13" and "1,3" read the same. A comma goes
        // between names, never before the first.
        StringBuilder displayBuilder = new StringBuilder();
        // A non-empty code with none of 1, 3 or 4, such as "2", yields an empty string. For
        // example, "34" yields playback + "," + alarm push.
        if (!TextUtils.isEmpty(power)) {
            if (power.contains("1")) {
                displayBuilder.append(mContext.getString(R.string.key_share_device_video_preview));
            }
            if (power.contains("3")) {
                if (displayBuilder.length() > 0) {
                    displayBuilder.append(",");
                }
                displayBuilder.append(mContext.getString(R.string.key_share_device_video_playback));
            }
            if (power.contains("4")) {
                if (displayBuilder.length() > 0) {
                    displayBuilder.append(",");
                }
                displayBuilder.append(mContext.getString(R.string.key_share_device_alarm_push));
            }
        } else {
            displayBuilder.append(mContext.getString(R.string.key_share_device_video_preview));
        }
        return displayBuilder.toString();
    }

}
