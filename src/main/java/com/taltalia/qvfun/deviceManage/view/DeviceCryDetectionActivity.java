/*
 * Screen for turning a device's cry detection on or off and picking its sensitivity level from 1
 * to 6. initData loads the device by the id passed in the intent, hands it to the presenter, and
 * shows the stored level and on/off state. Both the toggle tap and a seekbar level change go
 * through the presenter's setCryingDetection, each passing the other setting unchanged. setToggled
 * is the only place the enabled flag and the switch visuals change, so the UI follows what the
 * presenter reports.
 */
package com.taltalia.qvfun.deviceManage.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.common.util.Logger;
import com.taltalia.qvfun.deviceManage.contract.ToggleContract;
import com.taltalia.qvfun.deviceManage.model.ToggleModel;
import com.taltalia.qvfun.deviceManage.presenter.CryDetectionPresenter;
import com.taltalia.qvfun.deviceManage.presenter.MotionDetectionPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvfun.publico.entity.MotionDetectionSensitivitySeekbar;
import com.spcsmartiot.qvfun.R;

import java.util.ArrayList;

public class DeviceCryDetectionActivity extends TitlebarBaseActivity implements ToggleContract.ToggleView, MotionDetectionSensitivitySeekbar.LevelListener {

    @BindView(R.id.sensitivitySeekbar)
    MotionDetectionSensitivitySeekbar sensitivitySeekbar;
    @BindView(R.id.iv_cry_detection)
    ImageView ivCryDetection;
    @BindView(R.id.ll_cry_detection)
    RelativeLayout llCryDetection;
    @BindView(R.id.tv_cry_detection_sensitivity)
    TextView tvCryDetectionSensitivity;

    private Device device;
    /**
     * Mirrors the last state applied through setToggled; onLevelSelected and onViewClicked read it
     * so each request keeps the unchanged setting.
     */
    private boolean cryDetectionEnabled;

    public CryDetectionPresenter createPresenter() {
        return new CryDetectionPresenter(new ToggleModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_alarm_cry_detection),true);
        // sensitivity levels shown on the seekbar
        ArrayList<String> labels = new ArrayList<>();
        labels.add("1");
        labels.add("2");
        labels.add("3");
        labels.add("4");
        labels.add("5");
        labels.add("6");
        sensitivitySeekbar.setLabels(labels);
        // The activity receives level changes through onLevelSelected as the LevelListener.
        sensitivitySeekbar.setResponseOnTouch(this);
    }


    @Override
    public void initData() {
        device = DeviceManager.findDevice(getIntent().getStringExtra("device"));
        ((CryDetectionPresenter) getPresenter()).setDevice(device);
        // Sensitivity comes from getCryDetectionSensitivity() and the on/off state from
        // isCryDetection().
        sensitivitySeekbar.setProgress(device.getCryDetectionSensitivity() - 1);
        cryDetectionEnabled = device.isCryDetection();
        setToggled(cryDetectionEnabled);
    }

    @Override
    public void onLevelSelected(int progress, final MotionDetectionPresenter.DoneCallback callback) {
        Logger.log("哭声检测灵敏度===>", progress + "");
        ((CryDetectionPresenter) getPresenter()).setCryingDetection(cryDetectionEnabled, progress, callback);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_cry_detection;
    }

    @OnClick({R.id.iv_cry_detection})
    public void onViewClicked() {
        // Asks for the opposite of the shown state; the flag and the switch image change only in
        // setToggled, once the device has answered.
        ((CryDetectionPresenter) getPresenter()).setCryingDetection(!cryDetectionEnabled, device.getCryDetectionSensitivity(), null);
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden label and seekbar taking up their space, so the
     * screen layout does not shift when the switch flips.
     */
    @Override
    public void setToggled(boolean enabled) {
        cryDetectionEnabled = enabled;
        if (enabled) {
            ivCryDetection.setImageResource(R.drawable.btn_switch_on);
            tvCryDetectionSensitivity.setVisibility(View.VISIBLE);
            sensitivitySeekbar.setVisibility(View.VISIBLE);
        } else {
            ivCryDetection.setImageResource(R.drawable.btn_switch_off);
            tvCryDetectionSensitivity.setVisibility(View.INVISIBLE);
            sensitivitySeekbar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen and returns true to consume the key, so the superclass never sees
        // it; any other key falls through.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            DeviceCryDetectionActivity.this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
