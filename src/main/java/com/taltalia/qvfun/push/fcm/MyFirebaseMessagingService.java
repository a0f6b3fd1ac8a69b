/*
 * Receives Firebase Cloud Messaging pushes, converts their data map into an AlarmMessageInfo, and
 * posts the result on the default EventBus for PushHelper to display. A message carrying
 * SrcAccountId is treated as a share request, and anything else is read as a device alarm.
 * Messages that fail to parse are logged and dropped. Token refreshes are forwarded to
 * PushHelper.registerToken with the FCM mode.
 */
package com.taltalia.qvfun.push.fcm;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.taltalia.common.log.LogUtil;
import com.taltalia.qvfun.push.PushHelper;
import com.taltalia.qvfun.push.entity.AlarmMessageInfo;
import com.taltalia.qvfun.push.entity.ShareMessage;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        LogUtil.log("Receive message ID: " + remoteMessage.getMessageId());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            LogUtil.log("Receive data Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            LogUtil.log("Receive Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        AlarmMessageInfo alarmMessageInfo = null;
        Map<String, String> data = remoteMessage.getData();
        // A non-empty SrcAccountId is the only test that separates share messages from alarms.
        if (!TextUtils.isEmpty(data.get("SrcAccountId"))) {
            //share
            alarmMessageInfo = new AlarmMessageInfo();
            alarmMessageInfo.setAlarmEvent(AlarmMessageInfo.ALARM_TYPE_SHARE);
            // RequestType and NotReadCount must be present and numeric. If either is missing or
            // not numeric, alarmMessageInfo is set to null and the message is dropped.
            try {
                alarmMessageInfo.setShareMessage(new ShareMessage(data.get("DestName"), data.get("SrcAccountId"), data.get("SrcName"),
                        Integer.parseInt(data.get("RequestType")), data.get("DevInfo"), Integer.parseInt(data.get("NotReadCount")),
                        data.get("AdditionalInfo"), data.get("RequestTime")));
            } catch (Exception e) {
                e.printStackTrace();
                alarmMessageInfo = null;
            }
        } else {
            // Channel falls back to 0. A missing SensorChNo keeps 0, "3" gives 3, and a
            // non-numeric value such as "x" is logged and also gives 0.
            int channel = 0;

            String chNo = data.get("SensorChNo");
            if (!TextUtils.isEmpty(chNo)) {
                try {
                    channel = Integer.parseInt(chNo);
                } catch (Exception e) {
                    LogUtil.log("Integer.parseInt fail: " + chNo);
                }
            }

            // NotReadCount and AlarmEvent are required numbers. Integer.parseInt throws on null or
            // non-numeric input, which leaves alarmMessageInfo null so nothing is posted.
            try {
                alarmMessageInfo = new AlarmMessageInfo(data.get("AlarmId"), data.get("DevUmid"), channel, data.get("CameraName"),
                        Integer.parseInt(data.get("NotReadCount")), Integer.parseInt(data.get("AlarmEvent")), data.get("AlarmTime"), AlarmMessageInfo.PUSH_MODE_FCM);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reaches PushHelper.onPushReceived on the main thread once init has registered it.
        if (alarmMessageInfo != null) EventBus.getDefault().post(alarmMessageInfo);
    }

    @Override
    public void onNewToken(String token) {
        // Get updated InstanceID token.
        super.onNewToken(token);
        LogUtil.log("onNewToken: " + token);
        // Refreshed tokens go through the same empty and duplicate checks as the token fetched in
        // init.
        PushHelper.registerToken(AlarmMessageInfo.PUSH_MODE_FCM, token);
    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
        LogUtil.log("onSendError: " + s);
        e.printStackTrace();
    }
}
