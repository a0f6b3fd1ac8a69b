/*
 * Lists the user's own devices that are not yet shared with a given friend and lets the user tick
 * several of them. On "done", the chosen devices go to the presenter with the friend's id and
 * name. initData builds private copies of the eligible devices from DeviceManager and hands them
 * to a selection adapter. Per-device time and permission edits come back through onActivityResult.
 * They are written onto those copies, so DeviceManager's entries are left unchanged.
 */
package com.taltalia.qvfun.share.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvfun.share.adapter.DeviceSelectAdapter;
import com.taltalia.qvfun.share.contract.SharedDeviceAddContracts;
import com.taltalia.qvfun.share.presenter.ShareDevicePresenter;
import com.spcsmartiot.qvfun.R;

import java.util.ArrayList;
import java.util.List;

public class FriendsDeviceSelectActivity extends TitlebarBaseActivity implements SharedDeviceAddContracts.SharedDeviceAddView {

    @BindView(R.id.listview)
    ListView listview;
    /**
     * Created in initData; the right-button handler reads the selection from it.
     */
    private DeviceSelectAdapter deviceAdapter;
    /**
     * Holds only the copies made in initData, never the DeviceManager objects, and findDevice
     * searches this list.
     */
    private List<Device> devices = new ArrayList<>();
    /**
     * Read from the intent extras "accountId" and "account", and passed unchanged to
     * addSharedDevices.
     */
    private String accountId, accountName;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    public ShareDevicePresenter buildPresenter(){
        return new ShareDevicePresenter(this,this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_friends_device_select;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        this.setTitlebar(this.getString(R.string.key_my_device_choose_device), R.drawable.publico_selector_btn_back, new View.OnClickListener() {
            public void onClick(View view) {
                FriendsDeviceSelectActivity.this.finish();
            }
        });
        this.setRightText(this.getString(R.string.key_my_device_accomplish), FriendsDeviceSelectActivity.this.getResources().getColor(R.color.qr_title_bg), new View.OnClickListener() {
            public void onClick(View view) {
                List<Device> deviceList = FriendsDeviceSelectActivity.this.deviceAdapter.getSelectedDevices();
                // With nothing ticked, the tap does nothing, which matches the dim colour set for
                // a zero count.
                if (deviceList.size() > 0) {
                    ((ShareDevicePresenter) FriendsDeviceSelectActivity.this.getPresenter()).addSharedDevices(accountId,accountName,deviceList);
                }
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The devices already shared with this friend; containsDevice compares against their cids.
        ArrayList<Device> shareDevices = intent.getParcelableArrayListExtra("devices");
        accountId = intent.getStringExtra("accountId");
        accountName = intent.getStringExtra("account");
        // Offer only main devices that are not yet shared with this friend
        for (int i = 0; i < DeviceManager.devices.size(); i++) {
            Device device = DeviceManager.devices.get(i);
            // fromShare 0 keeps only devices the user owns. The cid check skips any device that is
            // already in the shared list.
            if (device.getFromShare() == 0 && !containsDevice(shareDevices, device)) {
                // The copy carries only cid and name, so schedule and permission fields start
                // unset until a result fills them in.
                Device copy = new Device();
                copy.setCid(device.getCid());
                copy.setDeviceName(device.getDeviceName());
                devices.add(copy);
            }
        }
        // Recolours the "done" text as the selection count changes: qr_title_bg at zero (the same
        // colour initView starts with) and title_right for one or more.
        deviceAdapter = new DeviceSelectAdapter(this, devices, new DeviceSelectAdapter.OnSelectCountListener() {

            @Override
            public void onSelectedCountChanged(int count) {
                if (count == 0) {
                    updateRightText(getString(R.string.key_my_device_accomplish), getResources().getColor(R.color.qr_title_bg));
                } else {
                    updateRightText(getString(R.string.key_my_device_accomplish), getResources().getColor(R.color.title_right));
                }
            }
        });
        listview.setAdapter(deviceAdapter);
    }

    @Override
    public void initListener() {

    }

    /**
     * Linear scan by cid equality. The given device's cid is the receiver of equals, so it must be
     * non-null, and an empty list gives false.
     */
    public boolean containsDevice(ArrayList<Device> devices, Device device) {
        for (int i = 0; i < devices.size(); i++) {
            Device item = devices.get(i);
            if (device.getCid().equals(item.getCid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Searches the local copies only, returning the first cid match or null when none matches.
     */
    public Device findDevice(String deviceId) {
        for (int i = 0; i < devices.size(); i++) {
            Device item = devices.get(i);
            if (deviceId.equals(item.getCid())) {
                return item;
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are told apart by resultCode, not requestCode. Code 0 carries "weekdays" and
        // "periods", and code 1 carries "permission", all for the device named by "deviceId".
        if (data != null) {
            Device shareDevice = findDevice(data.getStringExtra("deviceId"));
            if (resultCode == 0) {
                String timeWhole = data.getStringExtra("weekdays");
                String timePeriod = data.getStringExtra("periods");
                shareDevice.setWeekdays(timeWhole);
                shareDevice.setPeriods(timePeriod);
            } else if (resultCode == 1) {
                String permission = data.getStringExtra("permission");
                shareDevice.setPowers(permission);
            }
            // Any non-null result redraws the list, including results whose code is neither 0 nor
            // 1.
            deviceAdapter.notifyDataSetChanged();
        }
    }

}
