/*
 * Requests an invitation code for a device and turns it into a shareable link. The server reply
 * gives the invite page, code, owner account, device id and expiry. These are combined with the
 * app's version name into a URL that the view shows both as a QR code and as text, with the
 * validity period in minutes. copyToClipboard lets the view copy that text.
 */
package com.taltalia.qvfun.share.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvfun.share.contract.PendingShareBase;
import com.taltalia.qvfun.share.model.FriendsModel;
import com.taltalia.qvfun.share.view.ShareMoreActivity;

public class ShareMorePresenter extends AbstractPresenter<FriendsModel, ShareMoreActivity> implements PendingShareBase {

    public ShareMorePresenter(ShareMoreActivity shareMoreActivity) {
        super(new FriendsModel(), shareMoreActivity);
    }

    @Override
    public void requestInvitationCode(String umid) {
        getView().showLoading();
        QvUserAuthCore.getInstance().shareDeviceGetInvitationCode(umid, new QvUserAuthCore.DeviceResponseCallBack() {
            @Override
            public void onResult(QvDevice qvDevice) {
                // The version name goes into the link; if the package lookup fails, "1" is used
                // instead.
                String appVersion = "";
                try {
                    appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    appVersion = "1";
                }
                // The keys InviteCode, OwnerId, DeviceId and From are the ones
                // AcceptSharePresenter.parseInvitationUrl reads back. The seven pairs in total
                // meet its minimum of six.
                String url = qvDevice.getInvitePage() + "?InviteCode=" + qvDevice.getInviteCode() +
                        "&OwnerId=" + qvDevice.getAccountId() +
                        "&OemId=A0037" +
                        "&AppVersion=" + appVersion +
                        "&DeviceId=" + qvDevice.getUmid() +
                        "&From=MsgInvite" +
                        "&AppId=YOUR_APP_ID";
                // The link is built even if the screen has closed, but it is shown only while the
                // view is still attached.
                if (isViewAttached()) {
                    getView().showQrCode(url);
                    getView().showUrl(url);
                    getView().hideLoading();
                    getView().showValidity(String.valueOf(qvDevice.getExpireMinutes()));
                }
            }

            // A failure only hides the loading indicator; no message is shown.
            @Override
            public void onFail(int i) {
                if (isViewAttached()) {
                    getView().hideLoading();
                }
            }
        });
    }

    @Override
    public void copyToClipboard(String msg) {
        ClipboardManager mClipboardManager = (ClipboardManager) getView().getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        String beanListJson = msg;
        // Copied as plain text with no label.
        ClipData clipData = ClipData.newPlainText(null, beanListJson);
        mClipboardManager.setPrimaryClip(clipData);
    }
}
