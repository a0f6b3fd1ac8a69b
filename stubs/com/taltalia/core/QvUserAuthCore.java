/* Stand-in for the vendor SDK's account client (com.taltalia.core.QvUserAuthCore): accounts, the user's device
   list and binding, friends and sharing, answered by the in-process CloudServer on its worker thread.
   getInstance() is the app's session; newSession() gives another client of the same server, which a test or run
   uses to act as another user (register, log in, send a friend request, accept a share...). */
package com.taltalia.core;

import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.publico.entity.QvDevBindResp;
import com.taltalia.qvweb.publico.entity.QvRespHeader;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.userauth.bean.request.FriendsAddSharedDevicesReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelDeviceShareReqContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsCancelSharedDevicesContent;
import com.taltalia.qvweb.userauth.bean.request.FriendsDeviceAddShareReqContent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.IntConsumer;
import java.util.function.ToIntFunction;

public class QvUserAuthCore {

    public interface CallBack {
        void onSuccess(QvRespHeader header);

        void onFail(int error);
    }

    public interface LoginCallBack {
        void onSuccess(QvRespHeader header, QvUser user);

        void onFail(int error);
    }

    public interface ResponseCallBack {
        void onResult(int code);

        void onFail(int error);
    }

    public interface GetFriendsCallBack {
        void onResult(List<QvUser> list, int totalNum);

        void onFail(int error);
    }

    public interface GetFriendsListCallBack {
        void onResult(List<QvUser> list);

        void onFail(int error);
    }

    public interface FriendsSearchCallBack {
        void onResult(QvUser user);

        void onFail(int error);
    }

    public interface GetDevListCallBack {
        void onGetDevList(List<QvDevice> list);

        void onFail(int error);
    }

    public interface DeviceResponseCallBack {
        void onResult(QvDevice device);

        void onFail(int error);
    }

    public interface DeviceBindCallBack {
        void onBindDevice(QvDevBindResp resp);

        void onFail(int error);
    }

    public interface DevUnbindCallBack {
        void onUnbindDevice(int result);

        void onFail(int error);
    }

    public interface DevBindingStatusCallBack {
        void onQueryDevBindingStatus(int status);

        void onFail(int error);
    }

    public interface DevDynamicPwdGetCallBack {
        void onResult(QvDevice device);

        void onFail(int error);
    }

    private static final List<QvUserAuthCore> SESSIONS = new ArrayList<>();
    private static final QvUserAuthCore INSTANCE = new QvUserAuthCore(true);

    public static QvUserAuthCore getInstance() {
        return INSTANCE;
    }

    /** Another client of the same cloud (a second phone, another user); it has its own login. */
    public static QvUserAuthCore newSession() {
        return new QvUserAuthCore(false);
    }

    private final boolean appSession;
    private final CloudServer server = CloudServer.getInstance();
    private volatile String userId;
    private volatile String userAccount;

    private final List<DevDynamicPwdGetCallBack> dynPwdCallBacks = new ArrayList<>();

    private QvUserAuthCore(boolean appSession) {
        this.appSession = appSession;
        synchronized (SESSIONS) {
            SESSIONS.add(this);
        }
    }

    /** Id of the account logged in on this session, or null. */
    public String getLoggedInUserId() {
        return userId;
    }

    public String getLoggedInAccount() {
        return userAccount;
    }

    /** Ends this session's login (the app's logout goes through QvCore.clearDevStateQuery / alarmServerLogout). */
    public void logout() {
        userId = null;
        userAccount = null;
        if (appSession) {
            SDKVariates.ACCOUNT_ID = "";
            QvAlarmCore.getInstance().dropAlarmSession();
        }
    }

    /** A new app process starts: no login and no push registrations of the previous one. */
    void resetForNewApp() {
        logout();
        synchronized (SESSIONS) {
            dynPwdCallBacks.clear();
        }
    }

    private static String nz(String v) {
        return v == null ? "" : v;
    }

    private static QvRespHeader header(String command, int result) {
        return new QvRespHeader(command, result);
    }

    /** Posts a request made for the user logged in now (their id is read on the caller's thread): the call runs with
        that id, or fail gets ERR_NOT_LOGGED_IN when no one is logged in. */
    private void asUser(final Consumer<String> call, final IntConsumer fail) {
        final String me = userId;
        server.post(() -> {
            if (me == null) {
                fail.accept(CloudServer.ERR_NOT_LOGGED_IN);
            } else {
                call.accept(me);
            }
        });
    }

    /** Makes one share change per item, then saves once: 0, or the code of the last change that failed. */
    private <T> int forEach(List<T> items, ToIntFunction<T> change) {
        int result = 0;
        for (T item : items) {
            int r = change.applyAsInt(item);
            if (r != 0) {
                result = r;
            }
        }
        server.commit();
        return result;
    }

    /* ---------------- accounts ---------------- */

    /** Issues an SMS code for registering a phone. The app passes (number) or (country code, number). */
    public void sendAuthCodeToPhone(final String countryCode, final String phone, final CallBack callBack) {
        final String number = CloudServer.digits(countryCode) + CloudServer.digits(phone);
        server.post(() -> callBack.onSuccess(header("sendAuthCodeToPhone", server.sendCodeToPhone(number))));
    }

    /** kind 1: by phone, checked against the SMS code issued to it; otherwise by account / e-mail. */
    public void accountRegister(final QvUser user, final int kind, final CallBack callBack) {
        server.post(() -> {
            int result;
            if (kind == 1) {
                result = server.registerByPhone(CloudServer.digits(user.getMobile()), nz(user.getAuthCode()),
                        user.getPwd(), user.getNick());
            } else {
                result = server.registerByAccount(user.getAccount(), user.getEmail(), user.getPwd(),
                        user.getNick());
            }
            callBack.onSuccess(header("accountRegister", result));
        });
    }

    public void userLogin(final QvUser user, final LoginCallBack callBack) {
        server.post(() -> {
            String name = user.getAccount();
            if (CloudServer.empty(name)) {
                name = !CloudServer.empty(user.getMobile()) ? user.getMobile() : user.getEmail();
            }
            int[] err = new int[1];
            JSONObject a = server.login(name, user.getPwd(), err);
            QvUser answer = new QvUser();
            if (a != null) {
                userId = CloudServer.s(a, "id");
                userAccount = CloudServer.s(a, "account");
                answer = server.toQvUser(userId, a);
                if (appSession) {
                    SDKVariates.ACCOUNT_ID = userId;
                    QvAlarmCore.getInstance().openAlarmSession(userId);
                }
            }
            callBack.onSuccess(header("userLogin", err[0]), answer);
        });
    }

    /** Without the user's auth code: sends a reset code to the account (SMS for a phone, mail otherwise) -
        the app's "send code" / "reset by e-mail" step. With the code (user.getAuthCode()): sets newPwd. */
    public void resetUserPwd(final QvUser user, final String newPwd, final CallBack callBack) {
        server.post(() -> {
            String name = !CloudServer.empty(user.getAccount()) ? user.getAccount()
                    : !CloudServer.empty(user.getMobile()) ? user.getMobile() : user.getEmail();
            int result = CloudServer.empty(user.getAuthCode()) ? server.sendResetCode(name)
                    : server.resetPassword(name, user.getAuthCode(), newPwd);
            callBack.onSuccess(header("resetUserPwd", result));
        });
    }

    public void resetUserPwdByPhone(final String phone, final String pwd, final String code, final CallBack callBack) {
        server.post(() -> callBack.onSuccess(header("resetUserPwdByPhone", server.resetPassword(phone, code, pwd))));
    }

    public void passwordModify(final String oldPwd, final String newPwd, final CallBack callBack) {
        final String me = userId;
        server.post(() -> callBack.onSuccess(header("passwordModify", server.changePassword(me, oldPwd, newPwd))));
    }

    public void AccountInfoModify(final String nickName, final ResponseCallBack callBack) {
        final String me = userId;
        server.post(() -> callBack.onResult(server.changeNick(me, nickName)));
    }

    /* ---------------- devices ---------------- */

    public void getDevList(final GetDevListCallBack callBack) {
        asUser(me -> callBack.onGetDevList(server.deviceList(me)), callBack::onFail);
    }

    /** Binds req.umid with its auth code (encrypted when typeOfPwdEncrypted is 1) and fills the camera's
        credentials into req as well as into the answer. */
    public void bindDevice(final QvDevice req, final DeviceBindCallBack callBack) {
        asUser(me -> {
            String uid = req.getUmid();
            int result = server.bind(me, uid, nz(req.getDevType()), nz(req.getAuthCode()),
                    req.getTypeOfPwdEncrypted() == 1, new String[1]);
            if (result != 0) {
                callBack.onFail(result);
                return;
            }
            QvDevBindResp resp = new QvDevBindResp();
            resp.setDynamicPassword(CameraLink.password(uid));
            resp.setPasswordExpired(CameraLink.passwordExpired(uid));
            resp.setDataEncodeKey(CameraLink.dataEncodeKey(uid));
            resp.setTransparentBasedata(CameraLink.capability(uid));
            boolean isDefault = CameraLink.hasDefaultAuthCode(uid);
            resp.setIsDefaultOutAuthcode(isDefault ? 1 : 0);
            resp.setDefaultOutAuthCode(isDefault ? CameraLink.defaultAuthCode(uid) : "");
            req.setPassword(resp.getDynamicPassword());
            req.setPwdExpiredTime(resp.getPasswordExpired());
            req.setDataEncodeKey(resp.getDataEncodeKey());
            req.setTransparentBasedata(resp.getTransparentBasedata());
            req.setDevName(CameraLink.name(uid));
            callBack.onBindDevice(resp);
        }, callBack::onFail);
    }

    public void unbindDevice(final QvDevice device, final DevUnbindCallBack callBack) {
        asUser(me -> callBack.onUnbindDevice(server.unbind(me, device.getUmid())), callBack::onFail);
    }

    /** 1 when the camera is bound to an account, 0 when it is free to bind. */
    public void queryDevBindingStatus(final QvDevice device, final DevBindingStatusCallBack callBack) {
        server.post(() -> {
            if (!CameraLink.exists(device.getUmid())) {
                callBack.onFail(CloudServer.ERR_NO_DEVICE);
            } else {
                callBack.onQueryDevBindingStatus(server.bindingStatus(device.getUmid()));
            }
        });
    }

    public void deviceModifyName(final String deviceId, final String newName, final ResponseCallBack callBack) {
        asUser(me -> callBack.onResult(server.rename(me, deviceId, newName)), callBack::onResult);
    }

    /** Registers for pushes of a camera's dynamic password / key / rights, sent when they change for a camera
        shared with this session's user (the owner changes the share's permission or time). */
    public void receiveDevDynamicPwd(final DevDynamicPwdGetCallBack callBack) {
        synchronized (SESSIONS) {
            dynPwdCallBacks.add(callBack);
        }
    }

    /** Server side: delivers a push to every session logged in as userId. */
    static void pushDevice(String userId, final QvDevice device) {
        List<DevDynamicPwdGetCallBack> targets = new ArrayList<>();
        synchronized (SESSIONS) {
            for (QvUserAuthCore s : SESSIONS) {
                if (userId.equals(s.userId)) {
                    targets.addAll(s.dynPwdCallBacks);
                }
            }
        }
        for (final DevDynamicPwdGetCallBack cb : targets) {
            CloudServer.getInstance().post(() -> cb.onResult(device));
        }
    }

    /* ---------------- friends ---------------- */

    public void getFriendsList(final GetFriendsCallBack callBack) {
        asUser(me -> {
            List<QvUser> list = server.friendList(me);
            callBack.onResult(list, list.size());
        }, callBack::onFail);
    }

    public void getNewFriendsList(final GetFriendsListCallBack callBack) {
        asUser(me -> callBack.onResult(server.newFriends(me)), callBack::onFail);
    }

    public void FriendsSearch(final String account, final FriendsSearchCallBack callBack) {
        asUser(me -> callBack.onResult(server.search(me, account)), callBack::onFail);
    }

    public void FriendsAdd(final String friendId, final String friendAccount, final String memoName,
                           final String message, final ResponseCallBack callBack) {
        asUser(me -> callBack.onResult(server.addFriend(me, friendId, friendAccount, memoName, message)),
                callBack::onResult);
    }

    /** Answers the request of the user requestId: status 1 accepts, 0 refuses. */
    public void FriendsAuth(final String requestId, final int status, final ResponseCallBack callBack) {
        asUser(me -> callBack.onResult(server.answerRequest(me, requestId, status)), callBack::onResult);
    }

    public void FriendsDelete(final String friendId, final String friendAccount, final ResponseCallBack callBack) {
        asUser(me -> callBack.onResult(server.deleteFriend(me, friendId, friendAccount)), callBack::onResult);
    }

    public void FriendsMemoNameEdit(final String friendId, final String friendAccount, final String memo,
                                    final ResponseCallBack callBack) {
        asUser(me -> callBack.onResult(server.setMemo(me, friendId, friendAccount, memo)), callBack::onResult);
    }

    /* ---------------- sharing, per friend ---------------- */

    public void FriendsGetSharedDevices(final String friendId, final String friendAccount,
                                        final GetDevListCallBack callBack) {
        asUser(me -> {
            JSONObject friend = server.resolve(friendId, friendAccount);
            if (friend == null) {
                callBack.onFail(CloudServer.ERR_NO_USER);
            } else {
                callBack.onGetDevList(server.sharedWith(me, CloudServer.s(friend, "id")));
            }
        }, callBack::onFail);
    }

    public void FriendsAddSharedDevices(final String friendId, final String friendAccount,
                                        final FriendsAddSharedDevicesReqContent.Devices devices,
                                        final ResponseCallBack callBack) {
        asUser(me -> {
            JSONObject friend = server.resolve(friendId, friendAccount);
            int result = friend == null ? CloudServer.ERR_NO_USER : 0;
            if (result == 0 && devices != null && devices.getItem() != null) {
                result = forEach(devices.getItem(), item -> server.shareTo(me, CloudServer.s(friend, "id"),
                        item.getDeviceId(), item.getPowers(), item.getWeekdays(), item.getPeriods()));
            }
            callBack.onResult(result);
        }, callBack::onResult);
    }

    public void FriendsCancelSharedDevices(final String friendId, final String friendAccount,
                                           final FriendsCancelSharedDevicesContent.Devices devices,
                                           final ResponseCallBack callBack) {
        asUser(me -> {
            JSONObject friend = server.resolve(friendId, friendAccount);
            int result = friend == null ? CloudServer.ERR_NO_USER : 0;
            if (result == 0 && devices != null && devices.getItem() != null) {
                result = forEach(devices.getItem(), uid -> server.unshare(me, CloudServer.s(friend, "id"), uid));
            }
            callBack.onResult(result);
        }, callBack::onResult);
    }

    /* ---------------- sharing, per device ---------------- */

    public void FriendsDeviceShared(final String deviceId, final GetFriendsListCallBack callBack) {
        asUser(me -> {
            if (server.owned(me, deviceId) == null) {
                callBack.onFail(CloudServer.ERR_NOT_PERMITTED);
            } else {
                callBack.onResult(server.sharedFriends(me, deviceId));
            }
        }, callBack::onFail);
    }

    public void FriendsDeviceAddShare(final String deviceId, final List<FriendsDeviceAddShareReqContent.Item> items,
                                      final ResponseCallBack callBack) {
        asUser(me -> callBack.onResult(items == null ? 0 : forEach(items, item -> {
            JSONObject friend = server.resolve(item.getAccountId(), item.getAccount());
            return friend == null ? CloudServer.ERR_NO_USER : server.shareTo(me, CloudServer.s(friend, "id"),
                    deviceId, item.getPowers(), item.getWeekdays(), item.getPeriods());
        })), callBack::onResult);
    }

    public void FriendsCancelDeviceShare(final String deviceId,
                                         final FriendsCancelDeviceShareReqContent.FriendsContent content,
                                         final ResponseCallBack callBack) {
        asUser(me -> callBack.onResult(content == null || content.getItems() == null ? 0
                : forEach(content.getItems(), item -> {
                    JSONObject friend = server.resolve(item.getAccountId(), item.getAccount());
                    return friend == null ? CloudServer.ERR_NO_USER
                            : server.unshare(me, CloudServer.s(friend, "id"), deviceId);
                })), callBack::onResult);
    }

    /** A sharee removes cameras shared with them from their list. */
    public void FriendsDeleteDevice(final List<String> deviceIds, final ResponseCallBack callBack) {
        final List<String> ids = deviceIds == null ? new ArrayList<String>() : new ArrayList<>(deviceIds);
        asUser(me -> callBack.onResult(server.dropSharedDevices(me, ids)), callBack::onResult);
    }

    public void FriendsGetDefaultSharePermissionAndTime(final String deviceId, final DeviceResponseCallBack callBack) {
        asUser(me -> {
            JSONObject b = server.owned(me, deviceId);
            if (b == null) {
                callBack.onFail(CloudServer.ERR_NOT_PERMITTED);
            } else {
                callBack.onResult(server.toQvDevice(b, null));
            }
        }, callBack::onFail);
    }

    public void FriendsDefaultSharePermissionModify(final String deviceId, final String powers,
                                                    final ResponseCallBack callBack) {
        asUser(me -> callBack.onResult(server.setDefaults(me, deviceId, powers, null, null)), callBack::onResult);
    }

    public void FriendsDefaultShareTimeModify(final String deviceId, final String weekdays, final String periods,
                                              final ResponseCallBack callBack) {
        asUser(me -> callBack.onResult(server.setDefaults(me, deviceId, null, weekdays, periods)), callBack::onResult);
    }

    public void FriendsSharePermissionModify(final String friendId, final String friendAccount, final String deviceId,
                                             final String powers, final ResponseCallBack callBack) {
        asUser(me -> {
            JSONObject friend = server.resolve(friendId, friendAccount);
            callBack.onResult(friend == null ? CloudServer.ERR_NO_USER
                    : server.setShareRights(me, CloudServer.s(friend, "id"), deviceId, powers, null, null));
        }, callBack::onResult);
    }

    public void FriendsShareTimeModify(final String friendId, final String friendAccount, final String deviceId,
                                       final String weekdays, final String periods, final ResponseCallBack callBack) {
        asUser(me -> {
            JSONObject friend = server.resolve(friendId, friendAccount);
            callBack.onResult(friend == null ? CloudServer.ERR_NO_USER
                    : server.setShareRights(me, CloudServer.s(friend, "id"), deviceId, null, weekdays, periods));
        }, callBack::onResult);
    }

    /* ---------------- invitations ---------------- */

    public void shareDeviceGetInvitationCode(final String deviceId, final DeviceResponseCallBack callBack) {
        asUser(me -> {
            JSONObject inv = server.invite(me, deviceId);
            if (inv == null) {
                callBack.onFail(CloudServer.ERR_NOT_PERMITTED);
                return;
            }
            QvDevice d = server.toQvDevice(server.binding(deviceId), null);
            d.setInviteCode(CloudServer.s(inv, "code"));
            d.setInvitePage("https://" + QvCore.getInstance().getServerHost() + "/share/invite");
            d.setExpireMinutes(CloudServer.INVITE_MINUTES);
            callBack.onResult(d);
        }, callBack::onFail);
    }

    public void shareDeviceAcceptInvitationCode(final String deviceId, final String ownerId, final String inviteCode,
                                                final String from, final ResponseCallBack callBack) {
        asUser(me -> callBack.onResult(server.acceptInvite(me, deviceId, ownerId, inviteCode)), callBack::onResult);
    }
}
