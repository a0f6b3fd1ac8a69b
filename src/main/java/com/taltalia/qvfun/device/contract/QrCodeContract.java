package com.taltalia.qvfun.device.contract;

import android.graphics.Bitmap;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvfun.device.model.bean.DeviceAddInfo;

public interface QrCodeContract {
    interface Model extends IModel {
        /**
         * Returns a Bitmap built from the device info together with the device user name and
         * password.
         */
        Bitmap createQrCode(DeviceAddInfo deviceAddInfo, String deviceUserName, String deviceUserPwd);
    }

    interface Presenter extends BasePresenter {
        void showQrInfo(DeviceAddInfo deviceAddInfo);

        void showQrCode(DeviceAddInfo deviceAddInfo, String deviceUerName, String deviceUserPwd);
    }

    interface View extends IView {
        /**
         * Receives the Bitmap produced by createQrCode.
         */
        void showQrBitmap(Bitmap qrCode);
        void saveQrCode();
    }
}
