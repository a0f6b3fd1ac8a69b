/*
 * Lists devices found on the local network and returns the chosen one to the caller. The presenter
 * runs searchLanDevices once in initData and again on each swipe-to-refresh. It drives the refresh
 * spinner through showLoading and hideLoading and delivers results to showDeviceList.
 */
package com.taltalia.qvfun.device.view;

import android.os.Bundle;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.device.contract.DeviceListContract;
import com.taltalia.qvfun.device.presenter.LanSearchPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.spcsmartiot.qvfun.R;

import java.util.List;

/**
 * @类描述 局域网内设备显示
 */
public class DeviceLanSearchActivity extends TitlebarBaseActivity implements DeviceListContract.View {
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.list_device)
    ListView listDevice;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_lan_search;
    }

    @Override
    public void initListener() {
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
           @Override
           public void onRefresh() {
               ((LanSearchPresenter) getPresenter()).searchLanDevices();
           }
       });
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar("选择一个设备", true);
    }

    @Override
    public void showDeviceList(List<Device> devices) {
        // Each row is a found device's id; picking one returns it as "device" to the device list.
        List<String> cids = new java.util.ArrayList<>();
        // cids is rebuilt on every result and captured by the click listener, so row positions
        // always match the latest list. An empty result gives an empty list with nothing to pick.
        for (Device device : devices) cids.add(device.getCid());
        listDevice.setAdapter(new android.widget.ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cids));
        listDevice.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new android.content.Intent().putExtra("device", cids.get(position)));
            finish();
        });
    }

    /**
     * The casts to LanSearchPresenter assume getPresenter returns the object built here.
     */
    public LanSearchPresenter createPresenter() {
        return new LanSearchPresenter(this);
    }

    @Override
    public void showLoading() {
        // The SwipeRefreshLayout spinner also serves as the loading indicator, so the search
        // started from initData shows it too.
        srl.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        srl.setRefreshing(false);
    }

    @Override
    public void initData() {

        ((LanSearchPresenter) getPresenter()).searchLanDevices();
    }


}
