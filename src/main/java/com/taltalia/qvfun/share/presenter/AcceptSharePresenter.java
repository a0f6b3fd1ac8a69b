/*
 * Reads the sharing details out of an invitation link and then accepts the share through
 * QvUserAuthCore. parseInvitationUrl splits the link's query string into four values, stores them
 * in the presenter's fields and shows the device and owner ids on the view. acceptInvitation sends
 * those same fields, so it does nothing until a parse has filled all four. On success the activity
 * shows a message and closes; any failure shows a message and stays open.
 */
package com.taltalia.qvfun.share.presenter;

import android.text.TextUtils;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.common.util.Logger;
import com.taltalia.qvfun.share.contract.ShareMessageContracts;
import com.taltalia.qvfun.share.model.DeviceShareModel;
import com.spcsmartiot.qvfun.R;

public class AcceptSharePresenter extends AbstractPresenter<ShareMessageContracts.ShareMessageModel, ShareMessageContracts.ShareMessageView> implements ShareMessageContracts.ShareMessageBase {
    /**
     * Set only by parseInvitationUrl, and only when all four keys are found; until then they are
     * null.
     */
    private String inviteCode, ownerId, deviceId, from;

    public AcceptSharePresenter(ShareMessageContracts.ShareMessageView view) {
        super(new DeviceShareModel(), view);
    }

    @Override
    public void acceptInvitation() {
        // Returns silently, with no loading indicator or message, when no link has been parsed.
        if (TextUtils.isEmpty(deviceId)
                || TextUtils.isEmpty(ownerId)
                || TextUtils.isEmpty(inviteCode)
                || TextUtils.isEmpty(from)) {
            return;
        }
        getView().showLoading();
        QvUserAuthCore.getInstance().shareDeviceAcceptInvitationCode(deviceId, ownerId, inviteCode, from, new QvUserAuthCore.ResponseCallBack() {
            @Override
            public void onResult(int errorCode) {
                // The reply can arrive after the screen is gone, so the view is touched only while
                // it is still attached.
                if (isViewAttached()) {
                    getView().hideLoading();
                    // Only error code 0 counts as success; any other code here gets the same
                    // message and log as onFail.
                    if (errorCode == 0) {
                        getView().showMessage(getView().getActivity().getString(R.string.key_share_accept_success));
                        getView().getActivity().finish();
                    } else {
                        getView().showMessage(getView().getActivity().getString(R.string.key_add_device_add_failure));
                        Logger.log("接受分享失败", "错误码：" + errorCode);
                    }
                }
            }

            @Override
            public void onFail(int errorCode) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showMessage(getView().getActivity().getString(R.string.key_add_device_add_failure));
                    Logger.log("接受分享失败", "错误码：" + errorCode);
                }
            }
        });
    }

    @Override
    public void parseInvitationUrl(String url) {
        String ownerIdTem = "";
        String inviteCodeTem = "";
        String deviceIdTem = "";
        String fromTem = "";

        // Keeps only the text after the first "?". With no "?", indexOf gives -1, so the whole
        // string is kept.
        url = url.substring(url.indexOf("?") + 1);

        if (url.length() <= 1) return;
        String[] keyWords = url.split("&");
        // A query with fewer than six pairs is rejected; the link ShareMorePresenter builds has
        // seven.
        if (keyWords.length < 6) return;
        // Pairs are matched by substring, so when two pairs contain the same key the later one
        // wins.
        for (int i = 0; i < keyWords.length; i++) {
            String item = keyWords[i];
            if (item.contains("OwnerId=")) {
                ownerIdTem = item;
            }
            if (item.contains("InviteCode=")) {
                inviteCodeTem = item;
            }
            if (item.contains("DeviceId")) {
                deviceIdTem = item;
            }
            if (item.contains("From=")) {
                fromTem = item;
            }
        }
        // Any missing key aborts before the fields change, so the values from an earlier parse
        // stay in place.
        if (TextUtils.isEmpty(inviteCodeTem)) return;
        if (TextUtils.isEmpty(ownerIdTem)) return;
        if (TextUtils.isEmpty(deviceIdTem)) return;
        if (TextUtils.isEmpty(fromTem)) return;

        // With limit -1, "InviteCode=" splits into ["InviteCode", ""], so index 1 is an empty
        // string rather than out of range. A value holding "=" is cut at that sign: "From=a=b"
        // gives "a".
        inviteCode = inviteCodeTem.split("=", -1)[1];
        ownerId = ownerIdTem.split("=", -1)[1];
        deviceId = deviceIdTem.split("=", -1)[1];
        from = fromTem.split("=", -1)[1];
        getView().showDeviceId(deviceId);
        getView().showAccountId(ownerId);
    }
}
