/*
 * Removes one device from a friend's share list. cancelSharePresenter wraps the single device id
 * in a Devices payload and passes it to the CancelSharedDevicesRequest model. The model's callback
 * either closes the screen or shows a failure message.
 */
package com.taltalia.qvfun.share.presenter;

import android.content.Context;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.qvfun.publico.callback.StateCallback;
import com.taltalia.qvfun.share.contract.CancelSharedDevicesContracts;
import com.taltalia.qvfun.share.model.CancelSharedDevicesRequest;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelSharedDevicesContent;
import com.spcsmartiot.qvfun.R;

import java.util.ArrayList;
import java.util.List;

public class CancelSharePresenter extends AbstractPresenter<CancelSharedDevicesRequest, CancelSharedDevicesContracts.CancelSharedDevicesView> implements CancelSharedDevicesContracts.CancelSharedDevicesBase {
    /**
     * Used only to look up the failure string, not the view's activity.
     */
    private Context context;

    public CancelSharePresenter(Context context, CancelSharedDevicesContracts.CancelSharedDevicesView view) {
        super(new CancelSharedDevicesRequest(), view);
        this.context = context;
    }

    @Override
    public void cancelShare(String account, String sharerId, String deviceId) {
        getView().showLoading();
        // The payload holds one item, so its count is fixed at 1 to match the list size.
        List<String> list = new ArrayList<>();
        list.add(deviceId);
        FriendsCancelSharedDevicesContent.Devices devices = new FriendsCancelSharedDevicesContent.Devices();
        devices.setCount(1);
        devices.setItem(list);
        getModel().cancelSharedDevices(account, sharerId, devices, new StateCallback() {
            @Override
            public void onFinish() {
                // The screen closes only through onFinish; onResult hides the loading indicator and
                // shows a failure message.
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().getActivity().finish();
                }
            }

            // Any result delivered here is treated as a failure, whatever its value.
            @Override
            public void onResult(int result) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showMessage(context.getString(R.string.key_share_device_fail_to_delete_friend));
                }
            }
        });
    }
}
