/*
 * Handles two share-related inputs. On construction it registers a QvUserAuthCore callback that
 * copies a device's temporary password, its expiry, the data key and the granted weekdays, periods
 * and powers onto the matching device from DeviceManager, then saves it. acceptClipboardShare
 * reads the first clipboard item and, if InputValidator accepts it as a foreign invite code,
 * overwrites the clipboard and opens ShareAcceptActivity with the text.
 */
package com.taltalia.qvfun.main.presenter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.taltalia.core.QvUserAuthCore;
import com.taltalia.common.util.Logger;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvfun.main.contract.ConfigContract;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvfun.publico.util.InputValidator;
import com.taltalia.qvfun.share.view.ShareAcceptActivity;

public class SharePresenter extends com.qing.mvpart.mvp.AbstractPresenter<ConfigContract.ConfigModel, ConfigContract.ConfigView> implements ConfigContract.ConfigPresenter {

    public SharePresenter(ConfigContract.ConfigModel m, ConfigContract.ConfigView v) {
        super(m, v);
        // The dynamic-password callback is registered as soon as the presenter exists, before any
        // view call.
        registerDynamicPwdCallback();
    }

    public void registerDynamicPwdCallback() {
        QvUserAuthCore.getInstance().receiveDevDynamicPwd(new QvUserAuthCore.DevDynamicPwdGetCallBack() {
            @Override
            public void onResult(QvDevice arg) {
                Logger.info("DevDynamicPwdGetCallBack------------", arg.getUmid() + "");
                // The umid must match a device in DeviceManager, since the device found is used
                // without a null check.
                Device device = DeviceManager.findDevice(arg.getUmid());
                String password = arg.getPassword(); // 临时密码
                // Password, expiry and key become "" when missing, so each call sets them. The
                // three grant fields below are set only when present, so a missing one keeps the
                // device's earlier value.
                if (TextUtils.isEmpty(password)) {
                    password = "";
                }
                device.setTempPassword(password);

                String passwordExpired = arg.getPwdExpiredTime(); // 临时密码过期时间
                if (TextUtils.isEmpty(passwordExpired)) {
                    passwordExpired = "";
                }
                device.setPasswordExpired(passwordExpired);

                String mDataKey = arg.getDataEncodeKey();  // 秘钥
                if (TextUtils.isEmpty(mDataKey)) {
                    mDataKey = "";
                }
                device.setDataEncodeKey(mDataKey);

                String weekday = arg.getWeekdays();  // 临时密码授权天数
                if (!TextUtils.isEmpty(weekday)) {
                    device.setWeekdays(weekday);
                }
                String dayTime = arg.getPeriods();  // 临时密码授权时间
                if (!TextUtils.isEmpty(dayTime)) {

                    device.setPeriods(dayTime);
                }
                String qxServicePeople = arg.getPowers();  // 临时密码授权权限
                if (!TextUtils.isEmpty(qxServicePeople)) {
                    device.setPowers(qxServicePeople);
                }

                // The device is updated in DeviceManager and saved only if at least one of the
                // three normalized values is non-empty. Grant fields that arrive alone are changed
                // in memory but not saved.
                if (!TextUtils.isEmpty(password) || !TextUtils.isEmpty(passwordExpired) || !TextUtils.isEmpty(mDataKey)) {
                    // 保存设备
                    DeviceManager.updateDevice(device);
                    device.save();
                }
            }

            @Override
            public void onFail(int errorCode) {

            }
        });
    }

    public void acceptClipboardShare() {
        // getView() must be non-null here, since its activity is used directly.
        Activity activity = getView().getActivity();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first clip item is read; a non-text item gives null text and is ignored.
        if (clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0) {
            CharSequence copy = clipboard.getPrimaryClip().getItemAt(0).getText();
            if (copy != null) {
                String share = copy.toString();
                if (InputValidator.isForeignInviteCode(share)) {
                    // 清空剪切板
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, " "));

                    // The whole clipboard text is passed on as "shareUrl" for ShareAcceptActivity
                    // to handle.
                    Intent intent = new Intent(activity, ShareAcceptActivity.class);
                    intent.putExtra("shareUrl", share);
                    activity.startActivity(intent);
                }
            }
        }
    }
}
