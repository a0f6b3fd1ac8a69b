/*
 * Lists the devices from DeviceManager whose fromShare is 0 and opens FriendsDeviceShareActivity
 * for the one tapped. initView sets the title bar, whose back button finishes the activity, then
 * filters the devices into the local list and gives that list to the adapter. initListener's click
 * handler reads the tapped position back out of the same list to get the device's cid. It passes
 * the cid on as the "deviceId" extra.
 */
package com.taltalia.qvfun.share.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvfun.share.adapter.MyDeviceSharedAdapter;
import com.taltalia.qvfun.share.contract.FriendViewContract;
import com.taltalia.qvfun.share.presenter.SharePlaceholderPresenter;
import com.spcsmartiot.qvfun.R;

import java.util.ArrayList;
import java.util.List;

public class FriendsMySharedDeviceActivity extends TitlebarBaseActivity implements FriendViewContract {

    @BindView(R.id.listview)
    ListView listview;

    /**
     * Filled only by initView and then given to the adapter, so each row position is also an index
     * into this list.
     */
    private List<Device> devices = new ArrayList<>();
    private MyDeviceSharedAdapter adapter;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public SharePlaceholderPresenter newPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_friends_my_shared_device;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_my_device), R.drawable.publico_selector_btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Keeps only entries whose fromShare is 0. The list is filled once here, so later
        // changes to DeviceManager.devices are not shown while this screen stays open.
        for(Device d:DeviceManager.devices){
            if(d.getFromShare() == 0)
                devices.add(d);
        }
        adapter = new MyDeviceSharedAdapter(this, devices);
        listview.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FriendsMySharedDeviceActivity.this, FriendsDeviceShareActivity.class);
                // position indexes devices directly; this lines up because the adapter was built
                // from this list and nothing changes the list afterward.
                intent.putExtra("deviceId", devices.get(position).getCid());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {

    }
}
