/*
 * Runs playback of an alarm recording on the shared PlaybackVideoPlayer and keeps the view in step
 * with it. onStart must come first, then startPlayback, which builds the PreviewState that most
 * other methods read, and then playRecord. playRecord works out the span from the first to the
 * last media file and starts a ProgressPoller thread. Every 500 ms the poller reads the player
 * state and time and posts them to PlayerHandler, which turns them into progress, labels and
 * button states. Only the newest poller keeps running, and clearing progressRunning stops it.
 */
package com.taltalia.qvfun.playback.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.common.util.Logger;
import com.taltalia.qvfun.playback.contract.PlaybackContract;
import com.taltalia.qvfun.playback.model.AlarmPlaybackModel;
import com.taltalia.qvfun.playback.view.AlarmVideoPlaybackActivity;
import com.taltalia.qvfun.preview.model.PreviewState;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceCapability;
import com.taltalia.qvfun.publico.entity.FishEyeTitleTable;
import com.taltalia.qvfun.publico.entity.FishEyeTitle;
import com.taltalia.qvfun.publico.util.DisplayUtils;
import com.taltalia.qvplayer.audio.AudioPlayerManager;
import com.taltalia.qvplayer.publico.data.QvPlayParams;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.video.PlaybackVideoPlayer;
import com.taltalia.qvplayer.view.MyGLSurfaceView;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.spcsmartiot.qvfun.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AlarmPlaybackPresenter extends AbstractPresenter<AlarmPlaybackModel, PlaybackContract.PlaybackView> implements PlaybackContract.PlaybackPresenter {

    private Context context;
    private PlayerHandler playerHandler;
    /**
     * Set by playRecord; it is reused when playback restarts and read by the handler to compute
     * progress.
     */
    private QvSearchMedia searchMedia;
    //录像文件的时间长度
    private long durationMs = 0;
    //录像文件开始的时间戳
    private long startTimeMs = 0;
    private PlaybackVideoPlayer videoPlayer;
    private PreviewState playbackInfo;
    private AudioPlayerManager audioManager;
    /**
     * Holds the last mode applied through setFishEyeMode, and setFixType checks it.
     */
    private EapilSingleFishPlayerType fishEyeType = EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE;
    //默认是正吸顶安装
    private int fixType = QvPlayParams.PLAYFIXTYPEOFUPSIDEDOWNINSTALL;
    /**
     * Starts true so the first poller runs. Once it is cleared, onPlaybackPaused and seekTo set it
     * again before they start a new poller.
     */
    private volatile boolean progressRunning = true;
    //最新启动的轮询线程的编号
    private volatile int pollerGeneration = 0;

    //浏览录像界面的构造函数
    public AlarmPlaybackPresenter(Context context, PlaybackContract.PlaybackView view) {
        super(new AlarmPlaybackModel(), view);
        this.context = context;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Both singletons and the handler are created here, so this must run before startPlayback
        // and before any poller posts. The no-argument Handler binds to the looper of the thread
        // calling onStart.
        videoPlayer = PlaybackVideoPlayer.getInstance();
        audioManager = AudioPlayerManager.getInstance();
        playerHandler = new AlarmPlaybackPresenter.PlayerHandler();
    }

    public void startPlayback(int playHandle, Device device, MyGLSurfaceView mySurfaceView) {
        playbackInfo = new PreviewState();
        playbackInfo.playHandle = playHandle;
        playbackInfo.setDevice(device);
        playbackInfo.setSurfaceView(mySurfaceView);
        // supportsFishEye reads the device from playbackInfo, so the device must be set first; the
        // player receives 1 when fish-eye is supported and 0 otherwise.
        videoPlayer.createVideoView(mySurfaceView, playHandle, supportsFishEye() ? 1 : 0);
        updateFishEyeTitle();
    }

    public void playRecord(QvSearchMedia searchMedia) {
        this.searchMedia = searchMedia;
        playbackInfo.previewing = true;
        videoPlayer.startPlaybackVideo(playbackInfo.playHandle, this.searchMedia, playbackInfo.getDevice().getDataEncodeKey());
        try {
            List<QvMediaFile> fileLists = this.searchMedia.getFileList();
            // Needs a non-empty file list, because get(0) and get(size - 1) throw otherwise and
            // only ParseException is caught.
            String startTimeStr = fileLists.get(0).getStartTime().toStandardFormat();
            String endTimeStr = fileLists.get(fileLists.size() - 1).getEndTime().toStandardFormat();
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date startTime = df.parse(startTimeStr);
            Date endDate = df.parse(endTimeStr);
            startTimeMs = startTime.getTime();
            // For example, a span from 10:00:00 to 10:05:00 gives a durationMs of 300000, and
            // seekTo and the handler scale their percentages against that value.
            durationMs = endDate.getTime() - startTime.getTime();
            // Splitting on the space keeps only the time-of-day part for the two labels. If
            // parsing fails, the previous times stay and the poller still starts.
            String[] startTemp = startTimeStr.split(" ");
            String[] endTemp = endTimeStr.split(" ");
            getView().setStartTime(startTemp[1]);
            getView().setEndTime(endTemp[1]);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The new poller takes the next generation, so any older poller leaves its loop on its
        // next check.
        new Thread(new ProgressPoller()).start();
    }

    /**
     * A three-way toggle. While playing it pauses, while paused it resumes, and when neither flag
     * is set it starts searchMedia again from the beginning, restarting the poller if it had
     * stopped.
     */
    public void onPlaybackPaused() {
        if (playbackInfo.previewing) {
            playbackInfo.previewing = false;
            playbackInfo.paused = true;
            videoPlayer.pausePlayRecord(playbackInfo.playHandle);
        } else if (playbackInfo.paused) {
            playbackInfo.previewing = true;
            playbackInfo.paused = false;
            videoPlayer.resumePlayRecord(playbackInfo.playHandle);
        } else if ((!playbackInfo.previewing) && (!playbackInfo.paused)) {
            playbackInfo.previewing = true;
            videoPlayer.startPlaybackVideo(playbackInfo.playHandle, searchMedia, playbackInfo.getDevice().getDataEncodeKey());
            if (!progressRunning) {
                progressRunning = true;
                new Thread(new ProgressPoller()).start();
            }
        }
    }

    /**
     * Toggles audio listening for the current handle and the sound button, using the recording
     * flag as the state. It does nothing before startPlayback or when the player is neither
     * playing nor paused.
     */
    public void onPlaybackStopped() {
        if ((playbackInfo != null) && ((playbackInfo.previewing) || (playbackInfo.paused))) {
            if (playbackInfo.recording) {
                playbackInfo.recording = false;
                audioManager.stopListeningForPlayBack(playbackInfo.playHandle);
                getView().setSoundEnabled(false);
            } else {
                playbackInfo.recording = true;
                audioManager.startListeningForPlayBack(playbackInfo.playHandle);
                getView().setSoundEnabled(true);
            }
        }
    }

    public void deleteAlarm(final String alarmId) {
        // The view shows progress until the callback returns, and the callback arrives on the main
        // thread.
        getView().showProgress();
        List<String> delList = new ArrayList<>();
        delList.add(alarmId);
        getModel().deleteAlarms(delList, new PlaybackContract.DeleteCallback() {
            @Override
            public void onDeleteSuccess() {
                getView().hideProgress();
                // context must be an AlarmVideoPlaybackActivity, or this cast throws. The deleted
                // id goes back in the "deleteMessage" extra with result code 0, and playback is
                // stopped before the activity finishes.
                AlarmVideoPlaybackActivity activity = (AlarmVideoPlaybackActivity) context;
                Intent intent = new Intent();
                intent.putExtra("deleteMessage", alarmId);
                activity.setResult(0, intent);
                stopPlayback();
                activity.finish();
            }

            @Override
            public void onDeleteFailure(int errorCode) {
                getView().hideProgress();
                // The error code is ignored, and the same message is shown for every failure.
                getView().showMessage(context.getString(R.string.key_alarm_delete_failed));
            }
        });
    }

    //拖到指定位置函数
    public void seekTo(int progress) {
        // progress is a percent of durationMs counted from startTimeMs. For example, progress 40
        // with durationMs 300000 gives 40 * 300000 / 100 = 120000, which is two minutes after the
        // start. The int is widened to long before the multiply.
        long playTimeMs = progress * durationMs / 100 + startTimeMs;
        // Uses the same pattern and default time zone as the parsing in playRecord, so the seek
        // time matches the times the span was built from.
        final SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final Date date = new Date(playTimeMs);
        String dateStr = dataFormat.format(date.getTime());
        QvDateTime time = new QvDateTime(dateStr);
        playbackInfo.previewing = true;
        playbackInfo.paused = false;
        if (!progressRunning) {
            progressRunning = true;
            new Thread(new ProgressPoller()).start();
        }
        int state = getModel().getPlayerState(playbackInfo.playHandle);
        // State 5 is the one handlePlayerState answers by stopping the record. In that state, and
        // in 0, the stream is started again before the seek is sent.
        if ((state == 5) || (state == 0)) {
            videoPlayer.startPlaybackVideo(playbackInfo.playHandle, searchMedia, playbackInfo.getDevice().getDataEncodeKey());
        }
        videoPlayer.seekTimePlay(playbackInfo.playHandle, time);
    }

    public void stopPlayback() {
        // The poller sees this flag on its next loop check, at most about 500 ms later. The
        // previewing and paused flags are left unchanged.
        progressRunning = false;
        videoPlayer.stopPlayVideoRecord(playbackInfo.playHandle);
        if (playbackInfo.recording) {
            playbackInfo.recording = false;
            audioManager.stopListeningForPlayBack(playbackInfo.playHandle);
            getView().setSoundEnabled(false);
        }
    }

    /**
     * Unlike onPlaybackPaused this never resumes: it always turns audio off, and it pauses only if
     * playback is running.
     */
    public void pausePlayback() {
        if (playbackInfo.recording) {
            playbackInfo.recording = false;
            audioManager.stopListeningForPlayBack(playbackInfo.playHandle);
            getView().setSoundEnabled(false);
        }
        if (playbackInfo.previewing) {
            playbackInfo.previewing = false;
            playbackInfo.paused = true;
            videoPlayer.pausePlayRecord(playbackInfo.playHandle);
        }
    }

    /**
     * Runs on the handler's thread. States 4 and 6 are also the only ones in which the poller
     * sends time updates.
     */
    private void handlePlayerState(int state) {
        Logger.debug("dealPlayerState----", "state:" + state);
        switch (state) {
            case 0:
                break;
            case 2:
                getView().showLoading(true);
                break;
            case 3:
                // When previewing is still set, the view is switched to paused and the flag is
                // cleared before the playing view is shown.
                if (playbackInfo.previewing) {
                    getView().setPaused(true);
                    playbackInfo.previewing = false;
                }
                getView().showPlaying();
                getView().showLoading(false);
                break;
            case 4:
                getView().onPlaybackPaused();
                getView().showLoading(false);
                break;
            case 5:
                // Fully resets the flags and clears progressRunning so the poller ends, then sets
                // the progress to 0 and stops the record on the player.
                playbackInfo.resumePlayback();
                getView().onPlaybackStopped();
                playbackInfo.previewing = false;
                playbackInfo.paused = false;
                playbackInfo.recording = false;
                progressRunning = false;
                getView().setSeekProgress(0);
                getView().showLoading(false);
                videoPlayer.stopPlayVideoRecord(playbackInfo.playHandle);
                break;
            case 6:
                getView().onPlaybackFinished();
                getView().showLoading(false);
                break;
        }
    }

    //设备是否支持鱼眼
    public boolean supportsFishEye() {
        // Needs playbackInfo with a device set, and returns false when the device has no
        // capability config.
        DeviceCapability config = playbackInfo.getDevice().getConfig();
        return config != null && config.isFishEye();
    }

    public void setFishEyeMode(EapilSingleFishPlayerType playerType) {
        // Before startPlayback there is no handle, so the call is ignored and fishEyeType keeps
        // its old value.
        if (playbackInfo != null) {
            videoPlayer.setFishEyesPlayerTye(playbackInfo.playHandle, playerType);
            fishEyeType = playerType;
        }
    }

    //吸顶安装设置
    public void setFixType(int fixType) {
        if (playbackInfo != null) {
            videoPlayer.setFishEyesFixTye(playbackInfo.playHandle, fixType);
            this.fixType = fixType;
            // Some mode and mount pairs fall back to ball mode on the player and in the view's
            // buttons: SINGLEFISH_FOUR_TO_ONE_MODE with PLAYFIXTYPEOFWALLINSTALL, and
            // SINGLEFISH_MIX_THREESCREEN_MODE with PLAYFIXTYPEOFPOSITIVEINSTALL.
            if ((fixType == QvPlayParams.PLAYFIXTYPEOFWALLINSTALL) && (fishEyeType == EapilSingleFishPlayerType.SINGLEFISH_FOUR_TO_ONE_MODE)) {
                videoPlayer.setFishEyesPlayerTye(playbackInfo.playHandle, EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE);
                getView().updateFishEyeButtons(EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE);
            } else if ((fixType == QvPlayParams.PLAYFIXTYPEOFPOSITIVEINSTALL) && (fishEyeType == EapilSingleFishPlayerType.SINGLEFISH_MIX_THREESCREEN_MODE)) {
                videoPlayer.setFishEyesPlayerTye(playbackInfo.playHandle, EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE);
                getView().updateFishEyeButtons(EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE);
            }
        }
    }

    public void updateFishEyeTitle() {
        if (!isViewAttached()) {
            return;
        }
        Device device = playbackInfo.getDevice();
        // DBFlow looks up the title row for this device's cid on stream 0. If there is no row,
        // nothing is sent to the player.
        FishEyeTitle fishEyeTitle = SQLite.select().from(FishEyeTitle.class)
                .where(FishEyeTitleTable.cidColumn.eq(device.getCid()), FishEyeTitleTable.streamColumn.eq(0)).querySingle();
        if (fishEyeTitle == null) {
            return;
        }
        int width = fishEyeTitle.getTitleWidth();
        int screenWidth = DisplayUtils.getScreenWidth(getView().getContext());
        // The title sits 20 px from the right edge and 10 px from the top. For example, a 1080 px
        // screen and a 300 px title give x = 760. The source rectangle runs from the stored
        // location to location plus title width and height.
        int x = screenWidth - width - 20;
        videoPlayer.setFishEyesTimeTitle(playbackInfo.playHandle, x, 10, 1, fishEyeTitle.getLocationX(), fishEyeTitle.getLocationY(), (fishEyeTitle.getLocationX() + width), (fishEyeTitle.getLocationY() + fishEyeTitle.getTitleHeight()));
    }

    private class PlayerHandler extends Handler {
        /**
         * Messages arriving after the view is detached are dropped. what 1 carries a player state
         * in arg1, and what 2 carries a QvDateTime in obj.
         */
        public void handleMessage(Message msg) {
            //如果UI已经释放了,就返回
            if (!isViewAttached())
                return;
            switch (msg.what) {
                case 2:
                    QvDateTime playTime = (QvDateTime) msg.obj;
                    if (playTime == null) {
                        return;
                    }
                    List<QvMediaFile> fileLists = searchMedia.getFileList();
                    int process = 0;
                    String startTimeStr = fileLists.get(0).getStartTime().toStandardFormat();
                    String curTimeStr = playTime.toStandardFormat();
                    try {
                        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date startTime = df.parse(startTimeStr);
                        Date curTime = df.parse(curTimeStr);
                        // Progress is the time elapsed since the first file's start, as a percent
                        // of durationMs. For example, 90000 ms into 300000 ms gives 90000 * 100 /
                        // 300000 = 30. A durationMs of 0 leaves progress at 0 and avoids dividing
                        // by zero.
                        long curTimeTemp = curTime.getTime() - startTime.getTime();
                        if (durationMs != 0) {
                            process = (int) (curTimeTemp * 100 / durationMs);
                        }
                        // The start label is rewritten with the current time of day, so while
                        // playback runs it tracks the position.
                        String[] strs = curTimeStr.split(" ");
                        getView().setStartTime(strs[1]);
                        getView().setSeekProgress(process);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    handlePlayerState(msg.arg1);
                    break;
            }
        }
    }

    private class ProgressPoller implements Runnable {
        // Created on the main thread; a newer poller replaces this one.
        private final int generation = ++pollerGeneration;
        public void run() {
            // Stops when progressRunning is cleared or when a newer poller has been constructed
            // and raised pollerGeneration.
            while (progressRunning && generation == pollerGeneration) {
                // Leaves the loop if playback state or the model is gone, instead of dereferencing
                // null.
                if (playbackInfo == null || getModel() == null) {
                    break;
                }
                int state = getModel().getPlayerState(playbackInfo.playHandle);
                // A state of -1 is not forwarded to the handler.
                if (state != -1) {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.arg1 = state;
                    playerHandler.sendMessage(message);
                }
                if ((state == 4) || (state == 6)) {
                    QvDateTime currentTime = getModel().getPlaybackTime(playbackInfo.playHandle);
                    if (currentTime != null) {
                        // The time is posted only when none is stored yet or when compare returns
                        // false against the stored one, and it is stored from this worker thread
                        // before posting.
                        if ((playbackInfo.playbackTime == null) || (!currentTime.compare(playbackInfo.playbackTime))) {
                            playbackInfo.playbackTime = currentTime;
                            Message message = Message.obtain();
                            message.what = 2;
                            message.obj = currentTime;
                            playerHandler.sendMessage(message);
                        }
                    }
                }
                // The 500 ms sleep sets both the update rate and how long a stop request can take
                // to be seen.
                SystemClock.sleep(500);
            }
        }
    }

}
