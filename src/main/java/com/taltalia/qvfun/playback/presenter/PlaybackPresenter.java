/*
 * Runs a one-device playback screen. It queries a day's recordings, then starts, pauses, resumes,
 * seeks and stops playback on one video handle, and toggles playback audio, recording to file and
 * snapshots. State lives in one PreviewState (playbackInfo) plus the last search result. Device
 * I/O runs on RxJava io threads or ThreadUtil, and results reach the view on the main thread only
 * if it is still attached. onStart must run before showVideoView, and showVideoView before most
 * other calls. A single-thread poller reads player state and time every 500 ms and posts changes
 * to a Handler that updates the view.
 */
package com.taltalia.qvfun.playback.presenter;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.common.util.Logger;
import com.taltalia.common.util.ThreadUtil;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.qvfun.playback.contract.SearchContract;
import com.taltalia.qvfun.preview.model.PreviewState;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.FishEyeTitleTable;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvfun.publico.entity.FishEyeTitle;
import com.taltalia.qvfun.publico.util.DateUtils;
import com.taltalia.qvfun.publico.util.DeviceHelper;
import com.taltalia.qvfun.publico.util.DisplayUtils;
import com.taltalia.qvnet.device.DeviceStatusManager;
import com.taltalia.qvplayer.audio.AudioPlayerManager;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvMediaFile;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;
import com.taltalia.qvplayer.publico.entity.QvSearchParam;
import com.taltalia.qvplayer.video.PlaybackVideoPlayer;
import com.taltalia.qvplayer.view.MyGLSurfaceView;
import com.taltalia.qvweb.device.entity.QvDeviceTfCardInfo;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.spcsmartiot.qvfun.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlaybackPresenter extends AbstractPresenter<SearchContract.PlayerStateProvider, SearchContract.SearchView> implements SearchContract.SearchPresenter {

    /**
     * Static, so it is shared by every instance of this presenter: stopPolling on one instance
     * ends the poll loop of all of them, and while it is false the handler drops every message.
     */
    private static volatile boolean looping = true;
    private QvDeviceCore deviceCore;
    private PlaybackVideoPlayer videoPlayer;
    private AudioPlayerManager audioPlayer;
    /**
     * Null until showVideoView. recording tracks audio listening (see toggleAudio), talking tracks
     * recording to a file (see toggleRecord), and muted remembers that audio was on before a pause
     * so it can be restored.
     */
    private PreviewState playbackInfo;
    /**
     * Last query result, or null after a failed query. startPlaybackVideo plays it, and
     * setDevicePort rewrites the ports of its files.
     */
    private QvSearchMedia searchMedia;
    /**
     * A single thread, so poll tasks run one after another; a second startPolling while a loop is
     * still running waits behind it.
     */
    private ExecutorService executor;
    private PlaybackHandler handler;
    /**
     * Written on the calling thread in takeSnapshot and read by the ThreadUtil worker in
     * saveSnapshot, hence volatile.
     */
    private volatile boolean snapshotFishEye;

    @Override
    public void onStart() {
        // The executor and handler are only created here, so startPolling before onStart has no
        // executor to run on. The handler binds to the looper of the thread that calls onStart.
        super.onStart();
        deviceCore = QvDeviceCore.getInstance();
        videoPlayer = PlaybackVideoPlayer.getInstance();
        audioPlayer = AudioPlayerManager.getInstance();
        executor = Executors.newSingleThreadExecutor();
        handler = new PlaybackHandler();
    }

    public PlaybackPresenter(SearchContract.PlayerStateProvider baseModel, SearchContract.SearchView view) {
        super(baseModel, view);
    }

    public void showVideoView(int videoViewId, Device device, MyGLSurfaceView myGLSurfaceView) {
        // Replaces any earlier state with a fresh PreviewState, so flags from a previous session
        // are dropped.
        playbackInfo = new PreviewState();
        playbackInfo.playHandle = videoViewId;
        playbackInfo.setDevice(device);
        playbackInfo.setSurfaceView(myGLSurfaceView);

        // Passes 1 when the view reports its record list as shown, else 0; updateTimeTitle must
        // come after, because it reads playbackInfo.
        videoPlayer.createVideoView(myGLSurfaceView, videoViewId, getView().isRecordListShown() ? 1 : 0);
        updateTimeTitle();
    }

    public void queryRecords(Device device, Date date) {
        getView().showLoading();

        getView().setBeginTime(DateUtils.formatDate(date));
        // Any running playback is stopped first, so that after a successful query togglePlay finds
        // previewing and paused both false and takes its start branch.
        stopPlayback();
        String startTime = DateUtils.getStartOfDay(date);
        String endTime = DateUtils.getEndOfDay(date);
        // The search covers the whole selected day, from getStartOfDay to getEndOfDay; the other
        // arguments are passed through as given.
        QvSearchParam searchParam = new QvSearchParam(1,
                223, 0, new QvDateTime(startTime), new QvDateTime(endTime));

        // Online check, status refresh and record query all run on an io thread; only the observer
        // runs on the main thread.
        DeviceHelper.checkOnlineStatus(device)
                .flatMap(new Function<Device, ObservableSource<Device>>() {
                    @Override
                    public ObservableSource<Device> apply(Device it) throws Exception {
                        return ensureOnline(it);
                    }

                    ObservableSource<Device> ensureOnline(Device device) {
                        return Observable.create(new ObservableOnSubscribe<Device>() {
                            @Override
                            public void subscribe(ObservableEmitter<Device> emitter) throws Exception {
                                // A blocking query, which is fine here because it runs on the io
                                // thread set by subscribeOn below.
                                QvDeviceOnlineStatus status = DeviceStatusManager.getInstance().queryOnlineStatus(device.getCid());
                                int statusValue = status.getStatus();
                                // any status other than 1, 2 or 4 refreshes the device's connection state
                                if (statusValue != 1 && statusValue != 2 && statusValue != 4) {
                                    DeviceManager.applyDevicePort(device);
                                    DeviceManager.updateOnlineStatus(device, status);
                                }
                                emitter.onNext(device);
                                emitter.onComplete();
                            }
                        });
                    }
                })
                .flatMap(new Function<Device, ObservableSource<QvSearchMedia>>() {
                    @Override
                    public ObservableSource<QvSearchMedia> apply(@NonNull Device it) throws Exception {
                        return fetchRecords(it);
                    }

                    ObservableSource<QvSearchMedia> fetchRecords(@NonNull Device device) {
                        return deviceCore.getRecord(device.toQvDevice(), searchParam);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QvSearchMedia>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull QvSearchMedia searchMedia) {
                        handleSearchMedia(searchMedia);
                    }

                    /**
                     *  得到录像信息后 马上就要播放了
                     */
                    void handleSearchMedia(@NonNull QvSearchMedia searchMedia) {
                        // The view may have detached while the query ran on the io thread.
                        if (getView() == null) return;

                        getView().hideLoading();

                        // The result is stored even when empty. Only a list with at least one file
                        // shows results and starts playback; otherwise checkSdCard explains the
                        // empty result, using the device stored by showVideoView rather than the
                        // queried one.
                        PlaybackPresenter.this.searchMedia = searchMedia;
                        if (searchMedia != null && searchMedia.getFileList() != null && searchMedia.getFileList().size() > 0) {

                            getView().hideLoading();
                            getView().showSearchResult(searchMedia);

                            togglePlay();
                        } else {
                            checkSdCard(playbackInfo.getDevice());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Cleared before the view check, so a later start never plays a result
                        // from an earlier day.
                        PlaybackPresenter.this.searchMedia = null;
                        if (getView() == null) return;

                        getView().hideLoading();
                        getView().showToast(context.getString(R.string.key_playback_query_video_fail));
                        getView().setPlaybackSelectedMessage(context.getString(R.string.key_playback_query_video_fail));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Turns audio listening off when it is on; stopPlayback calls this while flags still allow
     * toggleAudio to act.
     */
    private void stopAudioIfNeeded() {
        if (playbackInfo != null && playbackInfo.recording) {
            toggleAudio();
        }
    }

    /**
     * Turns recording to file off when it is on, for the same reason as stopAudioIfNeeded.
     */
    private void stopRecordIfNeeded() {
        if (playbackInfo != null && playbackInfo.talking) {
            toggleRecord();
        }
    }

    /**
     * The seek is sent in any playing state, but flags only change when paused: a seek from pause
     * counts as resuming and shows the loading indicator.
     */
    public void seekTo(Calendar calendar) {
        if (playbackInfo != null) {
            videoPlayer.seekTimePlay(playbackInfo.playHandle, new QvDateTime(calendar));
            if (playbackInfo.paused) {
                playbackInfo.paused = false;
                playbackInfo.previewing = true;
                getView().showSearchLoading(true);
            }
        }
    }

    /**
     * Acts as a toggle. While previewing it pauses. Otherwise it resumes a paused session or
     * starts the stored search result. previewing is set true before the asynchronous port step,
     * so a second call in that window takes the pause branch.
     */
    public void togglePlay() {
        if (playbackInfo == null) {
            return;
        }

        if (playbackInfo.previewing) {
            playbackInfo.previewing = false;
            playbackInfo.paused = true;
            videoPlayer.pausePlayRecord(playbackInfo.playHandle);

            // Audio is switched off on pause and muted is set, so the resume branch below can turn
            // it back on.
            if (playbackInfo.recording) {
                playbackInfo.muted = true;
                toggleAudio();
            }

            if (isViewAttached()) {
                getView().showSearchLoading(false);
            }
        } else {
            playbackInfo.previewing = true;
            Observable.create(new ObservableOnSubscribe<Integer>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                    Device dev = playbackInfo.getDevice();
                    // Connect mode 1 forces a fixed port; any other mode takes the port from
                    // DeviceManager. Either way setDevicePort then copies that port into the
                    // search result's files.
                    if (dev.getConnectMode() == 1) {
                        dev.setPort(34567);
                    } else {
                        DeviceManager.applyDevicePort(dev);
                    }
                    setDevicePort(dev);
                    emitter.onNext(0);
                    emitter.onComplete();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }

                        @Override
                        public void onNext(@NonNull Integer o) {
                            resumeOrStart(o);
                        }

                        void resumeOrStart(@NonNull Integer o) {

                            // A paused session is resumed in place. Audio comes back only when it
                            // was muted by a pause and is not already on.
                            if (playbackInfo.paused) {
                                playbackInfo.paused = false;

                                videoPlayer.resumePlayRecord(playbackInfo.playHandle);

                                if (!playbackInfo.recording && playbackInfo.muted) {
                                    playbackInfo.muted = false;
                                    toggleAudio();
                                }

                                if (isViewAttached()) {
                                    getView().showSearchLoading(true);
                                }
                            } else {
                                Device device = playbackInfo.getDevice();
                                String dataEncodeKey = device.getDataEncodeKey();
                                // With an empty data encode key nothing starts and only a log line
                                // is written, yet previewing stays true from the caller.
                                if (!TextUtils.isEmpty(dataEncodeKey)) {
                                    videoPlayer.startPlaybackVideo(playbackInfo.playHandle, searchMedia, dataEncodeKey);
                                } else {
                                    Logger.print("dataEncodeKey为空");
                                }

                                if (isViewAttached()) {
                                    getView().setSearchEnabled(true);
                                }
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Undoes the early previewing flag so the next toggle tries to start
                            // again.
                            playbackInfo.previewing = false;
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Returns when there is no state or neither previewing nor paused is set. Audio and file
     * recording are stopped before the flags are cleared, because toggleAudio and toggleRecord
     * return early once both flags are false.
     */
    public void stopPlayback() {
        if ((playbackInfo != null && !playbackInfo.previewing && !playbackInfo.paused)
                || playbackInfo == null) {
            return;
        }

        stopAudioIfNeeded();
        stopRecordIfNeeded();

        playbackInfo.previewing = false;
        playbackInfo.paused = false;
        videoPlayer.stopPlaybackVideo(playbackInfo.playHandle);
        getView().setSearchEnabled(false);
    }

    /**
     * Works only while previewing or paused. Each call flips recording, starts or stops listening
     * on the handle, and mirrors the new state in the view's selection.
     */
    public void toggleAudio() {
        if (playbackInfo == null || (!playbackInfo.previewing && !playbackInfo.paused)) {
            return;
        }
        if (playbackInfo.recording) {
            playbackInfo.recording = false;
            audioPlayer.stopListeningForPlayBack(playbackInfo.playHandle);
            if (isViewAttached()) {
                getView().setPlaybackSelected(false);
            }
        } else {
            playbackInfo.recording = true;
            audioPlayer.startListeningForPlayBack(playbackInfo.playHandle);
            if (isViewAttached()) {
                getView().setPlaybackSelected(true);
            }
        }
    }

    public void takeSnapshot() {
        if (playbackInfo == null || (!playbackInfo.previewing && !playbackInfo.paused)) {
            return;
        }

        // The view is read here on the calling thread and handed to the worker through the
        // volatile field.
        snapshotFishEye = getView().isRecordListShown();
        ThreadUtil.execute(context, this::saveSnapshot);
    }

    private void saveSnapshot() {
        Device device = playbackInfo.getDevice();
        // Example name: "<millis>_cid<cid>_stream<sdkType>_name<deviceName>.jpg".
        String fileName = System.currentTimeMillis() + "_cid" + device.getCid()
                + "_stream" + device.getSdkType() + "_name" + device.getDeviceName() + ".jpg";

        // With the record list shown, the full album path is passed with the handle first;
        // otherwise the other snapShot overload gets only the file name.
        if (snapshotFishEye) {
            videoPlayer.snapShot(playbackInfo.playHandle, SDKVariates.ALBUM_PATH + fileName);
        } else {
            videoPlayer.snapShot(fileName, playbackInfo.playHandle);
        }

        // The worker may not touch the view, so the refresh is posted to the main thread and
        // skipped if the view has gone.
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (isViewAttached()) {
                getView().refreshRecordList();
            }
        });
    }

    /**
     * Stopping works while previewing or paused, but starting needs previewing. talking is set
     * before the task is queued, so a repeat call takes the stop branch even before the file is
     * open.
     */
    public void toggleRecord() {
        if (playbackInfo == null || (!playbackInfo.previewing && !playbackInfo.paused)) {
            return;
        }
        if (playbackInfo.talking) {
            videoPlayer.stopPlaybackRecord(playbackInfo.playHandle);
            playbackInfo.talking = false;

            if (isViewAttached()) {
                getView().setVoiceEnabled(false);
            }
        } else {
            if (!playbackInfo.previewing) {
                return;
            }

            playbackInfo.talking = true;
            ThreadUtil.execute(context, this::startRecord);
        }
    }

    private void startRecord() {
        // talking is set on the calling thread before this task is queued. File name example:
        // "<millis>_cid<cid>_stream1_name<name>.mp4".
        Device device = playbackInfo.getDevice();
        String fileName = System.currentTimeMillis() + "_cid" + device.getCid() + "_stream1" + "_name" + device.getDeviceName() + ".mp4";

        videoPlayer.startPlaybackRecord(playbackInfo.playHandle, fileName);
        // Recording is shown as enabled only after startPlaybackRecord has returned on the worker
        // thread.
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (isViewAttached()) {
                getView().setVoiceEnabled(true);
            }
        });

    }

    /**
     * Restarts playback from the last time the poll task stored, and does nothing until a time has
     * been stored. The same port step as togglePlay runs first on an io thread.
     */
    public void playAtTime() {
        if (playbackInfo == null || playbackInfo.playbackTime == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Integer> emitter) throws Exception {
                Device dev = playbackInfo.getDevice();
                if (dev.getConnectMode() == 1) {
                    dev.setPort(34567);
                } else {
                    DeviceManager.applyDevicePort(dev);
                }
                setDevicePort(dev);

                emitter.onNext(0);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull Integer o) {
                        seekToStart(o);
                    }

                    // The stream is started again from the search result, then moved to the stored
                    // time. The flags are set as playing. If the view has detached, nothing is
                    // started.
                    void seekToStart(@NonNull Integer o) {
                        if (isViewAttached()) {
                            Device device = playbackInfo.getDevice();
                            videoPlayer.startPlaybackVideo(playbackInfo.playHandle, searchMedia, device.getDataEncodeKey());
                            videoPlayer.seekTimePlay(playbackInfo.playHandle, playbackInfo.playbackTime);
                            playbackInfo.paused = false;
                            playbackInfo.previewing = true;
                            getView().hideProgress();
                            getView().showSearchLoading(true);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure only the dialog is dismissed; flags and player are left as
                        // they were.
                        if (isViewAttached()) {
                            getView().dismissDialog();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public void startPolling() {
        // Setting looping before queueing lets a loop that stopPolling ended start again.
        looping = true;
        executor.execute(new StatusPollTask());
    }

    public void stopPolling() {
        // The running loop ends at its next check, which is at most about one 500 ms sleep later.
        looping = false;
    }

    /**
     * Called when the screen is hidden. While previewing, file recording stops, muted records
     * whether audio was on, audio is turned off, dirty is set and togglePlay pauses. Example:
     * previewing with audio on leaves muted true, recording false, paused true and dirty true.
     */
    public void pauseWhenHidden() {
        if (playbackInfo != null && playbackInfo.previewing) {
            // Stop record
            if (playbackInfo.talking) {
                toggleRecord();
            }

            // Stop audio
            if (playbackInfo.recording) {
                playbackInfo.muted = true;
                toggleAudio();
            } else {
                playbackInfo.muted = false;
            }

            playbackInfo.dirty = true;
            togglePlay();
        } else if (playbackInfo != null) {
            // Not previewing, so the session was stopped or paused by the user, and
            // resumeWhenVisible must not restart it.
            playbackInfo.dirty = false;
        }
    }

    public void resumeWhenVisible() {
        // Resumes only a pause made by pauseWhenHidden. togglePlay's resume branch then restores
        // audio, since muted is true and recording false.
        if (playbackInfo != null && playbackInfo.paused && playbackInfo.dirty) {
            playbackInfo.dirty = false;
            togglePlay();
        }
    }

    /**
     * what 1 carries a player state code in arg1, and what 2 carries a QvDateTime in obj; both are
     * applied on the handler's looper thread.
     */
    private class PlaybackHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            if (!looping || !isViewAttached()) {
                return;
            }

            switch (message.what) {
                case 1:
                    int status = message.arg1;
                    handlePlaybackStatus(status);
                    break;
                case 2:
                    QvDateTime dateTime = (QvDateTime) message.obj;
                    if (dateTime == null) {
                        return;
                    }
                    getView().setSearchDate(dateTime.toCalendar());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs on the executor thread and reads and writes playbackInfo while the main thread also
     * changes it. The loop ends when looping is false, playbackInfo is null or the model is gone.
     */
    private class StatusPollTask implements Runnable {

        @Override
        public void run() {
            while (looping && playbackInfo != null) {
                if (getModel() == null) {
                    return;
                }
                int windowState = getModel().getPlayerState(playbackInfo.playHandle);
                Logger.print("PlaybackPresenter", windowState + "");
                // A state is posted only when it differs from the last one seen, so each change
                // reaches the handler once.
                if (windowState != playbackInfo.windowIndex) {
                    playbackInfo.windowIndex = windowState;
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.arg1 = windowState;
                    handler.sendMessage(msg);
                }
                // The playback time is read only while the state is 4 or 6.
                if (windowState == 4 || windowState == 6) {

                    QvDateTime time = getModel().getPlaybackTime(playbackInfo.playHandle);
                    // A time is posted when none was stored yet or compare against the stored one
                    // returns false. The stored value is also what playAtTime later seeks to.
                    if (time != null && (playbackInfo.playbackTime == null || !time.compare(playbackInfo.playbackTime))) {

                        Log.d("getPlaybackTime----", "dateTime = " + time.toString());
                        playbackInfo.playbackTime = time;
                        Message msg = Message.obtain();
                        msg.what = 2;
                        msg.obj = time;
                        handler.sendMessage(msg);
                    }
                }

                // Fixes the poll interval, and with it how long stopPolling takes to end the loop.
                SystemClock.sleep(500);
            }
        }
    }

    /**
     * Maps a polled state code to a PreviewState transition and a view update; codes not listed
     * are ignored.
     */
    private void handlePlaybackStatus(int status) {
        switch (status) {
            case 2:
                getView().hideProgress();
                break;
            case 3:
                playbackInfo.reset();
                getView().dismissDialog();
                break;
            case 4:
                playbackInfo.startPreview();
                getView().showRecordList();
                break;
            case 5:
                playbackInfo.resumePlayback();
                getView().hideRecordList();

                // Audio is turned off before both flags are cleared, because toggleAudio returns
                // early once neither previewing nor paused is set.
                if (playbackInfo.recording) {
                    toggleAudio();
                }

                playbackInfo.paused = false;
                playbackInfo.previewing = false;
                break;
            case 6:
                playbackInfo.pause();
                getView().onSearchError();
                break;
            case 19:
                getView().hideProgress();
                break;
            case 0:
                playbackInfo.resetFlags();
                getView().showEmpty();
                break;
            default:
                break;
        }
    }

    /**
     * Only the first file's port is compared. If it differs, every file gets the device port; if
     * it matches, the rest are not checked. Example: first file port 80 and device port 34567 set
     * all files to 34567. Does nothing with no result or an empty list.
     */
    public void setDevicePort(Device device) {
        if (searchMedia != null) {
            List<QvMediaFile> fileList = searchMedia.getFileList();
            if (fileList != null && fileList.size() > 0) {
                if (fileList.get(0).getPort() != device.getPort()) {
                    for (int i = 0; i < searchMedia.getFileList().size(); i++) {
                        searchMedia.getFileList().get(i).setPort(device.getPort());
                    }
                }
            }
        }
    }

    public void updateTimeTitle() {
        // Also returns when no title row exists for this device's cid with stream 0; the database
        // query runs on the calling thread.
        if (!isViewAttached()) {
            return;
        }
        Device device = playbackInfo.getDevice();
        FishEyeTitle fishEyeTitle = SQLite.select().from(FishEyeTitle.class)
                .where(FishEyeTitleTable.cidColumn.eq(device.getCid()), FishEyeTitleTable.streamColumn.eq(0))
                .querySingle();
        if (fishEyeTitle == null) {
            return;
        }
        int timeTitleWidth = fishEyeTitle.getTitleWidth();
        int videoViewWidth = DisplayUtils.getScreenWidth(getView().getContext());
        // The title goes near the top right: x = screen width − title width − 20, y = 10. Example:
        // screen 1080 and title 200 give x 860. The source rectangle runs from the stored location
        // to location plus title width and height.
        videoPlayer.setFishEyesTimeTitle(playbackInfo.playHandle, videoViewWidth - timeTitleWidth - 20, 10, 1,
                fishEyeTitle.getLocationX(), fishEyeTitle.getLocationY(),
                fishEyeTitle.getLocationX() + timeTitleWidth, fishEyeTitle.getLocationY() + fishEyeTitle.getTitleHeight());
    }

    public void checkSdCard(Device device) {
        // Called when a query finds no files. The device port is refreshed and TF card info
        // fetched on an io thread, then mapped to a code shown on the main thread.
        Observable.create(new ObservableOnSubscribe<Device>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Device> emitter) throws Exception {
                DeviceManager.applyDevicePort(device);

                emitter.onNext(device);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Device, ObservableSource<QvDeviceTfCardInfo>>() {
                    @Override
                    public ObservableSource<QvDeviceTfCardInfo> apply(@NonNull Device it) throws Exception {
                        return fetchTfCardInfo(it);
                    }

                    ObservableSource<QvDeviceTfCardInfo> fetchTfCardInfo(@NonNull Device device) {
                        return QvDeviceCore.getInstance().getDeviceTfCardInfo(device.toQvDevice());
                    }
                })
                .map(new Function<QvDeviceTfCardInfo, Integer>() {
                    @Override
                    public Integer apply(QvDeviceTfCardInfo tfCardInfo) throws Exception {
                        return toStatusCode(tfCardInfo);
                    }

                    // 0: the card is there but holds no video, 1: no usable card
                    Integer toStatusCode(QvDeviceTfCardInfo tfCardInfo) {
                        int statusCode;

                        // A formatting card yields 0. Otherwise the first entry's status decides:
                        // anything but 5 yields 0, while an empty list or status 5 yields 1.
                        if (tfCardInfo.isFormatting()) {
                            statusCode = 0;
                        } else {
                            List<QvDeviceTfCardInfo.Info> infoList = tfCardInfo.getInfoList();
                            if (infoList.size() > 0 && infoList.get(0).getStatus() != 5) {
                                statusCode = 0;
                            } else {
                                statusCode = 1;
                            }
                        }

                        return statusCode;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull Integer statusCode) {
                        handleStatusCode(statusCode);
                    }

                    void handleStatusCode(@NonNull Integer statusCode) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideLoading();
                        // 0 shows the no-video message, and any other code the no-card message, as
                        // both a toast and the selection message.
                        if (statusCode == 0) {
                            getView().showToast(context.getString(R.string.key_playback_no_video));
                            getView().setPlaybackSelectedMessage(context.getString(R.string.key_playback_no_video));
                        } else {
                            getView().showToast(context.getString(R.string.key_device_manager_no_sd_card));
                            getView().setPlaybackSelectedMessage(context.getString(R.string.key_device_manager_no_sd_card));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed card check shows the same message as a failed record query.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideLoading();
                        getView().showToast(context.getString(R.string.key_playback_query_video_fail));
                        getView().setPlaybackSelectedMessage(context.getString(R.string.key_playback_query_video_fail));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
