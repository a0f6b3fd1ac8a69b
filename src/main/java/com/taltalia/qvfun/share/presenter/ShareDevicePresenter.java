/*
 * Turns a list of devices into a request that shares them with one friend, and sends it through
 * the model. Each device's powers, periods and weekdays are copied, with a default used wherever
 * the value is null or empty. The loading indicator stays until the callback runs. Success shows a
 * confirmation and closes the screen, while a failure shows an error and keeps it open.
 */
package com.taltalia.qvfun.share.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.qvfun.publico.callback.StateCallback;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.share.contract.SharedDeviceAddContracts;
import com.taltalia.qvfun.share.model.SharedDeviceAddRequest;
import com.taltalia.qvweb.userauth.bean.request.FriendsAddSharedDevicesReqContent;
import com.spcsmartiot.qvfun.R;

import java.util.ArrayList;
import java.util.List;

public class ShareDevicePresenter extends AbstractPresenter<SharedDeviceAddRequest, SharedDeviceAddContracts.SharedDeviceAddView>
        implements SharedDeviceAddContracts.SharedDeviceAddBase {

    private Context context;

    public ShareDevicePresenter(Context context, SharedDeviceAddContracts.SharedDeviceAddView view) {
        super(new SharedDeviceAddRequest(), view);
        this.context = context;
    }

    @Override
    public void addSharedDevices(String account, String userId, List<Device> devices) {
        getView().showLoading();
        FriendsAddSharedDevicesReqContent.Devices reqDevices = new FriendsAddSharedDevicesReqContent.Devices();
        List<FriendsAddSharedDevicesReqContent.Item> items = new ArrayList<>();
        // An empty device list still sends a request, with a count of 0.
        for (Device device : devices) {
            FriendsAddSharedDevicesReqContent.Item item = new FriendsAddSharedDevicesReqContent.Item();

            String powers = device.getPowers();
            if (TextUtils.isEmpty(powers)) {
                powers = "1";
            }
            item.setPowers(powers);

            String period = device.getPeriods();
            if (TextUtils.isEmpty(period)) {
                // The default period spans the whole day, from midnight to one second before the
                // next midnight.
                period = "00:00:00-23:59:59";
            }
            item.setPeriods(period);

            String weekdays = device.getWeekdays();
            if (TextUtils.isEmpty(weekdays)) {
                // The default lists seven weekday values, 0 through 6.
                weekdays = "0,1,2,3,4,5,6";
            }
            item.setWeekdays(weekdays);

            item.setDeviceId(device.getDeviceId());
            items.add(item);
        }
        // The count comes from items, which holds one entry per device. Example: three devices
        // give a count of 3 and three items in input order.
        reqDevices.setCount(items.size());
        reqDevices.setItem(items);
        getModel().addSharedDevices(account, userId, reqDevices, new StateCallback() {
            @Override
            public void onFinish() {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showMessage(context.getString(R.string.key_add_device_successfully_added));
                    getView().getActivity().finish();
                }
            }

            @Override
            public void onResult(int result) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showMessage(context.getString(R.string.key_add_device_add_failure));
                }
            }
        });
    }
}
