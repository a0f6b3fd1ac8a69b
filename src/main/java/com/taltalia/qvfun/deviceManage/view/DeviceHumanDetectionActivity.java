/*
 * Shows two switches for a device, human detection and human trace, and sends a change request to
 * the presenter when either switch image is tapped. initData looks up the Device by the id string
 * in the "device" extra and paints both switches from the device's flags. The trace row is visible
 * only when detection is on and the device config reports trace support. setOptionOne re-applies
 * that rule every time it is called, so the row follows the detection switch.
 */
package com.taltalia.qvfun.deviceManage.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.deviceManage.contract.OptionContract;
import com.taltalia.qvfun.deviceManage.presenter.HumanDetectionPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.spcsmartiot.qvfun.R;

public class DeviceHumanDetectionActivity extends TitlebarBaseActivity implements OptionContract.OptionView {

    @BindView(R.id.iv_human_detection)
    ImageView ivHumanDetection;
    @BindView(R.id.ll_human_detection)
    RelativeLayout llHumanDetection;
    @BindView(R.id.iv_human_trace)
    ImageView ivHumanTrace;
    @BindView(R.id.ll_human_trace)
    RelativeLayout llHumanTrace;
    /**
     * Device taken from DeviceManager by the extra id, shared by the option setters and the click
     * handler, which hands it to the presenter.
     */
    private Device device;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public HumanDetectionPresenter newPresenter() {
        return new HumanDetectionPresenter(this);
    }

    @Override
    public void initView(Bundle bundle) {
        setTitlebar(getString(R.string.key_alarm_human_mobile_tracking), true);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        device = DeviceManager.findDevice(getIntent().getStringExtra("device"));
        // A null config counts as no trace support, so in that case the row is hidden.
        if(device.getConfig() != null && device.getConfig().isSupportHumanTrace()){
            llHumanTrace.setVisibility(View.VISIBLE);
        } else {
            llHumanTrace.setVisibility(View.GONE);
        }
        // setOptionOne sets the trace row visibility again, so after initData the detection flag
        // and trace support decide whether that row shows.
        setOptionOne(device.isHumanDetection());
        setOptionTwo(device.isHumanTrace());
    }

    @Override
    public void setOptionOne(boolean isSupport) {
        if(isSupport){
            ivHumanDetection.setImageResource(R.drawable.btn_switch_on);
            // Example: detection on with a null config gives GONE; detection on with a config that
            // supports trace gives VISIBLE; detection off always gives GONE.
            llHumanTrace.setVisibility(device.getConfig() != null && device.getConfig().isSupportHumanTrace()
                    ? View.VISIBLE : View.GONE);
        }else {
            ivHumanDetection.setImageResource(R.drawable.btn_switch_off);
            llHumanTrace.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOptionTwo(boolean isSupport) {
        // Only the drawable is swapped here; the trace row's visibility is left to setOptionOne.
        if(isSupport){
            ivHumanTrace.setImageResource(R.drawable.btn_switch_on);
        }else {
            ivHumanTrace.setImageResource(R.drawable.btn_switch_off);
        }
    }

    @OnClick({R.id.iv_human_detection, R.id.iv_human_trace})
    public void onViewClicked(View view) {
        // A tap only asks the presenter to change the setting; this class changes the switch
        // images only in setOptionOne and setOptionTwo.
        switch (view.getId()) {
            case R.id.iv_human_detection:
                ((HumanDetectionPresenter) getPresenter()).setHumanDetection(device);
                break;
            case R.id.iv_human_trace:
                ((HumanDetectionPresenter) getPresenter()).setHumanTraceInfo(device);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_human_detection;
    }
}
