/*
 * Declares the MVP contract for editing share permissions, either per device or for one owner,
 * device and sharer. The presenter also adds and removes single permission strings and applies
 * weekday selections. joinPermissions returns a String, and the view shows permissions or closes.
 */
package com.taltalia.qvfun.share.contract;

import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IView;

public interface SharePermissionContracts {

    interface SharePermissionModel extends IModel {

    }

    interface SharePermissionBase extends BasePresenter {
        void modifyDevicePermission(String deviceId);
        void modifySharePermission(String ownerId, String deviceId, String sharerId);
        void removePermission(String permission);
        void addPermission(String permission);
        void selectPermissions(String weekdays);
        void finishWithPermission(String deviceId);
        String joinPermissions();

    }

    interface SharePermissionView extends IView {
        void finish();
        void showPermissions();
    }
}
