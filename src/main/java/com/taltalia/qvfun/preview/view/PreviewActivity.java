/*
 * Drives a live camera preview screen that shows one or several player windows in a paged grid.
 * The presenter owns the devices and players, and calls back into the view methods here to update
 * each window's overlay, the toolbar icons kept in pairs (portrait and fullscreen), and the PTZ,
 * talk, preset and fish-eye panels. User input is turned into presenter calls keyed by
 * currentPage, the selected window index; this input comes from toolbar clicks, wheel and grid
 * swipes, and talk-button touches. Fullscreen switches to landscape and starts a HideTimer thread
 * that hides the overlay once the screen has been idle long enough; fullscreen controls call
 * hideTimer.resetIdle(). initView registers a nav-bar settings observer and onResume registers a
 * network receiver; onDestroy unregisters both.
 */
package com.taltalia.qvfun.preview.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.common.util.Logger;
import com.taltalia.qvfun.me.model.EditMode;
import com.taltalia.qvfun.preview.adapter.DeviceAdapter;
import com.taltalia.qvfun.preview.adapter.PresetAdapter;
import com.taltalia.qvfun.preview.adapter.PreviewGridAdapter;
import com.taltalia.qvfun.preview.contract.PreviewContract;
import com.taltalia.qvfun.preview.model.PreviewInfo;
import com.taltalia.qvfun.preview.model.PreviewState;
import com.taltalia.qvfun.preview.presenter.PreviewPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvfun.publico.util.DisplayUtils;
import com.taltalia.qvfun.publico.util.InputValidator;
import com.taltalia.qvfun.publico.util.WifiUtils;
import com.taltalia.qvfun.publico.widget.CircleWheelView;
import com.taltalia.qvfun.publico.widget.playwindow.OnPageChangedListener;
import com.taltalia.qvfun.publico.widget.playwindow.PagedDragDropGrid;
import com.taltalia.qvfun.share.view.FriendsDeviceShareActivity;
import com.taltalia.qvfun.share.view.ShareMoreActivity;
import com.taltalia.qvplayer.publico.data.QvPlayParams;
import com.taltalia.qvplayer.view.MyGLSurfaceView;
import com.spcsmartiot.qvfun.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 预览界面
 */
public class PreviewActivity extends TitlebarBaseActivity
        implements PreviewContract.PreviewView {
    @BindView(R.id.publico_titlebar) CommonTitleBar publicoTitlebar;
    @BindView(R.id.grid) PagedDragDropGrid grid;
    @BindView(R.id.iv_play) ImageView ivPlay;
    @BindView(R.id.iv_voice) ImageView ivVoice;
    @BindView(R.id.iv_record) ImageView ivRecord;
    @BindView(R.id.iv_snapshot) ImageView ivSnapshot;
    @BindView(R.id.iv_window) ImageView ivWindow;
    @BindView(R.id.iv_ptz) ImageView ivPtz;
    @BindView(R.id.ll_function) LinearLayout llFunction;
    @BindView(R.id.iv_fullscreen) ImageView ivFullscreen;
    @BindView(R.id.lv_device) ListView lvDevice;
    @BindView(R.id.circle_wheel) CircleWheelView circleWheel;
    @BindView(R.id.circle_full_wheel) CircleWheelView circleFullWheel;
    @BindView(R.id.iv_full_play) ImageView ivFullPlay;
    @BindView(R.id.iv_full_voice) ImageView ivFullVoice;
    @BindView(R.id.iv_full_record) ImageView ivFullRecord;
    @BindView(R.id.iv_full_snapshot) ImageView ivFullSnapshot;
    @BindView(R.id.iv_full_window) ImageView ivFullWindow;
    @BindView(R.id.iv_full_ptz) ImageView ivFullPtz;
    @BindView(R.id.iv_full_back) ImageView ivFullBack;
    @BindView(R.id.ll_ptz_view) LinearLayout llPtzView;
    @BindView(R.id.ll_ptz_preset) LinearLayout llPtzPreset;
    @BindView(R.id.rl_ptz_func_view) RelativeLayout rlPtzFuncView;
    @BindView(R.id.ll_talking) LinearLayout llTalking;
    @BindView(R.id.iv_talking) ImageView ivTalking;
    @BindView(R.id.rl_bottom_view) RelativeLayout rlBottomView;
    @BindView(R.id.tv_ptz_txt) TextView tvPtzTxt;
    @BindView(R.id.tv_ptz_preset_txt) TextView tvPtzPresetTxt;
    @BindView(R.id.iv_ptz_icon) ImageView ivPtzIcon;
    @BindView(R.id.iv_ptz_preset_icon) ImageView ivPtzPresetIcon;
    @BindView(R.id.iv_ptz_preset_delete) ImageView ivPtzPresetDelete;
    @BindView(R.id.iv_show_talk) ImageView ivShowTalk;
    @BindView(R.id.rl_playback_view) RelativeLayout rlPlaybackView;
    @BindView(R.id.iv_stream) ImageView ivStream;
    @BindView(R.id.iv_full_stream) ImageView ivFullStream;
    @BindView(R.id.list_ptz_preset_image) GridView listPtzPresetImage;
    @BindView(R.id.tv_ptz_preset_selected_all) TextView tvPtzPresetSelectedAll;
    @BindView(R.id.tv_ptz_preset_selected_cancel) TextView tvPtzPresetSelectedCancel;
    @BindView(R.id.rl_root) RelativeLayout rlRoot;
    @BindView(R.id.ll_show_type_func) LinearLayout llShowTypeFunc;
    @BindView(R.id.iv_fish_ball) ImageView ivFishBall;
    @BindView(R.id.iv_fish_1to1) ImageView ivFish1to1;
    @BindView(R.id.iv_fish_bowl) ImageView ivFishBowl;
    @BindView(R.id.iv_fish_4screen) ImageView ivFish4screen;
    @BindView(R.id.iv_fish_4to1) ImageView ivFish4to1;
    @BindView(R.id.iv_fish_5screen) ImageView ivFish5screen;
    @BindView(R.id.iv_fish_3screen) ImageView ivFish3screen;
    @BindView(R.id.iv_fish_h4screen) ImageView ivFishH4screen;
    @BindView(R.id.iv_fish_btn) ImageView ivFishBtn;
    @BindView(R.id.ll_install_func) LinearLayout llInstallFunc;
    @BindView(R.id.iv_fish_wall_install) ImageView ivFishWallInstall;
    @BindView(R.id.iv_fish_upside_down_install) ImageView ivFishUpsideDownInstall;
    @BindView(R.id.iv_fish_positive_install) ImageView ivFishPositiveInstall;
    @BindView(R.id.rl_fish_func) RelativeLayout rlFishFunc;
    @BindView(R.id.rl_ptz_preset_edit) RelativeLayout rlPtzPresetEdit;
    @BindView(R.id.iv_full_show_talk) ImageView ivFullShowTalk;
    @BindView(R.id.rl_add_device) RelativeLayout rlAddDevice;
    @BindView(R.id.tv_talk_hint) TextView tvTalkHint;
    @BindView(R.id.rl_vertical_function) RelativeLayout rlVerticalFunction;
    @BindView(R.id.iv_close) ImageView ivClose;

    /**
     * Not bound by ButterKnife: initView inflates the title bar's right view and looks these up
     * there, so they stay null until initView has run.
     */
    private ImageView ivSetting, ivShare;
    /**
     * Index of the selected window, passed to nearly every presenter call; it also indexes the
     * four-entry settingFlags, so it must stay between 0 and 3.
     */
    private int currentPage = 0;
    private boolean fullscreen = false;
    /**
     * Devices offered in the add-device list; showDeviceList replaces it after handing the new
     * list to deviceAdapter.
     */
    private List<Device> deviceList = new ArrayList<>();
    private Device device;
    private PreviewGridAdapter gridAdapter;
    /**
     * Per-window states from the presenter; a null entry is a window with no device, and sizing in
     * showDeviceList is skipped when the selected entry is null.
     */
    private ArrayList<PreviewState> windowInfos = new ArrayList<>();
    /**
     * Window count from the last showDeviceList call; 1 means single-window mode, the only mode
     * that enables surface zoom and the fish-eye panel.
     */
    private int windowMode = 1;
    /**
     * DisplayUtils.getSizeByMode(this, 1), captured once in initView; used as the grid height for
     * a single fish-eye window and also returned by getWindowCount.
     */
    private int fullHeight;
    /**
     * Volatile because the HideTimer thread re-reads it in its loop condition; assigning a new
     * timer or null makes the old thread leave its loop after its current one-second sleep.
     */
    private volatile PreviewActivity.HideTimer hideTimer;
    private PopupWindow windowTypePopup;
    private PresetAdapter presetAdapter;
    /**
     * True while a push-to-talk button is held; iv_voice and iv_full_voice ignore clicks while it
     * is set.
     */
    private boolean talking;
    /**
     * Screen height captured once in initView; getSelectedWindow returns it.
     */
    private int screenHeight;
    private DeviceAdapter deviceAdapter;
    /**
     * Debounce mark for both talk buttons; any touch handled within 300 ms of it is swallowed
     * without a presenter call.
     */
    private long lastTalkTime = 0;
    /**
     * Last add-preset dialog built by showMessage; the window error and loading callbacks dismiss
     * it when they fire for the selected window.
     */
    private AlertDialog presetDialog;
    /**
     * Passed to stopAllPlayers in onPause; it starts true and is set false only on the paths that
     * finish the activity (title back, hardware back, error dialog cancel).
     */
    private boolean exiting = true;
    /**
     * True after a PTZ move code (anything but 4) was sent through sendPtzCommand, so onPause
     * knows to send the stop code.
     */
    private boolean talkActive = false;
    /**
     * Registered in every onResume and unregistered in onDestroy.
     */
    private NetWorkStateReceiver networkReceiver = new NetWorkStateReceiver();
    /**
     * Empty until the first non-empty network name arrives, so the first name seen never triggers
     * a player reset.
     */
    private String lastNetworkName = "";
    private int shareMode = 0;
    private AlertDialog pwdDialog;
    /**
     * Window the password dialog was last opened for; the reused dialog's OK handler reads it at
     * click time, not at creation.
     */
    private int pwdPage;
    /**
     * Per-window state of the setting icon, one entry per window index 0 to 3; false shows the
     * error background and the setting click turns it back to true.
     */
    private boolean[] settingFlags = {true, true, true, true};
    /**
     * Watches the "navigationbar_is_min" setting; its Handler is created while the activity is
     * constructed on the main thread, so onChange runs there and may touch views directly.
     */
    private ContentObserver navBarObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            int navigationBarIsMin = 0;
            // The same key is read from the System table before Lollipop and the Global table
            // after, matching where registerNavObserver listens.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                navigationBarIsMin = Settings.System.getInt(
                        getContentResolver(),
                        "navigationbar_is_min", 0);
            } else {
                navigationBarIsMin = Settings.Global.getInt(
                        getContentResolver(),
                        "navigationbar_is_min", 0);
            }
            Logger.debug(TAG, "onChange: "+navigationBarIsMin);

            // 1 means the navigation bar is minimised, so DisplayUtils is told to use real
            // metrics; any other value, including the default 0 when the key is missing, turns
            // that off.
            if (navigationBarIsMin == 1) {
                // 虚拟按键处于隐藏模式
                DisplayUtils.useRealMetrics = 1;
            } else {
                // 虚拟按键处于可见状态
                DisplayUtils.useRealMetrics = 0;
            }

            // In fullscreen the adapter's window size depends on the usable screen area, which
            // just changed with the nav bar.
            if (fullscreen) {
                int width = DisplayUtils.getScreenWidth(PreviewActivity.this);
                gridAdapter.setSize(DisplayUtils.getScreenHeight(PreviewActivity.this), width);
            }
            // After the grid re-measures it jumps back to the selected window and asks the
            // presenter to re-apply its player parameters.
            if (grid != null) {
                grid.refresh();
                grid.scrollToWindow(currentPage);
                ((PreviewPresenter) getPresenter()).refreshParentParams(currentPage);
            }
        }
    };

    @Override
    public BasePresenter createPresenter() {
        // Delegates to the public newPresenter, so a subclass can supply a different
        // PreviewPresenter without touching createPresenter.
        return newPresenter();
    }

    public PreviewPresenter newPresenter() {
        return new PreviewPresenter(this,this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_preview;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Sizes are measured here, before any layout change, and reused later by showDeviceList
        // and setFullscreen.
        mTitlebar.bringToFront();
        fullHeight = DisplayUtils.getSizeByMode(this, 1);
        screenHeight = DisplayUtils.getScreenHeight(this);

        View titlebar = LayoutInflater.from(this).inflate(R.layout.preview_title_right_view, null);
        setRightView(titlebar);
        ivShare = (ImageView) titlebar.findViewById(R.id.iv_share);
        ivSetting = (ImageView) titlebar.findViewById(R.id.iv_setting);
        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the device config for a window clears that window's error state on the
                // setting icon first.
                settingFlags[currentPage] = true;
                setSettingIcon(true, currentPage);
                ((PreviewPresenter) getPresenter()).openDeviceConfig(currentPage);
            }
        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PreviewPresenter) getPresenter()).showShareDialog(currentPage);
            }
        });

        //没有虚拟按键时标记为1
        boolean hasNav = DisplayUtils.hasNavigationBar(this, getWindow());
        // With no navigation bar there is nothing to subtract, so real metrics are always used.
        if (!hasNav) {
            DisplayUtils.useRealMetrics = 1;
        }

        // The raw system-UI visibility flags are stored as useRealMetrics as-is, so any non-zero
        // visibility value selects real metrics, then the grid re-lays out on the selected window.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                DisplayUtils.useRealMetrics = visibility;
                grid.refresh();
                grid.scrollToWindow(currentPage);
            }
        });

        // Paired with unregisterContentObserver in onDestroy.
        registerNavObserver();

    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initListener() {
        // Grid swipes drive PTZ outside fullscreen too, hence the null check on hideTimer. Swipe
        // direction 0 sends code 2, 1 sends 0, 2 sends 3 and 3 sends 1. These are the codes the
        // wheel sends for right, up, left and down. About 800 ms later code 4, the wheel's release
        // code, is sent, so each swipe becomes a short move.
        grid.setTouchDirectionListener(new PagedDragDropGrid.OnTouchDirectionListener() {
            @Override
            public void onTouchDirection(int direction) {
                if (hideTimer != null) {
                    hideTimer.resetIdle();
                }

                if (direction == 0) {
                    ((PreviewPresenter) getPresenter()).sendTransparentCommand(currentPage, 2, true);
                } else if (direction == 1) {
                    ((PreviewPresenter) getPresenter()).sendTransparentCommand(currentPage, 0, true);
                } else if (direction == 2) {
                    ((PreviewPresenter) getPresenter()).sendTransparentCommand(currentPage, 3, true);
                } else if (direction == 3) {
                    ((PreviewPresenter) getPresenter()).sendTransparentCommand(currentPage, 1, true);
                }

                grid.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    //定时器，达到滑动一下就暂停运动
                    ((PreviewPresenter) getPresenter()).sendTransparent(currentPage, 4);
                    }
                },800);
            }
        });
        // Only when each page holds a single window does a page change equal a window change; in
        // split mode selection comes from the adapter's onSelectionChanged instead.
        grid.setOnPageChangedListener(new OnPageChangedListener() {
            @Override
            public void onPageChanged(PagedDragDropGrid pagedDragDropGrid, int firstPageAgeCount) {
                if (gridAdapter.getPageItemCount(0) == 1) {
                    currentPage = firstPageAgeCount;
                    gridAdapter.selectWindow(firstPageAgeCount);
                }
            }

            @Override
            public void onWindowChanged(int result) {
                if (gridAdapter.getPageItemCount(0) == 1) {
                    gridAdapter.selectWindow(result);
                }
            }
        });
        //云台滑动控制
        circleWheel.setListener(new CircleWheelView.WheelListener() {
            @Override
            public void onRight() {
                sendPtzCommand(currentPage, 2);
            }

            @Override
            public void onLeft() {
                sendPtzCommand(currentPage, 3);
            }

            @Override
            public void onUp() {
                sendPtzCommand(currentPage, 0);
            }

            @Override
            public void onDown() {
                sendPtzCommand(currentPage, 1);
            }

            @Override
            public void onRelease() {
                sendPtzCommand(currentPage, 4);
            }
        });
        // Same codes as the portrait wheel, but each callback first calls hideTimer.resetIdle()
        // without a null check, relying on setFullscreen(true) having created the timer.
        circleFullWheel.setListener(new CircleWheelView.WheelListener() {
            @Override
            public void onRight() {
                hideTimer.resetIdle();
                sendPtzCommand(currentPage, 2);
            }

            @Override
            public void onLeft() {
                hideTimer.resetIdle();
                sendPtzCommand(currentPage, 3);
            }

            @Override
            public void onUp() {
                hideTimer.resetIdle();
                sendPtzCommand(currentPage, 0);
            }

            @Override
            public void onDown() {
                hideTimer.resetIdle();
                sendPtzCommand(currentPage, 1);
            }

            @Override
            public void onRelease() {
                hideTimer.resetIdle();
                sendPtzCommand(currentPage, 4);
            }
        });
        //添加播放窗口
        lvDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                rlAddDevice.setVisibility(View.GONE);
                ViewGroup parentView = (ViewGroup) grid.getItemView(currentPage);
                View playWindow = ((PreviewPresenter) getPresenter()).createDeviceView(currentPage, deviceList.get(position));
                parentView.addView(playWindow, 0);
            }
        });
        //对讲
        ivTalking.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!((PreviewPresenter) getPresenter()).isPtzSupported(currentPage)) {
                    long currentTime = System.currentTimeMillis();
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ivTalking.setImageResource(R.drawable.preview_talk_focus);
                        talking = true;

                        // In push mode lastTalkTime is only stamped on release. Release at 1000 ms
                        // and press at 1200 ms: 200 < 300, so the icon and talking flag change but
                        // talk is not enabled. The release at 1400 ms (400 apart) still sends
                        // disable and stamps 1400.
                        if (currentTime - lastTalkTime < 300) {
                            return true;
                        }

                        ((PreviewPresenter) getPresenter()).setTalkEnabled(currentPage, true);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        talking = false;
                        ivTalking.setImageResource(R.drawable.preview_talk_normal);

                        if (currentTime - lastTalkTime < 300) {
                            return true;
                        }

                        ((PreviewPresenter) getPresenter()).setTalkEnabled(currentPage, false);
                        lastTalkTime = System.currentTimeMillis();
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        talking = false;
                        ivTalking.setImageResource(R.drawable.preview_talk_normal);

                        if (currentTime - lastTalkTime < 300) {
                            return true;
                        }

                        ((PreviewPresenter) getPresenter()).setTalkEnabled(currentPage,false);
                        lastTalkTime = System.currentTimeMillis();
                    }
                } else {
                    // In toggle mode every event that passes the 300 ms check re-stamps
                    // lastTalkTime, so the up that quickly follows a toggling down is swallowed.
                    if (System.currentTimeMillis()- lastTalkTime < 300) {
                        return true;
                    }

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ((PreviewPresenter) getPresenter()).toggleTalk(currentPage);
                    }

                    lastTalkTime = System.currentTimeMillis();
                }

                return true;
            }
        });

        // Fullscreen twin of the portrait talk button, with its own drawables. The idle reset at
        // the end is reached only by events that pass the 300 ms debounce; early returns skip it.
        ivFullShowTalk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!((PreviewPresenter) getPresenter()).isPtzSupported(currentPage)) {
                    long currentTime = System.currentTimeMillis();
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        talking = true;
                        ivFullShowTalk.setImageResource(R.drawable.preview_btn_talk_focus);

                        if (currentTime - lastTalkTime < 300) {
                            return true;
                        }

                        ((PreviewPresenter) getPresenter()).setTalkEnabled(currentPage, true);
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        talking = false;
                        ivFullShowTalk.setImageResource(R.drawable.preview_btn_talk_normal);

                        if (currentTime - lastTalkTime < 300) {
                            return true;
                        }

                        ((PreviewPresenter) getPresenter()).setTalkEnabled(currentPage, false);
                        lastTalkTime = System.currentTimeMillis();
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        talking = false;
                        ivFullShowTalk.setImageResource(R.drawable.preview_btn_talk_normal);

                        if (currentTime - lastTalkTime < 300) {
                            return true;
                        }

                        ((PreviewPresenter) getPresenter()).setTalkEnabled(currentPage, false);
                        lastTalkTime = System.currentTimeMillis();
                    }
                } else {
                    if (System.currentTimeMillis()- lastTalkTime < 300) {
                        return true;
                    }

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ((PreviewPresenter) getPresenter()).toggleTalk(currentPage);
                    }

                    lastTalkTime = System.currentTimeMillis();
                }

                hideTimer.resetIdle();
                return true;
            }
        });
    }

    public void sendPtzCommand(int page, int ptzCode) {
        // Code 4 is the stop code every wheel release sends, so any other code marks a move as
        // active.
        talkActive = ptzCode != 4;
        ((PreviewPresenter) getPresenter()).sendTransparent(page,ptzCode);
    }

    @Override
    public void initData() {
        // The device id arrives as the "device" extra. If the device list is empty or the id has
        // no match, device stays null and onResume skips its presenter calls.
        String deviceId = getIntent().getStringExtra("device");
        if (DeviceManager.devices.size() == 0) {
            return;
        }

        device = DeviceManager.findDevice(deviceId);
        if (device == null) {
            return;
        }

        // The share icon is shown only when fromShare is 0 and the connect mode is not 1.
        // setShareMode later checks only the shareMode value.
        shareMode = device.getFromShare();
        if (shareMode == 0 && device.getConnectMode() != 1) {
            ivShare.setVisibility(View.VISIBLE);
        } else {
            ivShare.setVisibility(View.GONE);
        }

        ((PreviewPresenter) getPresenter()).reattachDevice(0, device);
        setTitlebar(device.getDeviceName(), R.drawable.publico_selector_btn_back, new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Leaving through the title back button clears exiting before finish, so onPause
                // passes false to stopAllPlayers.
                exiting = false;
                finish();
            }
        });
    }

    @Override
    public void setListenEnabled(boolean listening) {
        // While listening, both buttons show the mute image, offering to turn sound off; the
        // portrait and fullscreen icons are always changed together.
        if (listening) {
            ivVoice.setImageResource(R.drawable.preview_selector_btn_mute);
            ivFullVoice.setImageResource(R.drawable.preview_selector_btn_mute);
        } else {
            ivVoice.setImageResource(R.drawable.preview_selector_btn_voice);
            ivFullVoice.setImageResource(R.drawable.preview_selector_btn_voice);
        }
    }

    @Override
    public void showRecordTimer(int page, boolean recording) {
        // Locks the activity like the other per-window overlay updaters, so their overlay changes
        // do not interleave.
        synchronized (this){
            ViewGroup itemView = (ViewGroup) grid.getItemView(page);
            Chronometer time = (Chronometer) itemView.findViewById(R.id.chronometer);
            if (recording) {
                ivRecord.setImageResource(R.drawable.preview_btn_record_focus);
                time.setVisibility(View.VISIBLE);
                // Resetting the base to now makes the chronometer count from zero at each start;
                // stopping resets it too and shows the saved toast.
                time.setBase(SystemClock.elapsedRealtime());
                time.start();
            } else {
                ivRecord.setImageResource(R.drawable.preview_selector_btn_record);
                time.setVisibility(View.GONE);
                time.stop();
                time.setBase(SystemClock.elapsedRealtime());
                Toast.makeText(this, getResources().getString(R.string.saved),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void showRecording(boolean recording) {
        if (recording) {
            ivRecord.setImageResource(R.drawable.preview_btn_record_focus);
        } else {
            ivRecord.setImageResource(R.drawable.preview_selector_btn_record);
        }
    }

    @Override
    public void hideProgress() {
        // Only shows the saved toast; no progress view is touched.
        Toast.makeText(this, getResources().getString(R.string.saved),
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void showDeviceList(ArrayList<PreviewState> windows, int windowCount, List<Device> deviceList) {
        // First call builds the adapter and its window listener; later calls only resize, change
        // the span and re-scroll. windows must hold an entry at currentPage, since
        // get(currentPage) is called on both paths.
        windowMode = windowCount;
        windowInfos = windows;
        if (gridAdapter == null) {
            gridAdapter = new PreviewGridAdapter(this, windowCount, windows);
            if (windowInfos.get(currentPage) != null && !fullscreen) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
                params.addRule(RelativeLayout.BELOW, R.id.publico_titlebar);
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;

                // A single fish-eye window gets fullHeight as grid height; every other case uses
                // getSizeByMode(.., 0). The grid stays full width below the title bar.
                if (windowMode == 1 &&
                        ((PreviewPresenter) getPresenter()).isFishEyeDevice(currentPage)) {
                    gridAdapter.setSize(fullHeight, DisplayUtils.getScreenWidth(this));
                    params.height = fullHeight;
                    grid.setLayoutParams(params);
                } else {
                    params.height = DisplayUtils.getSizeByMode(PreviewActivity.this, 0);
                    gridAdapter.setSize(DisplayUtils.getSizeByMode(PreviewActivity.this, 0),
                            DisplayUtils.getScreenWidth(this));
                    grid.setLayoutParams(params);
                }
              }
            grid.setAdapter(gridAdapter);
            // The listener is attached once with the adapter, so it reads currentPage and
            // fullscreen at event time rather than capturing them.
            gridAdapter.setOnPlayWindowListener(new PreviewGridAdapter.OnPlayWindowListener() {
                @Override
                public void onSelectionChanged(int oldSelection, int selection) {

                    currentPage = selection;
                    ((PreviewPresenter) getPresenter()).selectWindow(currentPage);

                    // Borders are swapped only when both item views exist and the selection really
                    // moved; reselecting the same window leaves them alone.
                    View cv = grid.getItemView(oldSelection);
                    View view = grid.getItemView(selection);
                    if (cv != null && view != null && oldSelection != selection) {
                        view.setBackgroundResource(R.drawable.preview_shape_item_bg);//设置当前点击窗口为边框
                        cv.setBackgroundResource(R.drawable.preview_shape_item_bg_normal);
                    }

                    //切换界面后添加设备界面影藏
                    if (oldSelection != selection) {
                        rlAddDevice.setVisibility(View.GONE);
                    }

                    // Restores the selected window's own setting-icon state and talk hint, since
                    // both are shown in shared views.
                    setSettingIcon(settingFlags[currentPage], currentPage);

                    if (((PreviewPresenter) getPresenter()).isPtzSupported(currentPage)) {
                        tvTalkHint.setText(getString(R.string.key_preview_click_to_talk));
                    } else {
                        tvTalkHint.setText(getString(R.string.key_preview_push_to_talk));
                    }

                }

                @Override
                public void onWindowDoubleClick(int window) {
                    ((PreviewPresenter) getPresenter()).toggleSplitMode(0);
                }

                @Override
                public void onPlay(int window) {
                    ((PreviewPresenter) getPresenter()).togglePlay(window, "");
                }

                @Override
                public void onRefresh(int window) {
                    ((PreviewPresenter) getPresenter()).togglePlay(window, "");
                }

                @Override
                public void onAdd(int window) {
                    // The device list is shown only when there is at least one device. The panel
                    // is a 300 dp column on the right in fullscreen and a 250 dp strip at the
                    // bottom in portrait.
                    if (PreviewActivity.this.deviceList.size() > 0) {
                        lvDevice.setVisibility(View.VISIBLE);
                    } else {
                        lvDevice.setVisibility(View.GONE);
                    }

                    RelativeLayout.LayoutParams lp;
                    if (fullscreen) {
                        lp = new RelativeLayout.LayoutParams(
                                DisplayUtils.dpToPx(PreviewActivity.this, 300),
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    } else {
                        lp = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                DisplayUtils.dpToPx(PreviewActivity.this, 250));
                        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }

                    rlAddDevice.setLayoutParams(lp);
                    rlAddDevice.setVisibility(View.VISIBLE);
                }

                @Override
                public void onWindowPress(int window) {
                    // A long press empties the window: if child 0 is a player surface it is
                    // removed and the presenter drops the device, then the overlay is reset to
                    // show only the add button.
                    ViewGroup viewGroup = (ViewGroup) grid.getItemView(window);
                    View content = viewGroup.getChildAt(0);
                    if ((content instanceof MyGLSurfaceView)) {
                        viewGroup.removeView(content);
                        ((PreviewPresenter) getPresenter()).removeDevice(window);
                    }

                    ImageView ivPlay = (ImageView) viewGroup.findViewById(R.id.iv_item_play);
                    ImageView ivAdd = (ImageView) viewGroup.findViewById(R.id.iv_item_add);
                    ImageView ivRefresh = (ImageView) viewGroup.findViewById(R.id.iv_item_refresh);
                    ProgressBar progressBar = (ProgressBar) viewGroup.findViewById(R.id.progressbar);
                    TextView tvKbs = (TextView) viewGroup.findViewById(R.id.tv_kbs);
                    progressBar.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.GONE);
                    ivAdd.setVisibility(View.VISIBLE);
                    ivRefresh.setVisibility(View.GONE);
                    tvKbs.setVisibility(View.GONE);
                }

                @Override
                public void onWindowSelected(int pos) {
                    // In fullscreen, selecting a window also reveals the controls and restarts the
                    // idle count.
                    if (fullscreen) {
                        llFunction.setVisibility(View.VISIBLE);
                        hideTimer.resetIdle();
                    }

                    rlAddDevice.setVisibility(View.GONE);
                }
            });
        } else {
            if (windowInfos.get(currentPage) != null && !fullscreen) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
                params.addRule(RelativeLayout.BELOW, R.id.publico_titlebar);
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;

                if (windowMode == 1 &&
                                ((PreviewPresenter) getPresenter()).isFishEyeDevice(currentPage)) {
                    gridAdapter.setSize(fullHeight, DisplayUtils.getScreenWidth(this));
                    params.height = fullHeight;
                    grid.setLayoutParams(params);
                } else {
                    params.height = DisplayUtils.getSizeByMode(PreviewActivity.this, 0);
                    gridAdapter.setSize(DisplayUtils.getSizeByMode(PreviewActivity.this, 0),
                            DisplayUtils.getScreenWidth(this));
                    grid.setLayoutParams(params);
                }
            }

            gridAdapter.setSpanCount(windowCount);
            grid.refresh();

            // Single-window mode scrolls to the selected window; split mode goes back to the first
            // page.
            if (windowMode == 1) {
                grid.scrollToWindow(currentPage);
            } else {
                grid.scrollToWindow(0);
            }
        }

        // A null state for the selected window is allowed; showPreviewState then hides the
        // fish-eye panel.
        showPreviewState(windows.get(currentPage));

        for (int i = 0; i < windows.size(); i++) {
            PreviewState info = windows.get(i);
            if (info != null) {
                MyGLSurfaceView surfaceView = info.getSurfaceView();
                // Pinch zoom and touch on the surfaces are enabled only when one window fills the
                // grid; in split mode touches go to the grid for selection.
                if (windowCount == 1) {
                    surfaceView.setZoomEnabled(true);
                    surfaceView.setTouchAble(true);
                } else {
                    surfaceView.setZoomEnabled(false);
                    surfaceView.setTouchAble(false);
                }
            }
        }

        if (deviceAdapter == null) {
            deviceAdapter = new DeviceAdapter(this, deviceList);
            lvDevice.setAdapter(deviceAdapter);
        } else {
            deviceAdapter.setDevices(deviceList);
        }

        this.deviceList = deviceList;

        ((PreviewPresenter) getPresenter()).refreshFishEyeTitles();
    }

    @Override
    public void setPtzEnabled(boolean enabled) {
        // Enabled in fullscreen toggles the full-size wheel and grid PTZ together on each call.
        // Enabled in portrait always opens the PTZ panel. Disabled only resets the two icons and
        // leaves the panels as they are.
        if (enabled) {
            ivPtz.setImageResource(R.drawable.preview_selector_btn_ptz);
            ivFullPtz.setImageResource(R.drawable.preview_selector_btn_ptz);

            if (fullscreen) {
                if (circleFullWheel.isShown()) {
                    circleFullWheel.setVisibility(View.GONE);
                    grid.setPTZEnabled(false);
                } else {
                    circleFullWheel.setVisibility(View.VISIBLE);
                    grid.setPTZEnabled(true);
                }
            } else {
                //底部栏
                hidePanels();
                rlPlaybackView.setVisibility(View.GONE);
                showPtzPanel();
                grid.setPTZEnabled(true);
            }
        } else {
            ivPtz.setImageResource(R.drawable.preview_btn_ptz_normal);
            ivFullPtz.setImageResource(R.drawable.preview_btn_ptz_normal);
        }
    }

    @Override
    public void showProgress() {
        // Opens the talk panel with the talk icon focused and the hint chosen by PTZ support;
        // unlike showTalkPanel it leaves ivTalking's image unchanged.
        hidePanels();
        //对讲
        rlBottomView.setVisibility(View.VISIBLE);
        llTalking.setVisibility(View.VISIBLE);
        rlPlaybackView.setVisibility(View.GONE);
        //对讲状态
        ivShowTalk.setImageResource(R.drawable.preview_talk_focus);
        if (((PreviewPresenter) getPresenter()).isPtzSupported(currentPage)) {
            tvTalkHint.setText(getString(R.string.key_preview_click_to_talk));
        } else {
            tvTalkHint.setText(getString(R.string.key_preview_push_to_talk));
        }
    }

    @Override
    public void showTalking(boolean talking) {
        // Keeps the portrait and fullscreen talk buttons in the same state.
        if (talking) {
            ivTalking.setImageResource(R.drawable.preview_talk_focus);
            ivFullShowTalk.setImageResource(R.drawable.preview_btn_talk_focus);
        } else {
            ivTalking.setImageResource(R.drawable.preview_talk_normal);
            ivFullShowTalk.setImageResource(R.drawable.preview_btn_talk_normal);
        }
    }

    @Override
    public void showStatus(int window) {
        // Playing state: every overlay on the window is hidden, and if it is the selected window
        // the shared play buttons switch to stop.
        synchronized (this){
            ViewGroup container = (ViewGroup) grid.getItemView(window);
            ImageView ivPlay = (ImageView) container.findViewById(R.id.iv_item_play);
            ImageView ivAdd = (ImageView) container.findViewById(R.id.iv_item_add);
            ImageView ivRefresh = (ImageView) container.findViewById(R.id.iv_item_refresh);
            ProgressBar progressBar = (ProgressBar) container.findViewById(R.id.progressbar);
            TextView tvTips = (TextView) container.findViewById(R.id.tv_tips);
            ivPlay.setVisibility(View.GONE);
            ivAdd.setVisibility(View.GONE);
            ivRefresh.setVisibility(View.GONE);
            tvTips.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);

            if (currentPage == window) {
                this.ivPlay.setImageResource(R.drawable.preview_selector_btn_stop);
                ivFullPlay.setImageResource(R.drawable.preview_selector_btn_stop);
            }
        }
    }

    @Override
    public void showPreviewState(PreviewState state) {
        // The fish-eye panel appears only for a single window whose device config is fish-eye;
        // when state is non-null its device must be non-null. The sub-menus start collapsed and
        // the icons reflect the device's stored fix type and player type.
        if (state != null
                        &&windowMode == 1
                        &&state.getDevice().getConfig() != null
                        &&state.getDevice().getConfig().isFishEye()) {

            rlFishFunc.setVisibility(View.VISIBLE);
            llShowTypeFunc.setVisibility(View.GONE);
            llInstallFunc.setVisibility(View.GONE);

            Device device = state.getDevice();
            setInstallMode(device.getFixType());
            setPlayerType(device.getPlayerType());
        } else {
            rlFishFunc.setVisibility(View.GONE);
            llShowTypeFunc.setVisibility(View.GONE);
            llInstallFunc.setVisibility(View.GONE);
        }

        ivFishBtn.setImageResource(R.drawable.preview_btn_fish_normal);
    }

    @Override
    public void showErrorCode(int window) {
        // Stopped state: the window shows its play button. For the selected window, the toolbar
        // shows play and mute, the panels close and PTZ is switched off. The playback entry
        // returns only in portrait.
        synchronized (this){
            ViewGroup container = (ViewGroup) grid.getItemView(window);
            ImageView ivPlay = (ImageView) container.findViewById(R.id.iv_item_play);
            ImageView ivAdd = (ImageView) container.findViewById(R.id.iv_item_add);
            ImageView ivRefresh = (ImageView) container.findViewById(R.id.iv_item_refresh);
            ProgressBar progressBar = (ProgressBar) container.findViewById(R.id.progressbar);
            TextView tvTips = (TextView) container.findViewById(R.id.tv_tips);
            ivPlay.setVisibility(View.VISIBLE);
            ivAdd.setVisibility(View.GONE);
            ivRefresh.setVisibility(View.GONE);
            tvTips.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);

            if (currentPage == window) {
                this.ivPlay.setImageResource(R.drawable.preview_selector_btn_play);
                ivFullPlay.setImageResource(R.drawable.preview_selector_btn_play);

                ivVoice.setImageResource(R.drawable.preview_selector_btn_mute);
                ivFullVoice.setImageResource(R.drawable.preview_selector_btn_mute);

                hidePanels();
                if (fullscreen) {
                    rlPlaybackView.setVisibility(View.GONE);
                } else {
                    rlPlaybackView.setVisibility(View.VISIBLE);
                }

                grid.setPTZEnabled(false);

                if (presetDialog != null) {
                    presetDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void showWindowState(int window, int errorCode) {
        synchronized (this){
            ViewGroup container = (ViewGroup) grid.getItemView(window);
            ImageView ivPlay = (ImageView) container.findViewById(R.id.iv_item_play);
            ImageView ivAdd = (ImageView) container.findViewById(R.id.iv_item_add);
            ImageView ivRefresh = (ImageView) container.findViewById(R.id.iv_item_refresh);
            ProgressBar progressBar = (ProgressBar) container.findViewById(R.id.progressbar);
            TextView tvTips = (TextView) container.findViewById(R.id.tv_tips);

            // Error code -37 is the one case that shows the camera-closed tip; every other code
            // shows the refresh button with no tip.
            if (errorCode == -37) {
                tvTips.setText(getString(R.string.key_preview_status_camera_close));
                tvTips.setVisibility(View.VISIBLE);
            } else {
                tvTips.setVisibility(View.GONE);
            }

            ivPlay.setVisibility(View.GONE);
            ivAdd.setVisibility(View.GONE);
            ivRefresh.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            if (currentPage == window) {
                this.ivPlay.setImageResource(R.drawable.preview_selector_btn_play);
                ivFullPlay.setImageResource(R.drawable.preview_selector_btn_play);

                ivVoice.setImageResource(R.drawable.preview_selector_btn_mute);
                ivFullVoice.setImageResource(R.drawable.preview_selector_btn_mute);

                hidePanels();
                if (fullscreen) {
                    rlPlaybackView.setVisibility(View.GONE);
                } else {
                    rlPlaybackView.setVisibility(View.VISIBLE);
                }

                grid.setPTZEnabled(false);

                if (presetDialog != null) {
                    presetDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void setZoomLevel(int window) {
        // Loading state: only the progress bar is visible on the window. For the selected window,
        // the toolbar shows stop and the panels close, but unlike the error paths grid PTZ is left
        // as it was.
        synchronized (this){
            ViewGroup container = (ViewGroup) grid.getItemView(window);
            ImageView ivPlay = (ImageView) container.findViewById(R.id.iv_item_play);
            ImageView ivAdd = (ImageView) container.findViewById(R.id.iv_item_add);
            ImageView ivRefresh = (ImageView) container.findViewById(R.id.iv_item_refresh);
            ProgressBar progressBar = (ProgressBar) container.findViewById(R.id.progressbar);
            TextView tvTips = (TextView) container.findViewById(R.id.tv_tips);
            ivPlay.setVisibility(View.GONE);
            ivAdd.setVisibility(View.GONE);
            ivRefresh.setVisibility(View.GONE);
            tvTips.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            if (currentPage == window) {
                this.ivPlay.setImageResource(R.drawable.preview_selector_btn_stop);
                ivFullPlay.setImageResource(R.drawable.preview_selector_btn_stop);

                hidePanels();
                if (fullscreen) {
                    rlPlaybackView.setVisibility(View.GONE);
                } else {
                    rlPlaybackView.setVisibility(View.VISIBLE);
                }

                if (presetDialog != null) {
                    presetDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void setStreamType(int type) {
        // Stream types 1, 2 and 3 pick the three quality icons; any other value leaves both icons
        // unchanged.
        if (type == 1) {
            ivStream.setImageResource(R.drawable.preview_selector_btn_hd);
            ivFullStream.setImageResource(R.drawable.preview_selector_btn_hd);
        } else if (type == 2) {
            ivStream.setImageResource(R.drawable.preview_selector_btn_sd);
            ivFullStream.setImageResource(R.drawable.preview_selector_btn_sd);
        } else if (type == 3) {
            ivStream.setImageResource(R.drawable.preview_selector_btn_ld);
            ivFullStream.setImageResource(R.drawable.preview_selector_btn_ld);
        }
    }

    @Override
    public void showTitle(String title) {
        setTitleText(title);
    }

    @Override
    public void setShareMode(int playMode) {
        shareMode = playMode;
        if (shareMode == 0) {
            ivShare.setVisibility(View.VISIBLE);
        } else {
            ivShare.setVisibility(View.GONE);
        }
    }

    @Override
    public void checkNetwork() {
        // Logs the current network type before delegating the check to WifiUtils.
        Logger.info("NetUtil.getNetworkType(this):" + WifiUtils.getNetworkType(this));
        WifiUtils.checkNetwork(context);
    }

    @Override
    public void setSurfaceView(MyGLSurfaceView surfaceView) {
        // Attached to each player surface: double-tap toggles split mode, and a touch-down in
        // fullscreen reveals the controls and restarts the idle count.
        surfaceView.setOnSurfaceTouchEvent(new MyGLSurfaceView.OnSurfaceTouchEvent() {
            @Override
            public void onDoubleTap() {
                ((PreviewPresenter) getPresenter()).toggleSplitMode(0);
            }

            @Override
            public void onDown() {
                if (fullscreen) {
                    llFunction.setVisibility(View.VISIBLE);
                    ivFullBack.setVisibility(View.VISIBLE);
                    hideTimer.resetIdle();
                }
            }
        });
    }

    public void setSettingIcon(boolean bActive, int page) {
        // page indexes the four-entry array, so it must be 0 to 3.
        settingFlags[page] = bActive;
        if (settingFlags[page]) {
            ivSetting.setBackgroundResource(R.drawable.preview_selector_btn_setting);
        } else {
            ivSetting.setBackgroundResource(R.drawable.preview_btn_sderror);
        }
    }

    @Override
    public void initErrorDialog() {
        super.initErrorDialog();
        // The error dialog cannot be dismissed by an outside touch; cancelling it leaves the
        // screen with exiting cleared, as the back paths do.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                exiting = false;
                finish();
            }
        });
    }

    @Override
    public void onReload() {
        super.onReload();
    }

    /**
     * One ButterKnife handler for the toolbar, fullscreen bar, PTZ, preset and fish-eye buttons;
     * fullscreen buttons reset the idle count before acting.
     */
    @OnClick({R.id.iv_play, R.id.iv_voice, R.id.iv_fullscreen, R.id.iv_full_play,
                 R.id.iv_full_voice,
              R.id.iv_snapshot, R.id.iv_full_snapshot, R.id.iv_record, R.id.iv_full_record,
              R.id.iv_ptz, R.id.iv_full_ptz, R.id.iv_full_back, R.id.ll_ptz_view,
              R.id.ll_ptz_preset, R.id.iv_show_talk, R.id.iv_stream, R.id.iv_full_stream,
              R.id.tv_ptz_preset_selected_all, R.id.tv_ptz_preset_selected_cancel,
              R.id.iv_ptz_preset_delete, R.id.iv_close, R.id.iv_window, R.id.iv_full_window,
              R.id.rl_playback_view, R.id.iv_fish_ball, R.id.iv_fish_1to1, R.id.iv_fish_4to1, R.id.iv_fish_bowl,
              R.id.iv_fish_btn, R.id.iv_fish_wall_install, R.id.iv_fish_upside_down_install,
              R.id.iv_fish_positive_install, R.id.iv_fish_3screen, R.id.iv_fish_5screen, R.id.iv_fish_h4screen,
              R.id.iv_fish_4screen, 2131296656, 2131296796})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play: {
                ((PreviewPresenter) getPresenter()).togglePlay(currentPage,"");
                break;
            }
            case R.id.iv_full_play:
                hideTimer.resetIdle();
                ((PreviewPresenter) getPresenter()).togglePlay(currentPage,"");
                break;
            case R.id.iv_show_talk:
                ((PreviewPresenter) getPresenter()).onPlayerReady(true,currentPage);
                break;
            case R.id.iv_voice: {
                // Sound cannot be toggled while push-to-talk is held.
                if (!talking) {
                    ((PreviewPresenter) getPresenter()).toggleAudio(currentPage, true);
                }
                break;
            }
            case R.id.iv_full_voice:
                hideTimer.resetIdle();
                if (!talking) {
                    ((PreviewPresenter) getPresenter()).toggleAudio(currentPage,true);
                }
                break;
            case R.id.iv_ptz: {
                ((PreviewPresenter) getPresenter()).updatePtzState(currentPage,true);
                break;
            }
            case R.id.iv_full_ptz:
                hideTimer.resetIdle();
                ((PreviewPresenter) getPresenter()).updatePtzState(currentPage,true);
                break;
            case R.id.iv_snapshot: {
                ((PreviewPresenter) getPresenter()).takeSnapshot(currentPage);
                break;
            }
            case R.id.iv_full_snapshot:
                hideTimer.resetIdle();
                ((PreviewPresenter) getPresenter()).takeSnapshot(currentPage);
                break;
            case R.id.iv_record: {
                ((PreviewPresenter) getPresenter()).toggleRecord(currentPage,"");
                break;
            }
            case R.id.iv_full_record:
                hideTimer.resetIdle();
                ((PreviewPresenter) getPresenter()).toggleRecord(currentPage,"");
                break;
            case R.id.iv_fullscreen: {
                // The adapter gets the full screen size before setFullscreen sets it again and
                // re-lays the grid; the presenter then re-applies the player parameters.
                gridAdapter.setSize(DisplayUtils.getScreenWidth(this),
                        DisplayUtils.getScreenHeight(this));

                setFullscreen(true);
                ((PreviewPresenter) getPresenter()).refreshParentParams(currentPage);
                break;
            }
            case R.id.iv_full_back:
                setFullscreen(false);
                ((PreviewPresenter) getPresenter()).refreshParentParams(currentPage);
                break;
            case R.id.ll_ptz_view:
                showPtzPanel();
                break;
            case R.id.iv_window:
                showWindowTypePopup(false);
                break;
            case R.id.iv_full_window:
                hideTimer.resetIdle();
                showWindowTypePopup(true);
                break;
            case R.id.ll_ptz_preset:
                // Tapping the preset tab while the adapter is in edit mode does nothing, so a
                // pending multi-selection is not reloaded away.
                if (presetAdapter == null || presetAdapter.getMode() == EditMode.Normal) {
                    ((PreviewPresenter) getPresenter()).loadPresets(currentPage);
                    showPresetPanel();
                }
                break;
            case R.id.tv_ptz_preset_selected_all:
                // This button becomes visible only in the edit branch below, which requires an
                // existing adapter.
                presetAdapter.selectAll();
                break;
            case R.id.tv_ptz_preset_selected_cancel:
                if (presetAdapter != null) {
                    presetAdapter.setMode(EditMode.Normal);
                    tvPtzPresetSelectedAll.setVisibility(View.INVISIBLE);
                    tvPtzPresetSelectedCancel.setVisibility(View.INVISIBLE);
                    ivPtzPresetDelete.setImageResource(R.drawable.preview_ptz_preset_delete_normal);
                }
                break;
            case R.id.iv_ptz_preset_delete:
                // The same button adds or deletes by panel. With the wheel shown (PTZ tab, add
                // icon), it takes a snapshot unless the preset list is full. On the preset tab,
                // the first tap enters edit mode and the next asks to delete the selected presets.
                if (circleWheel.isShown()) {
                    if (((PreviewPresenter) getPresenter()).isPresetListFull(currentPage)) {
                        Toast.makeText(this, getString(R.string.key_preview_ptz_preset_err), Toast.LENGTH_SHORT).show();
                    } else {
                        ((PreviewPresenter) getPresenter()).takeSnapshotForPreview(currentPage);
                    }
                } else {
                    if (presetAdapter != null && presetAdapter.getMode() != EditMode.Edit) {
                        presetAdapter.setMode(EditMode.Edit);
                        rlPtzPresetEdit.setVisibility(View.VISIBLE);
                        tvPtzPresetSelectedAll.setVisibility(View.VISIBLE);
                        tvPtzPresetSelectedCancel.setVisibility(View.VISIBLE);
                        ivPtzPresetDelete.setImageResource(R.drawable.preview_ptz_preset_delete_focus);
                    } else if (presetAdapter != null && presetAdapter.getMode() == EditMode.Edit) {
                        List<PreviewInfo> selectedPresets = presetAdapter.getSelectedPresets();
                        confirmDeletePresets(selectedPresets);
                    }
                }
                break;
            case R.id.iv_close:
                // Closing the bottom panel restores the playback entry, switches grid PTZ off and
                // resumes talk for all players.
                hidePanels();
                rlPlaybackView.setVisibility(View.VISIBLE);
                grid.setPTZEnabled(false);
                ((PreviewPresenter) getPresenter()).resumeTalkAll();
                break;
            case R.id.rl_playback_view:
                ((PreviewPresenter) getPresenter()).openPlayback(currentPage);
                break;
            case R.id.iv_fish_ball: {
                // Each fish-eye mode button highlights its own icon at once and then asks the
                // presenter to switch the selected window's player.
                setPlayerType(EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE);
                ((PreviewPresenter) getPresenter()).setFishEyeType(currentPage, EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE);
                break;
            }
            case R.id.iv_fish_1to1: {
                setPlayerType(EapilSingleFishPlayerType.SINGLEFISH_ONE_TO_ONE_MODE);
                ((PreviewPresenter) getPresenter()).setFishEyeType(currentPage, EapilSingleFishPlayerType.SINGLEFISH_ONE_TO_ONE_MODE);
                break;
            }
            case R.id.iv_fish_4to1:
                setPlayerType(EapilSingleFishPlayerType.SINGLEFISH_FOUR_TO_ONE_MODE);
                ((PreviewPresenter) getPresenter()).setFishEyeType(currentPage, EapilSingleFishPlayerType.SINGLEFISH_FOUR_TO_ONE_MODE);
                break;
            case R.id.iv_fish_bowl:
                setPlayerType(EapilSingleFishPlayerType.SINGLEFISH_BOWL_MODE);
                ((PreviewPresenter) getPresenter()).setFishEyeType(currentPage, EapilSingleFishPlayerType.SINGLEFISH_BOWL_MODE);
                break;
            case R.id.iv_fish_4screen:
                setPlayerType(EapilSingleFishPlayerType.SINGLEFISH_FOURSCREEN_MODE);
                ((PreviewPresenter) getPresenter()).setFishEyeType(currentPage, EapilSingleFishPlayerType.SINGLEFISH_FOURSCREEN_MODE);
                break;
            case R.id.iv_fish_h4screen:
                setPlayerType(EapilSingleFishPlayerType.SINGLEFISH_FOURSCREEN_H_MODE);
                ((PreviewPresenter) getPresenter()).setFishEyeType(currentPage, EapilSingleFishPlayerType.SINGLEFISH_FOURSCREEN_H_MODE);
                break;
            case R.id.iv_fish_3screen:
                setPlayerType(EapilSingleFishPlayerType.SINGLEFISH_MIX_THREESCREEN_MODE);
                ((PreviewPresenter) getPresenter()).setFishEyeType(currentPage, EapilSingleFishPlayerType.SINGLEFISH_MIX_THREESCREEN_MODE);
                break;
            case R.id.iv_fish_5screen:
                setPlayerType(EapilSingleFishPlayerType.SINGLEFISH_MIX_SIXSCREEN_MODE);
                ((PreviewPresenter) getPresenter()).setFishEyeType(currentPage, EapilSingleFishPlayerType.SINGLEFISH_MIX_SIXSCREEN_MODE);
                break;
            case R.id.iv_fish_btn:
                // The display-type and install-type menus always open and close together, keyed on
                // whether the display-type menu is shown.
                if (llShowTypeFunc.isShown()) {
                    llShowTypeFunc.setVisibility(View.GONE);
                    llInstallFunc.setVisibility(View.GONE);
                    ivFishBtn.setImageResource(R.drawable.preview_btn_fish_normal);
                } else {
                    llShowTypeFunc.setVisibility(View.VISIBLE);
                    llInstallFunc.setVisibility(View.VISIBLE);
                    ivFishBtn.setImageResource(R.drawable.preview_btn_fish_focus);
                }
                break;
            case R.id.iv_fish_wall_install:
                ((PreviewPresenter) getPresenter()).setFishEyeFixType(currentPage, QvPlayParams.PLAYFIXTYPEOFWALLINSTALL);
                setInstallMode(QvPlayParams.PLAYFIXTYPEOFWALLINSTALL);
                break;
            case R.id.iv_fish_upside_down_install:
                ((PreviewPresenter) getPresenter()).setFishEyeFixType(currentPage, QvPlayParams.PLAYFIXTYPEOFUPSIDEDOWNINSTALL);
                setInstallMode(QvPlayParams.PLAYFIXTYPEOFUPSIDEDOWNINSTALL);
                break;
            case R.id.iv_fish_positive_install:
                ((PreviewPresenter) getPresenter()).setFishEyeFixType(currentPage, QvPlayParams.PLAYFIXTYPEOFPOSITIVEINSTALL);
                setInstallMode(QvPlayParams.PLAYFIXTYPEOFPOSITIVEINSTALL);
                break;
            case R.id.iv_stream:
                ((PreviewPresenter) getPresenter()).refreshStream(currentPage);
                break;
            case R.id.iv_full_stream:
                hideTimer.resetIdle();
                ((PreviewPresenter) getPresenter()).refreshStream(currentPage);
                break;
            default:
                break;
        }

        // Any click on these controls also closes the add-device panel.
        rlAddDevice.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((PreviewPresenter) getPresenter()).togglePlay(currentPage,"");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug("PreviewActivity", "onpause");

        ((PreviewPresenter) getPresenter()).resumeTalkAll();

        ((PreviewPresenter) getPresenter()).disableAllSound(currentPage);
        ((PreviewPresenter) getPresenter()).stopAllPlayers(exiting);

        // A wheel or swipe move still in progress when the screen pauses is stopped with code 4.
        if (talkActive) {
            sendPtzCommand(currentPage, 4);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.debug("PreviewActivity", "onstop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.debug("PreviewActivity", "onDestroy");
        // Unregistered once here, though onResume registers the receiver each time the screen
        // resumes.
        unregisterReceiver(networkReceiver);
        getContentResolver().unregisterContentObserver(navBarObserver);
        // Nulling the field ends the timer thread's loop after its current sleep.
        hideTimer = null;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered before the device check, so the receiver runs even when initData found no
        // device.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);

        if (device == null) {
            return;
        }

        ((PreviewPresenter) getPresenter()).updateTitle(currentPage);
        ((PreviewPresenter) getPresenter()).resumeAll();

        Logger.debug("PreviewActivity", "onResume");
    }

    /**
     * Hides every part of the bottom panel and returns both talk icons and the preset adapter to
     * normal; rlPlaybackView is left to the caller.
     */
    private void hidePanels() {
        rlBottomView.setVisibility(View.GONE);
        //云台
        circleWheel.setVisibility(View.GONE);
        llTalking.setVisibility(View.GONE);
        rlPtzFuncView.setVisibility(View.GONE);
        rlPtzPresetEdit.setVisibility(View.GONE);
        listPtzPresetImage.setVisibility(View.GONE);
        listPtzPresetImage.setVisibility(View.GONE);
        ivShowTalk.setImageResource(R.drawable.preview_talk_normal);
        ivTalking.setImageResource(R.drawable.preview_talk_normal);
        if (presetAdapter != null) {
            presetAdapter.setMode(EditMode.Normal);
        }
    }

    private void setFullscreen(boolean fullscreen) {
        // PTZ on the grid is switched off in both directions; the fullscreen wheel must be
        // reopened explicitly.
        grid.setPTZEnabled(false);

        if (fullscreen) {
            setWindowFlags(true);
            this.fullscreen = true;
            // A fresh timer replaces any old one; the old thread sees hideTimer != this and stops
            // after its current sleep.
            hideTimer = new PreviewActivity.HideTimer();
            hideTimer.start();
            gridAdapter.setSize(DisplayUtils.getScreenWidth(this),
                    DisplayUtils.getScreenHeight(this));
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            llFunction.setVisibility(View.VISIBLE);
            circleFullWheel.setVisibility(View.GONE);
            ivFullBack.setVisibility(View.VISIBLE);
            rlVerticalFunction.setVisibility(View.GONE);
            publicoTitlebar.setVisibility(View.GONE);
            rlPlaybackView.setVisibility(View.GONE);

            rlBottomView.setVisibility(View.GONE);
            ivShowTalk.setImageResource(R.drawable.preview_talk_normal);

            grid.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            grid.refresh();
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    DisplayUtils.dpToPx(this, 85));
            layoutParams1.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.grid);
            // In fullscreen the fish-eye panel sits 70 dp above the grid bottom to clear the
            // control bar; in portrait its margin returns to 0.
            layoutParams1.bottomMargin = DisplayUtils.dpToPx(this, 70);
            rlFishFunc.setLayoutParams(layoutParams1);
        } else {
            setWindowFlags(false);
            this.fullscreen = false;
            // Read before the orientation request and shadows the screenHeight field for the
            // sizing below.
            int screenHeight = DisplayUtils.getScreenHeight(this);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            llFunction.setVisibility(View.GONE);
            circleFullWheel.setVisibility(View.GONE);
            ivFullBack.setVisibility(View.GONE);
            publicoTitlebar.setVisibility(View.VISIBLE);
            rlVerticalFunction.setVisibility(View.VISIBLE);
            rlPlaybackView.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtils.getSizeByMode(this, 0));
            // Portrait restores the same grid height rule as showDeviceList: fullHeight for a
            // single fish-eye window, getSizeByMode(.., 0) otherwise.
            if (windowMode == 1 && ((PreviewPresenter) getPresenter()).isFishEyeDevice(currentPage)) {
                layoutParams.height = fullHeight;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

                gridAdapter.setSize(screenHeight, screenHeight);
            } else {
                gridAdapter.setSize(DisplayUtils.getSizeByMode(PreviewActivity.this, 0),
                        screenHeight);
            }

            layoutParams.addRule(RelativeLayout.BELOW, R.id.publico_titlebar);
            grid.setLayoutParams(layoutParams);
            grid.refresh();

            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    DisplayUtils.dpToPx(this, 85));

            layoutParams1.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.grid);
            layoutParams1.bottomMargin = DisplayUtils.dpToPx(this, 0);
            rlFishFunc.setLayoutParams(layoutParams1);

            ((PreviewPresenter) getPresenter()).refreshTalkState(currentPage);
        }

        // Re-selects the window after the relayout without animation; split mode returns to the
        // first window.
        if (windowMode == 1) {
            grid.setCurrentWindow(currentPage, false);
        } else {
            grid.setCurrentWindow(0, false);
        }

        ((PreviewPresenter) getPresenter()).refreshFishEyeTitles();
    }

    /**
     * The wheel is always shown. The PTZ and preset tabs appear only if the window supports
     * presets, with the PTZ tab highlighted. The shared button then shows the add icon, which
     * onViewClicked treats as add because the wheel is visible.
     */
    public void showPtzPanel() {
        rlBottomView.setVisibility(View.VISIBLE);
        circleWheel.setVisibility(View.VISIBLE);
        if (((PreviewPresenter) getPresenter()).supportsPtzPreset(currentPage)) {
            rlPtzFuncView.setVisibility(View.VISIBLE);
            listPtzPresetImage.setVisibility(View.GONE);
            tvPtzPresetSelectedAll.setVisibility(View.INVISIBLE);
            tvPtzPresetSelectedCancel.setVisibility(View.INVISIBLE);
            tvPtzTxt.setTextColor(getResources().getColor(R.color.main_color));
            tvPtzPresetTxt.setTextColor(getResources().getColor(R.color.textcolor));
            ivPtzIcon.setImageResource(R.drawable.preview_icon_ptz_focus);
            ivPtzPresetIcon.setImageResource(R.drawable.preview_icon_ptz_preset_normal);
            ivPtzPresetDelete.setImageResource(R.drawable.preview_ptz_preset_add_normal);

            if (presetAdapter != null) {
                presetAdapter.setMode(EditMode.Normal);
            }
        }
    }

    /**
     * Hiding the wheel makes the shared button act as delete, so it shows the delete icon, and the
     * edit controls wait hidden until edit mode.
     */
    public void showPresetPanel() {
        circleWheel.setVisibility(View.GONE);
        rlPtzFuncView.setVisibility(View.VISIBLE);
        listPtzPresetImage.setVisibility(View.VISIBLE);
        rlPtzPresetEdit.setVisibility(View.VISIBLE);
        tvPtzPresetSelectedAll.setVisibility(View.INVISIBLE);
        tvPtzPresetSelectedCancel.setVisibility(View.INVISIBLE);
        tvPtzTxt.setTextColor(getResources().getColor(R.color.textcolor));
        tvPtzPresetTxt.setTextColor(getResources().getColor(R.color.main_color));
        ivPtzIcon.setImageResource(R.drawable.preview_icon_ptz_normal);
        ivPtzPresetIcon.setImageResource(R.drawable.preview_icon_ptz_preset_focus);
        ivPtzPresetDelete.setImageResource(R.drawable.preview_ptz_preset_delete_normal);
    }

    @Override
    public void showMessage(final String path) {
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_add_ptz_preset, null);
        ImageView imageView = (ImageView) layout.findViewById(R.id.iv_ptz_snapshot);
        // The dialog previews the snapshot at path; cancelling deletes that file so discarded
        // snapshots are not left behind.
        imageView.setImageBitmap(BitmapFactory.decodeFile(path));

        final EditText nameText = (EditText) layout.findViewById(R.id.et_ptz_preset_name);
        InputValidator.setSpecialCharFilter(nameText);
        Button btnCancel = (Button) layout.findViewById(R.id.bt_ptz_preset_cancel);
        Button btnAdd = (Button) layout.findViewById(R.id.bt_ptz_preset_add);
        presetDialog = (new AlertDialog.Builder(context)).setView(layout).create();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(path);
                if (file.exists()){
                file.delete();
                }

                presetDialog.dismiss();
                hideSoftInput();
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameText.getText().toString().trim();
                // An empty name does nothing and leaves the dialog open. The limit is 30 bytes in
                // the default charset, UTF-8 on Android: ten three-byte characters (30) pass,
                // eleven (33) show the too-long toast.
                if (!TextUtils.isEmpty(name)) {
                    if (name.getBytes().length > 30){
                        showToast(R.string.key_preview_name_too_long);
                    } else {
                        ((PreviewPresenter) getPresenter()).saveDeviceImage(currentPage, name, path);
                        presetDialog.dismiss();
                        hideSoftInput();
                    }
                }
            }
        });
        presetDialog.setCanceledOnTouchOutside(false);//点击屏幕不能消失
        presetDialog.show();
    }

    @Override
    public void showPresets(List<PreviewInfo> list) {
        // Later calls only notify, so the presenter must keep updating the same list object it
        // passed the first time.
        if (presetAdapter == null) {
            presetAdapter = new PresetAdapter(this, list);
            listPtzPresetImage.setAdapter(presetAdapter);
            presetAdapter.setClickListener(new PresetAdapter.OnPresetClickListener() {
                @Override
                public void onPresetClick(PreviewInfo preview) {
                    ((PreviewPresenter) getPresenter()).renamePreset(currentPage, preview.getPort());
                }
            });
        } else {
            presetAdapter.notifyDataSetChanged();
        }
    }

    public void setInstallMode(int mode) {
        // Wall mounting hides 4-to-1 and shows 3-screen; upside-down shows both; positive shows
        // 3-screen hidden and 4-to-1 shown. Any other value only clears the icons.
        resetInstallIcons();

        if (mode == QvPlayParams.PLAYFIXTYPEOFWALLINSTALL) {
            ivFishWallInstall.setImageResource(R.drawable.preview_btn_fish_wall_focus);
            ivFish4to1.setVisibility(View.GONE);
            ivFish3screen.setVisibility(View.VISIBLE);
        } else if (mode == QvPlayParams.PLAYFIXTYPEOFUPSIDEDOWNINSTALL) {
            ivFishUpsideDownInstall.setImageResource(R.drawable.preview_btn_fish_upside_focus);
            ivFish4to1.setVisibility(View.VISIBLE);
            ivFish3screen.setVisibility(View.VISIBLE);
        } else if (mode == QvPlayParams.PLAYFIXTYPEOFPOSITIVEINSTALL) {
            ivFishPositiveInstall.setImageResource(R.drawable.preview_btn_fish_positive_focus);
            ivFish3screen.setVisibility(View.GONE);
            ivFish4to1.setVisibility(View.VISIBLE);
        }
    }

    public void setWindowIcon(int pictureScale) {
        // 0 is the value the tiled option passes; every other value shows the other icon. Both
        // window icons are always set together.
        if (pictureScale == 0) {
            ivWindow.setImageResource(R.drawable.preview_window_type_02);
            ivFullWindow.setImageResource(R.drawable.preview_window_type_02);
        } else {
            ivWindow.setImageResource(R.drawable.preview_window_type_01);
            ivFullWindow.setImageResource(R.drawable.preview_window_type_01);
        }
    }

    @Override
    public void showWindowBitrate(int window, long time) {
        ViewGroup container = (ViewGroup) grid.getItemView(window);
        TextView textView = (TextView) container.findViewById(R.id.tv_kbs);
        if (!textView.isShown()) {
            textView.setVisibility(View.VISIBLE);
        }

        // Integer division, so fractions are dropped: 819200 gives 819200 / 1024 / 8 = 100, shown
        // as "100kb/s".
        long kbs = time / 1024 / 8;
        textView.setText(kbs + "kb/s");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves fullscreen, then closes the add-device panel, and only then finishes
        // with exiting cleared; it is always consumed.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (fullscreen) {
                setFullscreen(false);
                ((PreviewPresenter) getPresenter()).refreshParentParams(currentPage);
            } else if (rlAddDevice.isShown()) {
                rlAddDevice.setVisibility(View.GONE);
            } else {
                exiting = false;
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void setWindowFlags(boolean on) {
        WindowManager.LayoutParams winParams = getWindow().getAttributes();
        if (on) {
            // FLAG_FULLSCREEN is changed through the attributes object and written back, while
            // FLAG_LAYOUT_NO_LIMITS uses addFlags and clearFlags.
            winParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(winParams);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(winParams);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    private void registerNavObserver() {
        // Same table split as the observer's read, with descendant URIs included.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getContentResolver().registerContentObserver(
                    Settings.System.getUriFor("navigationbar_is_min"), true,
                    navBarObserver);
        } else {
            getContentResolver().registerContentObserver(
                    Settings.Global.getUriFor("navigationbar_is_min"), true,
                    navBarObserver);
        }
    }

    @Override
    public void showShareDialog(final String deviceName) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_share_device, null);
        TextView shareFriend = (TextView) contentView.findViewById(R.id.tv_share_to_friends);
        TextView shareMore = (TextView) contentView.findViewById(R.id.tv_share_to_more);
        // The value passed as deviceName is sent as the "deviceId" extra to both share screens,
        // and the dialog closes after either choice.
        final AlertDialog shareDialog = new AlertDialog.Builder(context).setView(contentView).create();

        shareFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(context, FriendsDeviceShareActivity.class);
                mainIntent.putExtra("deviceId", deviceName);
                context.startActivity(mainIntent);
                shareDialog.dismiss();

            }
        });

        shareMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(context, ShareMoreActivity.class);
                mainIntent.putExtra("deviceId", deviceName);
                context.startActivity(mainIntent);
                shareDialog.dismiss();
            }
        });

        shareDialog.show();
    }

    @Override
    public void showPasswordDialog(final int page) {
        // The dialog is built once and reused, so pwdPage is updated on every call and the OK
        // handler reads the latest page.
        pwdPage = page;
        final EditText passwordText = new EditText(this);
        passwordText.setLayoutParams(new ViewGroup.LayoutParams(
                DisplayUtils.dpToPx(this, 100), DisplayUtils.dpToPx(this, 50)));
        if (null == pwdDialog) {
            pwdDialog = new AlertDialog.Builder(getActivity()).setTitle(
                    getString(R.string.key_device_manager_input_pwd)).setView(
                    passwordText).setPositiveButton(getResources().getString(R.string.key_general_ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            String password = passwordText.getText().toString();
                            // An empty password just closes the dialog without a presenter call; a
                            // non-empty one is cleared from the field before being sent.
                            if (password.length() == 0) {
                                return;
                            }

                            passwordText.setText("");
                            ((PreviewPresenter) getPresenter()).fetchDeviceKey(pwdPage, password);
                        }
                    }).setNegativeButton(getResources().getString(R.string.key_general_cancel),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                            // Cancelling the password prompt, by button or back, leaves the
                            // screen.
                            finish();
                        }
                    }).create();
            pwdDialog.setCanceledOnTouchOutside(false);
            pwdDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
            pwdDialog.show();
        } else {
            if (!pwdDialog.isShowing()) {
                pwdDialog.show();
            }
        }
    }

    public void resetFishIcons() {
        ivFishBall.setImageResource(R.drawable.preview_btn_fish_ball_normal);
        ivFish1to1.setImageResource(R.drawable.preview_btn_fish_11_normal);
        ivFish4to1.setImageResource(R.drawable.preview_btn_fish_41_normal);
        ivFishBowl.setImageResource(R.drawable.preview_btn_fish_upside_bowl_normal);
        ivFish4screen.setImageResource(R.drawable.preview_btn_fish_4screen_normal);
        ivFishH4screen.setImageResource(R.drawable.preview_btn_fish_h4screen_normal);
        ivFish3screen.setImageResource(R.drawable.preview_btn_fish_3screen_normal);
        ivFish5screen.setImageResource(R.drawable.preview_btn_fish_5screen_normal);
    }

    @Override
    public void setPlayerType(EapilSingleFishPlayerType fishPlayerType) {
        // All icons are reset first so only the chosen mode's icon is focused; an enum value
        // without a case leaves them all normal.
        resetFishIcons();

        switch (fishPlayerType) {
            case SINGLEFISH_BALL_MODE:
                ivFishBall.setImageResource(R.drawable.preview_btn_fish_ball_focus);
                break;
            case SINGLEFISH_ONE_TO_ONE_MODE:
                ivFish1to1.setImageResource(R.drawable.preview_btn_fish_11_focus);
                break;
            case SINGLEFISH_FOUR_TO_ONE_MODE:
                ivFish4to1.setImageResource(R.drawable.preview_btn_fish_41_focus);
                break;
            case SINGLEFISH_BOWL_MODE:
                ivFishBowl.setImageResource(R.drawable.preview_btn_fish_upside_bowl_focus);
                break;
            case SINGLEFISH_FOURSCREEN_MODE:
                ivFish4screen.setImageResource(R.drawable.preview_btn_fish_4screen_focus);
                break;
            case SINGLEFISH_FOURSCREEN_H_MODE:
                ivFishH4screen.setImageResource(R.drawable.preview_btn_fish_h4screen_focus);
                break;
            case SINGLEFISH_MIX_THREESCREEN_MODE:
                ivFish3screen.setImageResource(R.drawable.preview_btn_fish_3screen_focus);
                break;
            case SINGLEFISH_MIX_SIXSCREEN_MODE:
                ivFish5screen.setImageResource(R.drawable.preview_btn_fish_5screen_focus);
                break;
        }
    }

    public void resetInstallIcons() {
        ivFishWallInstall.setImageResource(R.drawable.preview_btn_fish_wall_normal);
        ivFishUpsideDownInstall.setImageResource(R.drawable.preview_btn_fish_upside_normal);
        ivFishPositiveInstall.setImageResource(R.drawable.preview_btn_fish_positive_normal);
    }

    @Override
    public boolean isFullscreen() {
        return fullscreen;
    }

    @Override
    public void showTalkPanel() {
        hidePanels();

        //对讲
        rlBottomView.setVisibility(View.VISIBLE);
        llTalking.setVisibility(View.VISIBLE);
        rlPlaybackView.setVisibility(View.GONE);
        //对讲状态
        ivShowTalk.setImageResource(R.drawable.preview_talk_focus);
        ivTalking.setImageResource(R.drawable.preview_talk_focus);

    }

    @Override
    public int getSelectedWindow() {
        // Returns the screen height captured in initView.
        return screenHeight;
    }

    @Override
    public int getWindowCount() {
        // Returns fullHeight from initView.
        return fullHeight;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public void confirmDeletePresets(final List<PreviewInfo> presets) {
        // A null or empty selection returns at once without a dialog; confirming deletes for the
        // window selected at click time.
        if (presets == null || presets.isEmpty()) {
            return;
        }

        new AlertDialog.Builder(context).setTitle(
                context.getString(R.string.resure_delete)).
                setPositiveButton(context.getString(R.string.key_general_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //删除预置点
                    ((PreviewPresenter) getPresenter()).deletePresets(currentPage, presets);
                    }
                }).setNegativeButton(context.getString(R.string.key_general_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) { }
        }).create().show();
    }

    public void showWindowTypePopup(boolean isFullscreen) {
        // A new popup is built on every call and stored in windowTypePopup, so HideTimer always
        // dismisses the latest one.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_window_type, null);

        LinearLayout llPopup = (LinearLayout) contentView.findViewById(R.id.ll_popup);

        if (isFullscreen) {
            llPopup.setBackgroundResource(R.drawable.preview_popupwindow_bg_updown);
        } else {
            llPopup.setBackgroundResource(R.drawable.preview_popupwindow_bg);
        }
        //显示参数
        ImageView ivProportion = (ImageView) contentView.findViewById(R.id.iv_proportion);
        ImageView ivTiled = (ImageView) contentView.findViewById(R.id.iv_tiled);
        ImageView ivWindowNum = (ImageView) contentView.findViewById(R.id.iv_window_num);

        //比例
        ivProportion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The proportion option passes 1 and the tiled option 0, both to the icon and to
                // the presenter's show mode.
                setWindowIcon(1);
                ((PreviewPresenter) getPresenter()).setShowMode(1);
                windowTypePopup.dismiss();
            }
        });

        //平铺
        ivTiled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWindowIcon(0);
                ((PreviewPresenter) getPresenter()).setShowMode(0);
                windowTypePopup.dismiss();
            }
        });

        // The icon shows the layout a tap switches to: the four-window icon in single-window mode,
        // the one-window icon otherwise.
        if (windowMode == 1) {
            ivWindowNum.setImageResource(R.drawable.preview_btn_4_window_normal);
        } else {
            ivWindowNum.setImageResource(R.drawable.preview_btn_1_window_normal);
        }
        //界面通道
        ivWindowNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PreviewPresenter) getPresenter()).toggleSplitMode(0);
                windowTypePopup.dismiss();
            }
        });

        this.windowTypePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        windowTypePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        windowTypePopup.setOutsideTouchable(true);
        windowTypePopup.setTouchable(true);

        if (isFullscreen) {
            // The popup is centred on a 60 dp width. For a 48 px button at density 2, x = 24 - 120
            // / 2 = -36. In fullscreen the negative y of button height plus 120 dp opens it above
            // the button.
            int x = ivFullWindow.getWidth() / 2 - DisplayUtils.dpToPx(this, 60) / 2;
            int y = ivFullWindow.getHeight() + DisplayUtils.dpToPx(this, 120);
            windowTypePopup.showAsDropDown(ivFullWindow, x, -y);
        } else {
            int x = ivWindow.getWidth()/2 - DisplayUtils.dpToPx(this, 60)/2;
            windowTypePopup.showAsDropDown(ivWindow, x, 0);
        }
    }

    @Override
    public void showEmptyStatus(String content) {
    }

    @Override
    public boolean isLandscape() {
        // Reads the current configuration, not the orientation this screen requested.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public int getLandscapeWidth() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The larger display dimension, whatever the current orientation: on a 1080 x 2340 display
        // this returns 2340 and getPortraitWidth returns 1080.
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    @Override
    public int getPortraitWidth() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Counts idle seconds on its own thread for as long as fullscreen stays true and it is the
     * current hideTimer. After more than
     * 6 idle seconds, which is the seventh tick with no reset, it hides the fullscreen controls
     * and the PTZ wheel and disables grid PTZ on the UI thread. It then repeats that post every
     * second until resetIdle() runs or fullscreen ends.
     */
    public class HideTimer extends Thread {
        /**
         * Seconds since the last resetIdle; resetIdle runs on the UI thread while this thread
         * increments it.
         */
        private int idleSeconds = 0;

        public void run() {
            // The loop ends when fullscreen is turned off or this thread is no longer the current
            // hideTimer.
            while (fullscreen && hideTimer == this) {
                SystemClock.sleep(1000);
                idleSeconds++;

                if (idleSeconds > 6) {
                    // The view changes are posted to the UI thread because this thread must not
                    // touch views.
                    llFunction.post(new Runnable() {
                        @Override
                        public void run() {
                            circleFullWheel.setVisibility(View.GONE);
                            grid.setPTZEnabled(false);
                            llFunction.setVisibility(View.GONE);
                            ivFullBack.setVisibility(View.GONE);
                            if (windowTypePopup != null) {
                                windowTypePopup.dismiss();
                            }
                        }
                    });
                }
            }
        }

        public void resetIdle() {
            idleSeconds = 0;
        }
    }

    /**
     * Resets all players only when a non-empty network name differs from the previous non-empty
     * one. An empty or null name is logged as a disconnect and keeps lastNetworkName, so "A", then
     * null, then "A" causes no reset, while "A" then "B" does.
     */
    public class NetWorkStateReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            String currentNetworkName = WifiUtils.getNetworkName(PreviewActivity.this);

            if (currentNetworkName != null
                    && currentNetworkName.length() != 0) {
                Logger.debug("网络状态----oldName>", lastNetworkName);
                Logger.debug("网络状态----newName>", currentNetworkName);

                if ((lastNetworkName.length() > 0)
                        && (!currentNetworkName
                        .equals(lastNetworkName))) {
                    Logger.debug("网络状态---->", "网络切换");
                    ((PreviewPresenter) getPresenter()).resetPlayers();
                }

                lastNetworkName = currentNetworkName;
            } else {
                Logger.debug("网络状态---->", "网络断开");
            }
        }
    }
}
