/*
 * Hosts the app's main screen. Three bottom tab labels switch among a device list, a message list
 * and a profile fragment, which are shown and hidden in one container rather than replaced. Setup
 * runs through the base activity's initView, initListener and initData hooks. Fragments are
 * recovered by class-name tag after recreation, and the clipboard is checked for shared content at
 * setup, on each clip change and on resume. A version check, a connectivity receiver and a
 * background auto-login are also started. The message fragment can hide the whole tab bar through
 * a callback, and currentTab is saved across recreation.
 */
package com.taltalia.qvfun.main.view;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.common.util.LocationUtil;
import com.taltalia.core.QvCore;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.qvfun.main.alarm.MainTabModel;
import com.taltalia.qvfun.main.contract.ConfigContract;
import com.taltalia.qvfun.main.presenter.SharePresenter;
import com.taltalia.qvfun.publico.base.BaseActivity;
import com.taltalia.qvfun.publico.base.BaseFragment;
import com.taltalia.qvfun.publico.common.UserSession;
import com.taltalia.qvfun.publico.app.AppStatus;
import com.taltalia.qvfun.publico.entity.UserEntry;
import com.taltalia.qvfun.publico.receiver.NetworkConnectChangedReceiver;
import com.taltalia.qvfun.publico.util.AppConfig;
import com.taltalia.qvfun.publico.util.WifiUtils;
import com.taltalia.qvfun.publico.version.AppVersionManager;
import com.taltalia.qvweb.publico.entity.QvRespHeader;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.spcsmartiot.qvfun.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

/**
 * @see <p>Title: MainTabActivity</p>
 * @see <p>Description: the main page, include three tabs which are device, message and setup. </p>
 */
public class MainTabActivity extends BaseActivity implements ConfigContract.ConfigView {
    /**
     * Bottom tab labels. Each shows a top compound drawable that highlightTab swaps, and each
     * click lands in onClick.
     */
    @BindView(R.id.main_iv_device) TextView tvDevice;
    @BindView(R.id.main_iv_callLog) TextView tvDiaInfo;
    @BindView(R.id.main_iv_me) TextView tvMe;

    /**
     * Given focus in onResume on Android 10 and later so the window can read the clipboard, with
     * its soft keyboard suppressed.
     */
    @BindView(R.id.et_test) EditText etTest;

    /**
     * Created once in initView, or recovered from the fragment manager after recreation, and kept
     * for the activity's life so that switching tabs only hides and shows them.
     */
    private MainDeviceListFragment deviceFragment;
    private MainMessageListFragment messageFragment;
    private MainMeFragment meFragment;

    /**
     * Fragment currently shown in main_content. switchFragment hides it before showing another. It
     * is null until the first switch unless initView restores it from the saved tab.
     */
    private BaseFragment currentFragment;
    /**
     * Tab number: 1 for device, 2 for messages, 3 for me. It is 0 until the first switch and is
     * saved under current_fragment in onSaveInstanceState.
     */
    private int currentTab;
    private IntentFilter networkFilter;
    /**
     * Registered for connectivity changes in initData and unregistered in onDestroy.
     */
    private NetworkConnectChangedReceiver networkReceiver;
    private ClipboardManager clipboardManager;
    /**
     * Kept so onDestroy can remove the same listener instance that initListener added.
     */
    private ClipboardManager.OnPrimaryClipChangedListener clipListener;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_tab;
    }

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Maps each tab view id to its fragment and tab number. The binding class calls this through a
     * debouncing click listener.
     */
    @OnClick({R.id.main_iv_device, R.id.main_iv_callLog, R.id.main_iv_me})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_iv_callLog:
                switchFragment(messageFragment, 2);
                break;
            case R.id.main_iv_device:
                switchFragment(deviceFragment, 1);
                break;
            case R.id.main_iv_me:
                switchFragment(meFragment, 3);
                break;
        }
    }

    /**
     * Pairs the tab model with this activity as the view. Other methods cast getPresenter() to
     * SharePresenter, so createPresenter must keep returning this type.
     */
    public SharePresenter buildPresenter() {
        return new SharePresenter(
                new MainTabModel(), this
        );
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A non-null bundle means the activity is being recreated. Fragments added earlier under
        // the class-name tags that switchFragment uses are looked up, so new copies are not added
        // beside them.
        if (savedInstanceState != null) {
            // get the already added fragments back from the fragment manager
            FragmentManager fm = getSupportFragmentManager();
            deviceFragment = (MainDeviceListFragment) fm.findFragmentByTag(MainDeviceListFragment.class.getName());
            messageFragment = (MainMessageListFragment) fm.findFragmentByTag(MainMessageListFragment.class.getName());
            meFragment = (MainMeFragment) fm.findFragmentByTag(MainMeFragment.class.getName());
            currentTab = savedInstanceState.getInt("current_fragment");
        }

        // create tab's fragment if they are null
        deviceFragment = deviceFragment == null ? new MainDeviceListFragment() : deviceFragment;
        messageFragment = messageFragment == null ? new MainMessageListFragment() : messageFragment;
        meFragment = meFragment == null ? new MainMeFragment() : meFragment;

        // The message fragment reports a boolean that shows or hides all three tab labels through
        // setTabsVisible.
        messageFragment.setStateListener(new ConfigContract.ConfigCallback() {
            @Override
            public void onResult(boolean result) {
                setTabsVisible(result);
            }
        });

        // select saved current fragment
        switch (currentTab) {
            case 1:
                currentFragment = deviceFragment;
                break;
            case 2:
                currentFragment = messageFragment;
                break;
            case 3:
                currentFragment = meFragment;
                break;
            default:
                break;
        }
        // The device tab is shown whatever tab was saved. The restored currentFragment, if set and
        // different, is hidden first, and currentTab becomes 1.
        switchFragment(deviceFragment, 1);
    }

    @Override
    public void initListener() {
        ((SharePresenter) getPresenter()).acceptClipboardShare();
        // After the immediate check above, the same presenter call reruns on every primary clip
        // change through this listener.
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipListener = new ClipboardManager.OnPrimaryClipChangedListener() {

            @Override
            public void onPrimaryClipChanged() {
                ((SharePresenter) getPresenter()).acceptClipboardShare();
            }
        };
        clipboardManager.addPrimaryClipChangedListener(clipListener);
    }

    @Override
    public void initData() {
        LocationUtil.getInstance().init(this);

        // An extra toValue of alarm opens the message tab. onNewIntent applies the same rule when
        // this instance is reused.
        String toValue = getIntent().getStringExtra("toValue");
        if (!TextUtils.isEmpty(toValue)) {
            if ("alarm".equals(toValue)) {
                switchFragment(messageFragment, 2);
            }
        }

        // Shared static state lets other code reach this activity and see that the main screen is
        // running. onDestroy resets mainTabStarted.
        UserSession.currentActivity = this;
        AppStatus.mainTabStarted = true;
        UserSession.currentWifi = WifiUtils.getCurrentWifi();

        // The callback builds an update dialog showing the release note, or a default text when
        // the note is empty.
        AppVersionManager.getInstance().checkNewVersion(new AppVersionManager.VersionCallBack() {
            @Override
            public void onNewVersionAvailable(final boolean isForce, String targetVersion, String releaseNote, String apkUrl) {
                AlertDialog dialog = new AlertDialog.Builder(context)
                        .setTitle(getString(R.string.key_update_remind_title))
                        .setMessage(TextUtils.isEmpty(releaseNote) ? getString(R.string.key_update_remind_content) : releaseNote)
                        .setPositiveButton(getResources().getString(R.string.key_general_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                AppVersionManager.getInstance().upgradeWithPlay(context);
                                // For a forced update the process exits after handing off to the
                                // upgrade flow, so the current version does not keep running.
                                if (isForce) {
                                    System.exit(0);
                                }
                            }
                        }).create();
                // A forced update dialog can be dismissed neither by touching outside nor by back,
                // which leaves OK as the only way out.
                dialog.setCanceledOnTouchOutside(!isForce);
                dialog.setCancelable(!isForce);
                dialog.show();
            }
        });

        networkFilter = new IntentFilter();
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkConnectChangedReceiver();
        registerReceiver(networkReceiver, networkFilter);

        autoLogin();
    }

    /**
     * Logs in again in the background with stored credentials once the core library signals that
     * init is complete. The first observable emits true from QvCore's init callback. flatMap then
     * runs the login, which emits true on success and false when credentials are missing, the
     * server result is nonzero or the call fails. The subscriber acts on none of these values and
     * only prints errors, so the outcome shows only through UserSession.
     */
    private void autoLogin() {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                // Nothing downstream runs until this listener's onComplete is called.
                QvCore.getInstance().setInitListener(new QvCore.InitListener() {
                    @Override
                    public void onComplete() {
                        emitter.onNext(true);
                        emitter.onComplete();
                    }
                });
            }
        }).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Boolean> emitter) throws Exception {
                        String account = AppConfig.getInstance().getAccount();

                        String loginType = AppConfig.getInstance().getLoginType();
                        String areaCode = AppConfig.getInstance().getAreaCode();
                        // For phone logins the area code is prepended; for example, area code 44
                        // and account 7700 give 447700. The entry's own area code is then set
                        // empty, since the number already carries it.
                        if (loginType.equals("phone") && !TextUtils.isEmpty(account)) {
                            account = areaCode + account;
                        }

                        String pwd = AppConfig.getInstance().getPassword();
                        // Without both an account and a password no request is sent, and false is
                        // emitted at once.
                        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd)) {
                            final UserEntry userEntry = new UserEntry();
                            userEntry.setAccount(account);
                            userEntry.setAreaCode("");
                            userEntry.setPassword(pwd);
                            userEntry.setAccountType(0);
                            QvUserAuthCore.getInstance().userLogin(userEntry.toQvUser(), new QvUserAuthCore.LoginCallBack() {
                                @Override
                                public void onSuccess(QvRespHeader header, QvUser user) {
                                    // Result 0 counts as success. The entry becomes the session
                                    // user, then takes the server's user id and nickname where
                                    // these are non-empty.
                                    if (header.getResult() == 0) {
                                        UserSession.setCurrentUser(userEntry);
                                        final String userId = user.getId();
                                        final String nick = user.getNick();
                                        if (!TextUtils.isEmpty(userId)) {
                                            UserSession.getCurrentUser().setUserId(userId);
                                        }
                                        if (!TextUtils.isEmpty(nick)) {
                                            UserSession.getCurrentUser().setNick(nick);
                                        }
                                        emitter.onNext(true);
                                        emitter.onComplete();
                                    } else {
                                        emitter.onNext(false);
                                        emitter.onComplete();
                                    }
                                }

                                @Override
                                public void onFail(int errorNo) {
                                    emitter.onNext(false);
                                    emitter.onComplete();
                                }
                            });
                        } else {
                            emitter.onNext(false);
                            emitter.onComplete();
                        }
                    }
                });
            }
        }).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                //empty
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Back is consumed and the task is sent to the background instead of finishing, so this
     * activity and its fragments stay alive.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //send the task back with back key
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in initView when the activity is recreated.
        outState.putInt("current_fragment", currentTab);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Same alarm rule as in initData, for an intent delivered to the running instance.
        String toValue = intent.getStringExtra("toValue");
        if (!TextUtils.isEmpty(toValue)) {
            if ("alarm".equals(toValue)) {
                switchFragment(messageFragment, 2);
            }
        }
    }

    /**
     * Shows fragment in main_content and hides the previous one in one transaction. On first use
     * the fragment is added with its class name as tag so initView can find it after recreation.
     * The highlight and currentTab are updated even when the early return below is taken.
     */
    private void switchFragment(BaseFragment fragment, int tab) {
        // change tab text style
        highlightTab(tab);
        currentTab = tab;
        // if the fragment is current fragment return
        if (currentFragment == fragment && fragment.isVisible()) return;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // if current fragment is not null then hide it
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // if the fragment is not added,add it,if it is hid,show it
        if (!fragment.isAdded()) {
            transaction.add(R.id.main_content, fragment, fragment.getClass().getName());
        } else {
            transaction.show(fragment);
        }
        // commit is applied asynchronously, but currentFragment is updated at once so the next
        // call hides the right fragment.
        transaction.commit();
        currentFragment = fragment;
    }

    /**
     * change current tab
     */
    private void highlightTab(int tab) {
        // All tabs are reset to the normal icon and colour first, so exactly one tab is
        // highlighted for values 1 to 3 and none for any other value.
        resetTabs();
        switch (tab) {
            case 1:
                // setCompoundDrawables uses the drawable's bounds as they are, so bounds are set
                // to its minimum size first. Without them the icon would draw with empty bounds.
                Drawable deviceHighlightDrawable = getResources().getDrawable(
                        R.drawable.main_btn_device_select);
                deviceHighlightDrawable.setBounds(0, 0, deviceHighlightDrawable.getMinimumWidth(),
                        deviceHighlightDrawable.getMinimumHeight());
                tvDevice.setCompoundDrawables(null, deviceHighlightDrawable, null, null);
                tvDevice.setTextColor(getResources().getColor(R.color.color_bottom_tab_text));
                break;
            case 2:
                Drawable historyHighlightDrawable = getResources().getDrawable(
                        R.drawable.main_btn_calllog_select);
                historyHighlightDrawable.setBounds(0, 0, historyHighlightDrawable.getMinimumWidth(),
                        historyHighlightDrawable.getMinimumHeight());
                tvDiaInfo.setCompoundDrawables(null, historyHighlightDrawable, null, null);
                tvDiaInfo.setTextColor(getResources().getColor(R.color.color_bottom_tab_text));
                break;
            case 3:
                Drawable setupHighlightDrawable = getResources().getDrawable(
                        R.drawable.main_btn_me_select);
                setupHighlightDrawable.setBounds(0, 0, setupHighlightDrawable.getMinimumWidth(),
                        setupHighlightDrawable.getMinimumHeight());
                tvMe.setCompoundDrawables(null, setupHighlightDrawable, null, null);
                tvMe.setTextColor(getResources().getColor(R.color.color_bottom_tab_text));
                break;
        }
    }

    /**
     * change to default tab style
     */
    private void resetTabs() {
        // Fresh drawables are loaded on every call, each given bounds for the same reason as in
        // highlightTab.
        Drawable deviceDrawable = getResources().getDrawable(R.drawable.main_btn_device);
        Drawable messageDrawable = getResources().getDrawable(R.drawable.main_btn_calllog);
        Drawable setupDrawable = getResources().getDrawable(R.drawable.main_btn_me);

        deviceDrawable.setBounds(0, 0, deviceDrawable.getMinimumWidth(),
                deviceDrawable.getMinimumHeight());
        messageDrawable.setBounds(0, 0, messageDrawable.getMinimumWidth(),
                messageDrawable.getMinimumHeight());
        setupDrawable.setBounds(0, 0, setupDrawable.getMinimumWidth(),
                setupDrawable.getMinimumHeight());
        tvDevice.setCompoundDrawables(null, deviceDrawable, null, null);
        tvDevice.setTextColor(getResources().getColor(R.color.color_bottom_tab_text_normal));
        tvDiaInfo.setCompoundDrawables(null, messageDrawable, null, null);
        tvDiaInfo.setTextColor(getResources().getColor(R.color.color_bottom_tab_text_normal));
        tvMe.setCompoundDrawables(null, setupDrawable, null, null);
        tvMe.setTextColor(getResources().getColor(R.color.color_bottom_tab_text_normal));
    }

    /**
     * GONE removes the labels from layout entirely rather than leaving blank space. This is driven
     * by the message fragment's state callback.
     */
    public void setTabsVisible(boolean visible) {
        tvDevice.setVisibility(visible ? View.VISIBLE : View.GONE);
        tvDiaInfo.setVisibility(visible ? View.VISIBLE : View.GONE);
        tvMe.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void hideSoftInput() {
        // Uses the decor view's window token and does nothing when the service is unavailable.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // etTest gets focus without showing a keyboard. The post defers the clipboard read until
        // that focus request has been processed, after which focus is cleared and any keyboard
        // hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // on Android 10+ the clipboard is only readable while the window has focus
            etTest.setShowSoftInputOnFocus(false);
            etTest.requestFocus();
            etTest.post(new Runnable() {
                @Override
                public void run() {
                    ((SharePresenter) getPresenter()).acceptClipboardShare();
                    etTest.clearFocus();
                    hideSoftInput();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes the clipboard listener from initListener and the receiver registration from
        // initData. Both fields must have been set by those hooks before this runs.
        clipboardManager.removePrimaryClipChangedListener(clipListener);
        unregisterReceiver(networkReceiver);
        AppStatus.mainTabStarted = false;
    }

}
