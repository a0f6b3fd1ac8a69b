/*
 * Drives the alarm message screen: it pages alarm messages in through the model, marks an opened
 * alarm read and looks up its recorded video, and deletes alarms. loadPage keeps a maxId cursor
 * and a pageIndex that advance on each non-null page and go back to their start on restart. The
 * last page received is kept in alarmMsg; openAlarm indexes into it by list position, and the
 * delete paths replace it. Model results arrive through AlarmCallback, and the media search runs
 * on an io thread with its result delivered on the main thread. Navigation is not started here:
 * the built Intent is handed to the view.
 */
package com.taltalia.qvfun.main.presenter;

import android.content.Context;
import android.content.Intent;

import com.taltalia.common.util.Logger;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvAlarmMsgItem;
import com.taltalia.qvfun.main.QueryFilter;
import com.taltalia.qvfun.main.contract.AlarmContract;
import com.taltalia.qvfun.main.contract.AlarmContract.AlarmModel;
import com.taltalia.qvfun.me.model.EditMode;
import com.taltalia.qvfun.playback.view.AlarmVideoPlaybackActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvfun.publico.entity.SettingItem;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.spcsmartiot.qvfun.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AlarmMsgPresenter extends com.qing.mvpart.mvp.AbstractPresenter<AlarmContract.AlarmModel, AlarmContract.AlarmView> implements AlarmContract.AlarmPresenter {
    /**
     * Changes only in toggleEditMode; the onSettingChanged(EditMode.Normal) calls in the delete
     * paths update the view but leave this field as it is.
     */
    private EditMode editMode = EditMode.Normal;
    private Context context;
    /**
     * Paging cursor sent with each load. It starts at "0", returns to "0" on restart, and takes
     * the page's getMaxId() after each non-null page.
     */
    private String maxId = "0";
    /**
     * Counts pages loaded since the last restart: 0 before the first, 1 after it, and so on. A
     * null page leaves it unchanged.
     */
    private int pageIndex = 0;
    /**
     * The last filter given to loadPage or deleteAllAlarms, reused when a delete reloads from the
     * first page.
     */
    private QueryFilter filter;
    /**
     * The last page loaded. openAlarm indexes into it, so a non-null page must have been
     * loaded before that call.
     */
    private QvAlarmMsg alarmMsg;

    /**
     * The context is used only for error strings and for building the playback Intent.
     */
    public AlarmMsgPresenter(Context c, AlarmModel m, AlarmContract.AlarmView v) {
        super(m, v);
        context = c;
    }

    @Override
    public void loadPage(boolean restart, QueryFilter filter) {
        this.filter = filter;
        if (restart) {
            maxId = "0";
            pageIndex = 0;
        }

        getView().showLoading();
        getModel().loadAlarmPage(maxId, pageIndex, filter, new AlarmContract.AlarmCallback() {
            @Override
            public void onAlarmLoaded(QvAlarmMsg alarm) {
                // The callback can arrive after the view is detached; it then returns before
                // touching the cursor, index or alarmMsg.
                if (getView() == null) return;
                // A null page keeps the previous cursor, index and alarmMsg, but the view is still
                // handed null through onAlarmReceived and onCreateView still runs.
                if (alarm != null) {
                    alarmMsg = alarm;
                    maxId = alarm.getMaxId();
                    pageIndex += 1;
                }
                getView().hideLoading();
                getView().onAlarmReceived(alarm);
                getView().onCreateView();
            }
        });
    }

    @Override
    public void toggleEditMode() {
        // Flips between the two modes and reports the new one, so two calls in a row end back at
        // Normal.
        if (editMode == EditMode.Normal) {
            editMode = EditMode.Edit;
        } else {
            editMode = EditMode.Normal;
        }
        getView().onSettingChanged(editMode);
    }

    @Override
    public void openAlarm(int position) {
        SettingItem item = new SettingItem();
        if (alarmMsg.getList() != null) {
            final QvAlarmMsgItem qvAlarmMsgItem = alarmMsg.getList().get(position);
            // markAlarmsRead takes a list, so the single item is wrapped in one.
            List<QvAlarmMsgItem> list = new ArrayList<>();
            list.add(qvAlarmMsgItem);
            Logger.info("ready to read alarm msg");
            // The read mark is not awaited: its callback only passes the returned page to the view
            // without storing it in alarmMsg, and the media search below starts regardless.
            getModel().markAlarmsRead(list, new AlarmContract.AlarmCallback() {
                @Override
                public void onAlarmLoaded(QvAlarmMsg qvAlarmMsg) {
                    getView().onAlarmReceived(qvAlarmMsg);
                }
            });
            item.setLabel(qvAlarmMsgItem.getDevId());
            item.setCount(223);
            item.setIndex(qvAlarmMsgItem.getChNum());
            item.setValue(qvAlarmMsgItem.getTime());
            // Without a device list no device can be picked, and the method ends after the read
            // mark without telling the view.
            if (DeviceManager.devices == null) {
                Logger.info("DeviceList.mList == null");
                return;
            }
            Device device = null;
            // The first device whose cid equals the alarm's device id is used.
            for (Device d : DeviceManager.devices) {
                if (d.getCid().equals(item.getLabel())) {
                    device = d;
                    break;
                }
            }
            if (device == null) {
                getView().showError(context.getString(R.string.key_alarm_get_alarm_video_failed));
                Logger.info("device == null");
                return;
            }

            //获取报警录像文件详细信息
            getView().showLoading();
            getModel().searchMedia(device, item).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object o) {
                            onMediaSearched((QvSearchMedia) o);
                        }

                        public void onMediaSearched(QvSearchMedia qvSearchMedia) {
                            if (getView() == null) return;
                            getView().hideLoading();
                            // An empty file list shows the same failure message as a missing
                            // device or a search error.
                            if (qvSearchMedia.getFileList().size() > 0) {
                                getView().onReload();
                                // currentDevice starts as an empty Device, so the "device" extra
                                // is set even if no cid matches in this second lookup.
                                Device currentDevice = new Device();
                                for (Device d : DeviceManager.devices) {
                                    if (d.getCid().equals(item.getLabel())) {
                                        currentDevice = d;
                                        break;
                                    }
                                }
                                Intent intent = new Intent(context, AlarmVideoPlaybackActivity.class);
                                intent.putExtra("alarmRecord", qvSearchMedia);
                                intent.putExtra("id", qvAlarmMsgItem.getId());
                                intent.putExtra("device", currentDevice);
                                // Keeps only the text before the first 't' of the alarm time, or
                                // the whole string if there is none. A value shaped like the one
                                // syncDeviceTime builds, "Y-M-Dth:m:sz", gives "Y-M-D".
                                intent.putExtra("date", item.getValue().split("t")[0]);
                                getView().onIntentReceived(intent);
                            } else {
                                getView().showError(context.getString(R.string.key_alarm_get_alarm_video_failed));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (getView() == null) return;
                            getView().hideLoading();
                            getView().showError(context.getString(R.string.key_alarm_get_alarm_video_failed));
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            // Reached when the last page has no list; nothing is marked read and no search runs.
            Logger.info("queryAlarmRecord return");
        }
    }

    @Override
    public void deleteAlarms(final List<QvAlarmMsgItem> items) {
        getView().showLoading();
        getModel().deleteAlarms(items, new AlarmContract.AlarmCallback() {
            @Override
            public void onAlarmLoaded(QvAlarmMsg qvAlarmMsg) {
                // The page itself is read without a null check, so the callback must deliver a
                // non-null QvAlarmMsg.
                if (qvAlarmMsg.getList() == null || qvAlarmMsg.getList().size() == 0) {
                    getView().onSettingChanged(EditMode.Normal);
                    loadPage(true, filter);
                } else {
                    alarmMsg = qvAlarmMsg;
                    getView().onAlarmReceived(qvAlarmMsg);
                }
                getView().hideLoading();
            }
        });
    }

    @Override
    public void removeDeletedAlarm(String alarmId) {
        getModel().loadAlarmByDevice(alarmId, new AlarmContract.AlarmCallback() {
            @Override
            public void onAlarmLoaded(QvAlarmMsg qvAlarmMsg) {
                if (qvAlarmMsg.getList() == null || qvAlarmMsg.getList().size() == 0) {
                    getView().onSettingChanged(EditMode.Normal);
                    loadPage(true, filter);
                } else {
                    alarmMsg = qvAlarmMsg;
                    getView().onAlarmReceived(qvAlarmMsg);
                }
            }
        });
    }

    @Override
    public void deleteAllAlarms(final QueryFilter filter) {
        this.filter = filter;
        getView().showLoading();
        getModel().loadAlarmList(filter, new AlarmContract.AlarmCallback() {
            @Override
            public void onAlarmLoaded(QvAlarmMsg qvAlarmMsg) {
                alarmMsg = qvAlarmMsg;
                getView().onSettingChanged(EditMode.Normal);
                getView().onAlarmReceived(qvAlarmMsg);
                getView().hideLoading();
            }
        });
    }

}
