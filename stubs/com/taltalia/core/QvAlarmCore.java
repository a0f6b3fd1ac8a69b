/* Stand-in for the vendor SDK's alarm-service client (com.taltalia.core.QvAlarmCore): alarm messages per user
   (paged, newest first), read marks, deletion, per-device push setting, kept by the in-process CloudServer.
   Errors are retrofit2.HttpException as the app's retry predicates expect (404 = no alarm session: not logged in
   or logged out of the alarm server). raiseAlarm(uid, event, timeMillis) is the call a camera makes to report an
   alarm (a test uses com.taltalia.core.sim.Cameras.raiseAlarm(uid, event), which also keeps the clip). */
package com.taltalia.core;

import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvAlarmMsgItem;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Predicate;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

public class QvAlarmCore {

    private static final QvAlarmCore INSTANCE = new QvAlarmCore();

    public static QvAlarmCore getInstance() {
        return INSTANCE;
    }

    private final CloudServer server = CloudServer.getInstance();
    private volatile String cid = "";
    private volatile int platform;
    private volatile String androidId = "";
    private volatile String language = "";
    private volatile boolean fcmPush;
    private volatile String pushToken = "";
    /* the alarm session: the logged-in account, and the cookie the alarm server gave it */
    private volatile String accountId;
    private volatile String cookie;

    private QvAlarmCore() {
    }

    public void initParams(String cid, int platform, String androidId, String language) {
        this.cid = cid == null ? "" : cid;
        this.platform = platform;
        this.androidId = androidId == null ? "" : androidId;
        this.language = language == null ? "" : language;
        SDKVariates.ALARM_CLIENT_ID = platform + "-" + this.androidId;
        if (pushToken.length() == 0) {
            SDKVariates.CID = this.cid;
        }
    }

    public void setUserFcmPush(boolean on) {
        fcmPush = on;
    }

    public void initCid(String token) {
        pushToken = token == null ? "" : token;
        SDKVariates.CID = pushToken;
    }

    /** Called by the account client when the app's user logs in / out. */
    void openAlarmSession(String userId) {
        accountId = userId;
        cookie = null;
    }

    void dropAlarmSession() {
        accountId = null;
        cookie = null;
    }

    /** Cleared cookies are issued again on the next request while the user is logged in. */
    public void clearCookie() {
        cookie = null;
    }

    /* ---------------- the camera side ---------------- */

    /** A camera reports an alarm (event: 2 motion, 21 cry, 22 tracking, 23 human) at timeMillis on its channel 1;
        the camera itself keeps the clip (Cameras.raiseAlarm). The message goes to the camera's owner and to
        everyone it is shared with. Returns how many users received it. */
    public int raiseAlarm(String uid, int event, long timeMillis) {
        return server.storeAlarm(uid, 1, event, timeMillis);
    }

    /* ---------------- requests ---------------- */

    private static HttpException httpError(int code, String message) {
        return new HttpException(Response.error(code,
                ResponseBody.create(MediaType.parse("application/json"),
                        "{\"code\":" + code + ",\"msg\":\"" + message + "\"}")));
    }

    /** The account of the alarm session, or throws 404 when there is none. */
    private String session() {
        String id = accountId;
        if (id == null || server.accountById(id) == null) {
            throw httpError(404, "no alarm session");
        }
        if (cookie == null) {
            cookie = id + ":" + System.nanoTime();
        }
        return id;
    }

    private <T> Observable<T> request(Callable<T> call) {
        return Observable.fromCallable(call).subscribeOn(Schedulers.io());
    }

    private boolean matches(JSONObject al, String deviceId, String channelId, String date) {
        if (deviceId != null && deviceId.length() > 0 && !deviceId.equals(CloudServer.s(al, "uid"))) {
            return false;
        }
        if (channelId != null && channelId.length() > 0 && !channelId.equals(String.valueOf(al.optInt("event")))) {
            return false;
        }
        return date == null || date.length() == 0 || format(al.optLong("time")).startsWith(date);
    }

    private static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    /** The user's alarms matching the filter (empty filter values match all), newest first. */
    private List<JSONObject> filtered(String me, String deviceId, String channelId, String date) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject al : server.alarmsOf(me)) {
            if (server.hasDevice(me, CloudServer.s(al, "uid")) && matches(al, deviceId, channelId, date)) {
                list.add(al);
            }
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int c = Long.compare(b.optLong("time"), a.optLong("time"));
                return c != 0 ? c : Long.compare(Long.parseLong(CloudServer.s(b, "id")),
                        Long.parseLong(CloudServer.s(a, "id")));
            }
        });
        return list;
    }

    /** One page: maxId "0" = the newest pageSize alarms, otherwise the pageSize alarms after the one with id
        maxId. The answer's maxId is the last id on the page; totalCnt / unreadCnt count the whole filter. */
    public Observable<QvAlarmMsg> queryAlarmInfo(final String maxId, final int containCount, final int pageSize,
                                                 final String deviceId, final String channelId, final String date) {
        return request(new Callable<QvAlarmMsg>() {
            @Override
            public QvAlarmMsg call() {
                String me = session();
                synchronized (server) {
                    List<JSONObject> all = filtered(me, deviceId, channelId, date);
                    int start = 0;
                    if (maxId != null && !maxId.equals("0")) {
                        start = all.size();
                        for (int i = 0; i < all.size(); i++) {
                            if (maxId.equals(CloudServer.s(all.get(i), "id"))) {
                                start = i + 1;
                                break;
                            }
                        }
                    }
                    int unread = 0;
                    for (JSONObject al : all) {
                        if (al.optInt("state") == 0) {
                            unread++;
                        }
                    }
                    List<QvAlarmMsgItem> items = new ArrayList<>();
                    int end = Math.min(all.size(), start + Math.max(1, pageSize));
                    for (int i = start; i < end; i++) {
                        JSONObject al = all.get(i);
                        QvAlarmMsgItem item = new QvAlarmMsgItem();
                        item.setId(CloudServer.s(al, "id"));
                        item.setDevId(CloudServer.s(al, "uid"));
                        item.setChNum(al.optInt("chNum"));
                        JSONObject b = server.binding(CloudServer.s(al, "uid"));
                        item.setChName(b != null ? CloudServer.s(b, "name") : CloudServer.s(al, "chName"));
                        item.setEvent(al.optInt("event"));
                        item.setTime(format(al.optLong("time")));
                        item.setMsgState(al.optInt("state"));
                        items.add(item);
                    }
                    QvAlarmMsg msg = new QvAlarmMsg();
                    msg.setList(items);
                    msg.setMaxId(items.isEmpty() ? (maxId == null ? "0" : maxId) : items.get(items.size() - 1).getId());
                    msg.setTotalCnt(all.size());
                    msg.setUnreadCnt(unread);
                    return msg;
                }
            }
        });
    }

    public Observable<Integer> deleteAlarmList(final List<String> ids) {
        final List<String> copy = ids == null ? new ArrayList<String>() : new ArrayList<>(ids);
        return editAlarms(al -> copy.contains(CloudServer.s(al, "id")), server::removeAlarm);
    }

    public Observable<Integer> updateAlarmListReaded(final List<String> ids) {
        final List<String> copy = ids == null ? new ArrayList<String>() : new ArrayList<>(ids);
        return editAlarms(al -> copy.contains(CloudServer.s(al, "id")), al -> CloudServer.put(al, "state", 1));
    }

    /** Deletes every alarm of the user that matches the filter (empty values match all). */
    public Observable<Integer> delAlarmList(final String deviceId, final String channelId, final String date) {
        return editAlarms(al -> matches(al, deviceId, channelId, date), server::removeAlarm);
    }

    /** Runs edit on each of the user's alarms that which accepts, then saves; answers 0. */
    private Observable<Integer> editAlarms(final Predicate<JSONObject> which, final Consumer<JSONObject> edit) {
        return request(new Callable<Integer>() {
            @Override
            public Integer call() {
                String me = session();
                synchronized (server) {
                    for (JSONObject al : server.alarmsOf(me)) {
                        if (which.test(al)) {
                            edit.accept(al);
                        }
                    }
                    server.commit();
                }
                return 0;
            }
        });
    }

    /** 1 when alarm pushes of this camera are on for the user (the default), 0 when off. */
    public Observable<Integer> queryAlarmSettings(final String deviceId) {
        return request(new Callable<Integer>() {
            @Override
            public Integer call() {
                return server.alarmPush(session(), deviceId);
            }
        });
    }

    public Observable<Integer> setAlarmPush(final String deviceId, final int on) {
        return request(new Callable<Integer>() {
            @Override
            public Integer call() {
                String me = session();
                if (!server.hasDevice(me, deviceId)) {
                    throw httpError(403, "not your device");
                }
                server.setAlarmPush(me, deviceId, on == 0 ? 0 : 1);
                return 0;
            }
        });
    }

    /** Ends the alarm session of this client; later alarm requests answer 404 until the next login. */
    public Observable<Integer> alarmServerLogout(final String clientId, final String accountId) {
        return request(new Callable<Integer>() {
            @Override
            public Integer call() {
                String me = session();
                if (accountId != null && accountId.length() > 0 && !accountId.equals(me)) {
                    throw httpError(403, "other account");
                }
                // the alarm logout is the app's logout: the account session ends with it
                QvUserAuthCore.getInstance().logout();
                return 0;
            }
        });
    }
}
