/*
 * Turns incoming push messages into Android notifications and keeps the device's push token
 * registered. init registers an instance on the default EventBus and fetches the FCM token. The
 * messaging service posts AlarmMessageInfo objects on that bus, and they reach handlePush on the
 * main thread; it also passes refreshed tokens to registerToken. handlePush builds a text for each
 * alarm type, and showNotification posts it with a tap target chosen by whether the main tab
 * screen has started. The static callProcessing flag is shared by every push handled in the
 * process.
 */
package com.taltalia.qvfun.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.taltalia.common.log.LogUtil;
import com.taltalia.core.QvAlarmCore;
import com.taltalia.qvfun.main.view.MainTabActivity;
import com.taltalia.qvfun.publico.LoadingActivity;
import com.taltalia.qvfun.publico.app.AppStatus;
import com.taltalia.qvfun.publico.util.AppConfig;
import com.taltalia.qvfun.push.entity.AlarmMessageInfo;
import com.taltalia.qvfun.push.entity.ShareMessage;
import com.spcsmartiot.qvfun.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PushHelper {

    /**
     * Set by the first call push; while it is true, later call pushes return early from
     * handlePush.
     */
    private static boolean callProcessing = false;
    /**
     * Id passed to notify; posting again with the same id replaces the notification already shown
     * under it.
     */
    private static int notificationId;

    /**
     * Application context taken in init, so the subscriber does not hold on to an activity.
     */
    private final Context appContext;

    private PushHelper(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * MAIN thread mode means the notification is built on the UI thread, whatever thread posted
     * the message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushReceived(AlarmMessageInfo alarmMessageInfo) {
        handlePush(alarmMessageInfo, appContext);
    }

    /**
     * Initialize push
     * @param context
     */
    public static void init(Context context) {
        // The pushes MyFirebaseMessagingService posts on EventBus end up in handlePush.
        EventBus.getDefault().register(new PushHelper(context.getApplicationContext()));
        LogUtil.log("InitPush: current mode = " + AppConfig.getInstance().getApm() + "\ncurrent token = " + AppConfig.getInstance().getApt());
        try {
            // Auto-init lets Firebase generate a token. If none is ready yet, getToken can return
            // null, and registerToken then stops at its empty check, leaving onNewToken to deliver
            // the token later.
            if (!FirebaseMessaging.getInstance().isAutoInitEnabled()) {
                FirebaseMessaging.getInstance().setAutoInitEnabled(true);
            }
            String token = FirebaseInstanceId.getInstance().getToken();
            registerToken(AlarmMessageInfo.PUSH_MODE_FCM, token);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * register push token
     * @param pushMode Push mode, 0 is GT, 1 is FCM
     * @param token token from push SDk
     */
    public static void registerToken(int pushMode, String token) {
        LogUtil.log("PushModeInit: " + pushMode + " token: " + token);

        int apm = AppConfig.getInstance().getApm();
        String apt = AppConfig.getInstance().getApt();

        // Null or empty tokens are ignored, so a missing token never overwrites the stored one.
        if (TextUtils.isEmpty(token)) {
            LogUtil.log("token is null");
            return;
        }

        // A token equal to the stored one (stored "abc", new "abc") returns before reaching
        // QvAlarmCore, so a repeated delivery of the same token does not register it again.
        if (token.equals(apt)) {
            LogUtil.log("token equal");
            return;
        }

        // Mode and token are stored before the core is told, so the next call compares against
        // this token.
        AppConfig.getInstance().setApm(pushMode);
        AppConfig.getInstance().setApt(token);

        // set whether to use FCM push
        QvAlarmCore.getInstance().setUserFcmPush(pushMode == AlarmMessageInfo.PUSH_MODE_FCM);
        // Reached only when the token is non-empty and differs from the stored one.
        QvAlarmCore.getInstance().initCid(token);

    }

    public static void handlePush(AlarmMessageInfo alarmMessageInfo, Context context) {
        LogUtil.log("HandlePush: " + alarmMessageInfo.toString());

        // Events other than motion, call and share, including ALARM_TYPE_CALL_RECEIVED, match no
        // case and produce no notification.
        switch (alarmMessageInfo.getAlarmEvent()) {
            case AlarmMessageInfo.ALARM_TYPE_MOTION: { //Motion detection
                String msgTitle = context.getString(R.string.key_device_manager_motion_detection);
                String cameraName = alarmMessageInfo.getCameraName();
                String alarmTime = alarmMessageInfo.getAlarmTime();
                // For example, camera "Porch" and time "10:05" give "Porch <motion title>
                // (10:05)".
                String msg = cameraName + " " + msgTitle + " (" + alarmTime + ")";
                showNotification(context, msg,"alarm");
                break;
            }

            case AlarmMessageInfo.ALARM_TYPE_CALL: //Call
                if (callProcessing) { //防手机重复收到推送消息
                    LogUtil.log("process calling...");
                    return;
                }
                // A call push shows no notification here; it only sets the flag.
                callProcessing = true;
                break;

            case AlarmMessageInfo.ALARM_TYPE_SHARE: { //Share account
                String notifyMsg = "";
                ShareMessage shareMessage = alarmMessageInfo.getShareMessage();
                if (shareMessage != null) {
                    // RequestType 1 means a share was added; any other value uses the cancel text.
                    // A null ShareMessage shows nothing.
                    if (shareMessage.RequestType == 1) {
                        notifyMsg = shareMessage.SrcName + " " + context.getString(R.string.key_share_device_add_notify) + "(" + shareMessage.RequestTime + ")";
                    } else {
                        notifyMsg = shareMessage.SrcName + " " + context.getString(R.string.key_share_device_cancel_notify) + "(" + shareMessage.RequestTime + ")";
                    }
                    showNotification(context, notifyMsg, "share");
                }
                break;
            }
        }
    }


    private static void showNotification(Context context, String content, String toValue) {
        Intent intent = new Intent();
        intent.putExtra("toValue", toValue); // toValue：tells the opened activity which kind of notification was tapped
        // If the main tab screen is already running, the tap goes straight to it; otherwise it
        // starts at LoadingActivity.
        if (AppStatus.mainTabStarted) {
            intent.setClass(context, MainTabActivity.class);
        } else {
            intent.setClass(context, LoadingActivity.class);
        }
        // FLAG_UPDATE_CURRENT with the fixed request code 201 reuses one PendingIntent and
        // replaces its extras, so the opened activity receives the most recent toValue.
        PendingIntent pi = PendingIntent.getActivity(context, 201, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        String channelId = null;
        // Channels exist only from Android O. Below it, channelId stays null and
        // NotificationCompat ignores it. Recreating an existing channel leaves that channel's
        // settings unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelId = "channel_1";
            NotificationChannel mChannel = new NotificationChannel(channelId, "channel_name_1", NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(mChannel);
        }
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.icon)
                .setLargeIcon(bmp)
                .setContentTitle(context.getResources().getString(com.taltalia.p2pv1.R.string.app_name))
                .setAutoCancel(true)
                .setDefaults(5)
                .setContentIntent(pi)
                .setContentText(content);
        Notification notification = mBuilder.build();
        manager.notify(notificationId, notification);
    }

}
