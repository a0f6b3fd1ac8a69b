/*
 * Drives the alarm message tab fragment, hosted in a bare Robolectric activity, against simulated
 * cameras and the cloud alarm store. cameraWithAlarms binds a camera to the logged-in account,
 * puts it into the shared DeviceManager list and raises alarms one second apart. openTab then
 * attaches the fragment and waits until rows appear. Rows are read by rendering every adapter
 * position, so assertions see each alarm and not only the visible children. Both tests log in a
 * new account before creating cameras, so each sees only its own alarms.
 */
package com.taltalia.qvfun.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.spcsmartiot.qvfun.R;
import com.taltalia.core.QvAlarmCore;
import com.taltalia.core.sim.Cameras;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.qvfun.TestSupport;
import com.taltalia.qvfun.main.alarm.DeviceListModelImpl;
import com.taltalia.qvfun.playback.view.AlarmVideoPlaybackActivity;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The messages tab lists a bound camera's alarms, filters them, marks one read when opened, deletes. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AlarmMessagesTest {

    /** A fresh camera bound to the logged-in account, in the app's device list, with `alarms` alarms raised. */
    public static String cameraWithAlarms(int alarms) {
        // The low seven digits of System.nanoTime make the uid differ between cameras created in
        // one run.
        String uid = "QVA0037C8" + (System.nanoTime() % 10000000L);
        Cameras.add(uid, "pass1234", "QV-C100");
        TestSupport.bindCamera(uid, "pass1234");
        // as DeviceListPresenter does with the merged list
        new DeviceListModelImpl(RuntimeEnvironment.getApplication()).loadDevices(DeviceManager::updateDeviceList);
        // The load completes asynchronously, so the camera is found only by polling.
        TestSupport.waitUntil(() -> DeviceManager.findDevice(uid) != null);
        DeviceManager.findDevice(uid).setAuthCode("pass1234"); // kept locally by the add flow (DeviceHelper)
        for (int i = 0; i < alarms; i++) {
            // Alarm types alternate, starting with 2: three alarms give 2, 21, 2, so type 21
            // occurs once for that camera.
            Cameras.raiseAlarm(uid, i % 2 == 0 ? 2 : 21);
            TestSupport.settle(1100); // one alarm a second: distinct times
        }
        return uid;
    }

    /**
     * commitNow attaches the fragment synchronously, so its views exist before the wait, which
     * returns once the first alarms are rendered.
     */
    public static MainMessageListFragment openTab() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MainMessageListFragment f = new MainMessageListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        TestSupport.waitUntil(() -> rows(f).size() > 0);
        return f;
    }

    /**
     * lvAlarm is a container whose first child is the ListView; the scroll test expects a second
     * child while a date header is pinned.
     */
    static ListView list(MainMessageListFragment f) {
        return (ListView) f.lvAlarm.getChildAt(0);
    }

    /**
     * Renders each position with a null convertView, so every alarm is inflated fresh whatever the
     * scroll state; with no adapter yet it returns an empty list.
     */
    public static List<View> rows(MainMessageListFragment f) {
        List<View> rows = new ArrayList<>();
        ListAdapter a = list(f).getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            rows.add(a.getView(i, null, list(f)));
        }
        return rows;
    }

    static String time(View row) {
        return ((TextView) row.findViewById(R.id.tv_time)).getText().toString();
    }

    /**
     * Asserts the view had a click handler, then drains the main looper so work posted by the
     * click runs before the caller checks state.
     */
    public static void click(View v) {
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses the positive button of the most recent dialog, which must be an androidx AlertDialog
     * or the cast fails.
     */
    public static void confirm() {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Queries the cloud store for this camera's alarms and blocks on the first emission, so
     * deletes are checked server-side as well as on screen.
     */
    public static int cloudCount(String uid) {
        return QvAlarmCore.getInstance().queryAlarmInfo("0", 0, 100, uid, "", "").blockingFirst().getList().size();
    }

    @Test
    public void listsNewestFirstFiltersMarksReadAndDeletes() {
        TestSupport.loginNewAccount("alarm");
        // The other camera is made first, so its single alarm is older; with the three below it
        // gives the four rows asserted.
        String other = cameraWithAlarms(1);
        String uid = cameraWithAlarms(3);
        MainMessageListFragment f = openTab();
        List<View> rows = rows(f);
        assertEquals(4, rows.size());
        // The alarms are a second apart, so their time strings differ and a strict comparison
        // holds for newest first.
        assertTrue(time(rows.get(0)).compareTo(time(rows.get(1))) > 0); // newest first

        // device filter: the tab's device list holds "all" then the two cameras
        ListView deviceList = (ListView) ((ViewGroup) f.mDropDownMenu.getChildAt(1)).getChildAt(0);
        // The camera's index in DeviceManager.devices plus one, because row 0 of the filter is the
        // all entry.
        int pos = DeviceManager.devices.indexOf(DeviceManager.findDevice(uid)) + 1;
        // The menu's first child holds the filter headers and its second the option lists;
        // clicking a header opens its list before an item is picked.
        click(((ViewGroup) f.mDropDownMenu.getChildAt(0)).getChildAt(0));
        deviceList.performItemClick(null, pos, pos);
        TestSupport.waitUntil(() -> rows(f).size() == 3);
        // event filter: "cry detection" (row 2) keeps the camera's one cry alarm
        ListView eventList = (ListView) ((ViewGroup) f.mDropDownMenu.getChildAt(1)).getChildAt(1);
        click(((ViewGroup) f.mDropDownMenu.getChildAt(0)).getChildAt(1));
        // With this camera's alarms of types 2, 21, 2, this filter leaves a single row.
        eventList.performItemClick(null, 2, 2);
        TestSupport.waitUntil(() -> rows(f).size() == 1);
        click(((ViewGroup) f.mDropDownMenu.getChildAt(0)).getChildAt(1));
        // Row 0 clears the event filter while the device filter stays, giving the camera's three
        // alarms again.
        eventList.performItemClick(null, 0, 0);
        TestSupport.waitUntil(() -> rows(f).size() == 3);

        // opening one marks it read in the cloud and starts its clip
        assertEquals(View.VISIBLE, rows(f).get(0).findViewById(R.id.iv_read_state).getVisibility());
        // The row's right part opens the alarm, which makes the read mark disappear once the cloud
        // update lands.
        click(rows(f).get(0).findViewById(R.id.rl_right));
        TestSupport.waitUntil(() -> rows(f).get(0).findViewById(R.id.iv_read_state).getVisibility() != View.VISIBLE);
        Intent started = null;
        // The playback screen starts asynchronously, so the loop polls for up to ten seconds,
        // settling 50 ms between checks.
        long end = System.currentTimeMillis() + 10000;
        while (started == null && System.currentTimeMillis() < end) {
            TestSupport.settle(50);
            started = shadowOf(f.getActivity()).getNextStartedActivity();
        }
        // On failure the message is the latest toast text, showing why playback did not start.
        assertNotNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), started);
        assertEquals(AlarmVideoPlaybackActivity.class.getName(), started.getComponent().getClassName());

        // edit mode: select one and delete it
        CommonTitleBar bar = findTitleBar(f.getView());
        // The title bar's right button enters edit mode, which shows the bottom bar holding the
        // delete button.
        click(bar.getRightImageButton());
        assertEquals(View.VISIBLE, f.llBottom.getVisibility());
        // In edit mode a row click selects the alarm instead of opening it.
        click(rows(f).get(1).findViewById(R.id.rl_right));
        click(f.ivDelete);
        confirm();
        // One of three deleted leaves two, both on screen and in the cloud.
        TestSupport.waitUntil(() -> rows(f).size() == 2 && cloudCount(uid) == 2);

        // nothing selected: delete asks for delete-all of the filtered camera
        click(f.ivDelete);
        confirm();
        // Only the filtered camera is cleared; the other camera keeps its single alarm in the
        // cloud.
        TestSupport.waitUntil(() -> rows(f).isEmpty() && cloudCount(uid) == 0);
        assertEquals(1, cloudCount(other));
    }

    @Test
    public void filterAfterScrollingShowsTheFilteredRows() {
        TestSupport.loginNewAccount("alarm");
        // Seven alarms alternate 2, 21, 2, 21, 2, 21, 2, so the event filter later keeps three.
        cameraWithAlarms(7);
        MainMessageListFragment f = openTab();
        // Scrolling to position 3 pins the date header, so the container holds the list plus the
        // header.
        list(f).setSelection(3);   // scrolled: the date header is pinned on top
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, f.lvAlarm.getChildCount());
        ListView eventList = (ListView) ((ViewGroup) f.mDropDownMenu.getChildAt(1)).getChildAt(1);
        click(((ViewGroup) f.mDropDownMenu.getChildAt(0)).getChildAt(1));
        eventList.performItemClick(null, 2, 2);   // cry detection
        // After filtering, the three rows fit and the header must be gone, leaving one child.
        TestSupport.waitUntil(() -> rows(f).size() == 3 && f.lvAlarm.getChildCount() == 1);   // all fit: no pinned header
    }

    /**
     * Depth-first search for the first CommonTitleBar under v; null when the tree holds none.
     */
    public static CommonTitleBar findTitleBar(View v) {
        if (v instanceof CommonTitleBar) return (CommonTitleBar) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                CommonTitleBar t = findTitleBar(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }
}
