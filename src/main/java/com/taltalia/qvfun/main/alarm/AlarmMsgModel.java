/*
 * Keeps one alarm list in memory and changes it through the alarm service: paged queries, deletes,
 * mark-read and filter-wide clears, plus a purely local removal and a recording search for a
 * device. Each server call is retried only on HTTP 404, after the alarm cookie is cleared, and its
 * outcome goes to AlarmCallback on the main thread, while searchMedia returns an Observable for
 * the caller to schedule. The query handler writes the cache on the main thread, but deleteAlarms
 * and markAlarmsRead edit it inside flatMap, before observeOn, on whatever thread the service
 * observable emits on.
 */
package com.taltalia.qvfun.main.alarm;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.core.QvAlarmCore;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.common.util.Logger;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvAlarmMsgItem;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.qvfun.main.QueryFilter;
import com.taltalia.qvfun.main.contract.AlarmContract;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvfun.publico.entity.SettingItem;
import com.taltalia.qvfun.publico.util.DeviceHelper;
import com.taltalia.qvnet.device.DeviceConnectionManager;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
import com.taltalia.qvweb.persistentcookiejar.CookieHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.HttpException;

/**
 * Holds one cached alarm list that every query, delete, mark-read and clear updates; every
 * callback receives this same alarmMsg instance, never a copy.
 */
public class AlarmMsgModel extends BaseModel implements AlarmContract.AlarmModel {
    /**
     * Its counters are set only by loadAlarmPage; deletes, mark-read and clears change the list
     * but leave maxId, totalCnt and unreadCnt as they were.
     */
    private QvAlarmMsg alarmMsg = new QvAlarmMsg();

    private ExecutorService threadPool = Executors.newCachedThreadPool();

    public AlarmMsgModel() {
    }

    @Override
    public void loadAlarmPage(final String maxId, int containCount, QueryFilter filter, final AlarmContract.AlarmCallback callback) {
        // Passes maxId, containCount and a fixed 15 together with the filter's device, channel and
        // date. The request runs on the io scheduler and the result is handled on the main thread,
        // so the cache is written there.
        QvAlarmCore.getInstance().queryAlarmInfo(maxId, containCount, 15, filter.getDeviceId(), filter.getChannelId(), filter.getDate())
                .retry(3, new Predicate<Throwable>() {
                    @Override
                    public boolean test(@NonNull Throwable throwable) throws Exception {
                        // A 404 clears the alarm cookie before resubscribing, up to 3 times. Any
                        // other status code ends in onError without a retry.
                        if (!(throwable instanceof HttpException)) {
                            // Errors other than HttpException, for example an IOException from a
                            // failed connection, go straight to onError.
                            return false;
                        }
                        HttpException httpException = (HttpException) throwable;
                        int code = httpException.response().code();
                        // Each retry decision is logged with the throwable and status code,
                        // whether or not it retries.
                        Logger.log("retry错误: " + throwable.toString() + "; code = " + code);
                        if (404 == code) {
                            CookieHelper.getInstance().clearAlarmCookie();
                            return true;
                        } else {
                            return false;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QvAlarmMsg>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(QvAlarmMsg qvAlarmMsg) {
                        handleResult(qvAlarmMsg);
                    }

                    private void handleResult(QvAlarmMsg qvAlarmMsg) {
                        // These counters come from the latest response alone, so after an appended
                        // page they hold the server's newest totals, not a sum over pages.
                        alarmMsg.setMaxId(qvAlarmMsg.getMaxId());
                        alarmMsg.setTotalCnt(qvAlarmMsg.getTotalCnt());
                        alarmMsg.setUnreadCnt(qvAlarmMsg.getUnreadCnt());
                        // A maxId of "0" requests the first page, which replaces the cached list.
                        // Any other maxId appends the page after the items already loaded.
                        if (maxId.equals("0")) {
                            // The old list object is emptied before setList swaps in the page's
                            // list, so any code still holding that object sees it empty.
                            alarmMsg.getList().clear();
                            alarmMsg.setList(qvAlarmMsg.getList());
                        } else {
                            // addAll keeps duplicates, so an item returned in two pages appears
                            // twice and each copy gets a section.
                            alarmMsg.getList().addAll(qvAlarmMsg.getList());
                        }

                        // Sections are recomputed over the whole accumulated list, not just the
                        // new page, so numbering stays continuous after pages are appended.
                        Map<String, Integer> dateMap = new HashMap<>();
                        // d is the number the next new date will get; the map is rebuilt on every
                        // page, so numbering always starts again from 1.
                        int d = 1;
                        List<QvAlarmMsgItem> list = alarmMsg.getList();
                        for (QvAlarmMsgItem item : list) {
                            // Items are grouped by the text before the first space in their time.
                            // Sections are numbered from 1 in the order each date first appears,
                            // so dates A, A, B, A give sections 1, 1, 2, 1.
                            String date = item.getTime().split(" ")[0];
                            // A time with no space uses the whole string as its date key, so each
                            // distinct such time becomes its own section.
                            if (!dateMap.containsKey(date)) {
                                item.setSection(d);//分组，同一日期的一组
                                dateMap.put(date, d);
                                d++;
                            } else {
                                item.setSection(dateMap.get(date));
                            }
                        }
                        // Because of observeOn this runs on the main thread, so the callback may
                        // touch views directly.
                        callback.onAlarmLoaded(alarmMsg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached when the request fails for good: at once for non-404 errors, or
                        // after the fourth 404 in a row.
                        e.printStackTrace();
                        // Unlike the other operations, a failed query reports null rather than the
                        // cached list.
                        callback.onAlarmLoaded(null);
                        Logger.log("queryAlarmInfo fail, " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void deleteAlarms(List<QvAlarmMsgItem> alarmMsgItems, final AlarmContract.AlarmCallback callback) {
        // ids holds exactly what is sent to the server, and flatMap later removes only these, so
        // the local removal matches the request.
        final List<String> ids = new ArrayList<>();
        // Only the first 150 items are sent: with 200 selected, ids holds indexes 0 to 149, and
        // the last 50 stay both on the server and in the cache.
        int d = alarmMsgItems.size();
        for (int i = 0; i < d; i++) {
            // 无法删除超过150条的数据。。
            if (i >= 150) {
                break;
            }
            ids.add(alarmMsgItems.get(i).getId());
        }
        // retry(3) resubscribes at most three times, so a source that keeps answering 404 is tried
        // four times, with the cookie cleared before each new try, before the error moves on.
        QvAlarmCore.getInstance().deleteAlarmList(ids).retry(3, new Predicate<Throwable>() {
            @Override
            public boolean test(@NonNull Throwable throwable) throws Exception {
                if (!(throwable instanceof HttpException)) {
                    return false;
                }
                HttpException httpException = (HttpException) throwable;
                int code = httpException.response().code();
                Logger.log("retry错误: " + throwable.toString() + "; code = " + code);
                if (404 == code) {
                    CookieHelper.getInstance().clearAlarmCookie();
                    return true;
                } else {
                    return false;
                }
            }
        }).flatMap(new Function<Integer, ObservableSource<QvAlarmMsg>>() {
            @Override
            public ObservableSource<QvAlarmMsg> apply(@NonNull Integer integer) throws Exception {
                // No subscribeOn or observeOn comes before this flatMap, so the cache is edited on
                // the thread the delete observable emits on, not on the main thread.
                List<QvAlarmMsgItem> infos = alarmMsg.getList();
                // Only a result of 0 removes items locally. Each id removes just the first cached
                // item with that id. Any other result leaves the list as it was, and the callback
                // still fires.
                if (integer == 0 && infos != null) { // 删除成功
                    for (int i = 0; i < ids.size(); i++) {
                        String id = ids.get(i);
                        for (int j = 0; j < infos.size(); j++) {
                            if (infos.get(j).getId().equals(id)) {
                                // break is needed because remove shifts later items down; it also
                                // leaves any later item with the same id in place.
                                infos.remove(j);
                                break;
                            }
                        }
                    }
                }
                // The inner observable emits the cache once and never calls onComplete, so the
                // observer's onComplete below is not reached.
                return Observable.create(new ObservableOnSubscribe<QvAlarmMsg>() {

                    @Override
                    public void subscribe(@NonNull ObservableEmitter<QvAlarmMsg> e) throws Exception {
                        e.onNext(alarmMsg);

                    }
                });
            }
        })
        .retry(3, new Predicate<Throwable>() {
             // This second retry sits after flatMap, so it resubscribes the whole chain, including
             // the delete request and the inner retry. A server that keeps answering 404 gets up
             // to four rounds of four attempts, 16 requests in all.
             @Override
             public boolean test(@NonNull Throwable throwable) throws Exception {
                 if (!(throwable instanceof HttpException)) {
                     return false;
                 }
                 HttpException httpException = (HttpException) throwable;
                 int code = httpException.response().code();
                 Logger.log("retry错误: " + throwable.toString() + "; code = " + code);
                 if (404 == code) {
                     CookieHelper.getInstance().clearAlarmCookie();
                     return true;
                 } else {
                     return false;
                 }
             }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<QvAlarmMsg>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull QvAlarmMsg o) {
                handleResult(o);
            }

            private void handleResult(@NonNull QvAlarmMsg o) {
                // The emitted value is the cache itself, so passing alarmMsg here sends the same
                // object.
                callback.onAlarmLoaded(alarmMsg);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                e.printStackTrace();
                Logger.log("delete msg fail, " + e.getMessage());
                // On failure the view still gets the cached list, so it keeps showing the current
                // items.
                callback.onAlarmLoaded(alarmMsg);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void markAlarmsRead(List<QvAlarmMsgItem> alarmMsgItems, final AlarmContract.AlarmCallback callback) {
        // Unlike deleteAlarms, every selected id is sent, with no 150-item cap.
        final List<String> ids = new ArrayList<>();
        for (QvAlarmMsgItem item : alarmMsgItems) {
            ids.add(item.getId());
        }
        // Only the request is retried here; there is no second retry after flatMap as in
        // deleteAlarms, so repeated 404s give at most four requests.
        QvAlarmCore.getInstance().updateAlarmListReaded(ids).retry(3, new Predicate<Throwable>() {
            @Override
            public boolean test(@NonNull Throwable throwable) throws Exception {
                if (!(throwable instanceof HttpException)) {
                    return false;
                }
                HttpException httpException = (HttpException) throwable;
                int code = httpException.response().code();
                Logger.log("retry错误: " + throwable.toString() + "; code = " + code);
                if (404 == code) {
                    CookieHelper.getInstance().clearAlarmCookie();
                    return true;
                } else {
                    return false;
                }
            }
        }).flatMap(new Function<Integer, ObservableSource<QvAlarmMsg>>() {
            @Override
            public ObservableSource<QvAlarmMsg> apply(@NonNull Integer integer) throws Exception {
                // 仅本地标记成已读
                List<QvAlarmMsgItem> infos = alarmMsg.getList();
                if (integer == 0 && infos != null) { // 标记成功
                    // Matching mirrors deleteAlarms: only the first cached item with each id
                    // changes.
                    for (int i = 0; i < ids.size(); i++) {
                        String id = ids.get(i);
                        for (int j = 0; j < infos.size(); j++) {
                            QvAlarmMsgItem info = infos.get(j);
                            if (info.getId().equals(id)) {
                                // 1 is the value written for a read item. unreadCnt is not
                                // lowered, so it keeps the figure from the last page load until
                                // the next query.
                                info.setMsgState(1);
                                break;
                            }
                        }
                    }
                }
                return Observable.create(new ObservableOnSubscribe<QvAlarmMsg>() {

                    @Override
                    public void subscribe(ObservableEmitter<QvAlarmMsg> e) throws Exception {
                        // As in deleteAlarms, this emits once without completing.
                        e.onNext(alarmMsg);
                    }
                });

            }

        }).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<QvAlarmMsg>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull QvAlarmMsg o) {
                handleResult(o);
            }

            private void handleResult(@NonNull QvAlarmMsg msg) {
                // The callback receives the cache even when the server result was not 0 and
                // nothing changed.
                callback.onAlarmLoaded(alarmMsg);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Reached after a non-404 HTTP error, a non-HTTP error, or the fourth 404 in a
                // row.
                e.printStackTrace();
                Logger.log("set msg readed fail, " + e.getMessage());
                // On failure the cached list is passed back unchanged.
                callback.onAlarmLoaded(alarmMsg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Works only on the cached list with no server call. It removes the first item whose id
     * matches, and then calls the callback on the caller's thread.
     */
    @Override
    public void loadAlarmByDevice(String msgId, AlarmContract.AlarmCallback callback) {
        List<QvAlarmMsgItem> list = alarmMsg.getList();
        // With no list yet, it returns without calling the callback.
        if (list == null) {
            return ;
        }
        for (int i = 0; i < list.size(); i++) {
            QvAlarmMsgItem item = list.get(i);
            String id = item.getId();
            if (id.equals(msgId)) {
                // break stops after one removal, which also keeps the loop from skipping the item
                // that shifts into index i.
                list.remove(i);
                break;
            }
        }
        // If no id matches, the callback still fires with the list unchanged.
        callback.onAlarmLoaded(alarmMsg);
    }

    @Override
    public void loadAlarmList(QueryFilter filter, final AlarmContract.AlarmCallback callback) {
        // Sends the filter's device, channel and date to delAlarmList. Any emitted result then
        // empties the whole cache, including items outside the filter, while the counters keep
        // their old values.
        QvAlarmCore.getInstance().delAlarmList(filter.getDeviceId(), filter.getChannelId(), filter.getDate())
                .retry(3, new Predicate<Throwable>() {
                    @Override
                    public boolean test(@NonNull Throwable throwable) throws Exception {
                        if (!(throwable instanceof HttpException)) {
                            // As in the other requests, only a 404 leads to a retry, after the
                            // alarm cookie is cleared.
                            return false;
                        }
                        HttpException httpException = (HttpException) throwable;
                        int code = httpException.response().code();
                        Logger.log("retry错误: " + throwable.toString() + "; code = " + code);
                        if (404 == code) {
                            CookieHelper.getInstance().clearAlarmCookie();
                            return true;
                        } else {
                            return false;
                        }
                    }
                }).
                flatMap(new Function<Integer, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(@NonNull Integer integer) throws Exception {
                        // The cache is cleared whatever result code the server returns.
                        alarmMsg.getList().clear();
                        return Observable.create(new ObservableOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                                // 0 is emitted whatever the server answered, and handleDeleted
                                // ignores the value; the callback always receives the cache.
                                e.onNext(0);
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Integer integer) {
                        handleDeleted(integer);
                    }

                    private void handleDeleted(@NonNull Integer integer) {
                        callback.onAlarmLoaded(alarmMsg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view gets the cached list even on error. If the failure came before
                        // flatMap, that list has not been cleared.
                        callback.onAlarmLoaded(alarmMsg);
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Checks that the device is online, refreshes its cached state, and then searches its alarm
     * recordings. No scheduler is applied, so the status query runs on the thread that subscribes.
     */
    @Override
    public Observable<QvSearchMedia> searchMedia(Device device, SettingItem settingItem) {
        // The count, index and a QvDateTime built from the setting's value come from settingItem;
        // the first and third arguments are fixed at 1.
        QvSearchParam searchParam = new QvSearchParam(1, settingItem.getCount(), 1, settingItem.getIndex(), new QvDateTime(settingItem.getValue()));

        // If checkOnlineStatus emits an error, neither flatMap runs and the error reaches the
        // subscriber.
        return DeviceHelper.checkOnlineStatus(device)
                .flatMap(new Function<Device, ObservableSource<Device>>() {
                    @Override
                    public ObservableSource<Device> apply(Device device) throws Exception {
                        // Wrapping the lookup in Observable.create defers queryOnlineStatus until
                        // the checked device arrives, instead of running it while searchMedia
                        // builds the chain.
                        return Observable.create(new ObservableOnSubscribe<Device>() {
                            @Override
                            public void subscribe(ObservableEmitter<Device> emitter) throws Exception {
                                // queryOnlineStatus is called inside subscribe, so it runs on the
                                // thread that delivers the checked device.
                                QvDeviceOnlineStatus status = DeviceConnectionManager.getInstance().queryOnlineStatus(device.getCid());
                                int deviceStatus = status.getStatus();
                                // update the cached device state unless the status is 1, 2 or 4
                                if (deviceStatus != 1
                                        && deviceStatus != 2
                                        && deviceStatus != 4) {
                                    DeviceManager.applyLanSearchInfo(device);
                                    DeviceManager.updateOnlineStatus(device, status);
                                }
                                // The device is emitted whatever the status, so the search below
                                // still runs for status 1, 2 or 4.
                                emitter.onNext(device);
                                emitter.onComplete();
                            }
                        });
                    }
                })
                .flatMap(new Function<Device, ObservableSource<QvSearchMedia>>() {
                    @Override
                    public ObservableSource<QvSearchMedia> apply(@NonNull Device onlineDevice) throws Exception {
                        // The search uses the device passed into this method, not the one emitted
                        // upstream.
                        return QvDeviceCore.getInstance().getDeviceRecordAlarm(device.toQvDevice(), searchParam);
                    }
                });
    }
}
