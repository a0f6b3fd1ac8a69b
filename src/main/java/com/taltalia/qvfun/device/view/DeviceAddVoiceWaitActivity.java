/*
 * Waits for a device added by sound wave to come online and be bound, with a 90-second countdown
 * tied to the retry button. initData shows the waiting state, which starts the countdown, and asks
 * the presenter to bind once the device is online. Success opens DeviceAddConfigActivity and
 * closes this screen. A failure, or the countdown running out, shows the failed state and makes
 * retry clickable. Retry and a confirmed auth-code dialog repeat the bind request. showBinding
 * uses the countdown created in initListener, so initListener must have run before any showBinding
 * call.
 */
package com.taltalia.qvfun.device.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.device.contract.DeviceSaveContract;
import com.taltalia.qvfun.device.model.DeviceInfoModel;
import com.taltalia.qvfun.device.model.bean.DeviceAddInfo;
import com.taltalia.qvfun.device.presenter.DeviceConnectPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvfun.publico.util.DialogHelper;
import com.taltalia.qvfun.publico.util.TextCountDown;
import com.spcsmartiot.qvfun.R;

/**
 * explanation：添加设备 的 声波等待
 */
public class DeviceAddVoiceWaitActivity extends TitlebarBaseActivity implements DeviceSaveContract.View {
    @BindView(R.id.bt_retry)
    Button btRetry;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;

    private DeviceAddInfo deviceInfo;
    /**
     * Tied to the retry button; created in initListener and released in onDestroy.
     */
    private TextCountDown countDown;

    @OnClick({R.id.bt_retry})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_retry:
                // The waiting state is restored and the countdown restarted before the new bind
                // request.
                showBinding();
                ((DeviceSaveContract.Presenter) getPresenter()).bindWhenOnline(deviceInfo);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_add_voice_wait;
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    public DeviceSaveContract.Presenter newPresenter() {
        return new DeviceConnectPresenter(new DeviceInfoModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleText(getString(R.string.key_add_device_voice));
    }

    @Override
    public void initListener() {
        initTitlebarBack();
        countDown = new TextCountDown(btRetry);
        // When the countdown runs out, the wait is cancelled and the screen switches to its failed
        // state with retry enabled.
        countDown.setListener(new TextCountDown.OnFinishListener() {
            @Override
            public void onFinish() {
                ((DeviceSaveContract.Presenter) getPresenter()).cancelWaiting();
                // The failed state is reused here, so a timeout and a reported failure look the
                // same to the user.
                onSaveFailed();
            }
        });
        // The wait lasts 90 seconds from each showBinding call before it is given up.
        countDown.setSeconds(90);
    }

    @Override
    public void initData() {
        // showBinding runs before deviceInfo is read, so the countdown starts even if the extra is
        // missing.
        showBinding();
        deviceInfo = getIntent().getParcelableExtra("result");
        ((DeviceSaveContract.Presenter) getPresenter()).bindWhenOnline(deviceInfo);
    }

    @Override
    public void onSaveSuccess() {
        Intent intent = new Intent(DeviceAddVoiceWaitActivity.this, DeviceAddConfigActivity.class);
        intent.putExtra("result", deviceInfo);
        startActivity(intent);
        finish();
    }

    @Override
    public void onSaveFailed() {
        tvHint.setText(getText(R.string.key_add_device_voice_bind_fail));
        btRetry.setText(getText(R.string.key_add_device_voice_bind_retry));
        // Retry becomes tappable only in the failed state; showBinding turns it off again.
        btRetry.setClickable(true);
        ivIcon.setImageDrawable(getResources().getDrawable(R.drawable.device_add_voice_bind_fail));
    }

    public void showBinding() {
        tvHint.setText(getText(R.string.key_add_device_voice_binding));
        ivIcon.setImageDrawable(getResources().getDrawable(R.drawable.device_add_voice_binding));
        // Disabled while waiting, so retry can't start a second bind during the countdown.
        btRetry.setClickable(false);
        countDown.start();
    }

    @Override
    public void saveDeviceInfo(DeviceAddInfo info) {
        // Asks the user for a code. Confirming stores it on the info and binds again; cancelling
        // deletes the device with that uid and removes it from the in-memory list.
        DialogHelper.getInstance().showCodeDialog(DeviceAddVoiceWaitActivity.this, new DialogHelper.OnInputListener() {
            @Override
            public void onConfirm(String code) {
                // The same info object is reused, now carrying the entered code.
                info.setAuthCode(code);
                ((DeviceSaveContract.Presenter) getPresenter()).bindWhenOnline(info);
            }

            @Override
            public void onCancel() {
                Device device = DeviceManager.findDevice(info.getUid());
                // If no device with this uid is known, there is nothing to delete.
                if (device != null) {
                    device.delete();
                    DeviceManager.devices.remove(device);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is released after the base teardown, so it stops with the screen.
        countDown.release();
    }
}
