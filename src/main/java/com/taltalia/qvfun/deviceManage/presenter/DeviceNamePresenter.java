/*
 * Renames a device using the text the view supplies. Devices with connect mode 1 that are not
 * bound to the server are renamed locally only. All others go through the model's renameDevice
 * first and are renamed locally only when it reports 0. Either success path saves the Device,
 * returns the new name to the calling activity as the "deviceNameModify" result extra, and
 * finishes the activity.
 */
package com.taltalia.qvfun.deviceManage.presenter;

import android.app.Activity;
import android.content.Intent;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.qvfun.deviceManage.contract.DeviceNameContract;
import com.taltalia.qvfun.deviceManage.model.DeviceNameModel;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.spcsmartiot.qvfun.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class DeviceNamePresenter extends AbstractPresenter<DeviceNameContract.DeviceNameModel, DeviceNameContract.DeviceNameView> implements
        DeviceNameContract.DeviceNamePresenter {

    /**
     * Used for string lookup, and for setResult and finish on both success paths.
     */
    private Activity activity;

    public DeviceNamePresenter(Activity activity, DeviceNameContract.DeviceNameView view) {
        super(new DeviceNameModel(), view);
        this.activity = activity;
    }



    public void modifyDeviceName(final String deviceId) {
        final String newName = getView().getInputName();
        // An empty name is ignored with no message; a null from getInputName would throw here.
        if (newName.length() == 0) {
            return;
        }
        // findDevice must return a device for this id, since its fields are read at once.
        final Device device = DeviceManager.findDevice(deviceId);
        if (device.getConnectMode() == 1 && !device.isBoundToServer()) {
            device.setDeviceName(newName);
            device.save();
            getView().showMessage(activity.getString(R.string.key_me_modify_success));
            Intent dataIntent = new Intent();
            dataIntent.putExtra("deviceNameModify", newName);
            activity.setResult(Activity.RESULT_OK, dataIntent);
            activity.finish();
        } else {
            getView().showLoading();
            // No subscribeOn is applied here, so the model's observable decides which thread the
            // request runs on; results are handled on the main thread.
            getModel().renameDevice(deviceId, newName)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Integer errorCode) {
                            // These callbacks use the view without checking isViewAttached.
                            getView().hideLoading();
                            // Only error code 0 counts as success; any other code leaves the
                            // stored name unchanged.
                            if (errorCode == 0) {
                                device.setDeviceName(newName);
                                device.save();
                                getView().showMessage(activity.getString(R.string.key_me_modify_success));
                                Intent dataIntent = new Intent();
                                dataIntent.putExtra("deviceNameModify", newName);
                                activity.setResult(Activity.RESULT_OK, dataIntent);
                                activity.finish();
                            } else {
                                getView().showMessage(activity.getString(R.string.key_me_modify_fail));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            getView().showMessage(activity.getString(R.string.key_me_modify_fail));
                            getView().hideLoading();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }
    }
}
