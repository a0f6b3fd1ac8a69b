/*
 * Drives live preview and record playback end to end on a camera bound to a new account.
 * boundCamera registers and binds the camera and loads it into DeviceManager, and openPreview then
 * waits for the preview player before any test touches the screen. The tests work the snapshot,
 * record, PTZ preset, talk, multi-window and drag gestures, and the time bar. They judge the
 * results from files in the album and video folders, the Cameras registry's presets, the player
 * states, and which views are shown. Tests that add a second camera rely on
 * TestSupport.addCameraToList adding it to the same shared device list.
 */
package com.taltalia.qvfun.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.spcsmartiot.qvfun.R;
import com.taltalia.core.sim.Cameras;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.qvfun.TestSupport;
import com.taltalia.qvfun.device.model.DeviceRepository;
import com.taltalia.qvfun.device.model.bean.DeviceAddInfo;
import com.taltalia.qvfun.main.alarm.DeviceListModelImpl;
import com.taltalia.qvfun.main.view.MainTabActivity;
import com.taltalia.qvfun.playback.view.PlaybackActivity;
import com.taltalia.qvfun.preview.view.PreviewActivity;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvplayer.video.PlaybackVideoPlayer;
import com.taltalia.qvplayer.video.PreviewVideoPlayer;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Live view and record playback against the camera and player stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PreviewJobsTest {

    /** A camera bound to a new account and loaded into the device list as the list screen loads it. */
    private static String boundCamera() {
        // The mod keeps at most seven digits after the prefix, so each test gets a new uid without
        // clashing with cameras from earlier tests.
        TestSupport.loginNewAccount("pv");
        String uid = "QVA0037C8" + (System.nanoTime() % 10000000L);
        Cameras.add(uid, "pass1234", "QV-C100");
        // as the add flow does (AddDevicePresenter): bound in the cloud, the auth code kept on the phone
        DeviceAddInfo info = new DeviceAddInfo();
        info.setUid(uid);
        info.setAuthCode("pass1234");
        info.setType("QV-C100");
        java.util.List<Boolean> bound = new java.util.ArrayList<>();
        // bindDevice answers asynchronously, so its emitted value is collected into a list and the
        // test waits until something arrives.
        DeviceRepository.getInstance().bindDevice(RuntimeEnvironment.getApplication(), info).subscribe(bound::add);
        TestSupport.waitUntil(() -> !bound.isEmpty());
        // as DeviceListPresenter does with the merged list
        new DeviceListModelImpl(RuntimeEnvironment.getApplication()).loadDevices(DeviceManager::updateDeviceList);
        TestSupport.waitUntil(() -> DeviceManager.findDevice(uid) != null);
        return uid;
    }

    /**
     * Starts PreviewActivity for the uid and returns only after the player at index 0 reports
     * state 4, allowing 15000 instead of the default wait.
     */
    private static PreviewActivity openPreview(String uid) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PreviewActivity.class).putExtra("device", uid);
        PreviewActivity a = Robolectric.buildActivity(PreviewActivity.class, i).setup().get();
        TestSupport.waitUntil(() -> PreviewVideoPlayer.getInstance().getPlayerState(0) == 4, 15000);
        return a;
    }

    /**
     * Looks the view up in the activity and clicks it through TestSupport.
     */
    private static void click(Activity a, int id) {
        TestSupport.click(a.findViewById(id));
    }

    /**
     * Uses the id's resource entry name as the assertion message, so a failure names the view that
     * was wrong.
     */
    private static void assertShown(Activity a, boolean shown, int... ids) {
        for (int id : ids) {
            assertEquals(a.getResources().getResourceEntryName(id), shown, a.findViewById(id).isShown());
        }
    }

    /**
     * listFiles returns null when the folder does not exist or cannot be read, which counts as
     * zero files here.
     */
    private static int count(String dir, String suffix) {
        File[] files = new File(dir).listFiles((d, n) -> n.endsWith(suffix));
        return files == null ? 0 : files.length;
    }

    /**
     * Baselines are counted just before each action, so files left in the shared folders by other
     * tests do not matter; each action must add exactly one file.
     */
    @Test
    public void liveViewSnapshotRecordAndPresets() {
        String uid = boundCamera();
        PreviewActivity a = openPreview(uid);
        assertShown(a, true, R.id.iv_snapshot, R.id.iv_show_talk, R.id.iv_record, R.id.iv_ptz);

        int jpgs = count(SDKVariates.ALBUM_PATH, ".jpg");
        click(a, R.id.iv_snapshot);
        TestSupport.waitUntil(() -> count(SDKVariates.ALBUM_PATH, ".jpg") == jpgs + 1);

        int videos = count(SDKVariates.VIDEO_PATH, ".mp4");
        click(a, R.id.iv_record);
        // Recording needs some running time between start and stop for a file to be written.
        TestSupport.settle(300);
        click(a, R.id.iv_record);
        TestSupport.waitUntil(() -> count(SDKVariates.VIDEO_PATH, ".mp4") == videos + 1);

        // the PTZ button opens the wheel with the preset add button; add a preset: a name over 30
        // bytes is refused with the code's message
        click(a, R.id.iv_ptz);
        // With the PTZ panel open, the wheel and its buttons show and the normal controls, such as
        // snapshot, are hidden.
        assertShown(a, true, R.id.circle_wheel, R.id.iv_ptz_preset_delete, R.id.iv_close);
        assertShown(a, false, R.id.ll_talking, R.id.iv_snapshot);
        click(a, R.id.iv_ptz_preset_delete);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        EditText name = dialog.findViewById(R.id.et_ptz_preset_name);
        // 26 letters plus 6 digits give 32 ASCII bytes, more than the 30 allowed, so no preset
        // reaches the camera.
        name.setText("abcdefghijklmnopqrstuvwxyz012345");
        dialog.findViewById(R.id.bt_ptz_preset_add).performClick();
        assertEquals(a.getString(R.string.key_preview_name_too_long), ShadowToast.getTextOfLatestToast());
        assertTrue(Cameras.get(uid).presets.isEmpty());

        // "door" is 4 bytes and is accepted, and the camera gains its first preset.
        name.setText("door");
        dialog.findViewById(R.id.bt_ptz_preset_add).performClick();
        TestSupport.waitUntil(() -> Cameras.get(uid).presets.size() == 1);

        // the preset tab lists it; edit, select all, delete, confirm
        click(a, R.id.ll_ptz_preset);
        // The adapter may still be null while the preset list loads, so it is checked before its
        // count.
        TestSupport.waitUntil(() -> ((android.widget.AdapterView<?>) a.findViewById(R.id.list_ptz_preset_image))
                .getAdapter() != null && ((android.widget.AdapterView<?>) a.findViewById(R.id.list_ptz_preset_image))
                .getAdapter().getCount() == 1);
        // In the preset tab the same button first turns on edit mode and then, after select-all,
        // deletes; a positive answer to the dialog confirms the deletion.
        click(a, R.id.iv_ptz_preset_delete);
        click(a, R.id.tv_ptz_preset_selected_all);
        click(a, R.id.iv_ptz_preset_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> Cameras.get(uid).presets.isEmpty());

        // close the panel; talk opens the talk panel, and tapping talk lights the talk icon there
        click(a, R.id.iv_close);
        assertShown(a, true, R.id.iv_snapshot, R.id.iv_ptz);
        click(a, R.id.iv_show_talk);
        assertShown(a, true, R.id.ll_talking, R.id.iv_close);
        // The microphone permission is granted before the press, so the talk button's touch does
        // not stop at a permission request.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Only ACTION_DOWN is sent, so the talk button stays pressed while its icon is checked.
        a.findViewById(R.id.iv_talking).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        TestSupport.settle(200);
        // Robolectric records the drawable's source resource, which shows the focused talk icon
        // was set.
        assertEquals(R.drawable.preview_talk_focus,
                shadowOf(((ImageView) a.findViewById(R.id.iv_talking)).getDrawable()).getCreatedFromResId());
        assertShown(a, true, R.id.ll_talking);
        assertShown(a, false, R.id.circle_wheel);
    }

    /**
     * Checks that select-all keeps a later unpick: the item picked before select-all, once tapped
     * again, must not be deleted.
     */
    @Test
    public void presetPickedBeforeSelectAllCanBeUnpicked() {
        String uid = boundCamera();
        // The presets are stored in the camera already encoded with ConfigCodec under keys "1" and
        // "2", so the list shows two entries on opening.
        Cameras.get(uid).presets.put("1", com.taltalia.common.util.ConfigCodec.encode("door".getBytes()));
        Cameras.get(uid).presets.put("2", com.taltalia.common.util.ConfigCodec.encode("gate".getBytes()));
        PreviewActivity a = openPreview(uid);
        click(a, R.id.iv_ptz);
        click(a, R.id.ll_ptz_preset);
        android.widget.GridView list = a.findViewById(R.id.list_ptz_preset_image);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // edit: pick the first, select all, then unpick the first again; only the second is deleted
        click(a, R.id.iv_ptz_preset_delete);
        // A row built by the adapter carries the adapter's click handling, so clicking it toggles
        // that preset's pick.
        View first = list.getAdapter().getView(0, null, list);
        first.performClick();
        click(a, R.id.tv_ptz_preset_selected_all);
        first.performClick();
        click(a, R.id.iv_ptz_preset_delete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Once preset "2" is gone, the short settle gives a late deletion of "1" time to happen
        // before its presence is asserted.
        TestSupport.waitUntil(() -> !Cameras.get(uid).presets.containsKey("2"));
        TestSupport.settle(300);
        assertTrue(Cameras.get(uid).presets.containsKey("1"));
    }

    /**
     * The popup's iv_window_num choice switches the grid to four windows, so the grid's second
     * child becomes a separate empty window with an add button.
     */
    @Test
    public void fourWindowsAddSecondCameraFromList() {
        String uid = boundCamera();
        String uid2 = TestSupport.addCameraToList("pass5678").getCid();
        PreviewActivity a = openPreview(uid);
        click(a, R.id.iv_window);
        shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_window_num).performClick();

        // window 2's add button shows the list of the other cameras; picking one plays it there
        ViewGroup window2 = (ViewGroup) ((ViewGroup) a.findViewById(R.id.grid)).getChildAt(1);
        // Clicking the add button shows the device list; its first row must be the second camera,
        // the one not already playing.
        TestSupport.click(window2.findViewById(R.id.iv_item_add));
        assertShown(a, true, R.id.lv_device);
        ListView list = a.findViewById(R.id.lv_device);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(DeviceManager.findDevice(uid2).getDeviceName(),
                ((TextView) row.findViewById(R.id.tv_device_name)).getText().toString());
        list.performItemClick(row, 0, 0);
        // Picking the row starts playback in the player at index 1, the second window.
        TestSupport.waitUntil(() -> PreviewVideoPlayer.getInstance().getPlayerState(1) == 4, 15000);
        // The window is fetched again because starting play places the GL surface as its first
        // child.
        ViewGroup window2Now = (ViewGroup) ((ViewGroup) a.findViewById(R.id.grid)).getChildAt(1);
        assertTrue(window2Now.getChildAt(0) instanceof MyGLSurfaceView);
    }

    /**
     * With one window per page the grid still holds the next page's empty window at index 1, so
     * its add button can be clicked without switching layouts.
     */
    @Test
    public void addPanelInSingleWindowModeListsOnlyTheOtherCamera() {
        String uid = boundCamera();
        String uid2 = TestSupport.addCameraToList("pass5678").getCid();
        PreviewActivity a = openPreview(uid);
        // single-window mode: the next page's empty window offers the add list at once
        ViewGroup window2 = (ViewGroup) ((ViewGroup) a.findViewById(R.id.grid)).getChildAt(1);
        TestSupport.click(window2.findViewById(R.id.iv_item_add));
        ListView list = a.findViewById(R.id.lv_device);
        // Exactly one entry: the camera already previewed is left out of the list.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(DeviceManager.findDevice(uid2).getDeviceName(), ((TextView) list.getAdapter()
                .getView(0, null, list).findViewById(R.id.tv_device_name)).getText().toString());
    }

    @Test
    public void longPressOnThePlayingWindowThenLiftPutsItBack() {
        PreviewActivity a = openPreview(boundCamera());
        ViewGroup grid = a.findViewById(R.id.grid);
        View window = grid.getChildAt(0);
        // The touch lands in the middle of the first window, which is playing.
        float x = window.getWidth() / 2f, y = window.getHeight() / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the main looper clock by one second lets the long-press trigger, which picks
        // up the window and scales it to 1.1.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(1.1f, window.getScaleX(), 0.01f); // picked up
        // Lifting the finger drops the window back, and its scale returns exactly to 1.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(1f, window.getScaleX(), 0f);
    }

    @Test
    public void lanCameraPreviewedOnceOpensAgainFromList() {
        String uid = boundCamera();
        PreviewActivity preview = openPreview(uid);
        // After one preview the camera's connect mode is 1, and that is what puts it in the main
        // screen's LAN list.
        assertEquals(1, DeviceManager.findDevice(uid).getConnectMode());
        preview.finish();

        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity main = controller.get();
        ListView list = main.findViewById(R.id.main_device_lan_list_view);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_device_name).performClick();
        // Tapping the name starts PreviewActivity with the same uid in the "device" extra.
        assertEquals(uid, TestSupport.next(main, PreviewActivity.class).getStringExtra("device"));
        // its list shows the shared device list, which the next tests change
        controller.pause().stop().destroy();
    }

    @Test
    public void playbackListsDayAndPlaysFromChosenTime() {
        String uid = boundCamera();
        PreviewActivity preview = openPreview(uid);
        // The playback entry in preview starts PlaybackActivity, which is then built from the
        // started intent.
        click(preview, R.id.rl_playback_view);
        Intent started = shadowOf(preview).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), started.getComponent().getClassName());

        PlaybackActivity a = Robolectric.buildActivity(PlaybackActivity.class, started).setup().get();
        // today plays first; then yesterday: a whole day on the card
        TestSupport.waitUntil(() -> PlaybackVideoPlayer.getInstance().getPlayerState(7) == 4, 15000);
        click(a, R.id.iv_pre_date);
        TestSupport.waitUntil(() -> PlaybackVideoPlayer.getInstance().getPlayerState(7) == 4, 15000);
        View bar = a.findViewById(R.id.timer_shaft);
        // The time bar must be visible before it is dragged later in this test.
        assertEquals(View.VISIBLE, bar.getVisibility());

        int jpgs = count(SDKVariates.ALBUM_PATH, ".jpg");
        click(a, R.id.iv_snapshot);
        TestSupport.waitUntil(() -> count(SDKVariates.ALBUM_PATH, ".jpg") == jpgs + 1);

        // record: the timer shows while recording, the file is written when it stops
        int videos = count(SDKVariates.VIDEO_PATH, ".mp4");
        click(a, R.id.iv_record);
        // Recording is judged by the chronometer: shown while recording, hidden again after the
        // stop.
        TestSupport.waitUntil(() -> a.findViewById(R.id.chronometer).isShown());
        click(a, R.id.iv_record);
        TestSupport.waitUntil(() -> count(SDKVariates.VIDEO_PATH, ".mp4") == videos + 1);
        assertFalse(a.findViewById(R.id.chronometer).isShown());

        // pause, then drag the time bar a quarter of its width (30 of its 120 minutes) to the left
        click(a, R.id.iv_play);
        // After pause the player reports state 6, and the settle lets the reported time stop
        // moving before it is read.
        TestSupport.waitUntil(() -> PlaybackVideoPlayer.getInstance().getPlayerState(7) == 6);
        TestSupport.settle(700);
        long before = PlaybackVideoPlayer.getInstance().getPlaybackTime(7).parseTime();
        // The bar must already have a width, since the drag positions are fractions of it.
        int w = bar.getWidth();
        assertTrue(w > 0);
        // Example: with a width of 400 the finger goes down at 300 and comes up at 200, 100 pixels
        // or a quarter of the bar.
        touch(bar, MotionEvent.ACTION_DOWN, w * 0.75f);
        touch(bar, MotionEvent.ACTION_MOVE, w * 0.5f);
        touch(bar, MotionEvent.ACTION_UP, w * 0.5f);
        // Releasing the drag seeks and plays, so state 4 returns before the new time is read.
        TestSupport.waitUntil(() -> PlaybackVideoPlayer.getInstance().getPlayerState(7) == 4);
        long moved = PlaybackVideoPlayer.getInstance().getPlaybackTime(7).parseTime() - before;
        // A quarter of 120 minutes is 30 minutes; moving left must move the time forward by
        // 1,800,000 ms, give or take one minute.
        assertTrue("moved " + moved, Math.abs(moved - 30 * 60000L) < 60000L);
    }

    /**
     * Each event uses a fixed height of 10 and event time 0; the main looper is drained after
     * every event so the bar handles each one before the next.
     */
    private static void touch(View v, int action, float x) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
