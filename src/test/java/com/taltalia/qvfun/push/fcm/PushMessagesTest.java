/*
 * Checks that FCM data messages handled by MyFirebaseMessagingService become one notification
 * whose tap intent opens LoadingActivity with a "toValue" extra. deliver builds a message from key
 * and value pairs and passes it straight to the service. shown insists on exactly one
 * notification, and tap reads the intent its content PendingIntent holds. A non-numeric unread
 * count, for an alarm or for a share, yields no notification at all.
 */
package com.taltalia.qvfun.push.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.spcsmartiot.qvfun.R;
import com.taltalia.qvfun.TestSupport;
import com.taltalia.qvfun.publico.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** FCM data messages become notifications whose tap opens the app with the right "toValue". */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PushMessagesTest {

    private static NotificationManager nm() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * keyValues must alternate key and value with an even length; an odd length fails with an
     * index error at the last key.
     */
    private static void deliver(String... keyValues) {
        // A message id taken from nanoTime makes each delivered message different.
        RemoteMessage.Builder b = new RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId("m" + System.nanoTime());
        for (int i = 0; i < keyValues.length; i += 2) {
            b.addData(keyValues[i], keyValues[i + 1]);
        }
        // The service is created by Robolectric and its handler is called directly, with no FCM
        // delivery involved; the settle then lets any posted work finish.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(b.build());
        TestSupport.settle(100);
    }

    /**
     * Asserting a count of exactly one also catches duplicate notifications for a single message.
     */
    private static Notification shown() {
        assertEquals(1, shadowOf(nm()).getAllNotifications().size());
        return shadowOf(nm()).getAllNotifications().get(0);
    }

    private static Intent tap(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void alarmMessageNotifiesAndOpensTheMessagesTab() {
        TestSupport.startApp();
        deliver("AlarmId", "17", "DevUmid", "QVA0037C00000001", "SensorChNo", "1", "CameraName", "Door",
                "NotReadCount", "3", "AlarmEvent", "2", "AlarmTime", "2024-05-01 10:00:00");
        Notification n = shown();
        Context c = RuntimeEnvironment.getApplication();
        // The alarm text is the camera name, then the string for event 2, then the alarm time in
        // parentheses after a space.
        assertEquals("Door " + c.getString(R.string.key_device_manager_motion_detection) + " (2024-05-01 10:00:00)",
                n.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = tap(n);
        assertEquals(LoadingActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("alarm", tap.getStringExtra("toValue"));
    }

    @Test
    public void shareMessageNotifiesAndOpensTheShareScreen() {
        TestSupport.startApp();
        deliver("SrcAccountId", "u42", "DestName", "me", "SrcName", "Ann", "RequestType", "1", "DevInfo", "QVA0037C00000001",
                "NotReadCount", "1", "AdditionalInfo", "", "RequestTime", "2024-05-01 11:00:00");
        Context c = RuntimeEnvironment.getApplication();
        // The share text has no space before the opening parenthesis, unlike the alarm text.
        assertEquals("Ann " + c.getString(R.string.key_share_device_add_notify) + "(2024-05-01 11:00:00)",
                shown().extras.getString(Notification.EXTRA_TEXT));
        // shown() is called again here, and it again requires a single notification.
        assertEquals("share", tap(shown()).getStringExtra("toValue"));
    }

    @Test
    public void nonNumericCountIsDropped() {
        TestSupport.startApp();
        deliver("AlarmId", "18", "DevUmid", "QVA0037C00000001", "CameraName", "Door",
                "NotReadCount", "many", "AlarmEvent", "2", "AlarmTime", "2024-05-01 10:00:00");
        // NotReadCount "many" cannot be read as a number, so the message is dropped without a
        // notification.
        assertTrue(shadowOf(nm()).getAllNotifications().isEmpty());
    }

    @Test
    public void shareMessageWithNonNumericCountIsDropped() {
        TestSupport.startApp();
        deliver("SrcAccountId", "u42", "DestName", "me", "SrcName", "Ann", "RequestType", "1", "DevInfo", "QVA0037C00000001",
                "NotReadCount", "many", "AdditionalInfo", "", "RequestTime", "2024-05-01 11:00:00");
        assertTrue(shadowOf(nm()).getAllNotifications().isEmpty());
    }
}
