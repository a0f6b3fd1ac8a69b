/*
 * Covers the me section's screens under Robolectric: settings with nickname change, password
 * change and logout, and the photo album's filters, delete and save. It also covers local video
 * playback and the about screen with its policy page, help page and log export. Album tests take
 * their files from liveViewFiles, which plays the simulated LAN camera through the preview player,
 * saves a snapshot and a short recording, and registers media metadata for the recording. Account
 * tests go through the real login screen and follow each started intent with TestSupport.next,
 * building the next activity from the intent it returns. A separate login session reads cloud
 * state, so checks do not rest on the UI alone.
 */
package com.taltalia.qvfun.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.spcsmartiot.qvfun.R;
import com.taltalia.core.sim.Cameras;
import com.taltalia.core.sim.SimCamera;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.common.utils.DeviceCryptoUtils;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.qvfun.TestSupport;
import com.taltalia.qvfun.account.view.activity.AccountPasswordModifyActivity;
import com.taltalia.qvfun.account.view.activity.LoginActivity;
import com.taltalia.qvfun.main.view.MainMeFragment;
import com.taltalia.qvfun.main.view.MainTabActivity;
import com.taltalia.qvfun.publico.LoadingActivity;
import com.taltalia.qvfun.publico.common.UserSession;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvfun.share.view.FriendsNickModifyActivity;
import com.taltalia.qvweb.publico.entity.QvRespHeader;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvfun.me.adapter.GalleryAdapter;
import com.taltalia.qvfun.me.view.LocalVideoPlayActivity;
import com.taltalia.qvfun.me.view.MeAboutActivity;
import com.taltalia.qvfun.me.view.MePolicyActivityActivity;
import com.taltalia.qvfun.me.view.MeSettingActivity;
import com.taltalia.qvfun.me.view.PhotoAlbumActivity;
import com.taltalia.qvfun.me.view.WebUserHelpActivity;
import com.taltalia.qvplayer.video.PlaybackVideoPlayer;
import com.taltalia.qvplayer.video.PreviewVideoPlayer;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;

/** Settings, album, local video, about. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /** Live view of the LAN camera makes a snapshot and a recording of about two seconds, named as PreviewPresenter names them. */
    private static String[] liveViewFiles() {
        TestSupport.startApp();
        // Looks the camera up by a fixed uid, so the simulator must hold it once startApp has run.
        SimCamera c = Cameras.get("QVA0037C00000001");
        PreviewVideoPlayer pv = PreviewVideoPlayer.getInstance();
        // The RTSP URL carries the camera's password and current IP; its data encode key is passed
        // along with it.
        pv.startPlayVideo(20, "rtsp://admin:" + c.password + "@" + c.currentIp() + ":554/ids=0", c.dataEncodeKey);
        // Waits until player slot 20 reports state 4 before any capture.
        TestSupport.waitUntil(() -> pv.getPlayerState(20) == 4);
        // The file base holds the time, the camera uid and a name part, the pattern the album
        // filters by camera.
        String base = System.currentTimeMillis() + "_cid" + c.uid + "_stream0_nameGate";
        pv.snapShot(base + ".jpg", 20);
        pv.startRecordVideo(20, base + ".mp4");
        // Records for about 2.2 s before stopping.
        TestSupport.settle(2200);
        pv.stopRecordVideo(20);
        pv.stopPlayVideo(20);
        // Robolectric has no media decoder: it is told the recording's length and size, as a phone's decoder reads them
        DataSource recording = DataSource.toDataSource(SDKVariates.VIDEO_PATH + base + ".mp4");
        // Registers a 2000 ms duration, which the player screen shows as 00:02.
        ShadowMediaPlayer.addMediaInfo(recording, new ShadowMediaPlayer.MediaInfo(2000, 0));
        ShadowMediaMetadataRetriever.addMetadata(recording, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addMetadata(recording, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(recording, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        // Index 0 is the snapshot in the album folder and index 1 the recording in the video
        // folder; callers rely on this order.
        return new String[]{SDKVariates.ALBUM_PATH + base + ".jpg", SDKVariates.VIDEO_PATH + base + ".mp4"};
    }

    /**
     * Presses a button of the latest framework AlertDialog and settles 100 ms so the click's work
     * can run.
     */
    private static void clickDialogButton(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        TestSupport.settle(100);
    }

    /**
     * Position of the item whose path equals path, or -1, so tests never depend on the grid's
     * order.
     */
    private static int indexOf(GridView grid, String path) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((GalleryAdapter) grid.getAdapter()).getItem(i).getPath().equals(path)) return i;
        }
        return -1;
    }



    /** Clicks the view under root that shows text. */
    private static boolean clickText(View root, String text) {
        // Depth-first search; returns the click result of the first TextView whose text matches,
        // or false when none does.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The login screen (e-mail layout): account, password, log in → main tabs. */
    private static void loginOnScreen(String account, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A shown country field means the other layout is up, so the type switch is clicked to
        // reach the e-mail layout.
        if (login.findViewById(R.id.tv_country).isShown()) {
            TestSupport.click(login.findViewById(R.id.tv_login_type));
        }
        TestSupport.type(login, R.id.et_username, account);
        TestSupport.type(login, R.id.et_pwd_login, pwd);
        TestSupport.click(login.findViewById(R.id.bt_next));
        // Fails unless logging in leads on to the main tabs.
        TestSupport.next(login, MainTabActivity.class);
    }

    /** The nickname the cloud holds for account, read by logging in from another phone. */
    private static String cloudNick(String account, String pwd) {
        // A one-element array lets the anonymous callback store its result, since captured locals
        // must be effectively final.
        QvUser[] answer = new QvUser[1];
        // Logs in as a separate session, sending the password encrypted with DeviceCryptoUtils.
        QvUserAuthCore.newSession().userLogin(new QvUser(account, DeviceCryptoUtils.encrypt(pwd), 0, "", "", "", "", ""),
                new QvUserAuthCore.LoginCallBack() {
                    @Override
                    public void onSuccess(QvRespHeader header, QvUser user) {
                        answer[0] = user;
                    }

                    @Override
                    public void onFail(int error) {
                    }
                });
        TestSupport.waitUntil(() -> answer[0] != null);
        return answer[0].getNick();
    }

    @Test
    public void nicknamePasswordLogoutAndLoginAgain() {
        // The nanoTime remainder makes a fresh account address for each run.
        String account = "me" + System.nanoTime() % 100000 + "@example.com";
        TestSupport.registerAccount(account, "pass1234");
        loginOnScreen(account, "pass1234");
        ActivityController<MeSettingActivity> settings = Robolectric.buildActivity(MeSettingActivity.class).setup();
        MeSettingActivity setting = settings.get();
        assertEquals(account, ((TextView) setting.findViewById(R.id.tv_mobile)).getText().toString());

        TestSupport.click(setting.findViewById(R.id.ll_nick));
        FriendsNickModifyActivity nick = Robolectric.buildActivity(FriendsNickModifyActivity.class,
                TestSupport.next(setting, FriendsNickModifyActivity.class)).setup().get();
        TestSupport.type(nick, R.id.et_nick, "Marta");
        ((CommonTitleBar) nick.findViewById(R.id.publico_titlebar)).getRightImageButton().performClick();
        // The nickname screen finishes itself once saving is done.
        TestSupport.waitUntil(nick::isFinishing);
        // Pausing and resuming settings makes it show the nickname as it reads it on resume.
        settings.pause().resume();
        assertEquals("Marta", ((TextView) setting.findViewById(R.id.tv_nick)).getText().toString());
        // Checks the nickname reached the cloud, read back from another login.
        assertEquals("Marta", cloudNick(account, "pass1234"));

        TestSupport.click(setting.findViewById(R.id.ll_change_password));
        AccountPasswordModifyActivity pwd = Robolectric.buildActivity(AccountPasswordModifyActivity.class,
                TestSupport.next(setting, AccountPasswordModifyActivity.class)).setup().get();
        TestSupport.type(pwd, R.id.et_current_password, "pass1234");
        TestSupport.type(pwd, R.id.et_new_password, "newpass99");
        TestSupport.type(pwd, R.id.et_repeat_password, "newpass99");
        TestSupport.click(pwd.findViewById(R.id.bt_confirm));
        // The password screen likewise finishes itself after the change.
        TestSupport.waitUntil(pwd::isFinishing);
        assertEquals(setting.getString(R.string.key_me_modify_success), ShadowToast.getTextOfLatestToast());

        TestSupport.click(setting.findViewById(R.id.tv_logout));
        // The OK button is found by its text anywhere in the dialog's view tree.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), setting.getString(R.string.key_general_ok)));
        TestSupport.next(setting, LoginActivity.class);
        TestSupport.waitUntil(setting::isFinishing);
        // Either the logged-in flag being off or no current user counts as logged out.
        assertFalse(UserSession.isLoggedIn && UserSession.getCurrentUser() != null);

        // Logging in again with the new password shows the change took effect in the cloud.
        loginOnScreen(account, "newpass99");
        assertEquals(account, UserSession.getCurrentUser().getAccount());
    }

    /** The launcher as a new start of the app: it opens the login screen (and is destroyed), which is returned built. */
    private static LoginActivity start() {
        // The launcher must route to the login screen; it is destroyed afterwards so only the
        // login screen remains.
        ActivityController<LoadingActivity> loading = Robolectric.buildActivity(LoadingActivity.class).setup();
        Intent login = TestSupport.next(loading.get(), LoginActivity.class);
        loading.destroy();
        return Robolectric.buildActivity(LoginActivity.class, login).setup().get();
    }

    @Test
    public void logoutAfterSavedAccountStart() {
        TestSupport.registerAccount("saved@example.com", "pass1234");
        TestSupport.loginAs("saved@example.com", "pass1234");
        // After a restart the saved account is still known, so the login screen built from the
        // launcher goes straight on to the main tabs.
        TestSupport.restartApp();
        TestSupport.next(start(), MainTabActivity.class);
        MeSettingActivity setting = Robolectric.buildActivity(MeSettingActivity.class).setup().get();
        TestSupport.click(setting.findViewById(R.id.tv_logout));
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), setting.getString(R.string.key_general_ok)));
        TestSupport.next(setting, LoginActivity.class);

        // Another restart after logging out: the login screen now must not move on by itself.
        TestSupport.restartApp();
        LoginActivity login = start();
        // Gives any automatic login half a second to start an activity.
        TestSupport.settle(500);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void albumListsFiltersDeletesAndSaves() {
        String[] files = liveViewFiles();
        PhotoAlbumActivity album = Robolectric.buildActivity(PhotoAlbumActivity.class).setup().get();
        GridView grid = album.findViewById(R.id.list_files);
        // The two files from liveViewFiles: one snapshot and one recording.
        TestSupport.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);

        // type filter: pictures only, then all types again
        ListView types = (ListView) ((ViewGroup) ((ViewGroup) album.findViewById(R.id.dropDownMenu)).getChildAt(1)).getChildAt(1);
        // Type row 1 leaves only the snapshot, and row 0 restores both files.
        types.performItemClick(null, 1, 1);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(files[0], ((GalleryAdapter) grid.getAdapter()).getItem(0).getPath());
        types.performItemClick(null, 0, 0);
        assertEquals(2, grid.getAdapter().getCount());

        // edit mode: select the snapshot, delete it
        ((CommonTitleBar) album.findViewById(R.id.publico_titlebar)).getRightImageButton().performClick();
        // In edit mode an item click selects the snapshot.
        grid.getAdapter().getView(indexOf(grid, files[0]), null, grid).performClick();
        album.findViewById(R.id.iv_delete).performClick();
        // Confirms the delete; the file must also disappear from storage.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitUntil(() -> grid.getAdapter().getCount() == 1);
        assertFalse(new File(files[0]).exists());

        // save the recording to the phone's gallery
        grid.getAdapter().getView(indexOf(grid, files[1]), null, grid).performClick();
        album.findViewById(R.id.iv_save).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitUntil(() -> album.getString(R.string.saved).equals(ShadowToast.getTextOfLatestToast()));
        // Saving passes the recording's path to the media scanner, whose shadow records it.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(files[1]));
    }

    @Test
    public void albumFiltersSnapshotOfCameraNamedWithUnderscore() throws Exception {
        TestSupport.loginNewAccount("alb");
        // Puts a camera with this password into the device list.
        Device camera = TestSupport.addCameraToList("cam12345");
        // named as PreviewPresenter names a snapshot of a camera called "My_Cam"
        File shot = new File(SDKVariates.ALBUM_PATH, System.currentTimeMillis() + "_cid" + camera.getCid() + "_stream0_nameMy_Cam.jpg");
        shot.getParentFile().mkdirs();
        // The name part holds an underscore, the case the device filter must still match; the file
        // itself is empty.
        assertTrue(shot.createNewFile());
        PhotoAlbumActivity album = Robolectric.buildActivity(PhotoAlbumActivity.class).setup().get();
        GridView grid = album.findViewById(R.id.list_files);
        TestSupport.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);

        // device filter: the camera's own snapshot stays listed
        ListView devices = (ListView) ((ViewGroup) ((ViewGroup) album.findViewById(R.id.dropDownMenu)).getChildAt(1)).getChildAt(0);
        // Index in DeviceManager.devices plus one, as row 0 of the filter is the all entry.
        int pos = DeviceManager.devices.indexOf(camera) + 1;
        devices.performItemClick(null, pos, pos);
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void albumListsTheFilesBesideAVideoThatCannotBeOpened() throws Exception {
        liveViewFiles();
        // An empty .mp4 with no registered metadata cannot be opened; the grid must still list the
        // two real files and leave this one out.
        assertTrue(new File(SDKVariates.VIDEO_PATH + "broken.mp4").createNewFile());
        PhotoAlbumActivity album = Robolectric.buildActivity(PhotoAlbumActivity.class).setup().get();
        GridView grid = album.findViewById(R.id.list_files);
        TestSupport.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
    }

    @Test
    @Config(shadows = TestSupport.RealSleep.class)
    public void albumRecordingPlays() {
        String[] files = liveViewFiles();
        PhotoAlbumActivity album = Robolectric.buildActivity(PhotoAlbumActivity.class).setup().get();
        GridView grid = album.findViewById(R.id.list_files);
        TestSupport.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        int video = indexOf(grid, files[1]);
        // Outside edit mode a click on the recording starts the local player with an intent.
        grid.performItemClick(null, video, video);
        Intent intent = shadowOf(album).getNextStartedActivity();
        assertEquals(LocalVideoPlayActivity.class.getName(), intent.getComponent().getClassName());

        LocalVideoPlayActivity player = Robolectric.buildActivity(LocalVideoPlayActivity.class, intent).setup().get();
        TextView end = player.findViewById(R.id.tv_end_time);
        TextView now = player.findViewById(R.id.tv_start_time);
        // The end label shows 00:02 from the registered 2000 ms.
        assertEquals("00:02", end.getText().toString());
        // Slot 6 reaching state 4 and the position label reaching 00:01 show playback moved on.
        TestSupport.waitUntil(() -> PlaybackVideoPlayer.getInstance().getPlayerState(6) == 4);
        TestSupport.waitUntil(() -> "00:01".equals(now.getText().toString()));
        // the recording ends after its two seconds
        TestSupport.waitUntil(() -> PlaybackVideoPlayer.getInstance().getPlayerState(6) == 5);
    }

    @Test
    public void aboutShowsVersionOpensPolicyAndExportsLog() throws Exception {
        TestSupport.startApp();
        MeAboutActivity about = Robolectric.buildActivity(MeAboutActivity.class).setup().get();
        // The about screen shows the app version and its build date.
        assertEquals("1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        // The expected date formats the fixed timestamp in the default time zone, so the check
        // holds in whichever zone the test runs.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(1619754598545L)),
                ((TextView) about.findViewById(R.id.tv_version_time)).getText().toString());

        about.findViewById(R.id.btnWeb).performClick();
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(MePolicyActivityActivity.class.getName(), intent.getComponent().getClassName());
        Activity policy = Robolectric.buildActivity(MePolicyActivityActivity.class, intent).setup().get();
        // The shadow WebView reports the last URL loaded.
        String url = shadowOf((WebView) policy.findViewById(R.id.wv_main)).getLastLoadedUrl();
        assertEquals("file:///android_asset/privacy_policy/privacy_policy.htm", url);
        // Strips the asset prefix to open the same file from assets, proving it is packaged and
        // holds the heading.
        try (InputStream in = policy.getAssets().open(url.substring("file:///android_asset/".length()))) {
            // The \A delimiter makes the scanner return the whole stream as one token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("Privacy Policy"));
        }

        // the me tab's help link opens the help page (English here)
        FragmentActivity tabs = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tabs.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainMeFragment()).commitNow();
        TestSupport.click(tabs.findViewById(R.id.tv_help));
        Activity help = Robolectric.buildActivity(WebUserHelpActivity.class, TestSupport.next(tabs, WebUserHelpActivity.class)).setup().get();
        String helpUrl = shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl().trim();
        assertEquals("file:///android_asset/web_help/phone_en.html", helpUrl);
        // Opening and closing the asset fails the test when the help file is not packaged.
        help.getAssets().open(helpUrl.substring("file:///android_asset/".length())).close();

        // hidden log export: icon x2, version x2 (-18), app name -> dialog -> share chooser with the log file
        for (int id : new int[]{R.id.iv_icon, R.id.iv_icon, R.id.tv_version, R.id.tv_version, R.id.tv_app_name}) {
            // Each click in the sequence is followed by a short settle, so debounced clicks all
            // count.
            about.findViewById(id).performClick();
            TestSupport.settle(10); // clicks are debounced until the main looper runs
        }
        // Confirms the export dialog.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitUntil(() -> shadowOf(about).peekNextStartedActivityForResult() != null);
        // The share chooser is started for result; its EXTRA_INTENT holds the send intent, whose
        // EXTRA_STREAM is the log file's URI.
        Intent chooser = shadowOf(about).getNextStartedActivityForResult().intent;
        Uri log = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // FileProvider found a path of res/xml/file_paths.xml that covers the log folder
        assertEquals("com.spcsmartiot.qvfun.file_provider", log.getAuthority());
        // The exported log is a .txt file.
        assertTrue(log.getPath().endsWith(".txt"));
    }
}
