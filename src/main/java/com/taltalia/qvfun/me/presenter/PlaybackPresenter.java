/*
 * Controls playback of a local video file on one fixed player handle. play creates the video view,
 * starts playback, and records the duration and start time. It then shows the total time, starts a
 * polling task and draws the time title. The polling task runs on a cached thread pool and every
 * 500 ms posts the player's playback time and state to PlaybackHandler. The handler updates the
 * time label and progress and sets the playState flags from the state code. The shared stopped
 * flag ends the polling loop; pausePlayback and player state 5 set it, while togglePlayPause and
 * seekTo clear it and start polling again.
 */
package com.taltalia.qvfun.me.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.qvfun.me.contract.LocalVideoPlayContract;
import com.taltalia.qvfun.me.task.SaveTaskLauncher;
import com.taltalia.qvfun.me.model.PlaybackModel;
import com.taltalia.qvfun.preview.model.PreviewState;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceCapability;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvfun.publico.entity.FishEyeTitle;
import com.taltalia.qvfun.publico.entity.FishEyeTitleTable;
import com.taltalia.qvfun.publico.util.DateUtils;
import com.taltalia.qvfun.publico.util.DisplayUtils;
import com.taltalia.qvfun.publico.util.MessageDialog;
import com.taltalia.qvplayer.audio.AudioPlayerManager;
import com.taltalia.qvplayer.publico.data.QvPlayParams;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.video.PlaybackVideoPlayer;
import com.taltalia.qvplayer.view.MyGLSurfaceView;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.spcsmartiot.qvfun.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlaybackPresenter extends AbstractPresenter<PlaybackModel, LocalVideoPlayContract.PlayView>
        implements LocalVideoPlayContract.PlaybackPresenterContract {
    // player
    private PlaybackVideoPlayer videoPlayer;
    /**
     * Shared singleton audio manager; recording in playState tracks whether sound is currently on.
     */
    private AudioPlayerManager audioPlayer;
    /**
     * Holds the player handle and the paused, previewing and recording flags. The handler and the
     * control methods both update these flags.
     */
    private PreviewState playState;
    // util
    private ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the presenter must be
     * built on a Looper thread such as the main thread for the view updates to work.
     */
    private PlaybackHandler handler = new PlaybackHandler();
    private MessageDialog helper;
    // param
    private int duration; //总时长
    /**
     * Treated as seconds: seekTo adds an offset to it and multiplies by 1000 to build a Date.
     */
    private long startTime; //local starttime
    /**
     * deviceId and channel are set only by the file-name branch of isLocalRecord; drawTimeTitle
     * reads both.
     */
    private String deviceId;
    private int channel;
    /**
     * The polling loop runs while this is false. It is written on the UI thread and read on the
     * pool thread.
     */
    private boolean stopped = false;
    private String fileName;
    /**
     * The current fish-eye view mode is remembered so setFixType can check which mounting and mode
     * pairs clash.
     */
    private EapilSingleFishPlayerType fishEyeMode = EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE;
    private int fixType = QvPlayParams.PLAYFIXTYPEOFUPSIDEDOWNINSTALL;

    public PlaybackPresenter(Context context, LocalVideoPlayContract.PlayView view) {
        super(new PlaybackModel(), view);
        this.context = context;
        videoPlayer = PlaybackVideoPlayer.getInstance();
        audioPlayer = AudioPlayerManager.getInstance();
        playState = new PreviewState();
        helper = new MessageDialog(context);
    }

    public void play(String fileName, MyGLSurfaceView glSurfaceView) {
        // 初始化
        this.fileName = fileName;
        // Every playback uses the fixed handle 6.
        playState.playHandle = 6;
        // The last argument is 1 when the file belongs to a fish-eye device, else 0. isLocalRecord
        // also fills deviceId and channel here, which drawTimeTitle below depends on.
        PlaybackVideoPlayer.getInstance().createVideoView(glSurfaceView, playState.playHandle, isLocalRecord(fileName) ? 1 : 0);
        duration = videoPlayer.startPlayLocalVideoRecord(playState.playHandle, fileName);
        startTime = videoPlayer.getLocalVideoFileStartTime(playState.playHandle, fileName);
        // The flags are set to playing right away; the handler confirms or corrects them once the
        // player reports its state.
        playState.paused = false;
        playState.previewing = true;
        showTotalTime();
        startProgressThread();
        drawTimeTitle();
    }

    public void togglePlayPause() {
        // Neither flag set means playback was stopped, by pausePlayback or by player state 5.
        // Playback then restarts from the file's start and polling resumes.
        if (!playState.paused && !playState.previewing) {
            duration = videoPlayer.startPlayLocalVideoRecord(playState.playHandle, fileName);
            stopped = false;
            startProgressThread();

        } else {
            // Here only the player is told to pause or resume; the flags change when the handler
            // next sees state 6 or 4.
            if (playState.previewing) {
                videoPlayer.pausePlayRecord(playState.playHandle);
            } else if (playState.paused) {
                videoPlayer.resumePlayRecord(playState.playHandle);
            }
        }
    }

    public void toggleSound() {
        // 仅在播放状态(4)下切换声音
        if (PlaybackVideoPlayer.getInstance().getPlayerState(playState.playHandle) != 4) {
            return;
        }
        // The recording flag means sound is on, so this toggles playback audio and the view's
        // sound icon together.
        if (playState.recording) {
            playState.recording = false;
            audioPlayer.stopListeningForPlayBack(playState.playHandle);
            getView().setSoundOn(false);
        } else {
            playState.recording = true;
            audioPlayer.startListeningForPlayBack(playState.playHandle);
            getView().setSoundOn(true);
        }
    }

    public void showTotalTime() {
        // A zero or negative duration leaves both time labels unchanged.
        if (duration <= 0) return;
        String duration = DateUtils.formatDuration(this.duration);
        getView().setEndTime(duration);
        // A formatted total of 8 or more characters gets an hh:mm:ss zero start label, and 5 to 7
        // characters get mm:ss. Anything shorter leaves the start label as it is.
        int zeroLength = duration.length();
        if (zeroLength >= 8) {
            getView().setStartTime("00:00:00");
        } else if (zeroLength >= 5 && zeroLength < 8) {
            getView().setStartTime("00:00");
        }
    }

    public void seekTo(int progress) {
        // Integer math multiplies first. Example: duration 120 and progress 50 give position 60;
        // duration 150 and progress 1 give 1.
        int position = duration * progress / 100;
        // Example: a start time of S seconds with position 60 gives (S + 60) * 1000 milliseconds.
        long playTime = (startTime + position) * 1000; // 计算点击进度条对应时间
        // The format uses the device's default time zone and locale to build the player's seek
        // time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format = simpleDateFormat.format(new Date(playTime));
        QvDateTime dateTime = new QvDateTime(format);
        playState.previewing = true;
        playState.paused = false;
        // After a stop the polling loop has ended, so it is started again before seeking.
        if (stopped) {
            stopped = false;
            startProgressThread();
        }
        videoPlayer.seekTimePlay(playState.playHandle, dateTime);
    }

    public void pausePlayback() {
        // Unlike stopPlaybackRecord, this stops the record and ends polling. Both flags are
        // cleared so the next togglePlayPause restarts playback from the start.
        stopped = true;
        playState.paused = false;
        playState.previewing = false;
        videoPlayer.stopPlayVideoRecord(playState.playHandle);
        if (playState.recording) {
            playState.recording = false;
            audioPlayer.stopListeningForPlayBack(playState.playHandle);
            getView().setSoundOn(false);
        }
    }

    public void stopPlaybackRecord() {
        // 关闭声音，暂停播放
        if (playState.recording) {
            playState.recording = false;
            audioPlayer.stopListeningForPlayBack(playState.playHandle);
            getView().setSoundOn(false);
        }
        // Only active playback is paused, and it is marked paused so togglePlayPause resumes it.
        // Polling keeps running.
        if (playState.previewing){
            playState.previewing = false;
            playState.paused = true;
            videoPlayer.pausePlayRecord(playState.playHandle);
        }

    }

    public void saveToAlbum(final List<String> paths) {
        // A null or empty list returns without showing the dialog. On confirm, the save always
        // goes through SaveTaskLauncher, whatever the network state.
        if (paths == null || paths.isEmpty()) {
            return;
        }
        helper.setListener(new MessageDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // context must be an Activity for this cast.
                new SaveTaskLauncher((Activity) context, paths).start();
            }
        });
        helper.show(context.getString(R.string.key_album_save_to_phone));
    }

    public void startProgressThread() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The loop ends only when stopped becomes true. A fresh Message carries the player
                // state in what and the playback time in obj.
                while (!stopped) {
                    QvDateTime playbackTime = PlaybackVideoPlayer.getInstance().getPlaybackTime(playState.playHandle);
                    int playerState = PlaybackVideoPlayer.getInstance().getPlayerState(playState.playHandle);
                    Message msg = new Message();
                    msg.what = playerState;
                    msg.obj = playbackTime;
                    handler.sendMessage(msg);
                    SystemClock.sleep(500);
                }
            }
        });
    }

    public boolean isLocalRecord(String name) {
        String prefix = "cid";
        // First pass: the text between the first and second underscore, cut at the first dot, is
        // looked up as a device id.
        if (name != null && !name.equals("") && name.contains("_")) {
            String[] splits = name.split("_");
            String numberPart = splits[1];
            String[] device = numberPart.split("\\.");
            // 提取除对应id
            if (device.length > 0) {
                numberPart = device[0];
                Device tmpDevice = DeviceManager.findDevice(numberPart);
                if (tmpDevice != null) {
                    DeviceCapability capability = tmpDevice.getConfig();
                    if (capability != null && capability.isFishEye()) {
                        // This returns before the file-name pass, so channel and deviceId keep
                        // whatever values they had before.
                        return true;
                    }
                }
            }
        }

        // 文件名格式: 13位时间戳_cid设备号_stream通道号_...
        String[] split = new File(name).getName().split("_");
        // Example: 1600000000000_cid123_stream1_a.mp4 yields channel 1 and deviceId 123.
        if (split.length >= 4) {
            String idPart = split[1];
            String timePart = split[0];
            if (timePart.length() == 13 && idPart.startsWith(prefix) && split[2].startsWith("stream")) {
                // substring(6) skips the word stream. A non-numeric remainder throws
                // NumberFormatException.
                channel = Integer.parseInt(split[2].substring(6));
                // replace removes every occurrence of cid in the part, not only the leading one.
                deviceId = idPart.replace(prefix, "");
                Device device = DeviceManager.findDevice(deviceId);
                if (device != null) {
                    DeviceCapability capability = device.getConfig();
                    if (capability != null && capability.isFishEye()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void setFishEyeMode(EapilSingleFishPlayerType mode) {
        if (playState != null) {
            // The mode is stored so that setFixType can check it against the mounting type.
            videoPlayer.setFishEyesPlayerTye(playState.playHandle, mode);
            fishEyeMode = mode;
        }
    }

    public void setFixType(int type) {
        if (playState != null) {
            videoPlayer.setFishEyesFixTye(playState.playHandle, type);
            fixType = type;
            // Wall mounting with the four-to-one mode, or positive mounting with the mixed
            // three-screen mode, switches the player and the view to ball mode. The stored
            // fishEyeMode is not changed.
            if (fixType == QvPlayParams.PLAYFIXTYPEOFWALLINSTALL && fishEyeMode == EapilSingleFishPlayerType.SINGLEFISH_FOUR_TO_ONE_MODE) {
                videoPlayer.setFishEyesPlayerTye(playState.playHandle, EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE);
                getView().setFishMode(EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE);
            } else if (fixType == QvPlayParams.PLAYFIXTYPEOFPOSITIVEINSTALL && fishEyeMode == EapilSingleFishPlayerType.SINGLEFISH_MIX_THREESCREEN_MODE) {
                videoPlayer.setFishEyesPlayerTye(playState.playHandle, EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE);
                getView().setFishMode(EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE);
            }
        }
    }

    public void drawTimeTitle() {
        if (!isViewAttached()) {
            return;
        }
        // The title row is matched on deviceId and on channel minus one. Example: stream1 in the
        // file name looks up stream 0.
        FishEyeTitle fishEyeTitle = SQLite.select().from(FishEyeTitle.class).where(FishEyeTitleTable.cidColumn.eq(deviceId), FishEyeTitleTable.streamColumn.eq(channel - 1)).querySingle();
        if (fishEyeTitle != null) {
            //结束位置+字体高度
            int timeWidth = fishEyeTitle.getTitleWidth();
            int screenWidth = DisplayUtils.getScreenWidth(getView().getActivity());
            // Example: a screen width of 1080 and a title width of 200 place the time at x 860.
            // The last four values span the stored title location plus its width and height.
            videoPlayer.setFishEyesTimeTitle(playState.playHandle, screenWidth - timeWidth - 20, 10.f, 1.0f, fishEyeTitle.getLocationX(), fishEyeTitle.getLocationY(), fishEyeTitle.getLocationX() + timeWidth, fishEyeTitle.getLocationY() + fishEyeTitle.getTitleHeight());
        }
    }

    private class PlaybackHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (!isViewAttached()) {
                return;
            }
            // The polling loop always puts a QvDateTime in obj.
            QvDateTime qvDateTime = (QvDateTime) msg.obj;
            String dateTimeStr = qvDateTime.toStandardFormat();
            // > 一小时播放总时间格式为 00:00:00
            String currTime = duration >= 3600 ? dateTimeStr.split(" ")[1] : dateTimeStr.split(" ")[1].substring(3);
            getView().setStartTime(currTime);
            int playTime = qvDateTime.getHour() * 3600 + qvDateTime.getMinute() * 60 + qvDateTime.getSecond();
            // Example: a time of 00:01:00 with duration 120 gives 60 * 100 / 120 = 50. A zero
            // duration gives 0 and avoids dividing by zero.
            int progress = duration == 0 ? duration : playTime * 100 / duration;
            getView().setPlayProgress(progress);
            switch (msg.what) {
                // State 5 ends playback. It stops the audio and the polling loop and clears every
                // flag, so togglePlayPause starts the file again.
                case 5:
                    getView().showStopped();
                    audioPlayer.stopListeningForPlayBack(playState.playHandle);
                    stopped = true;
                    playState.paused = false;
                    playState.previewing = false;
                    playState.recording = false;
                    break;
                // States 6 and 4 keep the flags in step with the player's real paused or playing
                // state.
                case 6:
                    playState.paused = true;
                    playState.previewing = false;
                    getView().resetPlayIcon();
                    break;
                case 4:
                    playState.paused = false;
                    playState.previewing = true;
                    getView().showPlaying();
                    break;
                case 0:
                case 2:
                    getView().showMuted();
                    break;
                case 3:
                    getView().onSetupDone();
                    break;
                default:
                    break;
            }
        }
    }

}
