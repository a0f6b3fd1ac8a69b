/*
 * Drives the account screens end to end under Robolectric: each test builds an activity, types
 * into its fields, taps through TestSupport.click, and checks the next started activity, the
 * latest toast or what AppConfig saved. Robolectric does not launch a started activity itself, so
 * each step first checks the started intent with TestSupport.next and then builds that screen with
 * buildActivity. Codes that the app asks the cloud to send by SMS or e-mail are read back from
 * CloudServer.lastCodeSentTo and typed in as a user would. Registration and login go through the
 * same cloud that the TestSupport helpers use, so accounts made either way can log in on screen.
 */
package com.taltalia.qvfun.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.spcsmartiot.qvfun.R;
import com.taltalia.core.CloudServer;
import com.taltalia.qvfun.TestSupport;
import com.taltalia.qvfun.account.view.activity.CountryCodeSelectActivity;
import com.taltalia.qvfun.account.view.activity.HelpActivity;
import com.taltalia.qvfun.account.view.activity.LoginActivity;
import com.taltalia.qvfun.account.view.activity.ResetPwdByEmailActivity;
import com.taltalia.qvfun.account.view.activity.ResetPwdSendAuthCodeToPhoneActivity;
import com.taltalia.qvfun.account.view.activity.SignInByEmailActivity;
import com.taltalia.qvfun.account.view.activity.SignInSendAuthCodeToPhoneActivity;
import com.taltalia.qvfun.main.view.MainTabActivity;
import com.taltalia.qvfun.publico.LoadingActivity;
import com.taltalia.qvfun.publico.util.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Runs before each test. startApp restarts the SDK only when Robolectric gave this test a new
     * Application, clearing the previous test's sticky events and session first.
     */
    @Before
    public void setUp() {
        TestSupport.startApp();
    }



    /**
     * Waits until any toast has been shown, then requires the latest toast text to equal the
     * string that resId resolves to in the application.
     */
    private static void toast(int resId) {
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(org.robolectric.RuntimeEnvironment.getApplication().getString(resId), ShadowToast.getTextOfLatestToast());
    }

    /** The login screen with the phone or the e-mail layout, as the user switches to it. */
    private static LoginActivity login(boolean phone) {
        // The login screen opens in one layout, and tv_login_type switches between them.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // tv_country is checked as the phone-layout marker: its visibility is compared with the
        // requested layout, and the toggle is tapped only when they differ.
        if (a.findViewById(R.id.tv_country).isShown() != phone) {
            TestSupport.click(a.findViewById(R.id.tv_login_type));
        }
        return a;
    }

    /**
     * Must follow the tap that opens the picker. TestSupport.next checks that
     * CountryCodeSelectActivity was started, and that same intent is answered with RESULT_OK and a
     * countryCode extra, the shape countryCodeListReturnsTheCode asserts the picker returns.
     */
    private static void pickCountry(Activity a, String code) {
        Intent data = new Intent().putExtra("countryCode", code);
        shadowOf(a).receiveResult(TestSupport.next(a, CountryCodeSelectActivity.class), Activity.RESULT_OK, data);
    }

    /** Registration by phone through the screens: login → register dialog → phone registration with the SMS code. */
    private static void registerByPhone(String cc, String phone, String pwd) {
        LoginActivity l = login(true);
        TestSupport.click(l.findViewById(R.id.bt_register));
        // The register button opens a chooser dialog, and its tv_phone entry selects phone
        // registration.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_phone).performClick();
        TestSupport.next(l, SignInSendAuthCodeToPhoneActivity.class);
        // The started sign-up screen is built separately, once its intent has been checked above.
        SignInSendAuthCodeToPhoneActivity s = Robolectric.buildActivity(SignInSendAuthCodeToPhoneActivity.class).setup().get();
        // With an empty cc the country picker is never opened, so the screen keeps whatever
        // country it starts with.
        if (!cc.isEmpty()) {
            TestSupport.click(s.findViewById(R.id.tv_country));
            pickCountry(s, cc);
        }
        TestSupport.type(s, R.id.et_phone_number, phone);
        TestSupport.click(s.findViewById(R.id.bt_send));
        // The cloud records the code under the country code directly followed by the number, for
        // example "44" plus the number. With no country picked the key is the bare number.
        TestSupport.waitUntil(() -> CloudServer.getInstance().lastCodeSentTo(cc + phone) != null);
        TestSupport.type(s, R.id.et_auth_code, CloudServer.getInstance().lastCodeSentTo(cc + phone));
        TestSupport.type(s, R.id.et_password, pwd);
        TestSupport.type(s, R.id.et_confirm_pwd, pwd);
        TestSupport.click(s.findViewById(R.id.bt_next));
        // After registering, the screen returns to login with loginType "phone", so the login
        // screen can open in the phone layout.
        assertEquals("phone", TestSupport.next(s, LoginActivity.class).getStringExtra("loginType"));
    }

    /**
     * Logs in through the login screen and requires that it opens MainTabActivity. An empty cc
     * leaves the country picker untouched, as in registerByPhone.
     */
    private static void loginOnScreen(boolean phone, String cc, String user, String pwd) {
        LoginActivity a = login(phone);
        if (phone && !cc.isEmpty()) {
            TestSupport.click(a.findViewById(R.id.tv_country));
            pickCountry(a, cc);
        }
        TestSupport.type(a, R.id.et_username, user);
        TestSupport.type(a, R.id.et_pwd_login, pwd);
        TestSupport.click(a.findViewById(R.id.bt_next));
        TestSupport.next(a, MainTabActivity.class);
    }

    @Test
    public void launcherOpensLoginWithoutSavedAccount() {
        // With no saved account, the launcher must go straight to the login screen.
        TestSupport.next(Robolectric.buildActivity(LoadingActivity.class).setup().get(), LoginActivity.class);
    }

    @Test
    public void launcherOpensMainTabsAfterSavedLogin() {
        // registerAccount and loginAs save the account the way the login screen does, so the
        // restarted app has one to auto-login with.
        TestSupport.registerAccount("ann@example.com", "secret12");
        TestSupport.loginAs("ann@example.com", "secret12");
        // restartApp empties the session and runs the auto-login, as a new process start would.
        TestSupport.restartApp();
        // Even with a saved login the launcher still starts LoginActivity, and that screen, built
        // with the launcher's intent, must go on to the main tabs.
        Intent login = TestSupport.next(Robolectric.buildActivity(LoadingActivity.class).setup().get(), LoginActivity.class);
        TestSupport.next(Robolectric.buildActivity(LoginActivity.class, login).setup().get(), MainTabActivity.class);
    }

    @Test
    public void loginByEmailSavesTheAccount() {
        TestSupport.registerAccount("bob@example.com", "secret12");
        loginOnScreen(false, "", "bob@example.com", "secret12");
        // The on-screen login must store the account in AppConfig, where the auto-login reads it.
        assertEquals("bob@example.com", AppConfig.getInstance().getAccount());
    }

    @Test
    public void loginMessages() {
        TestSupport.registerAccount("eve@example.com", "secret12");
        LoginActivity a = login(false);
        // The checks follow the field order: with both fields empty the user name is reported
        // first.
        TestSupport.click(a.findViewById(R.id.bt_next));
        toast(R.string.key_login_username_cannot_empty);
        TestSupport.type(a, R.id.et_username, "eve@example.com");
        TestSupport.click(a.findViewById(R.id.bt_next));
        // With a user name but no password, the password check fires.
        toast(R.string.key_login_password_cannot_empty);
        TestSupport.type(a, R.id.et_pwd_login, "wrong123");
        TestSupport.click(a.findViewById(R.id.bt_next));
        // With both fields filled, the wrong password for the registered account must come back as
        // key_sdk_password_erro.
        toast(R.string.key_sdk_password_erro);
    }

    @Test
    public void registerByPhoneThenLogIn() {
        // The same country code is picked at sign-up and at login, so both use the same combined
        // account key.
        registerByPhone("44", "7700900123", "phone123");
        loginOnScreen(true, "44", "7700900123", "phone123");
    }

    @Test
    public void registerByPhoneThenLogInWithNoCountryPicked() {
        registerByPhone("", "7700900456", "phone123");
        loginOnScreen(true, "", "7700900456", "phone123");
        // With no country picked at either step, the saved country code must stay an empty string.
        assertEquals("", AppConfig.getInstance().getCountryCode());
    }

    @Test
    public void leavingSignUpWhileRegisteringStillOpensLogin() {
        // Opens the phone sign-up screen directly with its controller, so the test can drive its
        // lifecycle.
        ActivityController<SignInSendAuthCodeToPhoneActivity> c = Robolectric.buildActivity(SignInSendAuthCodeToPhoneActivity.class).setup();
        SignInSendAuthCodeToPhoneActivity s = c.get();
        TestSupport.type(s, R.id.et_phone_number, "7700900789");
        TestSupport.click(s.findViewById(R.id.bt_send));
        // No country is picked, so the code is looked up under the bare number.
        TestSupport.waitUntil(() -> CloudServer.getInstance().lastCodeSentTo("7700900789") != null);
        TestSupport.type(s, R.id.et_auth_code, CloudServer.getInstance().lastCodeSentTo("7700900789"));
        TestSupport.type(s, R.id.et_password, "phone123");
        TestSupport.type(s, R.id.et_confirm_pwd, "phone123");
        // Unlike TestSupport.click, a plain performClick does not idle the main looper, so no
        // queued main-thread work runs before the lifecycle calls below.
        s.findViewById(R.id.bt_next).performClick();   // the register answer is still pending
        // The screen is paused, stopped and destroyed before the register answer arrives.
        c.pause().stop().destroy();
        // The answer must still start LoginActivity from the destroyed screen.
        TestSupport.next(s, LoginActivity.class);
    }

    @Test
    public void registerByEmailThenLogIn() {
        LoginActivity l = login(false);
        TestSupport.click(l.findViewById(R.id.bt_register));
        // The tv_email entry of the register dialog selects e-mail registration.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_email).performClick();
        TestSupport.next(l, SignInByEmailActivity.class);
        SignInByEmailActivity s = Robolectric.buildActivity(SignInByEmailActivity.class).setup().get();
        TestSupport.type(s, R.id.et_sign_in_username, "Carol");
        TestSupport.type(s, R.id.et_sign_in_email, "carol@example.com");
        TestSupport.type(s, R.id.et_sign_in_password, "carol123");
        TestSupport.type(s, R.id.et_sign_in_confirm_password, "carol123");
        TestSupport.click(s.findViewById(R.id.bt_sign_in_sign));
        // A successful e-mail sign-up returns to login and shows key_login_register_success.
        TestSupport.next(s, LoginActivity.class);
        toast(R.string.key_login_register_success);
        // The new address and password must then log in on screen.
        loginOnScreen(false, "", "carol@example.com", "carol123");
    }

    @Test
    public void registerWithLettersAndAnUnderscore() {
        // The screen is built directly, without the login screen: a password made of letters and
        // an underscore must pass its checks and register.
        SignInByEmailActivity s = Robolectric.buildActivity(SignInByEmailActivity.class).setup().get();
        TestSupport.type(s, R.id.et_sign_in_username, "Fay");
        TestSupport.type(s, R.id.et_sign_in_email, "fay@example.com");
        TestSupport.type(s, R.id.et_sign_in_password, "fayfay_");
        TestSupport.type(s, R.id.et_sign_in_confirm_password, "fayfay_");
        TestSupport.click(s.findViewById(R.id.bt_sign_in_sign));
        toast(R.string.key_login_register_success);
    }

    @Test
    public void resetPasswordByPhone() {
        // Registers the phone account under country "49", the account whose password is then
        // reset.
        registerByPhone("49", "15112345678", "first123");
        LoginActivity l = login(true);
        TestSupport.click(l.findViewById(R.id.bt_loss_password));
        // The forgot-password button opens the same kind of chooser dialog as register, and
        // tv_phone selects the phone reset.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_phone).performClick();
        TestSupport.next(l, ResetPwdSendAuthCodeToPhoneActivity.class);
        ResetPwdSendAuthCodeToPhoneActivity r = Robolectric.buildActivity(ResetPwdSendAuthCodeToPhoneActivity.class).setup().get();
        TestSupport.click(r.findViewById(R.id.tv_country));
        pickCountry(r, "49");
        TestSupport.type(r, R.id.et_phone_number, "15112345678");
        TestSupport.click(r.findViewById(R.id.bt_send));
        // The reset code is keyed by "49" followed by the number, as at registration.
        TestSupport.waitUntil(() -> CloudServer.getInstance().lastCodeSentTo("4915112345678") != null);
        TestSupport.type(r, R.id.et_auth_code, CloudServer.getInstance().lastCodeSentTo("4915112345678"));
        TestSupport.type(r, R.id.et_password, "second12");
        TestSupport.type(r, R.id.et_confirm_pwd, "second12");
        TestSupport.click(r.findViewById(R.id.bt_next));
        TestSupport.next(r, LoginActivity.class);
        // Only the new password is used afterwards, and it must reach the main tabs.
        loginOnScreen(true, "49", "15112345678", "second12");
    }

    @Test
    public void resetPasswordByEmail() {
        TestSupport.registerAccount("dan@example.com", "secret12");
        LoginActivity l = login(false);
        TestSupport.click(l.findViewById(R.id.bt_loss_password));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_email).performClick();
        TestSupport.next(l, ResetPwdByEmailActivity.class);
        ResetPwdByEmailActivity r = Robolectric.buildActivity(ResetPwdByEmailActivity.class).setup().get();
        TestSupport.type(r, R.id.et_account, "dan@example.com");
        TestSupport.click(r.findViewById(R.id.bt_send_email));
        // The e-mail reset shows only a tip toast on screen.
        toast(R.string.key_login_reset_password_email_tip);
        // The assertion checks that the cloud recorded a code sent to the account's address.
        assertNotNull(CloudServer.getInstance().lastCodeSentTo("dan@example.com"));
    }

    @Test
    public void countryCodeListReturnsTheCode() {
        CountryCodeSelectActivity c = Robolectric.buildActivity(CountryCodeSelectActivity.class).setup().get();
        ListView list = c.findViewById(R.id.listview);
        int china = -1;
        // Each row is built through the adapter and matched by its tv_code text, which must equal
        // the literal exactly, two spaces included.
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.tv_code)).getText().toString().equals("China  (86)")) {
                china = i;
            }
        }
        // Clicking the matched row must finish with RESULT_OK and the bare code "86" as the
        // countryCode extra.
        list.performItemClick(null, china, china);
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        assertEquals("86", shadowOf(c).getResultIntent().getStringExtra("countryCode"));
    }

    @Test
    public void hiddenServerDialogSavesTheAddress() {
        LoginActivity l = login(false);
        // Six taps on the logo image open the hidden server dialog.
        for (int i = 0; i < 6; i++) {
            TestSupport.click(l.findViewById(R.id.imageView));
        }
        androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's fields are found by their hint text ("ip", "port"), not by view id.
        withHint(d.getWindow().getDecorView(), "ip").setText("10.0.0.5");
        withHint(d.getWindow().getDecorView(), "port").setText("8443");
        TestSupport.click(d.getButton(Dialog.BUTTON_POSITIVE));
        // Confirming saves the values in AppConfig under server_ip and server_port.
        assertEquals("10.0.0.5", AppConfig.getInstance().getString("server_ip"));
        assertEquals("8443", AppConfig.getInstance().getString("server_port"));
        // After the server is saved, the login screen starts the launcher again.
        TestSupport.next(l, LoadingActivity.class);
    }

    /**
     * Searches the view tree depth-first and returns the first EditText whose hint equals hint, or
     * null if none does. String.valueOf turns a null hint into "null", so a missing hint only
     * matches the hint "null".
     */
    private static EditText withHint(View v, String hint) {
        if (v instanceof EditText && hint.equals(String.valueOf(((EditText) v).getHint()))) {
            return (EditText) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = withHint(((android.view.ViewGroup) v).getChildAt(i), hint);
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    @Test
    public void helpShowsEightGuidePages() {
        LoginActivity l = login(false);
        // The help icon must open HelpActivity.
        TestSupport.click(l.findViewById(R.id.iv_help));
        TestSupport.next(l, HelpActivity.class);
        HelpActivity h = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // Its ViewPager adapter must report eight guide pages.
        assertEquals(8, ((ViewPager) h.findViewById(R.id.viewPager)).getAdapter().getCount());
    }
}
