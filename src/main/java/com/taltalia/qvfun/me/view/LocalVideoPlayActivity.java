/*
 * Plays one local video file on a GL surface. A presenter runs the playback, and this screen shows
 * the presenter's callbacks on its controls. initData reads the "path" extra, builds a filer URL
 * whose format follows the file extension, decides whether to show the fisheye panel through
 * isLocalRecord, and hands the URL and surface to the presenter. The presenter then calls back the
 * time, progress and icon setters, while seekbar drags, button taps and fisheye choices flow back
 * to it. Leaving through either back control pauses playback before finishing, and every onPause
 * stops the playback record.
 */
package com.taltalia.qvfun.me.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.taltalia.qvfun.me.contract.LocalVideoPlayContract;
import com.taltalia.qvfun.me.presenter.PlaybackPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.util.DisplayUtils;
import com.taltalia.qvplayer.publico.data.QvPlayParams;
import com.taltalia.qvplayer.view.MyGLSurfaceView;
import com.spcsmartiot.qvfun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PlayView so the presenter built in createPresenter can push times, progress and play,
 * sound and fisheye state back into these bound views.
 */
public class LocalVideoPlayActivity
        extends TitlebarBaseActivity<PlaybackPresenter>
        implements LocalVideoPlayContract.PlayView {
    @BindView(R.id.surface)
    MyGLSurfaceView surface;
    @BindView(R.id.iv_fish_1to1)
    ImageView ivFish1to1;
    @BindView(R.id.iv_fish_4screen)
    ImageView ivFish4screen;
    @BindView(R.id.iv_fish_h4screen)
    ImageView ivFishH4screen;
    @BindView(R.id.iv_fish_3screen)
    ImageView ivFish3screen;
    @BindView(R.id.iv_fish_5screen)
    ImageView ivFish5screen;
    @BindView(R.id.iv_fish_4to1)
    ImageView ivFish4to1;
    @BindView(R.id.iv_fish_ball)
    ImageView ivFishBall;
    @BindView(R.id.iv_fish_bowl)
    ImageView ivFishBowl;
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
    @BindView(R.id.rl_window)
    RelativeLayout rlWindow;
    @BindView(R.id.rl_fish_func)
    RelativeLayout rlFishFunc;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_sound)
    ImageView ivSound;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;

    /**
     * The last seek position the user chose, in seekbar units. It starts at 0, changes only while
     * the user touches the bar, and is sent to the presenter once the touch ends.
     */
    private int seekProgress = 0;
    /**
     * The raw file path from the intent, set in initData. It is used both to build the play URL
     * and as the single entry passed to saveToAlbum.
     */
    private String videoPath;

    @Override
    public PlaybackPresenter createPresenter() {
        // This activity is passed for both constructor arguments.
        return new PlaybackPresenter(this, this);
    }

    @Override
    public void onSetupDone() { }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar("",
                R.drawable.publico_selector_btn_back,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same exit path as the hardware back key in onKeyDown: pause through the
                        // presenter first, then close the screen.
                        getPresenter().pausePlayback();
                        finish();
                    }
                });

        setRightButton(R.drawable.selector_save,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // saveToAlbum takes a list, so the one current video path is wrapped in a
                        // one-element list.
                        List<String> list = new ArrayList<>();
                        list.add(videoPath);
                        getPresenter().saveToAlbum(list);
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_video_play;
    }

    @Override
    public void initListener() {
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only changes made by the user are kept, so progress pushed by setPlayProgress
                // during playback does not replace the chosen seek target.
                if (fromUser) {
                    seekProgress = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Seeding with the current position means a tap that never moves the thumb seeks
                // to where the bar already is, not to an older drag target.
                seekProgress = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek is sent once on release rather than on every progress step during the
                // drag.
                getPresenter().seekTo(seekProgress);
            }
        });
    }

    @Override
    public void initData() {
        // The launching intent must carry a "path" extra. If it is missing, videoPath is null and
        // the endsWith call below throws.
        String path = getIntent().getStringExtra("path");
        videoPath = path;
        String url;
        // endsWith is case-sensitive. For example, "/x/a.avi" gives format=avi, while "/x/a.AVI"
        // and "/x/a.mkv" both fall through to the mp4 branch.
        if (videoPath.endsWith(".mp4")) {
            url = "filer://local/type=rec&format=mp4&filename=" + path;
        } else if (videoPath.endsWith(".avi")) {
            url = "filer://local/type=rec&format=avi&filename=" + path;
        } else {
            // 其他格式按照mp4处理
            url = "filer://local/type=rec&format=mp4&filename=" + path;
        }

        // Only files the presenter reports as local records get the fisheye controls and the
        // resized window. Any other file keeps the layout's own sizes and hides the fisheye panel.
        if (getPresenter().isLocalRecord(videoPath)) {
            rlFishFunc.setVisibility(View.VISIBLE);
            //调整窗口尺寸
            surface.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The height is set to the screen width, so the window becomes a square as wide as the
            // screen; a 1080 px wide screen gives a 1080 by 1080 window.
            rlWindow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getScreenWidth(this)));
        } else {
            rlFishFunc.setVisibility(View.GONE);
        }
        // Both branches start playback with the same URL and surface; only the layout differs.
        getPresenter().play(url, surface);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This runs on every pause, including moving to the background, and nothing in this class
        // restarts the record on resume.
        getPresenter().stopPlaybackRecord();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling does not also run
        // after the pause and finish.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            getPresenter().pausePlayback();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setEndTime(String endTime) {
        tvEndTime.setText(endTime);
    }

    @Override
    public void setStartTime(String startTime) {
        tvStartTime.setText(startTime);
    }

    @Override
    public void setPlayProgress(int progress) {
        // A progress set from code reaches onProgressChanged with fromUser false, so it moves the
        // thumb without changing seekProgress.
        seekbar.setProgress(progress);
    }

    @Override
    public void showStopped() {
        // Besides the play icon, the stopped state also puts the sound icon back to audio-on.
        ivPlay.setImageResource(R.drawable.alarm_selector_btn_play);
        ivSound.setImageResource(R.drawable.alarm_selector_btn_audio_on);
    }

    @Override
    public void showPlaying() {
        ivPlay.setImageResource(R.drawable.alarm_selector_btn_pause);
    }

    @Override
    public void showMuted() {
        // Muting shows the play icon as well as the audio-off icon.
        ivPlay.setImageResource(R.drawable.alarm_selector_btn_play);
        ivSound.setImageResource(R.drawable.alarm_selector_btn_audio_off);
    }

    @Override
    public void resetPlayIcon() {
        ivPlay.setImageResource(R.drawable.alarm_selector_btn_play);
    }

    @Override
    public void setSoundOn(boolean on) {
        if (on) {
            ivSound.setImageResource(R.drawable.alarm_selector_btn_audio_on);
        } else {
            ivSound.setImageResource(R.drawable.alarm_selector_btn_audio_off);
        }
    }

    /**
     * For each fisheye mode, the icon is highlighted locally before the presenter is told. For
     * install types, the order is reversed: the presenter is told first, then setInstallType
     * updates the icons and visibility.
     */
    @OnClick({R.id.iv_play, R.id.iv_sound, R.id.iv_fish_1to1, R.id.iv_fish_4screen, R.id.iv_fish_h4screen, R.id.iv_fish_3screen,
            R.id.iv_fish_4to1, R.id.iv_fish_ball, R.id.iv_fish_bowl, R.id.iv_fish_5screen, R.id.iv_fish_btn,
            R.id.iv_fish_wall_install, R.id.iv_fish_upside_down_install, R.id.iv_fish_positive_install})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                getPresenter().togglePlayPause();
                break;
            case R.id.iv_sound:
                getPresenter().toggleSound();
                break;
            case R.id.iv_fish_1to1:
                setFishMode(EapilSingleFishPlayerType.SINGLEFISH_ONE_TO_ONE_MODE);
                getPresenter().setFishEyeMode(EapilSingleFishPlayerType.SINGLEFISH_ONE_TO_ONE_MODE);
                break;
            case R.id.iv_fish_4screen:
                setFishMode(EapilSingleFishPlayerType.SINGLEFISH_FOURSCREEN_MODE);
                getPresenter().setFishEyeMode(EapilSingleFishPlayerType.SINGLEFISH_FOURSCREEN_MODE);
                break;
            case R.id.iv_fish_h4screen:
                setFishMode(EapilSingleFishPlayerType.SINGLEFISH_FOURSCREEN_H_MODE);
                getPresenter().setFishEyeMode(EapilSingleFishPlayerType.SINGLEFISH_FOURSCREEN_H_MODE);
                break;
            case R.id.iv_fish_3screen:
                setFishMode(EapilSingleFishPlayerType.SINGLEFISH_MIX_THREESCREEN_MODE);
                getPresenter().setFishEyeMode(EapilSingleFishPlayerType.SINGLEFISH_MIX_THREESCREEN_MODE);
                break;
            case R.id.iv_fish_5screen:
                setFishMode(EapilSingleFishPlayerType.SINGLEFISH_MIX_SIXSCREEN_MODE);
                getPresenter().setFishEyeMode(EapilSingleFishPlayerType.SINGLEFISH_MIX_SIXSCREEN_MODE);
                break;
            case R.id.iv_fish_4to1:
                setFishMode(EapilSingleFishPlayerType.SINGLEFISH_FOUR_TO_ONE_MODE);
                getPresenter().setFishEyeMode(EapilSingleFishPlayerType.SINGLEFISH_FOUR_TO_ONE_MODE);
                break;
            case R.id.iv_fish_ball:
                setFishMode(EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE);
                getPresenter().setFishEyeMode(EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE);
                break;
            case R.id.iv_fish_bowl:
                setFishMode(EapilSingleFishPlayerType.SINGLEFISH_BOWL_MODE);
                getPresenter().setFishEyeMode(EapilSingleFishPlayerType.SINGLEFISH_BOWL_MODE);
                break;

            case R.id.iv_fish_btn:
                // isShown is true only when the view and all its ancestors are visible. The two
                // panels are toggled together, keyed on the state of llShowTypeFunc alone, and the
                // fish button icon switches between focus and normal to match.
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
                // Install type values come from QvPlayParams and go to the presenter unchanged;
                // setInstallType compares against the same constants.
                getPresenter().setFixType(QvPlayParams.PLAYFIXTYPEOFWALLINSTALL);
                setInstallType(QvPlayParams.PLAYFIXTYPEOFWALLINSTALL);
                break;
            case R.id.iv_fish_upside_down_install:
                getPresenter().setFixType(QvPlayParams.PLAYFIXTYPEOFUPSIDEDOWNINSTALL);
                setInstallType(QvPlayParams.PLAYFIXTYPEOFUPSIDEDOWNINSTALL);
                break;
            case R.id.iv_fish_positive_install:
                getPresenter().setFixType(QvPlayParams.PLAYFIXTYPEOFPOSITIVEINSTALL);
                setInstallType(QvPlayParams.PLAYFIXTYPEOFPOSITIVEINSTALL);
                break;
            default:
                break;
        }
    }

    /**
     * Puts all eight display-mode icons back to their normal image, so a later highlight leaves at
     * most one focused.
     */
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
    public void setFishMode(EapilSingleFishPlayerType mode) {
        // The reset runs first, so only the icon for the chosen mode ends up focused. A mode with
        // no case here leaves all eight icons normal.
        resetFishIcons();
        switch (mode) {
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
            case SINGLEFISH_BALL_MODE:
                ivFishBall.setImageResource(R.drawable.preview_btn_fish_ball_focus);
                break;
            default:
                break;
        }
    }

    /**
     * Puts all three install-type icons back to their normal image before one is highlighted.
     */
    public void resetInstallIcons() {
        ivFishWallInstall.setImageResource(R.drawable.preview_btn_fish_wall_normal);
        ivFishUpsideDownInstall.setImageResource(R.drawable.preview_btn_fish_upside_normal);
        ivFishPositiveInstall.setImageResource(R.drawable.preview_btn_fish_positive_normal);
    }

    public void setInstallType(int type) {
        // Besides the highlight, each install type changes which mode buttons are offered. Wall
        // hides 4to1 and shows 3screen, upside-down shows both, and positive hides 3screen and
        // shows 4to1. Any other value only resets the icons and leaves visibility as it was.
        resetInstallIcons();
        if (type == QvPlayParams.PLAYFIXTYPEOFWALLINSTALL) {
            ivFishWallInstall.setImageResource(R.drawable.preview_btn_fish_wall_focus);
            ivFish4to1.setVisibility(View.GONE);
            ivFish3screen.setVisibility(View.VISIBLE);
        } else if (type == QvPlayParams.PLAYFIXTYPEOFUPSIDEDOWNINSTALL) {
            ivFishUpsideDownInstall.setImageResource(R.drawable.preview_btn_fish_upside_focus);
            ivFish4to1.setVisibility(View.VISIBLE);
            ivFish3screen.setVisibility(View.VISIBLE);
        } else if (type == QvPlayParams.PLAYFIXTYPEOFPOSITIVEINSTALL) {
            ivFishPositiveInstall.setImageResource(R.drawable.preview_btn_fish_positive_focus);
            ivFish3screen.setVisibility(View.GONE);
            ivFish4to1.setVisibility(View.VISIBLE);
        }
    }
}
