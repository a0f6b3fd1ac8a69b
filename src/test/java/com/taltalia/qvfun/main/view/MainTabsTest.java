/*
 * Runs the main tab activity, and in the version checks also the login screen, against simulated
 * cameras and a simulated release server. Device-list tests log in a new account, clear the static
 * DeviceManager list, bind cameras and then poll the rendered list by device name. Other tests
 * flip the mobile-network tip in AppConfig and publish releases, then look for the update dialog
 * by its title. They also put an invite link on the clipboard, and fire LAN search requests whose
 * Wi-Fi network callbacks are read back from the shadow ConnectivityManager. Waiting goes through
 * TestSupport polling.
 */
package com.taltalia.qvfun.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.spcsmartiot.qvfun.R;
import com.taltalia.core.ReleaseServer;
import com.taltalia.core.sim.Cameras;
import com.taltalia.core.sim.SimCamera;
import com.taltalia.qvfun.TestSupport;
import com.taltalia.qvfun.account.view.activity.LoginActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvfun.publico.util.AppConfig;
import com.taltalia.qvfun.share.view.ShareAcceptActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The device list, the me tab and the version check on the main tabs (and the login screen), and its clipboard watch. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MainTabsTest {

    private static String newCamera(String pwd) {
        // The nanoTime suffix keeps the cameras of one run apart.
        String uid = "QVA0037C7" + (System.nanoTime() % 10000000L);
        Cameras.add(uid, pwd, "QV-C100");
        return uid;
    }

    /**
     * Matches rows by the device's display name, not its uid, so the result is false until both
     * the adapter is set and DeviceManager knows the device.
     */
    private static boolean listShows(MainTabActivity a, String uid) {
        ListView list = a.findViewById(R.id.main_device_lan_list_view);
        Device d = DeviceManager.findDevice(uid);
        if (list.getAdapter() == null || d == null) {
            return false;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is rendered with a null convertView, so every position is checked whatever
            // is on screen.
            if (list.getAdapter().getView(i, null, list).<TextView>findViewById(R.id.tv_device_name)
                    .getText().toString().contains(d.getDeviceName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void boundDeviceShowsOnlineAndAfterPullToRefresh() throws Exception {
        TestSupport.loginNewAccount("dl");
        // The list is static, so devices left by earlier tests are cleared to keep only this
        // account's cameras.
        DeviceManager.devices.clear();
        String uid = newCamera("cam12345");
        TestSupport.bindCamera(uid, "cam12345");
        MainTabActivity a = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TestSupport.waitUntil(() -> listShows(a, uid));
        // The status is polled until it rises above zero, which this test takes as online.
        TestSupport.waitUntil(() -> DeviceManager.findDevice(uid).getStatus() > 0);

        // a second camera bound meanwhile shows once the user pulls the list
        String uid2 = newCamera("cam54321");
        TestSupport.bindCamera(uid2, "cam54321");
        SwipeRefreshLayout srl = a.findViewById(R.id.main_device_srl);
        // SwipeRefreshLayout offers no public way to fire its listener, so its private mListener
        // is read by reflection and onRefresh is called as a pull would, with the spinner turned
        // on first.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        srl.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(srl)).onRefresh();
        TestSupport.waitUntil(() -> listShows(a, uid2));
        // The refresh must end by clearing the spinner, and the first camera must still be listed
        // afterwards.
        TestSupport.waitUntil(() -> !srl.isRefreshing());
        assertTrue(listShows(a, uid));
    }

    @Test
    public void offlineCameraStaysOffline() {
        TestSupport.loginNewAccount("dl");
        DeviceManager.devices.clear();
        String uid = newCamera("cam12345");
        TestSupport.bindCamera(uid, "cam12345");
        // Set offline before the activity starts, so no status query can reach the camera.
        Cameras.setOnline(uid, false);
        MainTabActivity a = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TestSupport.waitUntil(() -> listShows(a, uid));
        // Gives the status checks 1.5 s to run, so a wrong online status would show by the
        // assertion.
        TestSupport.settle(1500);
        assertFalse(DeviceManager.findDevice(uid).getStatus() > 0);
    }

    @Test
    public void meTabShowsUserAndTogglesTip() {
        String account = TestSupport.loginNewAccount("me");
        // Starts with the tip on, so the first click must turn it off.
        AppConfig.getInstance().setMobileNetworkTip(true);
        MainTabActivity a = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        a.findViewById(R.id.main_iv_me).performClick();
        TestSupport.waitUntil(() -> a.findViewById(R.id.tv_username) != null);
        assertEquals(account, ((TextView) a.findViewById(R.id.tv_username)).getText().toString());

        a.findViewById(R.id.iv_mobile_network).performClick();
        assertFalse(AppConfig.getInstance().isMobileNetworkTip());
        TestSupport.settle(50); // the click debounce of the view binding
        a.findViewById(R.id.iv_mobile_network).performClick();
        assertTrue(AppConfig.getInstance().isMobileNetworkTip());
    }

    /** The update dialog among the dialogs shown (the device tab's loading dialog may show after it). */
    private static AlertDialog updateDialog(android.app.Activity a) {
        // Only dialogs still showing count, so a dismissed update dialog is not found again.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing() && a.getString(R.string.key_update_remind_title)
                    .equals(String.valueOf(Shadows.shadowOf((AlertDialog) d).getTitle()))) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    @Test
    public void newerVersionShowsUpdateDialog() {
        TestSupport.loginNewAccount("vc");
        // A release numbered 999.0 is newer than the app, so both the main tabs and a freshly
        // built login screen must offer the update.
        ReleaseServer.publish("999.0", true, "https://cloud.example/app/qvfun-999.0.apk", "Fixes");
        MainTabActivity a = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        updateDialog(a).dismiss();
        assertNotNull(updateDialog(Robolectric.buildActivity(LoginActivity.class).setup().get()));
        // Publishes a release equal to the app's own version again, so later tests see no update.
        ReleaseServer.publish("1.0.0", false, "https://cloud.example/app/qvfun-1.0.0.apk", "");
    }

    @Test
    public void noNewerVersionShowsNothing() {
        TestSupport.loginNewAccount("vc");
        // The published version equals the app's, so neither screen may show the dialog.
        ReleaseServer.publish("1.0.0", true, "https://cloud.example/app/qvfun-1.0.0.apk", "");
        MainTabActivity a = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        assertNull(updateDialog(a));
        assertNull(updateDialog(Robolectric.buildActivity(LoginActivity.class).setup().get()));
    }

    @Test
    public void foreignInviteLinkCopiedOpensShareAccept() {
        TestSupport.loginNewAccount("cb");
        MainTabActivity a = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // The invite names an owner other than the logged-in account.
        String link = "https://cloud.example/invite?InviteCode=123456&OwnerId=someone-else&OemId=A0037"
                + "&AppVersion=1&DeviceId=QVA0037C00000001&From=MsgInvite&AppId=YOUR_APP_ID";
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // Setting the clip makes the activity start the share screen; the test reads the started
        // activity right after, with no wait.
        cm.setPrimaryClip(ClipData.newPlainText(null, link));
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(ShareAcceptActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getStringExtra("shareUrl"));
        // After reading, the clip holds a single space, so the same link cannot trigger the screen
        // again.
        assertEquals(" ", cm.getPrimaryClip().getItemAt(0).getText().toString()); // read once only
    }

    private static ShadowConnectivityManager connectivity(Activity a) {
        return Shadows.shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    /** The device list asked for a LAN search, as on the LAN search screen's result; the Wi-Fi request it made. */
    private static ConnectivityManager.NetworkCallback requestLanSearch(MainTabActivity a) {
        // Snapshots the callbacks registered before the request, so the set difference afterwards
        // is the new Wi-Fi request.
        Set<ConnectivityManager.NetworkCallback> made = new HashSet<>(connectivity(a).getNetworkCallbacks());
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainDeviceListFragment) {
                // Request code 3 with RESULT_OK is the result this test feeds the device list
                // fragment as the LAN search screen's.
                f.onActivityResult(3, Activity.RESULT_OK, null);
            }
        }
        Set<ConnectivityManager.NetworkCallback> now = new HashSet<>(connectivity(a).getNetworkCallbacks());
        now.removeAll(made);
        // Throws NoSuchElementException when the result registered no new callback.
        return now.iterator().next();
    }

    @Test
    public void lanSearchRequestedTwiceReleasesBothWifiRequests() {
        TestSupport.loginNewAccount("ls");
        MainTabActivity a = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        List<ConnectivityManager.NetworkCallback> requests = new ArrayList<>();
        // Two requests in a row, so the check covers the earlier one as well as the latest.
        requests.add(requestLanSearch(a));
        requests.add(requestLanSearch(a));
        for (ConnectivityManager.NetworkCallback c : requests) {
            // A callback already unregistered is not fired again.
            if (connectivity(a).getNetworkCallbacks().contains(c)) {
                c.onAvailable(ShadowNetwork.newInstance(1));
            }
        }
        // Passes once none of the test's requests is still registered.
        TestSupport.waitUntil(() -> {
            Set<ConnectivityManager.NetworkCallback> left = new HashSet<>(connectivity(a).getNetworkCallbacks());
            left.retainAll(requests);
            return left.isEmpty();
        });
    }

    @Test
    public void lanSearchAnsweringAfterTheListClosedDoesNotCrash() {
        TestSupport.loginNewAccount("ls");
        List<String> direct = new ArrayList<>(); // with no camera in direct mode the search fails
        // Every camera in LAN mode is taken offline so the search fails; the finally block brings
        // them back online for later tests.
        for (SimCamera c : Cameras.all()) {
            if (c.mode == SimCamera.MODE_LAN) {
                direct.add(c.uid);
            }
        }
        for (String uid : direct) {
            Cameras.setOnline(uid, false);
        }
        List<Throwable> crashes = new ArrayList<>();
        // RxJava routes exceptions no observer can take to this handler; collecting them lets the
        // test assert none arose, and finally resets it.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(crashes::add); // where an observer's exception lands
        try {
            // the Wi-Fi comes up after the list closed
            ActivityController<MainTabActivity> first = Robolectric.buildActivity(MainTabActivity.class).setup();
            ConnectivityManager.NetworkCallback late = requestLanSearch(first.get());
            // The activity is gone before the network arrives, so the callback fires after the
            // list closed.
            first.pause().stop().destroy();
            late.onAvailable(ShadowNetwork.newInstance(1));
            // the list closes while the search runs
            ActivityController<MainTabActivity> second = Robolectric.buildActivity(MainTabActivity.class).setup();
            // Here the network arrives first, so the search is running when the activity is
            // destroyed.
            requestLanSearch(second.get()).onAvailable(ShadowNetwork.newInstance(2));
            second.pause().stop().destroy();
            // Allows a second for the failing search to report back to the closed list.
            TestSupport.settle(1000);
        } finally {
            io.reactivex.plugins.RxJavaPlugins.setErrorHandler(null);
            for (String uid : direct) {
                Cameras.setOnline(uid, true);
            }
        }
        // The assertion message lists the collected throwables.
        assertTrue(crashes.toString(), crashes.isEmpty());
    }
}
