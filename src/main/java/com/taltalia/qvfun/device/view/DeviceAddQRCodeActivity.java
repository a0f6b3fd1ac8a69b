/*
 * Shows a QR code built from the device info and the Wi-Fi name and password passed in the
 * launching intent, then hands the device on to the config screen. initData reads the extras and
 * asks the presenter to build the code, and showQrBitmap puts the resulting bitmap in the image
 * view. The save button asks the presenter to bind the device once it is online, and the
 * saveQrCode callback opens DeviceAddConfigActivity with the same device info and closes this
 * screen. deviceInfo is used by both the save click and the hand-off, so initData must set it
 * first.
 */
package com.taltalia.qvfun.device.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.device.contract.QrCodeContract;
import com.taltalia.qvfun.device.model.DeviceQrCodeModel;
import com.taltalia.qvfun.device.model.bean.DeviceAddInfo;
import com.taltalia.qvfun.device.presenter.AddDeviceQrPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.spcsmartiot.qvfun.R;

public class DeviceAddQRCodeActivity extends TitlebarBaseActivity implements QrCodeContract.View {

    @BindView(R.id.iv_device_add_qr_code)
    ImageView ivSRCode;
    @BindView(R.id.bt_device_add_qr_save)
    Button btSave;
    /**
     * Read from the "result" extra in initData; if the extra is missing it stays null and that
     * null is passed to the presenter and to the next screen.
     */
    private DeviceAddInfo deviceInfo;

    @OnClick({R.id.bt_device_add_qr_save})
    public void onClick(View v) {
        if (v.getId() == R.id.bt_device_add_qr_save) {
            ((QrCodeContract.Presenter) getPresenter()).bindWhenOnline(deviceInfo);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_add_qrcode;
    }

    @Override
    public BasePresenter createPresenter() {
        // getPresenter returns this object, and the click handler and initData cast it to
        // QrCodeContract.Presenter.
        return newPresenter();
    }

    public QrCodeContract.Presenter newPresenter() {
        return new AddDeviceQrPresenter(new DeviceQrCodeModel(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleText(getString(R.string.key_add_device_qr_code));
    }

    @Override
    public void initListener() {
        initTitlebarBack();
    }

    @Override
    public void initData() {
        // The "result", "add_ssid" and "add_password" keys must match those the caller puts, as
        // DeviceAddQRWifiSetActivity does.
        deviceInfo = getIntent().getParcelableExtra("result");
        ((QrCodeContract.Presenter) getPresenter()).createQrCode(deviceInfo, getIntent().getStringExtra("add_ssid"), getIntent().getStringExtra("add_password"));
    }

    @Override
    public void showQrBitmap(Bitmap bitmap) {
        ivSRCode.setImageBitmap(bitmap);
    }

    @Override
    public void saveQrCode() {
        Intent intent = new Intent(this, DeviceAddConfigActivity.class);
        intent.putExtra("result", deviceInfo);
        startActivity(intent);
        // Finishing here means back from the config screen does not return to the QR code.
        finish();
    }
}
