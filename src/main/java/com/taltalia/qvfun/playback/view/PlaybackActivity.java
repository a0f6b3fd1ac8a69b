/*
 * Drives the screen that plays back one device's recorded video. initView resolves the device from
 * the launching intent and prepares a day picker. initData then opens the video window and asks
 * the presenter for that day's recordings. Results come back through the SearchContract.SearchView
 * callbacks, which fill the timeline bar; touching the bar maps the chosen moment onto a recorded
 * file and seeks the presenter there. The searchMedia field holds the latest result and gates the
 * playback buttons. Fish-eye devices also get view-mode and install-type pickers sent straight to
 * PlaybackVideoPlayer, and rotation swaps the portrait layout for a fullscreen landscape one by
 * rewriting layout rules.
 */
package com.taltalia.qvfun.playback.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.eapil.lib.EapilSingleFishPlayerType;
import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.common.util.Logger;
import com.taltalia.qvfun.me.view.PhotoAlbumActivity;
import com.taltalia.qvfun.playback.contract.SearchContract;
import com.taltalia.qvfun.playback.presenter.PlaybackPresenter;
import com.taltalia.qvfun.playback.model.PlayerStateModel;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.util.DateUtils;
import com.taltalia.qvfun.publico.util.WifiUtils;
import com.taltalia.qvfun.publico.util.DisplayUtils;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceCapability;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvfun.publico.widget.timeshaftbar.TimerShaftBar;
import com.taltalia.qvfun.publico.widget.timeshaftbar.TimeShaftItem;
import com.taltalia.qvplayer.publico.data.QvPlayParams;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.video.PlaybackVideoPlayer;
import com.taltalia.qvplayer.view.MyGLSurfaceView;
import com.spcsmartiot.qvfun.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the view half of the playback contract: the presenter pushes state into it through the
 * overridden callbacks, and user actions are forwarded back to the presenter, which is cast from
 * getPresenter() at each call.
 */
public class PlaybackActivity extends TitlebarBaseActivity implements SearchContract.SearchView {

    @BindView(R.id.iv_play)
    ImageView ivPlay;

    @BindView(R.id.iv_voice)
    ImageView ivVoice;

    @BindView(R.id.iv_snapshot)
    ImageView ivSnapshot;

    @BindView(R.id.iv_record)
    ImageView ivRecord;

    @BindView(R.id.iv_window_type)
    ImageView ivWindowType;

    @BindView(R.id.iv_pre_date)
    ImageView ivPreDate;

    @BindView(R.id.iv_next_arrow)
    ImageView ivNextArrow;

    @BindView(R.id.iv_item_play)
    ImageView ivWindowReady;

    @BindView(R.id.progressbar)
    ProgressBar proWindowConnect;

    @BindView(R.id.iv_item_refresh)
    ImageView ivWindowRefresh;

    @BindView(R.id.timer_shaft)
    TimerShaftBar mTimerShaft;

    @BindView(R.id.layout_menu_bar)
    LinearLayout layoutMenuBar;

    @BindView(R.id.layout_date_switch)
    LinearLayout layoutDateSwitch;

    @BindView(R.id.iv_fullscreen)
    ImageView ivFullscreen;

    @BindView(R.id.sv_play_window)
    MyGLSurfaceView svPlayWindow;

    @BindView(R.id.rl_play_window)
    RelativeLayout layoutPlayWindow;

    @BindView(R.id.iv_fullscreen_back)
    ImageView ivFullscreenBack;

    @BindView(R.id.iv_preview)
    TextView ivPreview;

    @BindView(R.id.iv_album)
    TextView ivAlbum;

    @BindView(R.id.tv_query_fail)
    TextView tvQueryFail;

    @BindView(R.id.tv_date)
    TextView tvDate;

    @BindView(R.id.chronometer)
    Chronometer chronometer;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    @BindView(com.spcsmartiot.qvfun.R.id.ll_show_type_func)
    LinearLayout llShowTypeFunc;//鱼眼播放类型list

    @BindView(com.spcsmartiot.qvfun.R.id.iv_fish_btn)
    ImageView ivFishBtn;

    @BindView(com.spcsmartiot.qvfun.R.id.ll_install_func)
    LinearLayout llInstallFunc; //鱼眼安装方式 list

    @BindView(R.id.iv_fish_ball)
    ImageView ivFishBall;

    @BindView(R.id.iv_fish_4screen)
    ImageView ivFish4screen;

    @BindView(R.id.iv_fish_h4screen)
    ImageView ivFishH4screen;

    @BindView(R.id.iv_fish_3screen)
    ImageView ivFish3screen;

    @BindView(R.id.iv_fish_5screen)
    ImageView ivFish5screen;

    @BindView(R.id.iv_fish_1to1)
    ImageView ivFish1to1;

    @BindView(R.id.iv_fish_4to1)
    ImageView ivFish4to1;

    @BindView(R.id.iv_fish_bowl)
    ImageView ivFishBowl;

    @BindView(R.id.iv_fish_wall_install)
    ImageView ivFishWallInstall;

    @BindView(R.id.iv_fish_upside_down_install)
    ImageView ivFishUpsideDownInstall;

    @BindView(R.id.iv_fish_positive_install)
    ImageView ivFishPositiveInstall;

    @BindView(R.id.rl_fish_func)
    RelativeLayout rlFishFunc;//播放按钮和鱼眼播放，安装方式列表

    @BindView(R.id.rl_playback_content)
    RelativeLayout rlPlaybackContent;

    /**
     * Timeline segments built from the latest search result; the same list is cleared and refilled
     * on each showSearchResult.
     */
    private ArrayList<TimeShaftItem> timeShaftItems = new ArrayList<>();
    /**
     * The day whose recordings are queried; the date arrows and the picker change it, and the
     * picker opens preset to it.
     */
    private Date selectedDate = null;
    private TimePickerView timePicker;
    /**
     * Set once in setupTimePicker and passed to showVideoView and to every PlaybackVideoPlayer
     * fish-eye call, so all of them address the same player window.
     */
    private int windowIndex;
    /**
     * Last successful search result; null means no records are available, and the play, audio,
     * snapshot, record and refresh buttons do nothing while it is null.
     */
    private QvSearchMedia searchMedia;
    private Device device;

    // 屏幕方向
    private int orientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Fish-eye view mode last picked by the user; the install handlers read it to decide whether
     * the current mode must fall back to ball mode.
     */
    private EapilSingleFishPlayerType fishPlayerType = EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE;
    /**
     * Install type last picked by the user, starting as upside-down.
     */
    private int fixType = QvPlayParams.PLAYFIXTYPEOFUPSIDEDOWNINSTALL;


    /**
     * The base class obtains its presenter here; the work is delegated to buildPresenter.
     */
    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Each call builds a new presenter with its own PlayerStateModel and this activity as its
     * view.
     */
    public PlaybackPresenter buildPresenter() {
        return new PlaybackPresenter(new PlayerStateModel(), this);
    }

    /**
     * Fills device, windowIndex, selectedDate and the picker, which initData then uses to start
     * the video window and the first query.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // The title bar back button stops playback before closing, the same as the preview
            // button and a portrait back press.
            setTitlebar(getString(R.string.key_playback), R.drawable.publico_selector_btn_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PlaybackPresenter) getPresenter()).stopPlayback();
                    finish();
                }
            });
            // The parcelled device only supplies the cid; the working Device object is then looked
            // up again through DeviceManager, and a device with no cid closes the screen at once.
            device = getIntent().getParcelableExtra("device");
            if(device.getCid() == null) {
                finish();
                return;
            }
            device = DeviceManager.findDevice(device.getCid());
            setupTimePicker();
        } else {
            finish();
        }
    }

    /**
     * Builds a date-only picker and sets the initial state; choosing a date stores it and
     * re-queries records for that day.
     */
    private void setupTimePicker() {
        windowIndex = 7;
        selectedDate = new Date();
        // The picker is told to show year, month and day only (the last three columns are off),
        // with "-" labels between the date columns.
        timePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                selectedDate = date;
                ((PlaybackPresenter) getPresenter()).queryRecords(device, date);
            }
        }).setCancelText(getString(R.string.key_general_cancel))
                .setSubmitText(getString(R.string.key_video_schedule_confirm))
                .isCenterLabel(true)
                .isCyclic(true)
                .setLabel("-", "-", "", "", "", "")
                .setType(new boolean[]{true, true, true, false, false, false})
                .setDate(DateUtils.getCalendar(selectedDate))
                .build();
        // The picker's cancel and submit buttons are given new layout params so that cancel sits
        // at the start edge and submit at the end edge.
        Button btnCancel = (Button) timePicker.findViewById(R.id.btnCancel);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_START);
        btnCancel.setLayoutParams(params);
        Button btnSelect = (Button) timePicker.findViewById(R.id.btnSubmit);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.ALIGN_PARENT_END);
        btnSelect.setLayoutParams(params1);

        // Fish-eye devices show the fish panel and get a square play window as tall as the screen
        // is wide; other devices hide the panel.
        if(isRecordListShown()){
            rlFishFunc.setVisibility(View.VISIBLE);
            layoutPlayWindow.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DisplayUtils.getScreenWidth(this)));
        }else {
            rlFishFunc.setVisibility(View.GONE);
        }


    }

    /**
     * Only the timeline's selection callback does any work; onCalendarChanged is left empty, so
     * dragging alone does not seek.
     */
    @Override
    public void initListener() {
        mTimerShaft.setTimerShaftLayoutListener(new TimerShaftBar.TimerShaftLayoutListener() {

            @Override
            public void onCalendarSelected(Calendar calendar) {
                if (searchMedia == null)
                    return;
                // 根据当前选中的时间查询录像，然后判断选择的录像是录像中的某一段，留白和起始位置
                List<QvMediaFile> list = searchMedia.getFileList();
                if (list == null)
                    return;
                // End time of the file before the current one; it stays null on the first pass, so
                // the gap test can only match from the second file on.
                Calendar lastEndTime = null;
                for (int i = 0; i < list.size(); i++) {
                    QvMediaFile qvMediaFile = list.get(i);
                    Calendar startTimeCalendar = qvMediaFile.getStartTime().toCalendar();
                    Calendar endTimeCalendar = qvMediaFile.getEndTime().toCalendar();

                    // Calendar.before and Calendar.after are strict, so a time equal to a file
                    // boundary does not match these tests.
                    if (i == 0 && calendar.before(startTimeCalendar)) {
                        mTimerShaft.setRefreshPlayCalendar(startTimeCalendar);
                        ((PlaybackPresenter) getPresenter()).seekTo(startTimeCalendar);
                        break;
                    }
                    // The marker on the bar is moved first and then the presenter seeks, so the
                    // bar and the stream point at the same moment.
                    if (lastEndTime != null && calendar.after(lastEndTime) && calendar.before(startTimeCalendar)) {
                        mTimerShaft.setRefreshPlayCalendar(startTimeCalendar);
                        ((PlaybackPresenter) getPresenter()).seekTo(startTimeCalendar);
                        break;
                    }
                    if (calendar.after(startTimeCalendar) && calendar.before(endTimeCalendar)) {
                        mTimerShaft.setRefreshPlayCalendar(calendar);
                        ((PlaybackPresenter) getPresenter()).seekTo(calendar);
                        break;
                    }
                    // Reached only when no earlier test matched; on the last file this seeks to
                    // its end, otherwise the file's end is kept for the next gap test.
                    if (i == list.size() - 1) {
                        mTimerShaft.setRefreshPlayCalendar(endTimeCalendar);
                        ((PlaybackPresenter) getPresenter()).seekTo(endTimeCalendar);
                    } else {
                        lastEndTime = endTimeCalendar;
                    }
                }
            }

            @Override
            public void onCalendarChanged(Calendar calendar) {
            }
        });
    }

    /**
     * Starts the video window before the first query so the result has somewhere to play, then
     * checks the network state.
     */
    @Override
    public void initData() {
        ((PlaybackPresenter) getPresenter()).showVideoView(windowIndex, device, svPlayWindow);
        ((PlaybackPresenter) getPresenter()).queryRecords(device, selectedDate);
        WifiUtils.checkNetwork(getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_playback;
    }


    // 0, 5 and 6 show the ready icon, 2 the connecting progress, 3 the refresh icon
    private void updateWindowState(int status) {
        ivWindowReady.setVisibility(status != 0 && status != 6 && status != 5 ? View.GONE : View.VISIBLE);
        proWindowConnect.setVisibility(status == 2 ? View.VISIBLE : View.GONE);
        ivWindowRefresh.setVisibility(status == 3 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setBeginTime(String beginTime) {
        tvDate.setText(beginTime);
    }

    @Override
    public void showRecordList() {
        setSearchEnabled(true);
    }

    @Override
    public void hideRecordList() {
        setSearchEnabled(false);
        setPlaybackSelected(false);
        setVoiceEnabled(false);
    }

    @Override
    public void refreshRecordList() {
        showToast(R.string.saved);
    }

    /**
     * Turns each file into one timeline segment and puts the bar's current time at the first
     * segment's start, which needs at least one file in the list.
     */
    @Override
    public void showSearchResult(QvSearchMedia qvSearchMedia) {
        Logger.info("查询文件数=" + qvSearchMedia.getFileList().size());
        searchMedia = qvSearchMedia;
        timeShaftItems.clear();
        tvQueryFail.setVisibility(View.GONE);
        mTimerShaft.setVisibility(View.VISIBLE);

        List<QvMediaFile> list = searchMedia.getFileList();
        int index = 0;
        while (index < list.size()) {
            // A file counts as joined to the next when its end plus 1000 equals the next file's
            // start. In that case the segment is stretched to that start so the two bars touch.
            // Example: end parsed as T and next start T+1000 gives a segment ending at T+1000
            // instead of T; otherwise the file's own end is used.
            long nextStartTime = list.get(index).getEndTime().parseTime() + 1000L;
            boolean nextLink = false;
            if (index + 1 < list.size()) {
                nextLink = nextStartTime == list.get(index + 1).getStartTime().parseTime();
            }
            TimeShaftItem timeShaftItem = new TimeShaftItem(list.get(index).getStartTime(), nextLink ? new QvDateTime(nextStartTime) : list.get(index).getEndTime());
            timeShaftItems.add(timeShaftItem);
            index++;
        }
        mTimerShaft.setTimeShaftItems(timeShaftItems);
        mTimerShaft.setCurrentTime(timeShaftItems.get(0).getStartTime());
    }

    /**
     * Failure path of a search: clearing searchMedia disables the playback buttons, and the
     * message replaces the hidden timeline.
     */
    @Override
    public void setPlaybackSelectedMessage(String message) {
        searchMedia = null;
        mTimerShaft.setVisibility(View.GONE);
        tvQueryFail.setVisibility(View.VISIBLE);
        tvQueryFail.setText(message);
    }

    /**
     * Moves the timeline marker without seeking the presenter.
     */
    @Override
    public void setSearchDate(Calendar calendar) {
        mTimerShaft.setRefreshPlayCalendar(calendar);
    }

    /**
     * Loading shows the stop icon with every overlay hidden (state 4); when done, the play icon
     * returns with the ready icon (state 6).
     */
    @Override
    public void showSearchLoading(boolean isLoading) {
        if (isLoading) {
            ivPlay.setImageResource(R.drawable.preview_selector_btn_stop);
            updateWindowState(4);
        } else {
            ivPlay.setImageResource(R.drawable.preview_selector_btn_play);
            updateWindowState(6);
        }
    }

    @Override
    public void setSearchEnabled(boolean enabled) {
        if (enabled) {
            ivPlay.setImageResource(R.drawable.preview_selector_btn_stop);
            updateWindowState(4);
        } else {
            ivPlay.setImageResource(R.drawable.preview_selector_btn_play);
            updateWindowState(5);
        }
    }

    public void updatePlayButton(boolean playing) {
        if (playing) {
            ivPlay.setImageResource(R.drawable.preview_selector_btn_stop);
        } else {
            ivPlay.setImageResource(R.drawable.preview_selector_btn_play);
        }
    }

    /**
     * Switches only the voice button between its voice and mute icons.
     */
    @Override
    public void setPlaybackSelected(boolean selected) {
        if (selected) {
            ivVoice.setImageResource(R.drawable.preview_selector_btn_voice);
        } else {
            ivVoice.setImageResource(R.drawable.preview_selector_btn_mute);
        }
    }

    /**
     * Switches the record button's icon and the elapsed-time counter; setting the base to now
     * makes the counter start from zero, and it is reset again when stopped so it is hidden at
     * zero.
     */
    @Override
    public void setVoiceEnabled(boolean enabled) {
        if (enabled) {
            ivRecord.setImageResource(R.drawable.preview_btn_record_focus);
            chronometer.setVisibility(View.VISIBLE);
            chronometer.setBase(SystemClock.elapsedRealtime());
            chronometer.start();
        } else {
            ivRecord.setImageResource(R.drawable.preview_selector_btn_record);
            chronometer.setVisibility(View.GONE);
            chronometer.stop();
            chronometer.setBase(SystemClock.elapsedRealtime());
        }
    }

    @Override
    public void showEmpty() {
        setSearchEnabled(false);
        setPlaybackSelected(false);
    }

    /**
     * Shows the connecting progress (state 2) together with the stop icon.
     */
    @Override
    public void hideProgress() {
        updateWindowState(2);
        updatePlayButton(true);
    }

    /**
     * Shows the refresh overlay (state 3) with the play and mute icons, so the user can restart
     * through iv_item_refresh.
     */
    @Override
    public void dismissDialog() {
        updateWindowState(3);
        updatePlayButton(false);
        setPlaybackSelected(false);
    }

    /**
     * True only when the device's config exists and reports a fish-eye lens; the layout code uses
     * it to decide on the fish panel and the square play window.
     */
    @Override
    public boolean isRecordListShown() {
        DeviceCapability capability = device.getConfig();
        if (capability != null) {
            if (capability.isFishEye()) { //显示鱼眼操作按钮
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSearchError() {
        showSearchLoading(false);
        setPlaybackSelected(false);
        setVoiceEnabled(false);
    }


    @OnClick({R.id.iv_preview, R.id.iv_album, R.id.iv_play, R.id.iv_voice, R.id.iv_snapshot, R.id.iv_record, R.id.iv_window_type,
            R.id.tv_date, R.id.iv_pre_date, R.id.iv_next_arrow, R.id.iv_item_refresh, R.id.iv_item_play, R.id.iv_fullscreen,
            R.id.iv_fullscreen_back,R.id.iv_fish_all, R.id.iv_fish_ball, R.id.iv_fish_4screen, R.id.iv_fish_h4screen, R.id.iv_fish_3screen,
            R.id.iv_fish_5screen,R.id.iv_fish_1to1,R.id.iv_fish_4to1,R.id.iv_fish_bowl,R.id.iv_fish_btn,
            R.id.iv_fish_wall_install, R.id.iv_fish_upside_down_install, R.id.iv_fish_positive_install})
    public void onClick(View view) {
        // Every button that acts on the stream returns early while searchMedia is null, so nothing
        // is sent to the presenter before a day with records has loaded.
        switch (view.getId()) {
            case R.id.iv_play:
            case R.id.iv_item_play:
                if (searchMedia == null)
                    return;
                ((PlaybackPresenter) getPresenter()).togglePlay();
                break;
            case R.id.iv_item_refresh:
                if (searchMedia == null) return;
                ((PlaybackPresenter) getPresenter()).playAtTime();
                break;
            case R.id.iv_voice:
                if (searchMedia == null)
                    return;
                ((PlaybackPresenter) getPresenter()).toggleAudio();
                break;
            case R.id.iv_snapshot:
                if (searchMedia == null)
                    return;
                ((PlaybackPresenter) getPresenter()).takeSnapshot();
                break;
            case R.id.iv_record:
                if (searchMedia == null)
                    return;
                ((PlaybackPresenter) getPresenter()).toggleRecord();
                break;
            case R.id.iv_window_type:
                // Toggles the surface between show modes 0 and 1 and swaps the button icon to
                // match.
                if (svPlayWindow.getShowMode() == 0) {
                    svPlayWindow.setShowMode(1);
                    ivWindowType.setImageResource(R.drawable.preview_window_type_01);
                } else {
                    svPlayWindow.setShowMode(0);
                    ivWindowType.setImageResource(R.drawable.preview_window_type_02);
                }
                break;
            case R.id.tv_date:
                timePicker.setDate(DateUtils.getCalendar(selectedDate));
                timePicker.show();
                break;
            // The date arrows stop the current stream first, because the new query replaces the
            // timeline and searchMedia for another day.
            case R.id.iv_pre_date:
                ((PlaybackPresenter) getPresenter()).stopPlayback();
                selectedDate = DateUtils.previousDay(selectedDate);
                ((PlaybackPresenter) getPresenter()).queryRecords(device, selectedDate);
                break;
            case R.id.iv_next_arrow:
                ((PlaybackPresenter) getPresenter()).stopPlayback();
                selectedDate = DateUtils.nextDay(selectedDate);
                ((PlaybackPresenter) getPresenter()).queryRecords(device, selectedDate);
                break;
            // Only a new orientation is requested here; the layout itself is rebuilt in
            // onConfigurationChanged.
            case R.id.iv_fullscreen:
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case R.id.iv_fullscreen_back:
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.iv_preview:
                ((PlaybackPresenter) getPresenter()).stopPlayback();
                finish();
                break;
            case R.id.iv_album:
                startActivity(new Intent(this, PhotoAlbumActivity.class));
                break;
            // Both the mode list and the install list open and close together, keyed on whether
            // the mode list is showing.
            case com.spcsmartiot.qvfun.R.id.iv_fish_btn:
                if (llShowTypeFunc.isShown()) {
                    llShowTypeFunc.setVisibility(View.GONE);
                    llInstallFunc.setVisibility(View.GONE);
                    ivFishBtn.setImageResource(com.spcsmartiot.qvfun.R.drawable.preview_btn_fish_normal);
                } else {
                    llShowTypeFunc.setVisibility(View.VISIBLE);
                    llInstallFunc.setVisibility(View.VISIBLE);
                    ivFishBtn.setImageResource(com.spcsmartiot.qvfun.R.drawable.preview_btn_fish_focus);
                }
                break;
            // Each mode button records the mode, highlights it and sends it to the player for
            // windowIndex, in that order.
            case R.id.iv_fish_ball:
                fishPlayerType = EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE;
                highlightFishMode(EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE);
                PlaybackVideoPlayer.getInstance().setFishEyesPlayerTye(windowIndex, EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE);
                break;
            case R.id.iv_fish_1to1:
                fishPlayerType = EapilSingleFishPlayerType.SINGLEFISH_ONE_TO_ONE_MODE;
                highlightFishMode(EapilSingleFishPlayerType.SINGLEFISH_ONE_TO_ONE_MODE);
                PlaybackVideoPlayer.getInstance().setFishEyesPlayerTye(windowIndex, EapilSingleFishPlayerType.SINGLEFISH_ONE_TO_ONE_MODE);
                break;
            case R.id.iv_fish_4to1:
                fishPlayerType = EapilSingleFishPlayerType.SINGLEFISH_FOUR_TO_ONE_MODE;
                highlightFishMode(EapilSingleFishPlayerType.SINGLEFISH_FOUR_TO_ONE_MODE);
                PlaybackVideoPlayer.getInstance().setFishEyesPlayerTye(windowIndex, EapilSingleFishPlayerType.SINGLEFISH_FOUR_TO_ONE_MODE);
                break;
            case R.id.iv_fish_bowl:
                fishPlayerType = EapilSingleFishPlayerType.SINGLEFISH_BOWL_MODE;
                highlightFishMode(EapilSingleFishPlayerType.SINGLEFISH_BOWL_MODE);
                PlaybackVideoPlayer.getInstance().setFishEyesPlayerTye(windowIndex, EapilSingleFishPlayerType.SINGLEFISH_BOWL_MODE);
                break;
            case R.id.iv_fish_4screen:
                fishPlayerType = EapilSingleFishPlayerType.SINGLEFISH_FOURSCREEN_MODE;
                highlightFishMode(EapilSingleFishPlayerType.SINGLEFISH_FOURSCREEN_MODE);
                PlaybackVideoPlayer.getInstance().setFishEyesPlayerTye(windowIndex, EapilSingleFishPlayerType.SINGLEFISH_FOURSCREEN_MODE);
                break;
            case R.id.iv_fish_h4screen:
                fishPlayerType = EapilSingleFishPlayerType.SINGLEFISH_FOURSCREEN_H_MODE;
                highlightFishMode(EapilSingleFishPlayerType.SINGLEFISH_FOURSCREEN_H_MODE);
                PlaybackVideoPlayer.getInstance().setFishEyesPlayerTye(windowIndex, EapilSingleFishPlayerType.SINGLEFISH_FOURSCREEN_H_MODE);
                break;
            case R.id.iv_fish_3screen:
                fishPlayerType = EapilSingleFishPlayerType.SINGLEFISH_MIX_THREESCREEN_MODE;
                highlightFishMode(EapilSingleFishPlayerType.SINGLEFISH_MIX_THREESCREEN_MODE);
                PlaybackVideoPlayer.getInstance().setFishEyesPlayerTye(windowIndex, EapilSingleFishPlayerType.SINGLEFISH_MIX_THREESCREEN_MODE);
                break;
            case R.id.iv_fish_5screen:
                fishPlayerType = EapilSingleFishPlayerType.SINGLEFISH_MIX_SIXSCREEN_MODE;
                highlightFishMode(EapilSingleFishPlayerType.SINGLEFISH_MIX_SIXSCREEN_MODE);
                PlaybackVideoPlayer.getInstance().setFishEyesPlayerTye(windowIndex, EapilSingleFishPlayerType.SINGLEFISH_MIX_SIXSCREEN_MODE);
                break;
            // Positive install hides the three-screen button in highlightInstallMode, so a
            // selected three-screen mode is switched to ball mode on the button and in the player.
            case R.id.iv_fish_positive_install:
                fixType = QvPlayParams.PLAYFIXTYPEOFPOSITIVEINSTALL;
                PlaybackVideoPlayer.getInstance().setFishEyesFixTye(windowIndex, QvPlayParams.PLAYFIXTYPEOFPOSITIVEINSTALL);
                if(fishPlayerType == EapilSingleFishPlayerType.SINGLEFISH_MIX_THREESCREEN_MODE){
                    highlightFishMode(EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE);
                    PlaybackVideoPlayer.getInstance().setFishEyesPlayerTye(windowIndex, EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE);
                }
                highlightInstallMode(QvPlayParams.PLAYFIXTYPEOFPOSITIVEINSTALL);
                break;
            // Wall install hides the four-to-one button, so a selected four-to-one mode falls back
            // to ball mode in the same way.
            case R.id.iv_fish_wall_install:
                fixType = QvPlayParams.PLAYFIXTYPEOFWALLINSTALL;
                PlaybackVideoPlayer.getInstance().setFishEyesFixTye(windowIndex, QvPlayParams.PLAYFIXTYPEOFWALLINSTALL);
                if(fishPlayerType == EapilSingleFishPlayerType.SINGLEFISH_FOUR_TO_ONE_MODE){
                    highlightFishMode(EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE);
                    PlaybackVideoPlayer.getInstance().setFishEyesPlayerTye(windowIndex, EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE);
                }
                highlightInstallMode(QvPlayParams.PLAYFIXTYPEOFWALLINSTALL);
                break;
            // Upside-down install shows both the three-screen and four-to-one buttons, so no mode
            // needs to change.
            case R.id.iv_fish_upside_down_install:
                fixType = QvPlayParams.PLAYFIXTYPEOFUPSIDEDOWNINSTALL;
                highlightInstallMode(QvPlayParams.PLAYFIXTYPEOFUPSIDEDOWNINSTALL);
                PlaybackVideoPlayer.getInstance().setFishEyesFixTye(windowIndex, QvPlayParams.PLAYFIXTYPEOFUPSIDEDOWNINSTALL);
                break;
        }
    }

    /**
     * Sets all eight mode buttons to their normal icon so that highlightFishMode leaves exactly
     * one focused.
     */
    public void resetFishButtons() {
        ivFishBall.setImageResource(com.spcsmartiot.qvfun.R.drawable.preview_btn_fish_ball_normal);
        ivFish1to1.setImageResource(com.spcsmartiot.qvfun.R.drawable.preview_btn_fish_11_normal);
        ivFish4to1.setImageResource(com.spcsmartiot.qvfun.R.drawable.preview_btn_fish_41_normal);
        ivFishBowl.setImageResource(com.spcsmartiot.qvfun.R.drawable.preview_btn_fish_upside_bowl_normal);
        ivFish4screen.setImageResource(com.spcsmartiot.qvfun.R.drawable.preview_btn_fish_4screen_normal);
        ivFishH4screen.setImageResource(com.spcsmartiot.qvfun.R.drawable.preview_btn_fish_h4screen_normal);
        ivFish3screen.setImageResource(com.spcsmartiot.qvfun.R.drawable.preview_btn_fish_3screen_normal);
        ivFish5screen.setImageResource(com.spcsmartiot.qvfun.R.drawable.preview_btn_fish_5screen_normal);
    }

    /**
     * Any mode without a case here leaves all buttons unfocused after the reset.
     */
    public void highlightFishMode(EapilSingleFishPlayerType mode) {
        resetFishButtons();
        switch (mode) {
            case SINGLEFISH_BALL_MODE:
                ivFishBall.setImageResource(com.spcsmartiot.qvfun.R.drawable.preview_btn_fish_ball_focus);
                break;
            case SINGLEFISH_ONE_TO_ONE_MODE:
                ivFish1to1.setImageResource(com.spcsmartiot.qvfun.R.drawable.preview_btn_fish_11_focus);
                break;
            case SINGLEFISH_FOUR_TO_ONE_MODE:
                ivFish4to1.setImageResource(com.spcsmartiot.qvfun.R.drawable.preview_btn_fish_41_focus);
                break;
            case SINGLEFISH_BOWL_MODE:
                ivFishBowl.setImageResource(com.spcsmartiot.qvfun.R.drawable.preview_btn_fish_upside_bowl_focus);
                break;
            case SINGLEFISH_FOURSCREEN_MODE:
                ivFish4screen.setImageResource(com.spcsmartiot.qvfun.R.drawable.preview_btn_fish_4screen_focus);
                break;
            case SINGLEFISH_FOURSCREEN_H_MODE:
                ivFishH4screen.setImageResource(com.spcsmartiot.qvfun.R.drawable.preview_btn_fish_h4screen_focus);
                break;
            case SINGLEFISH_MIX_THREESCREEN_MODE:
                ivFish3screen.setImageResource(com.spcsmartiot.qvfun.R.drawable.preview_btn_fish_3screen_focus);
                break;
            case SINGLEFISH_MIX_SIXSCREEN_MODE:
                ivFish5screen.setImageResource(com.spcsmartiot.qvfun.R.drawable.preview_btn_fish_5screen_focus);
                break;
        }
    }

    public void resetInstallButtons() {
        ivFishWallInstall.setImageResource(com.spcsmartiot.qvfun.R.drawable.preview_btn_fish_wall_normal);
        ivFishUpsideDownInstall.setImageResource(com.spcsmartiot.qvfun.R.drawable.preview_btn_fish_upside_normal);
        ivFishPositiveInstall.setImageResource(com.spcsmartiot.qvfun.R.drawable.preview_btn_fish_positive_normal);
    }

    /**
     * Besides the focus icon, the install type decides which mode buttons are offered: wall hides
     * four-to-one, positive hides three-screen, upside-down shows both. Other values only reset
     * the install icons.
     */
    public void highlightInstallMode(int mode) {
        resetInstallButtons();
        if (mode == QvPlayParams.PLAYFIXTYPEOFWALLINSTALL) {
            ivFishWallInstall.setImageResource(com.spcsmartiot.qvfun.R.drawable.preview_btn_fish_wall_focus);
            ivFish4to1.setVisibility(View.GONE);
            ivFish3screen.setVisibility(View.VISIBLE);
        } else if (mode == QvPlayParams.PLAYFIXTYPEOFUPSIDEDOWNINSTALL) {
            ivFishUpsideDownInstall.setImageResource(com.spcsmartiot.qvfun.R.drawable.preview_btn_fish_upside_focus);
            ivFish4to1.setVisibility(View.VISIBLE);
            ivFish3screen.setVisibility(View.VISIBLE);
        } else if (mode == QvPlayParams.PLAYFIXTYPEOFPOSITIVEINSTALL) {
            ivFishPositiveInstall.setImageResource(com.spcsmartiot.qvfun.R.drawable.preview_btn_fish_positive_focus);
            ivFish3screen.setVisibility(View.GONE);
            ivFish4to1.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Portrait is forced on each resume, so the screen always comes back in its portrait layout;
     * polling and playback resume after super.onResume.
     */
    @Override
    protected void onResume() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onResume();
        ((PlaybackPresenter) getPresenter()).startPolling();
        ((PlaybackPresenter) getPresenter()).resumeWhenVisible();
    }

    /**
     * Mirrors onResume: polling stops and playback pauses while the screen is not visible.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ((PlaybackPresenter) getPresenter()).stopPolling();
        ((PlaybackPresenter) getPresenter()).pauseWhenHidden();
    }

    /**
     * Called only when the activity handles orientation changes itself instead of being recreated,
     * so the layout here is rebuilt by hand.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        orientation = newConfig.orientation;
        applyOrientation(orientation);
        super.onConfigurationChanged(newConfig);
    }
    /**
     * Portrait restores the title bar, date switch and embedded sizes; landscape hides them and
     * lets the player, menu bar and timeline fill the screen.
     */
    private void applyOrientation(int orientation) {
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                setFullScreenFlag(false);
                mTitlebar.setVisibility(View.VISIBLE);
                ivFullscreenBack.setVisibility(View.GONE);
                adjustPlayWindow(false);
                adjustMenuBar(false);
                layoutDateSwitch.setVisibility(View.VISIBLE);
                adjustTimerShaft(false);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                setFullScreenFlag(true);
                mTitlebar.setVisibility(View.GONE);
                ivFullscreenBack.setVisibility(View.VISIBLE);
                adjustPlayWindow(true);
                adjustMenuBar(true);
                layoutDateSwitch.setVisibility(View.GONE);
                adjustTimerShaft(true);
                break;
        }
        // Re-applies the current show mode once the play window has its new size.
        svPlayWindow.setShowMode(svPlayWindow.getShowMode());
    }

    /**
     * FLAG_FULLSCREEN hides the status bar, and FLAG_LAYOUT_NO_LIMITS lets the window extend past
     * the screen decorations; both are set or cleared together.
     */
    private void setFullScreenFlag(boolean fullScreen) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        if (fullScreen) {
            attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attributes);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            attributes.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attributes);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Landscape fills the parent. Portrait keeps full width with a height equal to the screen
     * width for fish-eye devices, or 250dp otherwise. The width is read after rotation, so it is
     * the portrait width here.
     */
    private void adjustPlayWindow(boolean fullScreen) {
        int width = DisplayUtils.getScreenWidth(getActivity());
        DisplayUtils.getScreenHeight(getActivity());

        RelativeLayout.LayoutParams playLp = (RelativeLayout.LayoutParams) layoutPlayWindow.getLayoutParams();
        if (fullScreen) {
            playLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            playLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            playLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            if(isRecordListShown()){
                playLp.height = width;
            }else{
                playLp.height = DisplayUtils.dpToPx(this, 250);
            }

        }
        layoutPlayWindow.setLayoutParams(playLp);
        svPlayWindow.setParentParams();
    }

    /**
     * Landscape moves the menu bar from below the play window to just above the timeline on a
     * fullscreen background. Fish-eye devices get it right-aligned with a 20dp margin, and the
     * fish panel is 100dp tall, 60dp above the bottom.
     */
    private void adjustMenuBar(boolean fullScreen) {
        RelativeLayout.LayoutParams menuLp = (RelativeLayout.LayoutParams) layoutMenuBar.getLayoutParams();
        if (fullScreen) {
            menuLp.removeRule(RelativeLayout.BELOW);
            menuLp.addRule(RelativeLayout.ABOVE, R.id.timer_shaft);
            if(isRecordListShown()){
                menuLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                menuLp.rightMargin = DisplayUtils.dpToPx(this, 20);

                RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,DisplayUtils.dpToPx(this,100));
                rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rllp.bottomMargin =  DisplayUtils.dpToPx(this, 60);
                rlFishFunc.setLayoutParams(rllp);
            }else{
                menuLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
            menuLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutMenuBar.setBackgroundResource(R.drawable.fullscreen_bg);
            ivFullscreen.setVisibility(View.GONE);
        } else {
            // Portrait removes the landscape rules, puts the bar under the play window at full
            // width on white, and brings the fullscreen button back.
            menuLp.removeRule(RelativeLayout.ABOVE);
            menuLp.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            menuLp.addRule(RelativeLayout.BELOW, R.id.rl_play_window);
            menuLp.rightMargin = DisplayUtils.dpToPx(this, 0);
            menuLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutMenuBar.setBackgroundColor(getResources().getColor(R.color.white));
            ivFullscreen.setVisibility(View.VISIBLE);

            if(isRecordListShown()){
                RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) rlFishFunc.getLayoutParams();
                rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rllp.bottomMargin = 0;
                rlFishFunc.setLayoutParams(rllp);
            }
        }
        layoutMenuBar.setLayoutParams(menuLp);
    }

    /**
     * Landscape pins a 70dp transparent timeline to the bottom and always shows it. Portrait puts
     * a 100dp white timeline under the date switch and shows the failure text in its place when
     * there are no files. The presenter then refreshes the time title for the new layout.
     */
    private void adjustTimerShaft(boolean fullScreen) {
        RelativeLayout.LayoutParams shaftLp = (RelativeLayout.LayoutParams) mTimerShaft.getLayoutParams();
        if (fullScreen) {
            shaftLp.removeRule(RelativeLayout.BELOW);
            shaftLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            shaftLp.height = DisplayUtils.dpToPx(getActivity(), 70);
            mTimerShaft.setBackgroundColor(getResources().getColor(R.color.transparent));
            mTimerShaft.setTimerShaftBackColor(getResources().getColor(R.color.transparent));
            mTimerShaft.invalidate();
            mTimerShaft.setVisibility(View.VISIBLE);
            tvQueryFail.setVisibility(View.GONE);
        } else {
            shaftLp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            shaftLp.addRule(RelativeLayout.BELOW, R.id.layout_date_switch);
            shaftLp.height = DisplayUtils.dpToPx(getActivity(), 100);
            mTimerShaft.setBackgroundColor(getResources().getColor(R.color.white));
            mTimerShaft.setTimerShaftBackColor(getResources().getColor(R.color.white));
            mTimerShaft.invalidate();
            if (searchMedia == null || searchMedia.getFileList() == null || searchMedia.getFileList().size() == 0) {
                mTimerShaft.setVisibility(View.GONE);
                tvQueryFail.setVisibility(View.VISIBLE);
            }
        }
        mTimerShaft.setLayoutParams(shaftLp);
        ((PlaybackPresenter) getPresenter()).updateTimeTitle();
    }

    /**
     * In landscape the back key only returns to portrait; the screen closes, stopping playback
     * first, only on a back press in portrait.
     */
    @Override
    public void onBackPressed() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            ((PlaybackPresenter) getPresenter()).stopPlayback();
            finish();
            super.onBackPressed();
        }
    }


}
