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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Jobs J26-J39: the settings hub and each settings screen, against the camera and cloud stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DeviceManageJobsTest {
    private String uid;
    private SimCamera cam;
    private Device device;

    /** A new account with a new camera bound to it and held in the app's device list. */
    @Before
    public void setUp() {
        TestSupport.loginNewAccount("dm");
        uid = "QVA0037C8" + (System.nanoTime() % 10000000L);
        cam = Cameras.add(uid, "cam12345", "QV-C100");
        QvDevice req = new QvDevice();
        req.setUmid(uid);
        req.setAuthCode("cam12345");
        final int[] r = {Integer.MIN_VALUE};
        QvUserAuthCore.getInstance().bindDevice(req, new QvUserAuthCore.DeviceBindCallBack() {
            @Override public void onBindDevice(com.taltalia.qvweb.publico.entity.QvDevBindResp resp) { r[0] = 0; }
            @Override public void onFail(int error) { r[0] = error; }
        });
        TestSupport.waitUntil(() -> r[0] != Integer.MIN_VALUE);
        device = new Device();
        device.setCid(uid);
        device.setDeviceName(uid);
        device.setPassword("cam12345");
        device.setAuthCode("cam12345");
        device.setBoundToServer(true);
        device.setChannelNo(0);
        DeviceManager.devices.clear();
        DeviceManager.devices.add(device);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> cls, String key, Object extra) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extra instanceof Device) i.putExtra(key, (Device) extra); else i.putExtra(key, (String) extra);
        T a = Robolectric.buildActivity(cls, i).setup().get();
        idle();
        return a;
    }

    /** Opens the hub and waits until it has read the camera (the time zone row is filled). */
    private DeviceConfigActivity hub() {
        DeviceConfigActivity a = open(DeviceConfigActivity.class, "device", device);
        TextView tz = a.findViewById(R.id.tv_time_zone);
        TestSupport.waitUntil(() -> tz.getText().length() > 0);
        return a;
    }

    private static void click(Activity a, int id) {
        try { // ButterKnife's click debounce is re-armed by a main-looper post that a test reset can drop
            java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        a.findViewById(id).performClick();
        idle();
    }

    private static int icon(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Confirms the latest ConfirmDialog with its confirm button. */
    private static void confirm() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        try {
            java.lang.reflect.Field f = d.getClass().getDeclaredField("confirmButton");
            f.setAccessible(true);
            ((View) f.get(d)).performClick();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void waitToast(String text) {
        TestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }



    @Test
    public void j26_failedFlipShowsItsMessage() {
        DeviceConfigActivity a = hub();
        Cameras.setOnline(uid, false);
        click(a, R.id.iv_screen_flip);
        waitToast(str(R.string.key_device_manager_fail_to_screen_flip));
        assertEquals(0, cam.flip);
    }

    @Test
    public void j27_renameIsHeldByTheCloud() {
        DeviceNameModifyActivity a = open(DeviceNameModifyActivity.class, "device", device);
        ((EditText) a.findViewById(R.id.et_device_name)).setText("Porch");
        ((com.wuhenzhizao.titlebar.widget.CommonTitleBar) a.findViewById(R.id.publico_titlebar)).getRightImageButton().performClick();
        TestSupport.waitUntil(() -> a.isFinishing());
        assertEquals("Porch", device.getDeviceName());
        DeviceNameModifyActivity b = open(DeviceNameModifyActivity.class, "device", device);
        assertEquals("Porch", ((EditText) b.findViewById(R.id.et_device_name)).getText().toString());
    }

    private DeviceVerificationCodeModifyActivity password(String old, String p1, String p2) {
        DeviceVerificationCodeModifyActivity a = open(DeviceVerificationCodeModifyActivity.class, "device", device);
        ((EditText) a.findViewById(R.id.et_current_verification_code)).setText(old);
        ((EditText) a.findViewById(R.id.et_new_verification_code)).setText(p1);
        ((EditText) a.findViewById(R.id.et_repeat_verification_code)).setText(p2);
        click(a, R.id.bt_confirm);
        return a;
    }


    @Test
    public void j28_passwordMismatchAndLengthMessages() {
        hub();
        password("cam12345", "newpass12", "newpass13");
        assertEquals(str(R.string.key_device_manager_pwd_not_match), ShadowToast.getTextOfLatestToast());
        password("cam12345", "abc", "abc");
        String t = ShadowToast.getTextOfLatestToast();
        assertTrue(t, t.equals(str(R.string.key_device_manager_pwd_len_tip)) || t.equals(str(R.string.key_device_manager_old_pwd_len_tip)));
        assertEquals("cam12345", cam.password);
    }

    @Test
    public void j36_humanDetectionIsHeldByTheCamera() {
        hub();
        DeviceHumanDetectionActivity a = open(DeviceHumanDetectionActivity.class, "device", uid);
        click(a, R.id.iv_human_detection);
        TestSupport.waitUntil(() -> cam.humanDetection);
        hub();
        DeviceHumanDetectionActivity b = open(DeviceHumanDetectionActivity.class, "device", uid);
        assertEquals(R.drawable.btn_switch_on, icon(b, R.id.iv_human_detection));
    }

    @Test
    public void j37_cryDetectionIsHeldByTheCamera() {
        hub();
        DeviceCryDetectionActivity a = open(DeviceCryDetectionActivity.class, "device", uid);
        click(a, R.id.iv_cry_detection);
        TestSupport.waitUntil(() -> cam.cryOn);
        DeviceConfigActivity h = hub();
        assertEquals(R.drawable.btn_switch_on, icon(h, R.id.iv_cry_detection));
    }




    @Test
    public void j33_staticIpIsHeldByTheCamera() {
        hub();
        Activity a = open(com.taltalia.qvfun.deviceManage.view.DeviceSetStaticIpActivity.class, "device", uid);
        TestSupport.waitUntil(() -> ((EditText) a.findViewById(R.id.et_ip)).getText().length() > 0);
        ((android.widget.RadioButton) a.findViewById(R.id.rb_manual_set)).setChecked(true);
        ((EditText) a.findViewById(R.id.et_ip)).setText("192.168.1.77");
        ((com.wuhenzhizao.titlebar.widget.CommonTitleBar) a.findViewById(R.id.publico_titlebar)).getRightImageButton().performClick();
        TestSupport.waitUntil(() -> !cam.dhcp && "192.168.1.77".equals(cam.lanIp));
    }



    @Test
    public void j39_changeWifiRowOpensTheResetFlow() {
        DeviceConfigActivity a = hub();
        click(a, R.id.ll_wifi_set);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals("com.taltalia.qvfun.device.view.DeviceAddResetActivity", started.getComponent().getClassName());
        assertEquals(2, com.taltalia.qvfun.publico.common.UserSession.addMode);
    }
}
