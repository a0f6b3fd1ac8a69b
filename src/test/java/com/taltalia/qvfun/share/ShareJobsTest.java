/*
 * Walks the friends and device-sharing screens as the app's logged-in user, while second accounts
 * from TestSupport.otherUser act through their own QvUserAuthCore. Screens are built with
 * Robolectric and idled. The next screen is built from the intent the current one started, and
 * results are checked through cloud calls such as friendsOf, newFriendsOf and devicesOf, which
 * wait for their callbacks. befriend and ownCamera set up state in the order the screens need: a
 * friendship made through the cloud and loaded into UserRegistry, and a camera bound in the cloud
 * and added to DeviceManager.devices. Failure paths are set up by changing cloud state before the
 * UI acts, then checked through the toast or dialog shown.
 */
package com.taltalia.qvfun.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.spcsmartiot.qvfun.R;
import com.taltalia.config.AppConfig;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.core.sim.Cameras;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.userauth.bean.request.FriendsAddSharedDevicesReqContent;
import com.taltalia.qvfun.TestSupport;
import com.taltalia.qvfun.publico.common.UserSession;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvfun.publico.entity.UserRegistry;
import com.taltalia.qvfun.share.view.FriendsAddActivity;
import com.taltalia.qvfun.share.view.FriendsDetailActivity;
import com.taltalia.qvfun.share.view.FriendsDeviceSelectActivity;
import com.taltalia.qvfun.share.view.FriendsDeviceShareActivity;
import com.taltalia.qvfun.share.view.FriendsListActivity;
import com.taltalia.qvfun.share.view.FriendsMySharedDeviceActivity;
import com.taltalia.qvfun.share.view.FriendsNewActivity;
import com.taltalia.qvfun.share.view.FriendsSearchActivity;
import com.taltalia.qvfun.share.view.FriendsSearchDetailActivity;
import com.taltalia.qvfun.share.view.FriendsSelectActivity;
import com.taltalia.qvfun.share.view.FriendsSharePermissionActivity;
import com.taltalia.qvfun.share.view.FriendsShareTimeActivity;
import com.taltalia.qvfun.share.view.FriendsSharedDeviceDetailActiviy;
import com.taltalia.qvfun.share.view.ShareAcceptActivity;
import com.taltalia.qvfun.share.view.ShareMoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Friends and sharing, with the app's account and a second user of the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ShareJobsTest {

    /**
     * Idling the main looper after setup runs work the screen posted while starting, such as list
     * loads that answer on the main thread.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return a;
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    /**
     * Takes and consumes the next started intent, so each call moves on to the following one; a
     * missing screen fails at once with a clear message.
     */
    private static Intent nextStarted(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("no screen started", i);
        return i;
    }

    /**
     * Both title-bar helpers reach the CommonTitleBar with id publico_titlebar; this one clicks
     * its right text and the next clicks its right image button.
     */
    private static void clickRightText(Activity a) {
        click(((com.wuhenzhizao.titlebar.widget.CommonTitleBar) a.findViewById(R.id.publico_titlebar)).getRightTextView());
    }

    private static void clickRightButton(Activity a) {
        click(((com.wuhenzhizao.titlebar.widget.CommonTitleBar) a.findViewById(R.id.publico_titlebar)).getRightImageButton());
    }

    /**
     * Builds a new row view for the position, so clicks on it reach the adapter's listeners even
     * when the list has not laid out.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Rethrows a timeout with the activity's name and the last toast, which often holds the error
     * the screen reported.
     */
    private static void finished(Activity a) {
        try {
            TestSupport.waitUntil(a::isFinishing);
        } catch (AssertionError e) {
            throw new AssertionError(a.getClass().getSimpleName() + " stays open; last toast: " + toast());
        }
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** other asks the app's user to be friends and the app's user accepts, through the stand-in. */
    private static void befriend(QvUserAuthCore other) {
        // The other user asks first and the app's user then answers with 1 to accept; each call
        // goes through TestSupport.ok.
        TestSupport.ok(cb -> other.FriendsAdd(UserSession.getInstance().getUserId(), null, "", "hi", cb));
        TestSupport.ok(cb -> QvUserAuthCore.getInstance().FriendsAuth(other.getLoggedInUserId(), 1, cb));
        // Opening the friends list loads friends into UserRegistry, and the detail screens opened
        // later look friends up there.
        open(FriendsListActivity.class, intent(FriendsListActivity.class)); // fills the friend registry
        TestSupport.waitUntil(() -> UserRegistry.findUser(other.getLoggedInUserId()) != null);
    }

    /** A fresh camera bound to the app's account and held in the app's device list. */
    private static String ownCamera() {
        // The nanoTime suffix keeps each camera uid new across tests within seven digits.
        String uid = "QVA0037C9" + (System.nanoTime() % 10000000L);
        Cameras.add(uid, "pass1234", "QV-C100");
        QvDevice req = new QvDevice();
        req.setUmid(uid);
        req.setAuthCode("pass1234");
        // The camera is bound in the cloud with its auth code, then placed in
        // DeviceManager.devices by hand with its uid as its name, with no list reload.
        bind(req);
        Device d = new Device();
        d.setCid(uid);
        d.setDeviceName(uid);
        DeviceManager.devices.add(d);
        return uid;
    }

    /**
     * Each click is followed by draining the main looper, so dialogs and started screens exist
     * before the next line looks for them.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search in child order; a matching view is returned before its own children are
     * searched, and null is returned when nothing matches.
     */
    private static <V extends View> V findFirst(ViewGroup g, Class<V> cls) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (cls.isInstance(c)) return cls.cast(c);
            if (c instanceof ViewGroup) {
                V v = findFirst((ViewGroup) c, cls);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static void bind(QvDevice req) {
        // Integer.MIN_VALUE marks "no answer yet", so any real error code, or 0 for success, ends
        // the wait.
        final int[] r = {Integer.MIN_VALUE};
        QvUserAuthCore.getInstance().bindDevice(req, new QvUserAuthCore.DeviceBindCallBack() {
            @Override public void onBindDevice(com.taltalia.qvweb.publico.entity.QvDevBindResp resp) { r[0] = 0; }
            @Override public void onFail(int error) { r[0] = error; }
        });
        TestSupport.waitUntil(() -> r[0] != Integer.MIN_VALUE);
        assertEquals(0, r[0]);
    }

    /**
     * Builds a share of one device with powers "1", all seven weekdays 0 to 6, and the whole day,
     * in the form FriendsAddSharedDevices takes.
     */
    private static FriendsAddSharedDevicesReqContent.Devices oneDevice(String uid) {
        FriendsAddSharedDevicesReqContent.Item item = new FriendsAddSharedDevicesReqContent.Item();
        item.setDeviceId(uid);
        item.setPowers("1");
        item.setWeekdays("0,1,2,3,4,5,6");
        item.setPeriods("00:00:00-23:59:59");
        FriendsAddSharedDevicesReqContent.Devices devices = new FriendsAddSharedDevicesReqContent.Devices();
        devices.setCount(1);
        devices.setItem(java.util.Collections.singletonList(item));
        return devices;
    }

    /**
     * A failure is stored as an empty list so the wait still ends; callers then see zero friends.
     * newFriendsOf and devicesOf do the same.
     */
    private static List<QvUser> friendsOf(QvUserAuthCore s) {
        final AtomicReference<List<QvUser>> got = new AtomicReference<>();
        s.getFriendsList(new QvUserAuthCore.GetFriendsCallBack() {
            @Override public void onResult(List<QvUser> list, int total) { got.set(list); }
            @Override public void onFail(int error) { got.set(new ArrayList<QvUser>()); }
        });
        TestSupport.waitUntil(() -> got.get() != null);
        return got.get();
    }

    private static List<QvUser> newFriendsOf(QvUserAuthCore s) {
        final AtomicReference<List<QvUser>> got = new AtomicReference<>();
        s.getNewFriendsList(new QvUserAuthCore.GetFriendsListCallBack() {
            @Override public void onResult(List<QvUser> list) { got.set(list); }
            @Override public void onFail(int error) { got.set(new ArrayList<QvUser>()); }
        });
        TestSupport.waitUntil(() -> got.get() != null);
        return got.get();
    }

    private static List<QvDevice> devicesOf(QvUserAuthCore s) {
        final AtomicReference<List<QvDevice>> got = new AtomicReference<>();
        s.getDevList(new QvUserAuthCore.GetDevListCallBack() {
            @Override public void onGetDevList(List<QvDevice> list) { got.set(list); }
            @Override public void onFail(int error) { got.set(new ArrayList<QvDevice>()); }
        });
        TestSupport.waitUntil(() -> got.get() != null);
        return got.get();
    }

    @Test
    public void findUserAndSendRequest() {
        TestSupport.loginNewAccount("share");
        QvUserAuthCore other = TestSupport.otherUser();
        FriendsSearchActivity search = open(FriendsSearchActivity.class, intent(FriendsSearchActivity.class));
        ((EditText) search.findViewById(R.id.et_search)).setText(other.getLoggedInAccount());
        click(search.findViewById(R.id.iv_add));
        // peek leaves the intent in place, so nextStarted can still take it on the next line.
        TestSupport.waitUntil(() -> shadowOf(search).peekNextStartedActivity() != null);
        FriendsSearchDetailActivity detail = open(FriendsSearchDetailActivity.class, nextStarted(search));
        assertEquals(other.getLoggedInAccount(), ((TextView) detail.findViewById(R.id.tv_account)).getText().toString());
        click(detail.findViewById(R.id.iv_add));
        FriendsAddActivity add = open(FriendsAddActivity.class, nextStarted(detail));
        clickRightText(add);
        finished(add);
        assertEquals(str(R.string.key_add_friend_send_verification_success), toast());
        // The request counts as sent once it shows in the other user's new-friends list.
        assertEquals(1, newFriendsOf(other).size());
    }

    @Test
    public void unknownUserShowsMessage() {
        TestSupport.loginNewAccount("share");
        FriendsSearchActivity search = open(FriendsSearchActivity.class, intent(FriendsSearchActivity.class));
        ((EditText) search.findViewById(R.id.et_search)).setText("nobody-here");
        click(search.findViewById(R.id.iv_add));
        // An unknown account opens an alert dialog rather than a detail screen.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(str(R.string.key_add_friend_user_not_exist),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void acceptAndRefuseRequests() {
        TestSupport.loginNewAccount("share");
        QvUserAuthCore b = TestSupport.otherUser();
        QvUserAuthCore c = TestSupport.otherUser();
        TestSupport.ok(cb -> b.FriendsAdd(UserSession.getInstance().getUserId(), null, "", "I am b", cb));
        TestSupport.ok(cb -> c.FriendsAdd(UserSession.getInstance().getUserId(), null, "", "I am c", cb));
        FriendsNewActivity screen = open(FriendsNewActivity.class, intent(FriendsNewActivity.class));
        ListView list = screen.findViewById(R.id.listview);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        int bRow = ((TextView) row(list, 0).findViewById(R.id.tv_msg)).getText().toString().contains("b") ? 0 : 1;
        click(row(list, bRow).findViewById(R.id.bt_permit));
        // Accepting b makes the friendship show on b's side.
        TestSupport.waitUntil(() -> friendsOf(b).size() == 1);
        click(row(list, 1 - bRow).findViewById(R.id.bt_refuse));
        // Refusing sets c's request to status 3, and c gains no friend.
        TestSupport.waitUntil(() -> newFriendsOf(c).get(0).getStatus() == 3);
        assertEquals(0, friendsOf(c).size());
    }

    @Test
    public void remarkSharedDeviceCancelAndDelete() {
        TestSupport.loginNewAccount("share");
        QvUserAuthCore b = TestSupport.otherUser();
        befriend(b);
        String uid = ownCamera();
        Intent i = intent(FriendsDetailActivity.class).putExtra("account_id", b.getLoggedInUserId());
        FriendsDetailActivity detail = open(FriendsDetailActivity.class, i);
        // remark
        clickRightButton(detail);
        // The title-bar menu's tv_phone entry opens the remark dialog; its only text field is
        // found by searching the dialog's views.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_phone));
        AlertDialog remark = (AlertDialog) ShadowDialog.getLatestDialog();
        findFirst((ViewGroup) remark.getWindow().getDecorView(), EditText.class).setText("Bob");
        click(remark.getButton(AlertDialog.BUTTON_POSITIVE));
        TestSupport.waitUntil(() -> "Bob".contentEquals(((TextView) detail.findViewById(R.id.tv_nemo_name)).getText()));
        // a shared device shows, and cancelling it removes the share
        click(detail.findViewById(R.id.tv_share_device));
        // Nothing is shared with b yet, so the selection screen starts with an empty "devices"
        // list.
        Intent select = nextStarted(detail);
        assertEquals(0, select.getParcelableArrayListExtra("devices").size());
        // The share is made directly in the cloud, and a new detail screen is opened to load it.
        TestSupport.ok(cb -> QvUserAuthCore.getInstance().FriendsAddSharedDevices(b.getLoggedInUserId(), null,
                oneDevice(uid), cb));
        FriendsDetailActivity again = open(FriendsDetailActivity.class, i);
        ListView list = again.findViewById(R.id.listview);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The item click is followed by an idle so the started intent exists before nextStarted
        // reads it.
        list.performItemClick(row(list, 0), 0, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        FriendsSharedDeviceDetailActiviy shared = open(FriendsSharedDeviceDetailActiviy.class, nextStarted(again));
        click(shared.findViewById(R.id.iv_cancel));
        finished(shared);
        // Cancelling on the shared-device screen removes the camera from b's device list.
        assertEquals(0, devicesOf(b).size());
        // delete
        clickRightButton(again);
        // The menu's tv_email entry leads to the delete confirmation, and a positive answer
        // deletes the friend and closes the screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_email));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        finished(again);
        assertEquals(0, friendsOf(b).size());
    }

    @Test
    public void failedDeleteShowsMessage() {
        TestSupport.loginNewAccount("share");
        QvUserAuthCore b = TestSupport.otherUser();
        befriend(b);
        FriendsDetailActivity detail = open(FriendsDetailActivity.class,
                intent(FriendsDetailActivity.class).putExtra("account_id", b.getLoggedInUserId()));
        // The friendship is removed in the cloud first, so the delete sent from the screen fails
        // and the failure toast shows.
        TestSupport.ok(cb -> QvUserAuthCore.getInstance().FriendsDelete(b.getLoggedInUserId(), null, cb));
        clickRightButton(detail);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_email));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        TestSupport.waitUntil(() -> str(R.string.key_add_friend_delete_friend_fail).equals(toast()));
    }

    @Test
    public void shareTwoDevicesFromFriendDetail() {
        TestSupport.loginNewAccount("share");
        QvUserAuthCore b = TestSupport.otherUser();
        befriend(b);
        String one = TestSupport.addCameraToList("pass1234").getCid();
        String two = TestSupport.addCameraToList("pass1234").getCid();
        FriendsDetailActivity detail = open(FriendsDetailActivity.class,
                intent(FriendsDetailActivity.class).putExtra("account_id", b.getLoggedInUserId()));
        click(detail.findViewById(R.id.tv_share_device));
        FriendsDeviceSelectActivity select = open(FriendsDeviceSelectActivity.class, nextStarted(detail));
        ListView list = select.findViewById(R.id.listview);
        // Both cameras added to the list appear as rows; tapping each row's ll_device picks it
        // before the right text sends the share.
        assertEquals(2, list.getAdapter().getCount());
        click(row(list, 0).findViewById(R.id.ll_device));
        click(row(list, 1).findViewById(R.id.ll_device));
        clickRightText(select);
        finished(select);
        assertEquals(str(R.string.key_add_device_successfully_added), toast());
        List<String> seen = new ArrayList<>();
        for (QvDevice d : devicesOf(b)) seen.add(d.getUmid());
        assertEquals(2, seen.size());
        // Both uids must reach b, whatever order the cloud returns them in.
        assertTrue(seen.contains(one) && seen.contains(two));
    }

    @Test
    public void shareDeviceWithTimeAndPermission() {
        TestSupport.loginNewAccount("share");
        QvUserAuthCore b = TestSupport.otherUser();
        befriend(b);
        String uid = ownCamera();
        FriendsDeviceShareActivity share = open(FriendsDeviceShareActivity.class,
                intent(FriendsDeviceShareActivity.class).putExtra("deviceId", uid));
        // The screen loads the device's share schedule into the Device object, and the time and
        // permission screens open with that state.
        TestSupport.waitUntil(() -> DeviceManager.findDevice(uid).getWeekdays() != null);
        click(share.findViewById(R.id.rl_share_time));
        FriendsShareTimeActivity time = open(FriendsShareTimeActivity.class, nextStarted(share));
        // Clicking days 0 and 6 toggles them; the saved share ends with weekdays 1 to 5, so both
        // days are off.
        click(time.findViewById(R.id.rl_week_0));
        click(time.findViewById(R.id.rl_week_6));
        clickRightText(time);
        finished(time);
        click(share.findViewById(R.id.rl_share_permission));
        FriendsSharePermissionActivity perm = open(FriendsSharePermissionActivity.class, nextStarted(share));
        // After the playback toggle the saved powers are "1,3".
        click(perm.findViewById(R.id.rl_playback));
        clickRightButton(perm);
        finished(perm);
        click(share.findViewById(R.id.bt_add));
        FriendsSelectActivity select = open(FriendsSelectActivity.class, nextStarted(share));
        ListView list = select.findViewById(R.id.listview);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The only friend, b, is picked and the share is sent with the chosen time and powers.
        click(row(list, 0));
        clickRightText(select);
        finished(select);
        List<QvDevice> seen = devicesOf(b);
        assertEquals(1, seen.size());
        assertEquals(uid, seen.get(0).getUmid());
        assertEquals("1,3", seen.get(0).getPowers());
        assertEquals("1,2,3,4,5", seen.get(0).getWeekdays());
    }

    @Test
    public void shareLinkAndQr() {
        TestSupport.loginNewAccount("share");
        String uid = ownCamera();
        ShareMoreActivity more = open(ShareMoreActivity.class, intent(ShareMoreActivity.class).putExtra("deviceId", uid));
        TextView url = more.findViewById(R.id.tv_url);
        // The link is filled in asynchronously, so the test waits for its InviteCode parameter
        // before checking the device id and QR code.
        TestSupport.waitUntil(() -> url.getText().toString().contains("InviteCode="));
        assertTrue(url.getText().toString().contains("DeviceId=" + uid));
        assertTrue(((android.widget.ImageView) more.findViewById(R.id.iv_qrcode)).getDrawable() instanceof BitmapDrawable);
        click(more.findViewById(R.id.bt_copy));
        assertEquals(str(R.string.key_share_copy_success), toast());
        ClipboardManager cm = (ClipboardManager) more.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy places exactly the shown link on the clipboard.
        assertEquals(url.getText().toString(), cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void otherAcceptsInvitationLink() {
        TestSupport.loginNewAccount("share");
        String uid = ownCamera();
        ShareMoreActivity more = open(ShareMoreActivity.class, intent(ShareMoreActivity.class).putExtra("deviceId", uid));
        TextView url = more.findViewById(R.id.tv_url);
        TestSupport.waitUntil(() -> url.getText().toString().contains("InviteCode="));
        String link = url.getText().toString();
        // Logging in again makes the app act as a new account, which accepts the link made for the
        // previous account's camera.
        TestSupport.loginNewAccount("share"); // the app now runs as another user
        ShareAcceptActivity accept = open(ShareAcceptActivity.class, intent(ShareAcceptActivity.class).putExtra("shareUrl", link));
        assertEquals(uid, ((TextView) accept.findViewById(R.id.tv_device_id)).getText().toString());
        click(accept.findViewById(R.id.bt_accept));
        finished(accept);
        assertEquals(str(R.string.key_share_accept_success), toast());
        // After accepting, the device list of the account now logged in starts with the shared
        // camera.
        assertEquals(uid, devicesOf(QvUserAuthCore.getInstance()).get(0).getUmid());
    }

    @Test
    public void leavingWhileDeleteRunsDoesNotCrash() {
        TestSupport.loginNewAccount("share");
        QvUserAuthCore b = TestSupport.otherUser();
        TestSupport.ok(cb -> b.FriendsAdd(UserSession.getInstance().getUserId(), null, "", "I am b", cb));
        ActivityController<FriendsNewActivity> c = Robolectric.buildActivity(FriendsNewActivity.class,
                intent(FriendsNewActivity.class)).setup();
        ListView list = c.get().findViewById(R.id.listview);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        c.get().showDeleteDialog(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Only the task queued by the OK press runs, so the delete is sent but its answer has not
        // reached the screen.
        shadowOf(android.os.Looper.getMainLooper()).runOneTask(); // the OK press sends the delete
        // The screen is destroyed before the answer arrives; the test passes if that answer does
        // not crash and the request still goes.
        c.pause().stop().destroy(); // the user leaves before the answer
        TestSupport.waitUntil(() -> newFriendsOf(QvUserAuthCore.getInstance()).isEmpty());
    }

    @Test
    public void failedCancelShareShowsMessage() {
        TestSupport.loginNewAccount("share");
        QvUserAuthCore b = TestSupport.otherUser();
        befriend(b);
        Device d = new Device();
        // The Device passed in is built locally and holds only the camera id.
        d.setCid(ownCamera()); // never shared with b, so the cloud refuses the cancel
        FriendsSharedDeviceDetailActiviy shared = open(FriendsSharedDeviceDetailActiviy.class,
                intent(FriendsSharedDeviceDetailActiviy.class).putExtra("device", d)
                        .putExtra("accountId", b.getLoggedInUserId()).putExtra("account", b.getLoggedInAccount()));
        click(shared.findViewById(R.id.iv_cancel));
        TestSupport.waitUntil(() -> str(R.string.key_share_device_fail_to_delete_friend).equals(toast()));
        // The dialog opened for the cancel is no longer showing after the failure toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void previewOffShowsPlaybackOnly() {
        TestSupport.loginNewAccount("share");
        String uid = ownCamera();
        FriendsDeviceShareActivity share = open(FriendsDeviceShareActivity.class,
                intent(FriendsDeviceShareActivity.class).putExtra("deviceId", uid));
        TestSupport.waitUntil(() -> DeviceManager.findDevice(uid).getWeekdays() != null);
        click(share.findViewById(R.id.rl_share_permission));
        FriendsSharePermissionActivity perm = open(FriendsSharePermissionActivity.class, nextStarted(share));
        // Both the preview and the playback toggles are clicked; a new share screen then shows the
        // playback-only permission text.
        click(perm.findViewById(R.id.rl_preview));
        click(perm.findViewById(R.id.rl_playback));
        clickRightButton(perm);
        finished(perm);
        FriendsDeviceShareActivity again = open(FriendsDeviceShareActivity.class,
                intent(FriendsDeviceShareActivity.class).putExtra("deviceId", uid));
        assertEquals(str(R.string.key_share_device_video_playback),
                ((TextView) again.findViewById(R.id.tv_permission)).getText().toString());
    }

    @Test
    public void closingShareScreenAtOnceDoesNotCrash() {
        TestSupport.loginNewAccount("share");
        String uid = ownCamera();
        Robolectric.buildActivity(FriendsDeviceShareActivity.class, intent(FriendsDeviceShareActivity.class)
                .putExtra("deviceId", uid)).create().start().resume().pause().stop().destroy(); // left before the answer
        TestSupport.waitUntil(() -> DeviceManager.findDevice(uid).getWeekdays() != null);
    }

    @Test
    public void clearingEveryPermissionSaves() {
        TestSupport.loginNewAccount("share");
        // The device id needs no bound camera here, since only the screen's result is checked.
        FriendsSharePermissionActivity perm = open(FriendsSharePermissionActivity.class,
                intent(FriendsSharePermissionActivity.class).putExtra("deviceId", "QVA0037C9x")
                        .putExtra("powers", "3").putExtra("upload", false));
        // Starting from powers "3", one click on playback leaves no permission selected.
        click(perm.findViewById(R.id.rl_playback));
        clickRightButton(perm);
        finished(perm);
        // With nothing selected the result extra is the empty string, not null.
        assertEquals("", shadowOf(perm).getResultIntent().getStringExtra("permission"));
    }

    @Test
    public void recycledDeviceRowShowsNoOtherCover() throws Exception {
        TestSupport.loginNewAccount("share");
        Device withCover = TestSupport.addCameraToList("pass1234");
        TestSupport.addCameraToList("pass1234");
        // An 8x8 JPEG named after the camera's uid is written to the cache folder as that camera's
        // cover; the other camera gets no file.
        try (FileOutputStream out = new FileOutputStream(AppConfig.getInstance().getCacheDir() + withCover.getCid() + ".jpg")) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        FriendsMySharedDeviceActivity screen = open(FriendsMySharedDeviceActivity.class,
                intent(FriendsMySharedDeviceActivity.class));
        ListView list = screen.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        // Row order is not fixed, so a is the row whose name matches the camera with the cover.
        int a = withCover.getDeviceName().contentEquals(((TextView) row(list, 0).findViewById(R.id.tv_device_name)).getText()) ? 0 : 1;
        View rowView = row(list, a);
        ImageView cover = rowView.findViewById(R.id.iv_cover);
        // Rebinding the same view to the other position before the cover loads copies a list
        // scroll that reuses the row.
        list.getAdapter().getView(1 - a, rowView, list); // scrolled before the first cover arrived
        TestSupport.settle(500);
        Drawable late = cover.getDrawable();
        // After the settle the reused view must not show the 8x8 picture of the camera it was
        // first bound to.
        assertTrue(late == null || ((BitmapDrawable) late).getBitmap().getWidth() != 8); // not withCover's 8x8 picture
        // Bound back to its camera, the view gets the cover; bound to the camera with no file, it
        // ends with no image.
        list.getAdapter().getView(a, rowView, list);
        TestSupport.waitUntil(() -> cover.getDrawable() != null);
        list.getAdapter().getView(1 - a, rowView, list); // the other device has no cover file
        assertNull(cover.getDrawable());
    }

    @Test
    public void linkWithAnEmptyValueOpens() {
        TestSupport.loginNewAccount("share");
        // The From parameter has an empty value, and the screen must still open and show the
        // DeviceId from the link.
        String link = "https://cloud.example/invite?InviteCode=123456&OwnerId=someone&OemId=A0037"
                + "&AppVersion=1&DeviceId=QVA0037C91&From=&AppId=x";
        ShareAcceptActivity accept = open(ShareAcceptActivity.class,
                intent(ShareAcceptActivity.class).putExtra("shareUrl", link));
        assertEquals("QVA0037C91", ((TextView) accept.findViewById(R.id.tv_device_id)).getText().toString());
    }
}
