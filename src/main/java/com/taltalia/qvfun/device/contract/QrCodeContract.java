/*
 * Supports QR-based setup. The model turns device info plus Wi-Fi SSID and password into a Bitmap,
 * and the presenter asks for that code and can bind once the device is online. The view shows the
 * bitmap and offers a saveQrCode action.
 */
package com.taltalia.qvfun.device.contract;

import android.graphics.Bitmap;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvfun.device.model.bean.DeviceAddInfo;

public interface QrCodeContract {
    interface Model extends IModel {
        /**
         * Returns a Bitmap built from the device info together with the Wi-Fi SSID and
         * password.
         */
        Bitmap createQrCode(DeviceAddInfo deviceAddInfo, String ssid, String password);
    }

    interface Presenter extends BasePresenter {
        void bindWhenOnline(DeviceAddInfo deviceAddInfo);

        void createQrCode(DeviceAddInfo deviceAddInfo, String ssid, String password);
    }

    interface View extends IView {
        void showQrBitmap(Bitmap qrCode);
        void saveQrCode();
    }
}
