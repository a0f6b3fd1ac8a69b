/*
 * Walks each way of adding a camera through the add screens under Robolectric, with the cameras
 * controlled through Cameras and SimCamera and the cloud reached through QvUserAuthCore. Each test
 * opens one screen of the flow, acts on it, and follows the started activities with nextOf, mostly
 * ending at DeviceAddConfigActivity. Success is checked against the account's device list in the
 * cloud (boundUids) or against state the camera records, such as its ssid or time zone. The class
 * runs with TestSupport.RealSleep, so worker threads that poll a camera really sleep while the
 * main thread keeps Robolectric's clock. Before each test, setUp logs in a newly registered
 * account and puts the two fixed cameras into LAN and AP mode.
 */
package com.taltalia.qvfun.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.spcsmartiot.qvfun.R;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.core.sim.Cameras;
import com.taltalia.core.sim.SimCamera;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvfun.TestSupport;
import com.taltalia.qvfun.device.model.bean.DeviceAddInfo;
import com.taltalia.qvfun.device.view.*;
import com.taltalia.qvfun.main.view.ScannerActivity;
import com.taltalia.qvfun.publico.activity.TimezoneSelectActivity;
import com.taltalia.qvfun.publico.common.UserSession;
import com.taltalia.qvfun.publico.util.QrCodeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;

/** Adding a camera of the stand-in by each add way, ending in the finish screen. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, shadows = TestSupport.RealSleep.class)
public class DeviceAddJobsTest {
    /**
     * LAN is set up as a camera already on the local network, and AP as one in hotspot mode. setUp
     * resets both modes before every test.
     */
    private static final String LAN = "QVA0037C00000001", AP = "QVA0037C00000002";

    @Before
    public void setUp() {
        // Each test logs in as a newly registered account, so bindings made in earlier tests
        // belong to other accounts and do not show up in boundUids.
        TestSupport.loginNewAccount("adder");
        UserSession.addMode = 1;
        Cameras.setMode(LAN, SimCamera.MODE_LAN);
        Cameras.setMode(AP, SimCamera.MODE_AP);
        // Location permission and location services are turned on up front.
        // locationOffAsksToTurnItOn switches location off again to test the prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService("location")).setLocationEnabled(true);
    }

    /**
     * The AP name is set to the uid, the SSID that joinWifi(AP) joins in the hotspot tests. The
     * type is the model string used for cameras added in TestSupport.
     */
    private static DeviceAddInfo info(String uid, String pwd) {
        DeviceAddInfo i = new DeviceAddInfo();
        i.setApName(uid); i.setApPassword(uid); i.setUid(uid); i.setAuthCode(pwd); i.setType("QV-C100");
        return i;
    }

    /**
     * The info is passed as the "result" extra, the same key soundWaveConfigThenBind uses. With
     * null, the activity starts without that extra.
     */
    private static <T extends Activity> T open(Class<T> c, DeviceAddInfo i) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), c);
        if (i != null) intent.putExtra("result", i);
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Waits until the activity starts another one and returns that intent. */
    private static Intent nextOf(Activity a) {
        Intent[] next = new Intent[1];
        // Allows 30 s instead of waitUntil's default 10 s. getNextStartedActivity removes the
        // intent it returns, so repeated calls on one activity return successive starts.
        TestSupport.waitUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null, 30000);
        return next[0];
    }

    /** The phone joins the Wi-Fi network with this SSID. */
    private static void joinWifi(String ssid) {
        // The WifiManager shadow reports this SSID as the current connection, which the hotspot
        // screen compares with the camera it expects.
        WifiInfo w = ShadowWifiInfo.newInstance();
        shadowOf(w).setSSID(ssid);
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService("wifi")).setConnectionInfo(w);
    }

    /**
     * Searches the view tree depth-first and returns the first TextView (buttons included) whose
     * text equals text, or null. contentEquals compares characters, so styled text matches too.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
            View f = withText(((ViewGroup) v).getChildAt(k), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Clicks the button with that text in the latest dialog. */
    private static void clickInDialog(String text) {
        // Polls for up to 15 s until the latest dialog is showing and contains the text, then
        // clicks that view.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null, 15000);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    private static List<String> boundUids() {
        List<String> uids = new ArrayList<>();
        boolean[] done = {false};
        // Asks the cloud for the logged-in account's device list.
        QvUserAuthCore.getInstance().getDevList(new QvUserAuthCore.GetDevListCallBack() {
            @Override public void onGetDevList(List<QvDevice> list) { for (QvDevice d : list) uids.add(d.getUmid()); done[0] = true; }
            // A failure also ends the wait, leaving the list empty, so a following contains check
            // fails.
            @Override public void onFail(int error) { done[0] = true; }
        });
        TestSupport.waitUntil(() -> done[0]);
        return uids;
    }

    /**
     * Reads the QR code back from the bitmap's pixels with ZXing, as the camera would. A
     * NotFoundException means no code was found in the image, and it fails the test.
     */
    private static String decode(Bitmap b) {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        try {
            return new com.google.zxing.MultiFormatReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                    new com.google.zxing.RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        } catch (com.google.zxing.NotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void scannedQrFrameOfOnlineCameraBindsIt() {
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        // The frame carries the uid twice, the password and the model, separated by spaces.
        scanner.decodeFrame(QrCodeUtils.createQrCodeBitmap(LAN + " " + LAN + " cam12345 QV-C100", 300, 300));
        // The scan asks for confirmation first; only after OK does the camera get bound and the
        // flow open DeviceAddConfigActivity.
        clickInDialog(str(R.string.key_general_ok));
        assertEquals(DeviceAddConfigActivity.class.getName(), nextOf(scanner).getComponent().getClassName());
        assertTrue(boundUids().contains(LAN));
    }

    @Test
    public void nonDeviceQrShowsQrError() {
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class).setup().get();
        scanner.decodeFrame(QrCodeUtils.createQrCodeBitmap("hello world", 300, 300));
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), str(R.string.key_add_device_qr_error)) != null);
    }

    @Test
    public void typedUidAndPasswordBindsIt() {
        DeviceInfoInputActivity input = Robolectric.buildActivity(DeviceInfoInputActivity.class).setup().get();
        ((EditText) input.findViewById(R.id.et_uid)).setText(LAN);
        ((EditText) input.findViewById(R.id.et_pwd)).setText("cam12345");
        // Manual entry goes through the same confirm dialog and bind as the scan.
        input.findViewById(R.id.bt_confirm).performClick();
        clickInDialog(str(R.string.key_general_ok));
        assertEquals(DeviceAddConfigActivity.class.getName(), nextOf(input).getComponent().getClassName());
        assertTrue(boundUids().contains(LAN));
    }

    @Test
    public void wrongPasswordSaysSoAndKeepsTheScreen() {
        DeviceInfoInputActivity input = Robolectric.buildActivity(DeviceInfoInputActivity.class).setup().get();
        ((EditText) input.findViewById(R.id.et_uid)).setText(LAN);
        ((EditText) input.findViewById(R.id.et_pwd)).setText("wrong123");
        input.findViewById(R.id.bt_confirm).performClick();
        clickInDialog(str(R.string.key_general_ok));
        // A wrong password must come back as the key_sdk_password_erro toast.
        TestSupport.waitUntil(() -> str(R.string.key_sdk_password_erro).equals(ShadowToast.getTextOfLatestToast()));
        // The screen must stay open and the camera must stay unbound.
        assertTrue(!input.isFinishing() && !boundUids().contains(LAN));
    }

    @Test
    public void resetHintThenAddWayChoice() {
        DeviceAddResetActivity reset = open(DeviceAddResetActivity.class, info(AP, "garden88"));
        // tv_not_reset opens the reset hint, and bt_next on the same screen opens the add-way
        // choice. nextOf returns the two starts in order.
        reset.findViewById(R.id.tv_not_reset).performClick();
        assertEquals(DeviceAddResetHintActivity.class.getName(), nextOf(reset).getComponent().getClassName());
        reset.findViewById(R.id.bt_next).performClick();
        Intent way = nextOf(reset);
        assertEquals(DeviceAddWayActivity.class.getName(), way.getComponent().getClassName());
        DeviceAddWayActivity ways = Robolectric.buildActivity(DeviceAddWayActivity.class, way).setup().get();
        // The voice entry must lead to the Wi-Fi setup for sound-wave adding.
        ways.findViewById(R.id.ll_add_voice).performClick();
        assertEquals(DeviceAddVoiceWifiSetActivity.class.getName(), nextOf(ways).getComponent().getClassName());
    }

    @Test
    public void locationOffAsksToTurnItOn() {
        // Location is switched off after setUp turned it on.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService("location")).setLocationEnabled(false);
        DeviceAddResetActivity reset = open(DeviceAddResetActivity.class, info(AP, "garden88"));
        reset.findViewById(R.id.bt_next).performClick();
        // With location off, bt_next must bring up a dialog asking to turn location on.
        TestSupport.waitUntil(() -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), str(R.string.key_device_add_open_location)) != null);
    }

    @Test
    public void qrPairingShowsQrAndBindsAfterCameraJoins() {
        DeviceAddQRWifiSetActivity wifi = open(DeviceAddQRWifiSetActivity.class, info(AP, "garden88"));
        ((EditText) wifi.findViewById(R.id.et_device_add_qr_wifi_ssid)).setText("HomeNet");
        ((EditText) wifi.findViewById(R.id.et_device_add_qr_wifi_password)).setText("home1234");
        // Saving the home network opens the QR screen, which is built from the started intent.
        wifi.findViewById(R.id.bt_device_add_wifi_set_save).performClick();
        DeviceAddQRCodeActivity qr = Robolectric.buildActivity(DeviceAddQRCodeActivity.class, nextOf(wifi)).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_device_add_qr_code)).getDrawable()).getBitmap();
        String read = decode(shown);   // the camera reads the code
        // The code must begin with the home SSID, its password and the uid, on separate lines with
        // the RID+, RPD+ and UID+ prefixes.
        assertTrue(read, read.startsWith("RID+HomeNet\nRPD+home1234\nUID+" + AP));
        // Acts as the camera having read that network from the code.
        Cameras.wifiReceived(Cameras.get(AP), "HomeNet", "home1234");
        // The test waits until the camera is online in LAN mode, because the save below binds it
        // only once it can be reached.
        TestSupport.waitUntil(() -> Cameras.get(AP).isOnLan() && Cameras.get(AP).mode == SimCamera.MODE_LAN, 10000);
        qr.findViewById(R.id.bt_device_add_qr_save).performClick();
        assertEquals(DeviceAddConfigActivity.class.getName(), nextOf(qr).getComponent().getClassName());
        assertTrue(boundUids().contains(AP));
    }

    @Test
    public void apConfigThroughTheCameraHotspotBindsIt() {
        joinWifi("HomeNet");
        DeviceAddApWifiConActivity con = open(DeviceAddApWifiConActivity.class, info(AP, "garden88"));
        TestSupport.click(con.findViewById(R.id.bt_next));
        // While the phone is on the home network, bt_next refuses with
        // key_add_device_connect_specified_wifi and stays on the screen.
        assertEquals(str(R.string.key_add_device_connect_specified_wifi), ShadowToast.getTextOfLatestToast());
        joinWifi(AP);   // the user joins the camera's hotspot
        // Once the phone is on the SSID equal to the camera uid, bt_next opens the hotspot Wi-Fi
        // setup.
        TestSupport.click(con.findViewById(R.id.bt_next));
        DeviceAddApWifiSetActivity set = Robolectric.buildActivity(DeviceAddApWifiSetActivity.class, nextOf(con)).setup().get();
        ((EditText) set.findViewById(R.id.tv_ssid)).setText("HomeNet");
        ((EditText) set.findViewById(R.id.tv_password)).setText("home1234");
        set.findViewById(R.id.bt_device_add_ap_set_save).performClick();
        assertEquals(DeviceAddConfigActivity.class.getName(), nextOf(set).getComponent().getClassName());
        // Saving sends the home network to the camera through its hotspot, so the camera records
        // that SSID.
        assertEquals("HomeNet", Cameras.get(AP).ssid);
        // The bind ends after the config screen has opened, so it is polled for up to 20 s.
        TestSupport.waitUntil(() -> boundUids().contains(AP), 20000);
    }

    @Test
    public void lanAddBindsOnlineCamera() {
        DeviceAddLanActivity lan = open(DeviceAddLanActivity.class, info(LAN, "cam12345"));
        // For a camera already online on the LAN, the next button must bind it and open
        // DeviceAddConfigActivity.
        lan.findViewById(R.id.bt_device_add_lan_next).performClick();
        assertEquals(DeviceAddConfigActivity.class.getName(), nextOf(lan).getComponent().getClassName());
        assertTrue(boundUids().contains(LAN));
    }

    @Test
    public void offlineCameraShowsOffline() {
        // The camera is taken offline, so the LAN add must stop with the key_add_device_offline
        // toast.
        Cameras.setOnline(LAN, false);
        DeviceAddLanActivity lan = open(DeviceAddLanActivity.class, info(LAN, "cam12345"));
        lan.findViewById(R.id.bt_device_add_lan_next).performClick();
        TestSupport.waitUntil(() -> str(R.string.key_add_device_offline).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void standAloneSearchListsCameraAndReturnsThePick() {
        DeviceLanSearchActivity search = Robolectric.buildActivity(DeviceLanSearchActivity.class).setup().get();
        ListView list = search.findViewById(R.id.list_device);
        // The screen fills its list from a LAN search of its own, so the test waits for a first
        // entry.
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        int at = -1;
        // List items are uid strings, matched directly against LAN.
        for (int k = 0; k < list.getAdapter().getCount(); k++) if (LAN.equals(list.getAdapter().getItem(k))) at = k;
        assertTrue(at >= 0);
        list.performItemClick(null, at, at);
        // Picking an entry must finish with RESULT_OK and the uid as the "device" extra.
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals(LAN, shadowOf(search).getResultIntent().getStringExtra("device"));
    }

    @Test
    public void soundWaveConfigThenBind() {
        // The check screen gets the home SSID, its password and the add info as extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceAddVoiceCheckActivity.class)
                .putExtra("add_ssid", "HomeNet").putExtra("add_password", "home1234").putExtra("result", info(AP, "garden88"));
        DeviceAddVoiceCheckActivity check = Robolectric.buildActivity(DeviceAddVoiceCheckActivity.class, intent).setup().get();
        check.findViewById(R.id.bt_down).performClick();   // plays the tones
        Intent wait = nextOf(check);
        assertEquals(DeviceAddVoiceWaitActivity.class.getName(), wait.getComponent().getClassName());
        DeviceAddVoiceWaitActivity waiting = Robolectric.buildActivity(DeviceAddVoiceWaitActivity.class, wait).setup().get();
        // Without any user input, the wait screen must move on to DeviceAddConfigActivity once the
        // camera has taken the network from the tones.
        assertEquals(DeviceAddConfigActivity.class.getName(), nextOf(waiting).getComponent().getClassName());
        assertEquals("HomeNet", Cameras.get(AP).ssid);
        // The bind completes later than the screen change, so it is polled for up to 20 s.
        TestSupport.waitUntil(() -> boundUids().contains(AP), 20000);
    }

    @Test
    public void finishOnTheHotspotOfAnUnboundCameraReportsTheFailure() {
        joinWifi(AP);   // on the camera's hotspot (not direct mode); the camera is not bound to the account
        com.taltalia.qvfun.publico.entity.Device known = new com.taltalia.qvfun.publico.entity.Device();
        known.setCid(AP);
        known.setAuthCode("garden88");
        // The camera is put into DeviceManager.devices with its auth code, so the config screen
        // knows it, although the cloud has no binding for it.
        com.taltalia.qvfun.publico.entity.DeviceManager.devices.add(known);
        DeviceAddConfigActivity config = open(DeviceAddConfigActivity.class, info(AP, "garden88"));
        // Confirming on the camera's hotspot must end in the key_preview_status_network_error
        // toast.
        config.findViewById(R.id.bt_confirm).performClick();
        TestSupport.waitUntil(() -> str(R.string.key_preview_status_network_error).equals(ShadowToast.getTextOfLatestToast()), 20000);
        // DeviceManager.devices is a static list, so the entry is removed to keep it out of later
        // tests in the same JVM.
        com.taltalia.qvfun.publico.entity.DeviceManager.devices.remove(known);
    }

    @Test
    public void finishSetsTimeZoneOnTheCamera() {
        TestSupport.bindCamera(LAN, "cam12345"); // bound by the add flow before this screen
        DeviceAddConfigActivity config = open(DeviceAddConfigActivity.class, info(LAN, "cam12345"));
        config.findViewById(R.id.ll_time_zone_setting).performClick();
        // The tap must start TimezoneSelectActivity, whose intent is reused below to deliver its
        // result.
        Intent pick = shadowOf(config).getNextStartedActivity();
        assertEquals(TimezoneSelectActivity.class.getName(), pick.getComponent().getClassName());
        TimezoneSelectActivity zones = Robolectric.buildActivity(TimezoneSelectActivity.class, pick).setup().get();
        ListView list = zones.findViewById(R.id.lv_time_zone);
        // The assertion below expects row 13 of the list to give "gmt+08:00".
        list.performItemClick(null, 13, 13);
        // The picker's own result code and intent are handed back to the config screen, as the
        // system would when the picker finishes.
        shadowOf(config).receiveResult(pick, shadowOf(zones).getResultCode(), shadowOf(zones).getResultIntent());
        assertEquals("gmt+08:00", ((TextView) config.findViewById(R.id.tv_time_zone)).getText().toString());
        config.findViewById(R.id.bt_confirm).performClick();
        // Confirming sends the zone to the camera from a worker thread, so the camera's recorded
        // zone is polled for up to 30 s.
        TestSupport.waitUntil(() -> "gmt+08:00".equals(Cameras.get(LAN).timeZone), 30000);
    }
}
