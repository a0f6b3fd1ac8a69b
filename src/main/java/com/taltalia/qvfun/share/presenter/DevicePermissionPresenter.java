/*
 * Edits which permissions a device shares. The permission codes are kept in an in-memory list that
 * the view changes through addPermission and removePermission, or that selectPermissions seeds
 * from an existing comma string. joinPermissions turns the list into the comma string that is
 * sent. That string goes either to the device's default share settings or to one sharer's
 * settings, or it is handed back as an activity result without any request.
 */
package com.taltalia.qvfun.share.presenter;

import android.content.Context;
import android.content.Intent;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.qvfun.publico.callback.StateCallback;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvfun.share.contract.SharePermissionContracts;
import com.taltalia.qvfun.share.model.SharePermissionRequest;
import com.spcsmartiot.qvfun.R;

import java.util.ArrayList;
import java.util.List;

public class DevicePermissionPresenter extends AbstractPresenter<SharePermissionRequest, SharePermissionContracts.SharePermissionView> implements SharePermissionContracts.SharePermissionBase {
    /**
     * Holds permission codes in the order they were added. add does not check for duplicates, and
     * remove drops only the first match.
     */
    private List<String> permissions;
    private Context context;

    public DevicePermissionPresenter(Context context, SharePermissionContracts.SharePermissionView view) {
        super(new SharePermissionRequest(), view);
        permissions = new ArrayList<>();
        this.context = context;
    }

    @Override
    public void modifyDevicePermission(final String deviceId) {
        // Joined once and captured, so the value cached on success is exactly the one that was
        // sent.
        final String shareWeekdays = joinPermissions();
        getView().showLoading();
        getModel().modifyDefaultSharePermission(deviceId, shareWeekdays, new StateCallback() {
            @Override
            public void onFinish() {
                if (isViewAttached()) {
                    // Copies the new permissions onto the locally cached Device, if that device is
                    // known, so other screens see the change without reloading.
                    Device device = DeviceManager.findDevice(deviceId);
                    if (device != null) {
                        device.setPowers(shareWeekdays);
                    }
                    getView().showMessage(context.getString(R.string.key_me_modify_success));
                    getView().hideLoading();
                    getView().getActivity().finish();
                }
            }

            @Override
            public void onResult(int result) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showMessage(context.getString(R.string.key_share_device_fail_to_modify_permissions));
                }
            }
        });

    }

    @Override
    public void modifySharePermission(final String ownerId, final String deviceId, final String sharerId) {
        final String shareWeekdays = joinPermissions();
        getView().showLoading();
        getModel().modifySharePermission(ownerId, deviceId, sharerId, shareWeekdays, new StateCallback() {
            @Override
            public void onFinish() {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showMessage(context.getString(R.string.key_me_modify_success));
                    Intent intent = new Intent();
                    intent.putExtra("permission", shareWeekdays);
                    // Result code 3 with a "permission" extra tells the calling screen which
                    // permissions were saved.
                    getView().getActivity().setResult(3, intent);
                    getView().getActivity().finish();
                }
            }

            @Override
            public void onResult(int result) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showMessage(context.getString(R.string.key_share_device_fail_to_modify_permissions));
                }
            }
        });
    }

    @Override
    public void removePermission(String permission) {
        permissions.remove(permission);
    }

    @Override
    public void addPermission(String permission) {
        permissions.add(permission);
    }

    @Override
    public void selectPermissions(String weekdays) {
        // Only the codes "1", "3" and "4" are recognized, by substring. They are appended to the
        // current list without clearing it, so seeding twice adds duplicates.
        if (weekdays.contains("1")) {
            permissions.add("1");
        }
        if (weekdays.contains("3")) {
            permissions.add("3");
        }
        if (weekdays.contains("4")) {
            permissions.add("4");
        }
        getView().showPermissions();
    }

    @Override
    public void finishWithPermission(String deviceId) {
        Intent intent = new Intent();
        intent.putExtra("permission", joinPermissions());
        intent.putExtra("deviceId", deviceId);
        // Returns the selection with result code 1 and makes no request.
        getView().getActivity().setResult(1, intent);
        getView().getActivity().finish();
    }

    @Override
    public String joinPermissions() {
        String result = "";
        for (int i = 0; i < permissions.size(); i++) {
            result += permissions.get(i) + ",";
        }
        return result.isEmpty() ? result : result.substring(0, result.length() - 1);
    }
}
