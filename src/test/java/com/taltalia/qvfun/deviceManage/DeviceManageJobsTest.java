/*
 * Drives the device settings screens under Robolectric and checks each change against the
 * SimCamera fields or the cloud device list. setUp gives every test a fresh login and one camera,
 * and the camera's id ties the Device entity to the SimCamera the assertions read. Most tests open
 * the hub through hub(), which blocks until the camera has answered. They then open a child screen
 * with open() and act through clicks, dialogs or the title bar save button. Finally they poll with
 * TestSupport.waitUntil until the camera or entity shows the change, and often reopen a screen to
 * see the value read back.
 */
package com.taltalia.qvfun.deviceManage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.spcsmartiot.qvfun.R;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.core.sim.Cameras;
import com.taltalia.core.sim.SimCamera;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvfun.TestSupport;
import com.taltalia.qvfun.deviceManage.view.DeviceConfigActivity;
import com.taltalia.qvfun.deviceManage.view.DeviceCryDetectionActivity;
import com.taltalia.qvfun.deviceManage.view.DeviceHumanDetectionActivity;
import com.taltalia.qvfun.deviceManage.view.DeviceNameModifyActivity;
import com.taltalia.qvfun.deviceManage.view.DeviceVerificationCodeModifyActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The settings hub and each settings screen, against the camera and cloud stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DeviceManageJobsTest {
    /**
     * Camera id from the Device. Screens that take a String extra get this instead of the Device,
     * and it is the key passed to Cameras for state and online changes.
     */
    private String uid;
    /**
     * SimCamera looked up by uid; its public fields are what the tests assert after a screen
     * writes to the camera.
     */
    private SimCamera cam;
    /**
     * Entity passed to screens that take a Device extra; the rename, password and talk mode tests
     * also read fields back from this same instance.
     */
    private Device device;

    /** A new account with a new camera added to it and loaded into the app's device list. */
    @Before
    public void setUp() {
        TestSupport.loginNewAccount("dm");
        // DeviceManager.devices is a static list, so it is cleared here to keep one test's camera
        // out of the next test's device list.
        DeviceManager.devices.clear();
        // The argument also serves as the camera's starting password: the password tests type
        // "cam12345" as the current code and assert cam.password still equals it after a rejected
        // change.
        device = TestSupport.addCameraToList("cam12345");
        uid = device.getCid();
        cam = Cameras.get(uid);
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper, so posted callbacks and view updates
        // land before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> cls, String key, Object extra) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        // Any extra that is not a Device is cast to String, so callers pass either the Device or
        // the uid; another type would throw ClassCastException here.
        if (extra instanceof Device) i.putExtra(key, (Device) extra); else i.putExtra(key, (String) extra);
        // setup() takes the activity through create, start and resume before the looper is idled,
        // so views and first loads are in place when the caller gets it.
        T a = Robolectric.buildActivity(cls, i).setup().get();
        idle();
        return a;
    }

    /** Opens the hub and waits until it has read the camera (the time zone row is filled). */
    private DeviceConfigActivity hub() {
        // Child-screen tests open this first, and reopening it after a change shows what the hub
        // reads back from the camera rather than what the old activity held.
        DeviceConfigActivity a = open(DeviceConfigActivity.class, "device", device);
        TextView tz = a.findViewById(R.id.tv_time_zone);
        TestSupport.waitUntil(() -> tz.getText().toString().startsWith("GMT")); // the camera's zone, once read
        return a;
    }

    private static void click(Activity a, int id) {
        // Delegates to TestSupport.click so every click in this class goes through the same path.
        TestSupport.click(a.findViewById(id));
    }

    private static int icon(Activity a, int id) {
        // Reads which drawable resource the ImageView was built from, so switch state is checked
        // by comparing against R.drawable.btn_switch_on or btn_switch_off.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Confirms the latest ConfirmDialog with its confirm button. */
    private static void confirm() {
        // Takes the most recent dialog of any kind; assertNotNull fails the test if the click
        // before it opened none.
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        try {
            // The button is read by reflection from a field named confirmButton on the dialog's
            // own class; a dialog without that field ends up as an AssertionError.
            java.lang.reflect.Field f = d.getClass().getDeclaredField("confirmButton");
            f.setAccessible(true);
            ((View) f.get(d)).performClick();
        } catch (ReflectiveOperationException e) {
            // Wrapping turns a missing or inaccessible field into a test failure instead of a
            // checked exception the callers would have to declare.
            throw new AssertionError(e);
        }
        // Idles after the click so the dialog's confirm handler and anything it posts run before
        // the caller continues.
        idle();
    }

    private static String str(int id) {
        // Expected messages are resolved from the app's own resources, so assertions follow
        // whatever text the resources hold.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void waitToast(String text) {
        // Polls until the latest toast has exactly this text; a later toast with other text would
        // replace it and keep the wait from ending.
        TestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void hubFlipIsHeldByTheCameraAndShownOnReopen() {
        DeviceConfigActivity a = hub();
        // The flip switch must start off; clicking it is then expected to set cam.flip to 1.
        assertEquals(R.drawable.btn_switch_off, icon(a, R.id.iv_screen_flip));
        click(a, R.id.iv_screen_flip);
        TestSupport.waitUntil(() -> cam.flip == 1);
        // The video switch starts on, since one click is expected to bring cam.videoSwitch to 0.
        click(a, R.id.iv_video_switch);
        TestSupport.waitUntil(() -> cam.videoSwitch == 0);
        // A newly opened hub must show both values as the camera now holds them: flip on, video
        // off.
        DeviceConfigActivity b = hub();
        assertEquals(R.drawable.btn_switch_on, icon(b, R.id.iv_screen_flip));
        assertEquals(R.drawable.btn_switch_off, icon(b, R.id.iv_video_switch));
    }

    @Test
    public void hubDeleteUnbindsInTheCloud() {
        DeviceConfigActivity a = hub();
        click(a, R.id.ll_delete);
        // Delete asks for confirmation first; the hub finishing is taken as the sign that the
        // unbind call returned.
        confirm();
        TestSupport.waitUntil(() -> a.isFinishing());
        AtomicReference<List<QvDevice>> list = new AtomicReference<>();
        // The cloud list is fetched directly rather than through the app's screens; onFail throws
        // so a failed fetch cannot pass as an empty list.
        QvUserAuthCore.getInstance().getDevList(new QvUserAuthCore.GetDevListCallBack() {
            @Override public void onGetDevList(List<QvDevice> l) { list.set(l); }
            @Override public void onFail(int error) { throw new AssertionError(error); }
        });
        TestSupport.waitUntil(() -> list.get() != null);
        // Passes only if no returned device's umid equals the deleted camera's uid; an empty list
        // also passes.
        for (QvDevice d : list.get()) assertFalse(uid.equals(d.getUmid()));
    }

    @Test
    public void failedFlipShowsItsMessage() {
        DeviceConfigActivity a = hub();
        // Taking the camera offline after the hub has loaded makes the next switch command fail.
        Cameras.setOnline(uid, false);
        click(a, R.id.iv_screen_flip);
        waitToast(str(R.string.key_device_manager_fail_to_screen_flip));
        // The failure must leave the camera's flip value at its starting 0.
        assertEquals(0, cam.flip);
    }

    @Test
    public void renameIsHeldByTheCloud() {
        DeviceNameModifyActivity a = open(DeviceNameModifyActivity.class, "device", device);
        ((EditText) a.findViewById(R.id.et_device_name)).setText("Porch");
        // Saving goes through the title bar's right button; the screen finishing marks the save as
        // done.
        save(a);
        TestSupport.waitUntil(() -> a.isFinishing());
        assertEquals("Porch", device.getDeviceName());
        // A second screen opened with the same Device must prefill the new name.
        DeviceNameModifyActivity b = open(DeviceNameModifyActivity.class, "device", device);
        assertEquals("Porch", ((EditText) b.findViewById(R.id.et_device_name)).getText().toString());
    }

    private DeviceVerificationCodeModifyActivity password(String old, String p1, String p2) {
        // Returns right after the confirm click without waiting, so callers choose between waiting
        // for the screen to finish and reading a toast.
        DeviceVerificationCodeModifyActivity a = open(DeviceVerificationCodeModifyActivity.class, "device", device);
        ((EditText) a.findViewById(R.id.et_current_verification_code)).setText(old);
        ((EditText) a.findViewById(R.id.et_new_verification_code)).setText(p1);
        ((EditText) a.findViewById(R.id.et_repeat_verification_code)).setText(p2);
        click(a, R.id.bt_confirm);
        return a;
    }

    @Test
    public void devicePasswordIsHeldByTheCamera() {
        hub();
        DeviceVerificationCodeModifyActivity a = password("cam12345", "newpass12", "newpass12");
        TestSupport.waitUntil(() -> a.isFinishing());
        // The camera keeps the encrypted form, so the expected value is DeviceCryptoUtils.encrypt
        // of the new code; the Device must hold the plain code.
        assertEquals(com.taltalia.common.utils.DeviceCryptoUtils.encrypt("newpass12"), cam.passwordEnc);
        assertEquals("newpass12", device.getAuthCode());
    }

    @Test
    public void passwordMismatchAndLengthMessages() {
        hub();
        password("cam12345", "newpass12", "newpass13");
        // Read without waiting, so the mismatch message must appear synchronously on the confirm
        // click.
        assertEquals(str(R.string.key_device_manager_pwd_not_match), ShadowToast.getTextOfLatestToast());
        password("cam12345", "abc", "abc");
        String t = ShadowToast.getTextOfLatestToast();
        // A three-character new code may be rejected with either length message; the test accepts
        // both and prints the actual text on failure.
        assertTrue(t, t.equals(str(R.string.key_device_manager_pwd_len_tip)) || t.equals(str(R.string.key_device_manager_old_pwd_len_tip)));
        // Neither rejected attempt may reach the camera, which still has the password from setUp.
        assertEquals("cam12345", cam.password);
    }

    @Test
    public void humanDetectionIsHeldByTheCamera() {
        hub();
        // This screen takes the uid as a String under the "device" key rather than the Device
        // object.
        DeviceHumanDetectionActivity a = open(DeviceHumanDetectionActivity.class, "device", uid);
        click(a, R.id.iv_human_detection);
        TestSupport.waitUntil(() -> cam.humanDetection);
        hub();
        DeviceHumanDetectionActivity b = open(DeviceHumanDetectionActivity.class, "device", uid);
        // The switch on a newly opened screen must reflect the camera's humanDetection flag.
        assertEquals(R.drawable.btn_switch_on, icon(b, R.id.iv_human_detection));
    }

    @Test
    public void cryDetectionIsHeldByTheCamera() {
        hub();
        DeviceCryDetectionActivity a = open(DeviceCryDetectionActivity.class, "device", uid);
        click(a, R.id.iv_cry_detection);
        TestSupport.waitUntil(() -> cam.cryOn);
        DeviceConfigActivity h = hub();
        // The cry detection state is checked on the hub's row, not on the child screen.
        assertEquals(R.drawable.btn_switch_on, icon(h, R.id.iv_cry_detection));
    }

    @Test
    public void sdCardInfoAndFormat() {
        hub();
        Activity a = open(com.taltalia.qvfun.deviceManage.view.DeviceTfCardConfigActivity.class, "device", device);
        // The usage row must be filled with a value containing a slash once the card info has
        // loaded.
        assertTrue(((TextView) a.findViewById(R.id.tv_used_state)).getText().toString().contains("/"));
        // Taken before the format so the camera's tfSince, set when it formats, can be compared
        // against it.
        long t0 = System.currentTimeMillis();
        // This screen confirms through a standard AlertDialog, so its positive button is clicked
        // instead of calling confirm().
        click(a, R.id.ll_format);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast(str(R.string.key_device_manager_format_sd_card_success));
        assertTrue(cam.tfSince >= t0); // the card was formatted: its recordings start now
    }

    @Test
    public void timeZoneIsHeldByTheCamera() {
        DeviceConfigActivity a = hub();
        click(a, R.id.ll_time_zone_setting);
        // The hub starts the time zone picker for a result; the picker never runs, and its answer
        // is fed back with receiveResult under the "time_zone" key.
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals("com.taltalia.qvfun.publico.activity.TimezoneSelectActivity", started.getComponent().getClassName());
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("time_zone", "GMT+01:00"));
        TestSupport.waitUntil(() -> "GMT+01:00".equals(cam.timeZone));
        // A fresh hub must show the zone read back from the camera.
        assertEquals("GMT+01:00", ((TextView) hub().findViewById(R.id.tv_time_zone)).getText().toString());
    }

    @Test
    public void summerTimeIsHeldByTheCamera() {
        hub();
        Activity a = open(com.taltalia.qvfun.deviceManage.view.DeviceSummerTimeSetActivity.class, "deviceId", uid);
        android.widget.CompoundButton dst = (android.widget.CompoundButton) a.findViewById(R.id.cb_summer_time);
        // The box is set to the opposite of the camera's current flag so the save always changes
        // something: if dstEnabled is false, the box becomes checked and want is true.
        dst.setChecked(!cam.dstEnabled);
        boolean want = dst.isChecked();
        save(a);
        TestSupport.waitUntil(() -> cam.dstEnabled == want);
        waitToast(str(R.string.saved));
    }

    @Test
    public void lastWeekIsShownAgainOnReopen() {
        hub();
        Activity a = open(com.taltalia.qvfun.deviceManage.view.DeviceSummerTimeSetActivity.class, "deviceId", uid);
        ((android.widget.RadioButton) a.findViewById(R.id.rb_week)).setChecked(true);
        // The start and end week pickers are set to the same list entry, then saved together.
        for (int id : new int[]{R.id.tv_start_week, R.id.tv_end_week}) {
            click(a, id);
            // Item index 4 is the entry the assertions below expect the camera to store as "-1"
            // and the screen to show as the last week label.
            shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
            idle();
        }
        save(a);
        // Waits until the camera has a week-based rule with "-1" at index 2 of both the start and
        // end arrays.
        TestSupport.waitUntil(() -> "week".equals(cam.dstType) && "-1".equals(cam.dstStart[2]) && "-1".equals(cam.dstEnd[2]));
        Activity b = open(com.taltalia.qvfun.deviceManage.view.DeviceSummerTimeSetActivity.class, "deviceId", uid);
        String last = str(R.string.key_device_manager_last_week);
        assertEquals(last, ((TextView) b.findViewById(R.id.tv_start_week)).getText().toString());
        assertEquals(last, ((TextView) b.findViewById(R.id.tv_end_week)).getText().toString());
    }

    @Test
    public void staticIpIsHeldByTheCamera() {
        hub();
        Activity a = open(com.taltalia.qvfun.deviceManage.view.DeviceSetStaticIpActivity.class, "device", uid);
        // Waits until the screen has filled the IP field from the camera, so the typed address is
        // set after that load.
        TestSupport.waitUntil(() -> ((EditText) a.findViewById(R.id.et_ip)).getText().length() > 0);
        ((android.widget.RadioButton) a.findViewById(R.id.rb_manual_set)).setChecked(true);
        ((EditText) a.findViewById(R.id.et_ip)).setText("192.168.1.77");
        save(a);
        // Manual mode must turn DHCP off on the camera along with storing the typed address.
        TestSupport.waitUntil(() -> !cam.dhcp && "192.168.1.77".equals(cam.lanIp));
    }

    @Test
    public void talkModeIsKeptAndShownOnReopen() {
        hub();
        Activity a = open(com.taltalia.qvfun.deviceManage.view.DeviceTalkModeActivity.class, "deviceId", uid);
        // Talk mode is kept on the Device, so it is asserted right after save without polling the
        // camera.
        click(a, R.id.ll_single_way);
        save(a);
        assertTrue(device.isTalkSingleMode());
        // A fresh hub must show the voice mode text for single-way talk.
        assertEquals(str(R.string.key_device_manager_voice_mode), ((TextView) hub().findViewById(R.id.tv_device_talk_mode)).getText().toString());
    }

    @Test
    public void motionDetectionIsHeldByTheCamera() {
        hub();
        Activity a = open(com.taltalia.qvfun.deviceManage.view.DeviceAlarmConfigActivity.class, "device", device);
        // No view signals when this screen has loaded, so it is given a fixed half second before
        // the switch is clicked.
        TestSupport.settle(500);
        click(a, R.id.iv_motion_detection);
        // Motion detection starts on, so one click is expected to turn cam.motionOn off.
        TestSupport.waitUntil(() -> !cam.motionOn);
        hub();
        Activity b = open(com.taltalia.qvfun.deviceManage.view.DeviceAlarmConfigActivity.class, "device", device);
        TestSupport.settle(500);
        assertEquals(R.drawable.btn_switch_off, icon(b, R.id.iv_motion_detection));
    }

    @Test
    public void changeWifiRowOpensTheResetFlow() {
        DeviceConfigActivity a = hub();
        click(a, R.id.ll_wifi_set);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals("com.taltalia.qvfun.device.view.DeviceAddResetActivity", started.getComponent().getClassName());
        // The wifi row must also set the static UserSession.addMode to 2 before starting the reset
        // screen.
        assertEquals(2, com.taltalia.qvfun.publico.common.UserSession.addMode);
    }

    /** The title bar's save (right) button. */
    private static void save(Activity a) {
        ((com.wuhenzhizao.titlebar.widget.CommonTitleBar) a.findViewById(R.id.publico_titlebar)).getRightImageButton().performClick();
        // Idles so the save handler and what it posts run before the caller checks the result.
        idle();
    }

    @Test
    public void firmwareUpgradeShowsProgress() {
        hub();
        Activity a = open(com.taltalia.qvfun.deviceManage.view.DeviceUpgradeActivity.class, "device", device);
        // The latest version row must show the camera's latestVersion before anything is pressed.
        assertEquals(cam.latestVersion, ((TextView) a.findViewById(R.id.tv_latest_version)).getText().toString());
        click(a, R.id.bt_upgrade);
        confirm();
        // After confirming, a PercentProgressDialog must be showing, and the upgrade must end with
        // the camera's version equal to latestVersion.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof com.taltalia.qvfun.publico.widget.PercentProgressDialog
                && ShadowDialog.getLatestDialog().isShowing());
        TestSupport.waitUntil(() -> cam.version.equals(cam.latestVersion));
    }

    @Test
    public void recordScheduleIsHeldByTheCameraAndEndMustFollowStart() {
        hub();
        Activity a = open(com.taltalia.qvfun.deviceManage.view.DeviceVideoProgramActivity.class, "deviceId", uid);
        click(a, R.id.rl_schedule);
        android.widget.ListView list = a.findViewById(R.id.listview);
        list.performItemClick(null, 0, 0);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        android.widget.TimePicker start = d.findViewById(R.id.tp_start), end = d.findViewById(R.id.tp_end);
        // Start 10:00 and end 9:30 puts the end before the start, which the dialog must reject
        // with the schedule time tip.
        start.setHour(10);
        start.setMinute(0);
        end.setHour(9);
        end.setMinute(30);
        d.findViewById(R.id.tv_confirm).performClick();
        assertEquals(str(R.string.key_video_schedule_time_tip), ShadowToast.getTextOfLatestToast());
        // Only the hour changes, so the end becomes 12:30 with the minute left at 30, and the same
        // dialog accepts it.
        end.setHour(12);
        d.findViewById(R.id.tv_confirm).performClick();
        save(a);
        // After saving, the camera must be in record mode 2 with entry 1 spanning 10:00:00 to
        // 12:30:00.
        TestSupport.waitUntil(() -> cam.recordMode == 2 && "10:00:00".equals(cam.recordSchedule.get(1)[0]));
        assertEquals("12:30:00", cam.recordSchedule.get(1)[1]);
        hub();
        Activity b = open(com.taltalia.qvfun.deviceManage.view.DeviceVideoProgramActivity.class, "deviceId", uid);
        android.widget.ListView l = b.findViewById(R.id.listview);
        // The row is built straight from the adapter, so the check does not depend on the ListView
        // having laid it out.
        View row = l.getAdapter().getView(0, null, l);
        assertEquals("10:00~12:30", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void passwordAnsweredAfterTheScreenClosedIsStillKept() {
        hub();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DeviceVerificationCodeModifyActivity.class).putExtra("device", device);
        ActivityController<DeviceVerificationCodeModifyActivity> c = Robolectric.buildActivity(DeviceVerificationCodeModifyActivity.class, i).setup();
        idle();
        DeviceVerificationCodeModifyActivity a = c.get();
        ((EditText) a.findViewById(R.id.et_current_verification_code)).setText("cam12345");
        ((EditText) a.findViewById(R.id.et_new_verification_code)).setText("newpass12");
        ((EditText) a.findViewById(R.id.et_repeat_verification_code)).setText("newpass12");
        a.onClick(a.findViewById(R.id.bt_confirm)); // the camera's answer waits on the main looper
        // The activity is torn down before the looper is idled, so the camera's answer is handled
        // after destroy; the new code must still reach the Device.
        c.pause().stop().destroy();
        TestSupport.waitUntil(() -> "newpass12".equals(device.getAuthCode()));
    }

    @Test
    public void alarmScheduleAnsweredAfterTheScreenClosedDoesNotCrash() {
        hub();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), com.taltalia.qvfun.deviceManage.view.DeviceAlarmConfigActivity.class).putExtra("device", device);
        ActivityController<com.taltalia.qvfun.deviceManage.view.DeviceAlarmConfigActivity> c =
                Robolectric.buildActivity(com.taltalia.qvfun.deviceManage.view.DeviceAlarmConfigActivity.class, i).setup();
        // Gives the alarm screen half a second to load its schedule list before the first row is
        // clicked.
        TestSupport.settle(500);
        ((android.widget.ListView) c.get().findViewById(R.id.listview)).performItemClick(null, 0, 0);
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((android.widget.TimePicker) d.findViewById(R.id.tp_start)).setHour(10);
        List<Throwable> crashes = new java.util.ArrayList<>();
        // Collects errors RxJava routes to its global handler, so an exception after the screen is
        // gone is recorded instead of lost.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(crashes::add); // where an observer's exception lands
        try {
            d.findViewById(R.id.tv_confirm).performClick();
            c.pause().stop().destroy();
            TestSupport.settle(1000);
        } finally {
            // Reset in finally so the collecting handler never leaks into later tests, even when
            // the body throws.
            io.reactivex.plugins.RxJavaPlugins.setErrorHandler(null);
        }
        assertTrue(crashes.toString(), crashes.isEmpty());
        // The change must have reached the camera despite the teardown, with 10:00:00 at index 2
        // of schedule row 0.
        assertEquals("10:00:00", cam.alarmSchedule.get(0)[2]);
    }

    @Test
    public void failedSummerTimeSaveShowsItsMessage() {
        hub();
        Activity a = open(com.taltalia.qvfun.deviceManage.view.DeviceSummerTimeSetActivity.class, "deviceId", uid);
        // The camera goes offline after the screen has loaded, so only the save fails.
        Cameras.setOnline(uid, false);
        save(a);
        waitToast(str(R.string.key_general_save_fail));
        // Besides the failure message, whatever dialog the save put up must be gone.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void upgradeRidesOutTheCameraBrieflyDroppingOff() {
        hub();
        Activity a = open(com.taltalia.qvfun.deviceManage.view.DeviceUpgradeActivity.class, "device", device);
        click(a, R.id.bt_upgrade);
        confirm();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof com.taltalia.qvfun.publico.widget.PercentProgressDialog);
        // Dropping the camera for three seconds mid-upgrade and bringing it back must not make the
        // screen give up.
        Cameras.setOnline(uid, false);
        TestSupport.settle(3000);
        Cameras.setOnline(uid, true);
        TestSupport.waitUntil(() -> cam.version.equals(cam.latestVersion));
        // An extra second lets any late failure handling run before checking that the progress
        // dialog is still the one showing.
        TestSupport.settle(1000);
        assertTrue(ShadowDialog.getLatestDialog() instanceof com.taltalia.qvfun.publico.widget.PercentProgressDialog
                && ShadowDialog.getLatestDialog().isShowing()); // no "upgrade failed" dialog
    }

    @Test
    public void hubOpensForACameraReportingThreeFlagBytes() {
        // Set before any hub opens, so the first read of the camera's capability sees these bytes.
        cam.ability = new byte[]{(byte) 0xA5, 1, 0x7F, 0x7F, 0x7F};
        hub(); // reads the camera's capability
        DeviceConfigActivity b = hub();
        // The hub opened second, after the capability was read, must hide the human detection row.
        assertEquals(View.GONE, b.findViewById(R.id.ll_human_detection).getVisibility());
    }
}
