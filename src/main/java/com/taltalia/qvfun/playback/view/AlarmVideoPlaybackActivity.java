/*
 * Plays one recorded alarm clip from a device and passes user actions to an
 * AlarmPlaybackPresenter, which calls back through the PlaybackView methods to update the time
 * labels, seek bar, loading spinner and play and sound icons. initData reads the record, alarm id
 * and device from the launching intent, starts playback on the GL surface, and shows the fisheye
 * controls only when the presenter reports fisheye support. A seek is sent only when a drag ends,
 * using the last progress value the listener saw. Fisheye display modes and mounting types share
 * one click handler that keeps one focused icon per group. For mounting types it also shows or
 * hides the display modes that fit that mounting. Leaving by the back button stops playback, while
 * onPause only pauses it.
 */
package com.taltalia.qvfun.playback.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.playback.contract.PlaybackContract;
import com.taltalia.qvfun.playback.presenter.AlarmPlaybackPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvfun.publico.util.DisplayUtils;
import com.taltalia.qvfun.publico.util.WifiUtils;
import com.taltalia.qvplayer.publico.data.QvPlayParams;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.view.MyGLSurfaceView;
import com.spcsmartiot.qvfun.R;

public class AlarmVideoPlaybackActivity extends TitlebarBaseActivity implements PlaybackContract.PlaybackView {


    @BindView(R.id.surface)
    MyGLSurfaceView surface;

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;

    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    @BindView(R.id.seekbar)
    SeekBar seekbar;

    @BindView(R.id.iv_play)
    ImageView ivPlay;

    @BindView(R.id.iv_sound)
    ImageView ivSound;

    @BindView(R.id.iv_download)
    ImageView ivDownload;

    @BindView(R.id.progressbar)
    ProgressBar progressbar;

    @BindView(R.id.rl_fish_func)
    RelativeLayout rlFishFunc;

    @BindView(R.id.rl_window)
    RelativeLayout rlWindow;

    /**
     * Alarm id taken from the intent's "id" extra in initData; it is only read when the delete
     * dialog is confirmed, and stays null if the extra was absent.
     */
    private String alarmId;

    @BindView(R.id.iv_fish_ball)
    ImageView ivFishBall;
    @BindView(R.id.iv_fish_1to1)
    ImageView ivFish1to1;
    @BindView(R.id.iv_fish_4to1)
    ImageView ivFish4to1;
    @BindView(R.id.iv_fish_bowl)
    ImageView ivFishBowl;
    @BindView(R.id.iv_fish_4screen)
    ImageView ivFish4screen;
    @BindView(R.id.iv_fish_h4screen)
    ImageView ivFishH4screen;
    @BindView(R.id.iv_fish_3screen)
    ImageView ivFish3screen;
    @BindView(R.id.iv_fish_5screen)
    ImageView ivFish5screen;
    @BindView(R.id.ll_show_type_func)
    LinearLayout llShowTypeFunc;
    @BindView(R.id.iv_fish_btn)
    ImageView ivFishBtn;

    @BindView(R.id.iv_fish_wall_install)
    ImageView ivFishWallInstall;
    @BindView(R.id.iv_fish_upside_down_install)
    ImageView ivFishUpsideDownInstall;
    @BindView(R.id.iv_fish_positive_install)
    ImageView ivFishPositiveInstall;
    @BindView(R.id.ll_install_func)
    LinearLayout llInstallFunc;
    /**
     * Last seek bar position seen by the listener, whether the user dragged it or setSeekProgress
     * moved it; it is sent to the presenter only when a touch ends.
     */
    private int seekProgress = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_alarm_video_playback;
    }


    public AlarmPlaybackPresenter createPresenter() {
        return new AlarmPlaybackPresenter(this, this);
    }

    @Override
    public void initView(Bundle bundle) {
        // The title bar back button repeats the same steps as the hardware back key in onKeyDown:
        // cancel result, stop playback, then finish.
        setTitlebar("", R.drawable.publico_selector_btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                ((AlarmPlaybackPresenter) getPresenter()).stopPlayback();
                finish();
            }
        });

        setRightButton(R.drawable.photo_album_selector_btn_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });

    }

    @Override
    public void initListener() {
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekProgress = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ((AlarmPlaybackPresenter) getPresenter()).seekTo(seekProgress);
            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Without an intent or an "alarmRecord" extra there is nothing to play, so the activity
        // closes before touching the presenter or the device lookup.
        if (intent == null || null == intent.getSerializableExtra("alarmRecord")) {
            finish();
            return;
        }

        QvSearchMedia record = (QvSearchMedia) intent.getSerializableExtra("alarmRecord");
        alarmId = intent.getStringExtra("id");

        // The device is resolved again through DeviceManager by the cid of the parcelled device,
        // so the presenter receives the manager's Device object rather than the copy carried in
        // the intent.
        Device dev = DeviceManager.findDevice(((Device) getIntent().getParcelableExtra("device")).getCid());

        ((AlarmPlaybackPresenter) getPresenter()).startPlayback(8, dev, surface);
        ((AlarmPlaybackPresenter) getPresenter()).playRecord(record);

        // The Wi-Fi check runs after playback has been requested, so it does not hold up the start
        // of the stream.
        WifiUtils.checkWifi(getActivity());

        // Fisheye support is asked of the presenter only after startPlayback has handed it the
        // device, so the answer is for that device.
        if (((AlarmPlaybackPresenter) getPresenter()).supportsFishEye()) {
            rlFishFunc.setVisibility(View.VISIBLE);
            // Fisheye playback uses a square window as tall as the screen is wide
            rlWindow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.getScreenWidth(this)));
        } else {
            // Non-fisheye devices get the layout's default window size; only the control panel is
            // removed.
            rlFishFunc.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEndTime(String time) {
        tvEndTime.setText(time);
    }

    @Override
    public void setStartTime(String time) {
        tvStartTime.setText(time);
    }

    @Override
    public void setSeekProgress(int progress) {
        seekbar.setProgress(progress);
    }

    /**
     * isShown is false when any ancestor is hidden, so the show branch may set VISIBLE on a bar
     * that is already VISIBLE; that is harmless, because setVisibility with the same value changes
     * nothing.
     */
    @Override
    public void showLoading(boolean show) {
        if (show) {
            if (!progressbar.isShown()) {
                progressbar.setVisibility(View.VISIBLE);
            }
        } else {
            if (progressbar.isShown()) {
                progressbar.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void showPlaying() {
        ivPlay.setImageResource(R.drawable.alarm_selector_btn_play);
        ivSound.setImageResource(R.drawable.alarm_selector_btn_audio_on);
    }

    /**
     * The pause icon is shown here while showPlaying and onPlaybackStopped put back the play icon,
     * so the icon reflects the player's state as the presenter reports it, not the state a tap
     * would cause.
     */
    @Override
    public void onPlaybackPaused() {
        ivPlay.setImageResource(R.drawable.alarm_selector_btn_pause);
    }

    /**
     * Stopping also resets the sound icon to off, unlike onPlaybackFinished, which leaves the
     * sound icon as it was.
     */
    @Override
    public void onPlaybackStopped() {
        ivPlay.setImageResource(R.drawable.alarm_selector_btn_play);
        ivSound.setImageResource(R.drawable.alarm_selector_btn_audio_off);
    }

    @Override
    public void onPlaybackFinished() {
        ivPlay.setImageResource(R.drawable.alarm_selector_btn_play);
    }

    /**
     * Only the icon changes here; whether audio is actually on is decided by the presenter.
     */
    @Override
    public void setSoundEnabled(boolean enabled) {
        if (enabled) {
            ivSound.setImageResource(R.drawable.alarm_selector_btn_audio_on);
        } else {
            ivSound.setImageResource(R.drawable.alarm_selector_btn_audio_off);
        }
    }

    @Override
    public void setPaused(boolean paused) {
    }

    /**
     * Confirming only asks the presenter to delete the alarm by alarmId; this activity does not
     * finish or set a result itself, so any follow-up after deletion comes from the presenter.
     */
    public void showDeleteDialog() {
        new AlertDialog.Builder(getActivity()).setMessage(getResources().getString(R.string.resure_delete))
                .setPositiveButton(getResources().getString(R.string.key_general_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((AlarmPlaybackPresenter) getPresenter()).deleteAlarm(alarmId);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.key_general_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((AlarmPlaybackPresenter) getPresenter()).pausePlayback();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the default handling does not finish the
        // activity a second time after finish has already been called.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            setResult(RESULT_CANCELED);
            ((AlarmPlaybackPresenter) getPresenter()).stopPlayback();
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * One handler serves every playback and fisheye control; each case sets the icon state in this
     * activity and sends the matching command to the presenter.
     */
    @OnClick({R.id.iv_sound, R.id.iv_fish_ball, R.id.iv_fish_1to1, R.id.iv_fish_4to1, R.id.iv_fish_bowl, R.id.iv_fish_4screen, R.id.iv_fish_h4screen, R.id.iv_fish_3screen, R.id.iv_fish_5screen, R.id.iv_fish_btn, R.id.rl_fish_func, R.id.iv_play, R.id.iv_fish_wall_install, R.id.iv_fish_upside_down_install, R.id.iv_fish_positive_install})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_sound:
                ((AlarmPlaybackPresenter) getPresenter()).onPlaybackStopped();
                break;

            case R.id.iv_fish_ball:
                // For display modes the icons are updated before the presenter call, while the
                // mounting cases further down call the presenter first; in both cases the UI and
                // the player receive the same constant.
                updateFishEyeButtons(EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE);
                ((AlarmPlaybackPresenter) getPresenter()).setFishEyeMode(EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE);
                break;

            case R.id.iv_fish_1to1:
                updateFishEyeButtons(EapilSingleFishPlayerType.SINGLEFISH_ONE_TO_ONE_MODE);
                ((AlarmPlaybackPresenter) getPresenter()).setFishEyeMode(EapilSingleFishPlayerType.SINGLEFISH_ONE_TO_ONE_MODE);
                break;

            case R.id.iv_fish_4to1:
                updateFishEyeButtons(EapilSingleFishPlayerType.SINGLEFISH_FOUR_TO_ONE_MODE);
                ((AlarmPlaybackPresenter) getPresenter()).setFishEyeMode(EapilSingleFishPlayerType.SINGLEFISH_FOUR_TO_ONE_MODE);
                break;

            case R.id.iv_fish_bowl:
                updateFishEyeButtons(EapilSingleFishPlayerType.SINGLEFISH_BOWL_MODE);
                ((AlarmPlaybackPresenter) getPresenter()).setFishEyeMode(EapilSingleFishPlayerType.SINGLEFISH_BOWL_MODE);
                break;

            case R.id.iv_fish_4screen:
                updateFishEyeButtons(EapilSingleFishPlayerType.SINGLEFISH_FOURSCREEN_MODE);
                ((AlarmPlaybackPresenter) getPresenter()).setFishEyeMode(EapilSingleFishPlayerType.SINGLEFISH_FOURSCREEN_MODE);
                break;

            case R.id.iv_fish_h4screen:
                updateFishEyeButtons(EapilSingleFishPlayerType.SINGLEFISH_FOURSCREEN_H_MODE);
                ((AlarmPlaybackPresenter) getPresenter()).setFishEyeMode(EapilSingleFishPlayerType.SINGLEFISH_FOURSCREEN_H_MODE);
                break;

            case R.id.iv_fish_3screen:
                updateFishEyeButtons(EapilSingleFishPlayerType.SINGLEFISH_MIX_THREESCREEN_MODE);
                ((AlarmPlaybackPresenter) getPresenter()).setFishEyeMode(EapilSingleFishPlayerType.SINGLEFISH_MIX_THREESCREEN_MODE);
                break;

            case R.id.iv_fish_5screen:
                updateFishEyeButtons(EapilSingleFishPlayerType.SINGLEFISH_MIX_SIXSCREEN_MODE);
                ((AlarmPlaybackPresenter) getPresenter()).setFishEyeMode(EapilSingleFishPlayerType.SINGLEFISH_MIX_SIXSCREEN_MODE);
                break;

            case R.id.iv_fish_btn:
                // Both panels are toggled from the display-mode panel's state alone, so they
                // always open and close together, and the fish button icon shows which state they
                // are in.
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

            case R.id.iv_play:
                ((AlarmPlaybackPresenter) getPresenter()).onPlaybackPaused();
                break;

            case R.id.iv_fish_wall_install:
                ((AlarmPlaybackPresenter) getPresenter()).setFixType(QvPlayParams.PLAYFIXTYPEOFWALLINSTALL);
                updateInstallButtons(QvPlayParams.PLAYFIXTYPEOFWALLINSTALL);
                break;

            case R.id.iv_fish_upside_down_install:
                ((AlarmPlaybackPresenter) getPresenter()).setFixType(QvPlayParams.PLAYFIXTYPEOFUPSIDEDOWNINSTALL);
                updateInstallButtons(QvPlayParams.PLAYFIXTYPEOFUPSIDEDOWNINSTALL);
                break;

            case R.id.iv_fish_positive_install:
                ((AlarmPlaybackPresenter) getPresenter()).setFixType(QvPlayParams.PLAYFIXTYPEOFPOSITIVEINSTALL);
                updateInstallButtons(QvPlayParams.PLAYFIXTYPEOFPOSITIVEINSTALL);
                break;
        }
    }

    /**
     * Puts all eight display-mode icons back to their normal image, so the update method below can
     * then focus exactly one of them.
     */
    public void resetFishButtons() {
        ivFishBall.setImageResource(R.drawable.preview_btn_fish_ball_normal);
        ivFish1to1.setImageResource(R.drawable.preview_btn_fish_11_normal);
        ivFish4to1.setImageResource(R.drawable.preview_btn_fish_41_normal);
        ivFishBowl.setImageResource(R.drawable.preview_btn_fish_upside_bowl_normal);
        ivFish4screen.setImageResource(R.drawable.preview_btn_fish_4screen_normal);
        ivFishH4screen.setImageResource(R.drawable.preview_btn_fish_h4screen_normal);
        ivFish3screen.setImageResource(R.drawable.preview_btn_fish_3screen_normal);
        ivFish5screen.setImageResource(R.drawable.preview_btn_fish_5screen_normal);
    }

    /**
     * Also called by the presenter through the view contract, so the highlighted icon can follow a
     * mode set outside this click handler; a mode not listed in the switch leaves every icon
     * normal.
     */
    @Override
    public void updateFishEyeButtons(EapilSingleFishPlayerType mode) {
        resetFishButtons();

        switch (mode) {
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

    /**
     * Puts the three mounting icons back to normal before one is focused again.
     */
    public void resetInstallButtons() {
        ivFishWallInstall.setImageResource(R.drawable.preview_btn_fish_wall_normal);
        ivFishUpsideDownInstall.setImageResource(R.drawable.preview_btn_fish_upside_normal);
        ivFishPositiveInstall.setImageResource(R.drawable.preview_btn_fish_positive_normal);
    }

    /**
     * Besides focusing the chosen mounting icon, this changes which display-mode buttons can be
     * picked: the 4-to-1 button is hidden for wall mount and the 3-screen button for positive
     * mount. A type matching none of the three constants only clears the focus and leaves
     * visibility as it was.
     */
    public void updateInstallButtons(int type) {
        resetInstallButtons();
        if (type == QvPlayParams.PLAYFIXTYPEOFWALLINSTALL) {
            ivFishWallInstall.setImageResource(R.drawable.preview_btn_fish_wall_focus);
            // Hiding a mode button does not change the mode already set in the player or its
            // focused icon; only a new tap or updateFishEyeButtons changes those.
            ivFish4to1.setVisibility(View.GONE);
            ivFish3screen.setVisibility(View.VISIBLE);
        } else if (type == QvPlayParams.PLAYFIXTYPEOFUPSIDEDOWNINSTALL) {
            ivFishUpsideDownInstall.setImageResource(R.drawable.preview_btn_fish_upside_focus);
            // Upside-down mount is the only type that shows both the 4-to-1 and 3-screen buttons.
            ivFish4to1.setVisibility(View.VISIBLE);
            ivFish3screen.setVisibility(View.VISIBLE);
        } else if (type == QvPlayParams.PLAYFIXTYPEOFPOSITIVEINSTALL) {
            ivFishPositiveInstall.setImageResource(R.drawable.preview_btn_fish_positive_focus);
            ivFish3screen.setVisibility(View.GONE);
            ivFish4to1.setVisibility(View.VISIBLE);
        }
    }
}
