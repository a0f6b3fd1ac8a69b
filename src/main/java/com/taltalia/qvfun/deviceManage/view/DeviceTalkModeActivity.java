/*
 * Lets the user choose single-way or two-way talk for the device found through the "deviceId"
 * intent extra. Tapping a row only moves the highlight and updates the singleWay flag; nothing is
 * sent until the title-bar right button passes the device and the flag to
 * TalkModePresenter.saveSetting. setTalkMode is the only place that changes the icons and the
 * flag, which keeps them in agreement.
 */
package com.taltalia.qvfun.deviceManage.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.deviceManage.contract.EmptyContract;
import com.taltalia.qvfun.deviceManage.presenter.TalkModePresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.spcsmartiot.qvfun.R;

public class DeviceTalkModeActivity extends TitlebarBaseActivity implements EmptyContract.EmptyView{
    @BindView(R.id.iv_single_way)
    ImageView ivSingleWay;
    @BindView(R.id.ll_single_way)
    LinearLayout llSingleWay;
    @BindView(R.id.iv_two_way)
    ImageView ivTwoWay;
    @BindView(R.id.ll_two_way)
    LinearLayout llTwoWay;
    private Device device;
    /**
     * Mirrors the highlighted option. It is false until initData calls setTalkMode with the
     * device's stored mode.
     */
    private boolean singleWay;

    @Override
    public BasePresenter createPresenter() {
        return createTalkModePresenter();
    }

    public TalkModePresenter createTalkModePresenter() {
        return new TalkModePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_talk_mode;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The back button finishes the screen without saving the selection.
        setTitlebar(getString(R.string.key_device_manager_talk_mode), R.drawable.publico_selector_btn_back, view -> finish());
        // singleWay is read when the button is tapped, so the latest row selection is the one
        // saved.
        setRightButton(R.drawable.device_manager_selector_modify_name,
                view -> ((TalkModePresenter) getPresenter()).saveSetting(device,singleWay));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        String deviceId = getIntent().getStringExtra("deviceId");
        device = DeviceManager.findDevice(deviceId);
        // The initial selection comes from device.isTalkSingleMode(): true highlights single way.
        // The deviceId extra must resolve to a device, which is used without a null check.
        setTalkMode(device.isTalkSingleMode());
    }

    @OnClick({R.id.ll_single_way, R.id.ll_two_way})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_single_way:
                setTalkMode(true);
                break;
            case R.id.ll_two_way:
                setTalkMode(false);
                break;
        }
    }

    /**
     * For example, setTalkMode(true) gives the single-way icon the focus drawable and the two-way
     * icon the normal drawable, then stores true in singleWay; false does the reverse.
     */
    public void setTalkMode(boolean isSingle){
        if(isSingle){
            ivSingleWay.setBackgroundResource(R.drawable.device_select_focus);
            ivTwoWay.setBackgroundResource(R.drawable.device_select_normal);
        }
        else {
            ivSingleWay.setBackgroundResource(R.drawable.device_select_normal);
            ivTwoWay.setBackgroundResource(R.drawable.device_select_focus);
        }
        singleWay = isSingle;

    }
}
