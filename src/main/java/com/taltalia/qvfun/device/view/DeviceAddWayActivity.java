/*
 * Offers four ways to add a device: QR scan, Wi-Fi setup, LAN search and voice. Each one starts
 * its own screen with the DeviceAddInfo received as "result". On resume it reads
 * DeviceSessionConfig.lastErrorCode and, for values 0 to 3, replays a click on the matching
 * option. It then resets the code to -1 so that jump happens only once. initData stores the
 * incoming info before any click can forward it.
 */
package com.taltalia.qvfun.device.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.device.contract.DeviceEmptyContract;
import com.taltalia.qvfun.device.model.DeviceSessionConfig;
import com.taltalia.qvfun.device.model.DeviceEmptyModel;
import com.taltalia.qvfun.device.model.bean.DeviceAddInfo;
import com.taltalia.qvfun.device.presenter.DeviceSearchPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.common.UserSession;
import com.spcsmartiot.qvfun.R;

/**
 * @类描述 新增设备方式选择，二维码扫描，AP模式设置wifi，局域网搜索，声音配置
 */
public class DeviceAddWayActivity extends TitlebarBaseActivity implements DeviceEmptyContract.View {

    @BindView(R.id.ll_add_qr_scan)
    LinearLayout llScanQRAdd;
    @BindView(R.id.ll_add_wifi)
    LinearLayout llWifiSetAdd;
    @BindView(R.id.ll_add_lan)
    LinearLayout llLanAdd;
    @BindView(R.id.ll_add_voice)
    LinearLayout llAddVoice;

    /**
     * Read from the launching intent in initData. If that extra was absent, this is null and every
     * next screen receives a null "result".
     */
    private DeviceAddInfo deviceAddInfo;


    @Override
    public int getLayoutId() {
        return R.layout.activity_device_add_way;
    }

    @Override
    public void initListener() {

    }



    /**
     * Every branch forwards the same deviceAddInfo under the key "result", so the chosen screen
     * receives whatever this one was given.
     */
    @OnClick({R.id.ll_add_qr_scan, R.id.ll_add_wifi, R.id.ll_add_lan, R.id.ll_add_voice})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_add_qr_scan:
                //设备添加，二维码扫描
                intent = new Intent(this, DeviceAddQRWifiSetActivity.class);
                intent.putExtra("result", deviceAddInfo);
                startActivity(intent);
                break;

            case R.id.ll_add_wifi:
                //设备添加，wifi名称和密码设置
                intent = new Intent(this, DeviceAddApWifiConActivity.class);
                intent.putExtra("result", deviceAddInfo);
                startActivity(intent);
                break;

            case R.id.ll_add_lan:
                //设备添加，局域网配置
                intent = new Intent(this, DeviceAddLanActivity.class);
                intent.putExtra("result", deviceAddInfo);
                startActivity(intent);
                break;

            case R.id.ll_add_voice:
                 //设备添加，声音配置
                intent = new Intent(this, DeviceAddVoiceWifiSetActivity.class);
                intent.putExtra("result", deviceAddInfo);
                startActivity(intent);
                break;
        }
    }

    public DeviceEmptyContract.Presenter createPresenter() {
        return new DeviceSearchPresenter(new DeviceEmptyModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleText(getString(R.string.key_add_device_add_device));
        // In add mode 2 the LAN option is hidden and the title is replaced by a single space.
        if (UserSession.addMode == 2) {
            llLanAdd.setVisibility(View.GONE);
            setTitleText(" ");
        }
    }

    /**
     * @方法简述 获取设备添加信息
     */
    @Override
    public void initData() {
        deviceAddInfo = (DeviceAddInfo) getIntent().getParcelableExtra("result");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // For example, if lastErrorCode is 3, the voice option is clicked and
        // DeviceAddVoiceWifiSetActivity opens again. Any value above 3 does nothing here except
        // being reset below.
        if (DeviceSessionConfig.lastErrorCode >= 0) {
            switch (DeviceSessionConfig.lastErrorCode) {
                case 0:
                    llScanQRAdd.performClick();
                    break;
                case 1:
                    llWifiSetAdd.performClick();
                    break;
                case 2:
                    llLanAdd.performClick();
                    break;
                case 3:
                    llAddVoice.performClick();
                    break;
            }
        }
        // Reset on every resume, so a stored code causes at most one automatic redirect and later
        // resumes show the chooser normally.
        DeviceSessionConfig.lastErrorCode = -1;
    }
}
