/*
 * Loads a device's weekly recording plan into the view and sends an edited plan to the device.
 * setDevice must run first: it keeps the device, selects the tab for its record mode and makes
 * sure the plan list exists, filling gaps with default entries. saveVideoProgram turns a record
 * mode and a list of day entries into a VideoProgramContent request. It sends the request through
 * HttpDeviceManager on the io scheduler and handles the answer on the main thread. On success the
 * device's record mode is updated and the activity finishes.
 */
package com.taltalia.qvfun.deviceManage.presenter;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.qvfun.deviceManage.contract.VideoProgramContract;
import com.taltalia.qvfun.deviceManage.model.DeviceRecordModel;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvweb.device.HttpDeviceManager;
import com.taltalia.qvweb.device.bean.requset.VideoProgramContent;
import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;
import com.spcsmartiot.qvfun.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class VideoProgramPresenter extends AbstractPresenter<DeviceRecordModel, VideoProgramContract.VideoProgramView>
        implements VideoProgramContract.VideoProgramPresenter {
    /**
     * Holds the device's own plan list, or a new one that setDevice also stores on the device.
     */
    private List<QvDeviceVideoProgramInfo> videoPrograms;
    private Device device;

    public VideoProgramPresenter(VideoProgramContract.VideoProgramView view) {
        super(new DeviceRecordModel(), view);
    }

    public void setDevice(Device device) {
        this.device = device;
        int recordMode = device.getRecordProgramMode();
        getView().selectRecordModeTab(recordMode);
        // 一周的录像计划，缺的项用默认数据填充
        videoPrograms = device.getVideoProgramInfos();
        // With no list, seven defaults are built for days 1 to 7, each of type 2 running from
        // 00:00 to 00:00.
        if (videoPrograms == null) {
            videoPrograms = new ArrayList<>();
            for (int j = 0; j < 7; j++) {
                QvDeviceVideoProgramInfo info = new QvDeviceVideoProgramInfo();
                info.setType(2);
                info.setStartTime("00:00");
                info.setEndTime("00:00");
                info.setDay(j + 1);
                videoPrograms.add(info);
            }
            device.setVideoProgramInfos(videoPrograms);
        } else {
            // Only null slots inside an existing list are replaced, with day set to index plus
            // one, so a null at index 2 becomes day 3; a list shorter than seven is not extended.
            for (int i = 0; i < videoPrograms.size(); i++) {
                QvDeviceVideoProgramInfo temp = videoPrograms.get(i);
                if (temp == null) {
                    temp = new QvDeviceVideoProgramInfo();
                    temp.setType(2);
                    temp.setStartTime("00:00");
                    temp.setEndTime("00:00");
                    temp.setDay(i + 1);
                    videoPrograms.set(i, temp);
                }
            }
        }
        getView().showPrograms(videoPrograms);
    }

    public void saveVideoProgram(final int recordMode, List<QvDeviceVideoProgramInfo> programs) {
        getView().showLoading();
        VideoProgramContent content = new VideoProgramContent();
        VideoProgramContent.Channel channel = new VideoProgramContent.Channel();
        content.setChannel(channel);
        VideoProgramContent.Recordconfig recordconfig = new VideoProgramContent.Recordconfig();
        channel.setRecordconfig(recordconfig);

        // Mode 0 sends manual control with no schedule, so the programs list is not read; any
        // other mode sends a schedule.
        if (recordMode == 0) {
            recordconfig.setRecordcontrol("manual");
        } else {
            recordconfig.setRecordcontrol("schedule");
            VideoProgramContent.Schedule schedule = new VideoProgramContent.Schedule();
            recordconfig.setSchedule(schedule);
            for (int i = 0; i < programs.size(); i++) {
                QvDeviceVideoProgramInfo programInfo = programs.get(i);
                if (programInfo != null) {
                    VideoProgramContent.VideoTime videoTime = new VideoProgramContent.VideoTime();
                    // Modes 1 and 2 set their own type; any other non-zero mode leaves the type
                    // unset.
                    if (recordMode == 1) {
                        videoTime.setType("md,alarm");
                    } else if (recordMode == 2) {
                        videoTime.setType("standard");
                    }
                    // Stored times hold hours and minutes only, so seconds are appended; a start
                    // of 08:30 is sent as 08:30:00.
                    videoTime.setStart(programInfo.getStartTime() + ":00");
                    String endTime = programInfo.getEndTime();
                    //如果返回23：59，则秒需要设置为59秒
                    if (endTime.equals("23:59")) {
                        endTime = endTime + ":59";
                    } else {
                        endTime = endTime + ":00";
                    }
                    videoTime.setEnd(endTime);

                    // Day 1 maps to Monday through day 7 to Sunday; other day values are dropped,
                    // and a later entry with the same day replaces the earlier one on the
                    // schedule.
                    int day = programInfo.getDay();
                    if (day == 1) {
                        VideoProgramContent.Monday monday = new VideoProgramContent.Monday();
                        monday.setTime(videoTime);
                        schedule.setMonday(monday);
                    } else if (day == 2) {
                        VideoProgramContent.Tuesday tuesday = new VideoProgramContent.Tuesday();
                        tuesday.setTime(videoTime);
                        schedule.setTuesday(tuesday);
                    } else if (day == 3) {
                        VideoProgramContent.Wednesday wednesday = new VideoProgramContent.Wednesday();
                        wednesday.setTime(videoTime);
                        schedule.setWednesday(wednesday);
                    } else if (day == 4) {
                        VideoProgramContent.Thursday thursday = new VideoProgramContent.Thursday();
                        thursday.setTime(videoTime);
                        schedule.setThursday(thursday);
                    } else if (day == 5) {
                        VideoProgramContent.Friday friday = new VideoProgramContent.Friday();
                        friday.setTime(videoTime);
                        schedule.setFriday(friday);
                    } else if (day == 6) {
                        VideoProgramContent.Saturday saturday = new VideoProgramContent.Saturday();
                        saturday.setTime(videoTime);
                        schedule.setSaturday(saturday);
                    } else if (day == 7) {
                        VideoProgramContent.Sunday sunday = new VideoProgramContent.Sunday();
                        sunday.setTime(videoTime);
                        schedule.setSunday(sunday);
                    }
                }
            }
        }

        // The device is converted with toQvDevice for the request; the network call subscribes on
        // the io scheduler and results arrive on the main thread.
        HttpDeviceManager.getInstance().setVideoProgram(device.toQvDevice(), content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull Integer status) {
                        onVideoProgramSaved(status);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On error the device is left untouched, and the throwable's message is
                        // shown after the failure text.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideLoading();
                        getView().showToast(getView().getActivity().getString(R.string.key_me_modify_fail)
                                + ":" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }

                    // If the view has detached nothing changes, including the device's record
                    // mode, which is set only here, once a status has been emitted, whatever its
                    // value.
                    private void onVideoProgramSaved(@NonNull Integer status) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideLoading();
                        device.setRecordProgramMode(recordMode);
                        getView().getActivity().finish();
                    }
                });
    }
}
