/*
 * Presents the motion detection and alarm settings of one device. bindDevice must run first: it
 * takes the motion flag from the device and sets alarmOn, which is forced to true in connect mode
 * 1 and otherwise comes from the model's support check. Each toggle sends the inverse of the
 * cached value and flips it only when the call emits, and refreshView pushes both flags to the
 * view. The model's support and alarm calls retry on HTTP 404 after clearing the alarm cookie.
 * Alarm schedules come from QvDeviceCore and are kept both in alarmPrograms and on the device.
 */
package com.taltalia.qvfun.deviceManage.presenter;

import android.content.Context;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.common.util.Logger;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.qvfun.deviceManage.contract.AlarmProgramContract;
import com.taltalia.qvfun.publico.util.AppConfig;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvweb.device.entity.QvDeviceAlarmProgramInfo;
import com.taltalia.qvweb.persistentcookiejar.CookieHelper;
import com.spcsmartiot.qvfun.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.HttpException;

public class MotionDetectionPresenter extends AbstractPresenter<AlarmProgramContract.AlarmProgramModel, AlarmProgramContract.AlarmProgramView> implements AlarmProgramContract.AlarmProgramPresenter{
    /**
     * Cached motion state, first copied from the device in bindDevice. refreshView sends it to two
     * view setters, setRefreshing and setSoundChecked.
     */
    private boolean         motionOn = false;
    /**
     * Cached alarm push state, sent to setSwitchChecked. It stays false until bindDevice or a
     * toggle sets it.
     */
    private boolean         alarmOn = false;
    private Device          device;
    private Context         context;
    private int             mode = 1;
    /**
     * A single list that is cleared and refilled in place. The same instance is passed to the view
     * and to the device.
     */
    private List<QvDeviceAlarmProgramInfo> alarmPrograms = new ArrayList<>();

    public MotionDetectionPresenter(AlarmProgramContract.AlarmProgramModel model, AlarmProgramContract.AlarmProgramView view, Context context) {
        super(model, view);
        // The context is used only to look up message strings.
        this.context = context;
    }

    @Override
    public void bindDevice(Device device) {
        this.device = device;
        motionOn = device.isMotionDetection();
        mode = device.getMotionDetectionSensitivity();
        // Connect mode 1 skips the network check entirely: alarm push is shown as on, and no
        // loading indicator is used.
        if (device.getConnectMode() == 1) {
            alarmOn = true;
            refreshView();
            return;
        }
        getView().showLoading();
        getModel().checkSupport(device)
                .retry(3, new Predicate<Throwable>() {
                    @Override
                    public boolean test(@NonNull Throwable throwable) throws Exception {
                        if (!(throwable instanceof HttpException)) {
                            return false;
                        }
                        int code = ((HttpException) throwable).response().code();
                        Logger.debug("retry错误: " + throwable.toString() + "; code = " + code);
                        // on 404 the alarm cookie is cleared and the request retried
                        if (404 == code) {
                            CookieHelper.getInstance().clearAlarmCookie();
                            return true;
                        }
                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean support) {
                         onSuccess(support);
                    }

                    public void onSuccess(Boolean support) {
                        if (getView() != null) {
                            getView().hideLoading();
                            // The emitted support value becomes the alarm state directly.
                            alarmOn = support;
                            refreshView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() == null) return;
                        getView().hideLoading();
                        getView().showMessage(context.getString(R.string.key_device_manager_fail_to_query_motion));
                        // The view is still refreshed, so the motion switches show the cached
                        // motionOn and alarmOn keeps its previous value.
                        refreshView();
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void toggleAlarmPush() {
        getView().showLoading();
        // Sends the inverse of alarmOn, with the same 404 retry rule as bindDevice.
        getModel().setAlarmEnabled(device, !alarmOn)
                .retry(3, new Predicate<Throwable>() {
                    @Override
                    public boolean test(@NonNull Throwable throwable) throws Exception {
                        if (!(throwable instanceof HttpException)) {
                            return false;
                        }
                        int code = ((HttpException) throwable).response().code();
                        Logger.debug("retry错误: " + throwable.toString() + "; code = " + code);
                        // on 404 the alarm cookie is cleared and the request retried
                        if (404 == code) {
                            CookieHelper.getInstance().clearAlarmCookie();
                            return true;
                        }
                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer result) {
                        onSuccess(result);
                    }

                    public void onSuccess(Integer result) {
                        if (getView() == null) return;
                        getView().hideLoading();
                        // Any emitted value counts as success, since the result is not checked.
                        // alarmOn is flipped only here.
                        alarmOn = !alarmOn;
                        refreshView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() == null) return;
                        getView().hideLoading();
                        // On error alarmOn is unchanged and refreshView is not called.
                        getView().showMessage(context.getString(R.string.key_me_modify_fail));
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Toggles motion detection by sending the inverse of motionOn. No retry is applied here, unlike
     * the two calls above.
     */
    @Override
    public void toggleMotionDetection() {
        getView().showLoading();
        getModel().setMotionDetection(device, !motionOn)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer result) {
                        onSuccess(result);
                    }

                    public void onSuccess(Integer result) {
                        if (getView() == null) return;
                        getView().hideLoading();
                        motionOn = !motionOn;
                        // The new state is written to three places: this field, the Device, and
                        // the app configuration keyed by the device's cid.
                        device.setMotionDetection(motionOn);
                        AppConfig.getInstance().setMotionDetectionEnabled(device.getCid(), motionOn);
                        refreshView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() == null) return;
                        getView().hideLoading();
                        // motionOn still holds the old state here, so true means the attempt to
                        // turn it off failed.
                        if (motionOn) {
                            getView().showMessage(context.getString(R.string.key_device_manager_motion_detection_fail_to_turn_off));
                        } else {
                            getView().showMessage(context.getString(R.string.key_device_manager_motion_detection_fail_to_turn_on));
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void selectProgram(final int index, final DoneCallback callback) {
        getView().showLoading();
        getModel().setAlarmProgram(device, index)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer result) {
                        onSuccess(result);
                    }

                    public void onSuccess(Integer result) {
                        if (getView() == null) return;
                        getView().hideLoading();
                        callback.onDone();
                        device.setMotionDetectionSensitivity(index);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() == null) return;
                        getView().hideLoading();
                        getView().showMessage(context.getString(R.string.key_general_setup_fail));
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void updatePrograms(List<QvDeviceAlarmProgramInfo> list) {
        // Saves the given list to the device. The list is not copied into alarmPrograms or onto
        // the device here.
        getView().showLoading();
        QvDeviceCore.getInstance()
                .setAlarmProgram(device.toQvDevice(), list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Integer result) {
                        onSuccess(result);
                    }

                    public void onSuccess(@NonNull Integer result) {
                        // Both the view and its activity must exist before anything is drawn, and
                        // the same check is used in onError and onComplete.
                        if (getView() != null && getView().getActivity() != null) {
                            getView().hideLoading();
                            getView().showToast(R.string.saved);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (getView() != null && getView().getActivity() != null) {
                            getView().hideLoading();
                            getView().showToast(R.string.key_general_save_fail);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (getView() != null && getView().getActivity() != null) {
                            getView().hideLoading();
                            getView().showToast(R.string.saved);
                        }
                    }
                });
    }

    @Override
    public void loadPrograms() {
        // Shows the list cached on the device at once, if there is one, and then replaces it with
        // the schedule fetched from the device. A null cache skips the first draw. Fetch errors
        // are ignored, leaving the cached list on screen.
        List<QvDeviceAlarmProgramInfo> list = device.getAlarmProgramInfos();
        if (list != null) {
            alarmPrograms.clear();
            alarmPrograms.addAll(list);
            getView().showPrograms(alarmPrograms);
        }
        QvDeviceCore.getInstance()
                .getAlarmMotiondetectionSchedule(device.toQvDevice())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<QvDeviceAlarmProgramInfo>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull List<QvDeviceAlarmProgramInfo> list) {
                        onSuccess(list);
                    }

                    public void onSuccess(@NonNull List<QvDeviceAlarmProgramInfo> list) {
                        if (getView() == null || getView().getActivity() == null)
                            return;
                        alarmPrograms.clear();
                        alarmPrograms.addAll(list);
                        // The device is given the shared alarmPrograms instance, not the list that
                        // was fetched.
                        device.setAlarmProgramInfos(alarmPrograms);
                        getView().showPrograms(alarmPrograms);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void toggleLinkage() {
        getView().showLoading();
        // Sends the inverse of the stored linkage flag.
        final boolean linkage = !device.isAlarmLinkage();
        QvDeviceCore.getInstance()
                .setMoveDetectionInfo(device.toQvDevice(), linkage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Integer o) {
                        onSuccess(o);
                    }

                    public void onSuccess(Integer o) {
                        // The flag is flipped from the device's current value and saved on the
                        // device even when the view has detached. Only the redraw depends on the
                        // view.
                        boolean status = !device.isAlarmLinkage();
                        device.setAlarmLinkage(status);
                        if (isViewAttached()) {
                            getView().hideLoading();
                            getView().setLinkageChecked(status);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().hideLoading();
                            // On error the checkbox is set back to the unchanged stored flag.
                            getView().setLinkageChecked(device.isAlarmLinkage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Has no view check of its own, so callers must make sure the view is present. It logs both
     * flags and then draws them.
     */
    private void refreshView() {
        Logger.debug("motion detection switch : " + motionOn + " | " + "alarm : " + alarmOn);
        getView().setRefreshing(motionOn);
        getView().setSwitchChecked(alarmOn);
        getView().setSoundChecked(motionOn);
    }

    /**
     * Called by selectProgram only after the program change succeeds.
     */
    public interface DoneCallback {
        void onDone();
    }
}
