/*
 * Drives the live preview screen through a fixed list of window slots. Each slot is indexed by the
 * same handle that the player, the model and the view use, and holds the PreviewState of one bound
 * device or null. Binding a device builds a GL surface view, starts playback through the model and
 * registers messageHandler for state polling; the status messages that follow stop windows, turn
 * audio off or on, end video recording and, for one status, ask for a password. Device data sent
 * back through the player callback can switch the stream type and persist a channel ability.
 * Several actions (audio toggling, recording, snapshots, starting a talk) first check that the
 * player state for the handle is 4, and PTZ presets are loaded, saved, renamed and deleted through
 * RxJava chains that check the device is online first and keep the last list per cid.
 */
package com.taltalia.qvfun.preview.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.common.util.ConfigCodec;
import com.taltalia.common.utils.DeviceCryptoUtils;
import com.taltalia.common.util.Logger;
import com.taltalia.common.util.ThreadUtil;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvfun.deviceManage.view.DeviceConfigActivity;
import com.taltalia.qvfun.playback.view.PlaybackActivity;
import com.taltalia.qvfun.preview.contract.PreviewContract;
import com.taltalia.qvfun.preview.model.PreviewModel;
import com.taltalia.qvfun.preview.model.PreviewInfo;
import com.taltalia.qvfun.preview.model.PreviewState;
import com.taltalia.qvfun.publico.device.DeviceInfoFetcher;
import com.taltalia.qvfun.publico.util.DeviceHelper;
import com.taltalia.qvfun.publico.util.FileCopier;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceCapability;
import com.taltalia.qvfun.publico.entity.FishEyeTitleTable;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvfun.publico.entity.FishEyeTitle;
import com.taltalia.qvplayer.audio.AudioPlayerManager;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvplayer.publico.data.QvPlayParams;
import com.taltalia.qvplayer.publico.entity.QvRender;
import com.taltalia.qvplayer.video.PreviewVideoPlayer;
import com.taltalia.qvplayer.view.MyGLSurfaceView;
import com.taltalia.qvweb.device.HttpDeviceManager;
import com.taltalia.qvweb.device.bean.respond.GetPTZPresetResp;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * AbstractPresenter supplies getModel(), which is the PreviewModel built in the constructor, and
 * getView(); some callbacks guard the view with isViewAttached() or a null check before using it.
 */
public class PreviewPresenter extends AbstractPresenter<PreviewContract.Model, PreviewContract.PreviewView>
        implements PreviewContract.Presenter {

    /**
     * One slot per window, where the index is the play handle. The constructor adds windowCount
     * nulls, so handles 0 to 3 are valid and ArrayList.get or set throws IndexOutOfBoundsException
     * for any other handle. An empty slot is null, and most public methods return early on it.
     */
    private ArrayList<PreviewState> windows = new ArrayList<>();
    //分屏模式
    private int splitMode = 1;
    //默认窗口数
    private int windowCount = 4;
    /**
     * Used to create surface views and start activities, and cast to Activity for
     * ThreadUtil.runWithActivity in the talk paths, so those paths throw ClassCastException unless
     * the presenter was built with an Activity.
     */
    private Context context;
    //截图文件保存的路径
    private String snapshotDir;
    //当前选中的窗口索引
    private int selectedIndex = 0;
    //上一次选中的窗口索引
    private int previousIndex = -1;
    /**
     * Devices from DeviceManager.devices that no window shows. attachDevice and createDeviceView
     * remove the bound device, removeDevice adds it back, and the list is handed to showDeviceList
     * together with the windows.
     */
    private List<Device> unboundDevices = new ArrayList<>();
    /**
     * Counts status 4 messages across all windows and is never reset here, so the thumbnail is
     * taken exactly when the sixth such message arrives, for whichever handle sent it.
     */
    private int playCount = 0;
    /**
     * Last preset list loaded for each device cid; isPresetListFull reads only this map, so a
     * device whose presets were never loaded counts as not full.
     */
    private HashMap<String, List<PreviewInfo>> presetCache = new HashMap<>();
    /**
     * Presets of the most recently loaded device, the list object given to showPresets;
     * loadPresets replaces its contents and deletePresets removes entries from it.
     */
    private List<PreviewInfo> presetList = new ArrayList<>();
    /**
     * Applied to each surface view created by attachDevice or createDeviceView and pushed to
     * existing views by setShowMode.
     */
    private int showMode = 0;

    /**
     * Sets up state the other methods rely on: the snapshot directory path ends with a separator
     * so file names are appended directly, windows gets windowCount empty slots, and
     * onTransparentData is registered as the player's device callback until onDestroy sets it to
     * null.
     */
    public PreviewPresenter(PreviewContract.PreviewView view, Context context) {
        super(new PreviewModel(context), view);
        this.context = context;
        this.snapshotDir = context.getCacheDir() + File.separator + "ptzSnapShot" + File.separator;
        for (int i = 0; i < windowCount; i++) {
            windows.add(null);
        }
        // addAll copies the element references into this presenter's own list, so adding and
        // removing devices here leaves DeviceManager.devices unchanged.
        unboundDevices.addAll(DeviceManager.devices);
        PreviewVideoPlayer.getInstance().setDeviceCallBack(this::onTransparentData);
    }

    /**
     * Handles device data from the player callback for one handle. Type 8 is not logged, every
     * other type is. Type 1 reads data[0], so its data must be non-empty; it may switch the stream
     * type and then always passes to togglePlay. Type 14 stores a channel ability, and other types
     * only reach the log.
     */
    private void onTransparentData(int handle, int type, byte[] data) {
        if (type != 8) {
            Logger.log("Transparent Receive: " + handle + " cmd: " + type + " data: " + Arrays.toString(data));
        }

        // The handle is the windows index; an empty slot or a window without a device drops the
        // data.
        PreviewState window = windows.get(handle);
        if (window == null) {
            return;
        }

        Device device = window.getDevice();
        if (device == null) {
            return;
        }

        switch (type) {
            case 1:
                // Only the bytes 0x05 and 0x04 switch the stream type; whatever the byte,
                // togglePlay follows, which stops a previewing window or starts a stopped one, and
                // does nothing if the device has no password.
                switch (data[0]) {
                    case (byte) 0x05:
                    case (byte) 0x04:
                        switchStreamType(handle);
                        break;
                }

                togglePlay(handle, "");
                break;
            case 14:
                // Needs at least three bytes with a zero first byte; only data[2] is kept, as a
                // one-byte array for ConfigCodec.encode, so data {0, 1, 7} encodes the single byte
                // 7.
                if (data.length < 3 || data[0] != 0) return;

                byte[] keyBytes = Arrays.copyOfRange(data, 2, 3);
                String key = ConfigCodec.encode(keyBytes);

                device.setChannelAbility(key);

                // Persisted so that selectStreamType, which branches on the channel ability, sees it
                // on later switches.
                device.save();
                break;
        }
    }

    /**
     * 设置清晰度
     * 进行比较的目的是为了正确的发清晰度
     *
     * @param handle PlayHandle
     */
    private void switchStreamType(int handle) {
        // Callers must pass an occupied slot: onTransparentData and refreshStream check for null
        // first, and windows.get(handle).getDevice() would throw otherwise.
        Device device = windows.get(handle).getDevice();
        int next = selectStreamType(device);
        // selectStreamType returns the current type when no other type is enabled, and then
        // neither the device, the player nor the view is touched.
        if (next == device.getSdkType()) {
            Logger.log("not found new steam type");
            return;
        }

        // The new type is written to the device before the player switches, so later readers such
        // as the status 4 handler, recording and snapshot file names and refreshFishEyeTitles see
        // the new value.
        device.setSdkType(next);
        PreviewVideoPlayer.getInstance().switchStream(handle, device.getSdkType());
        getView().setStreamType(next);

        PreviewState window = windows.get(handle);
        // A window that is not previewing is marked enabled so that resumeAll starts it again, and
        // an active recording flag is turned into muted so resumeAll also restores listening.
        if (!window.previewing) {
            Logger.log("need resume play");
            window.setEnabled(true);
            if (window.recording) {
                window.recording = false;
                window.muted = true;
                getView().setListenEnabled(true);
            }
        }
    }

    /**
     * With no channel ability, types cycle 1 -> 2 -> 3 -> 1 (0 is treated like 2). With one, the
     * same order is kept, but types whose isAlarmEnabled is false are skipped. If neither candidate is
     * enabled, the current type is returned. Example: current 2, 3 disabled, 1 enabled gives 1.
     */
    private int selectStreamType(Device device) {
        String key = device.getChannelAbility();
        int next;

        // Without a channel ability, the default branch covers type 1 and any unknown value,
        // mapping them to 2, and no type is checked against the device.
        if (key == null) {
            switch (device.getSdkType()) {
                case 0:
                case 2:
                    next = 3;
                    break;
                case 3:
                    next = 1;
                    break;
                default:
                    next = 2;
                    break;
            }
        } else {
            // With a channel ability, type 0 and unknown values take the default branch like type
            // 1. Example: current 3 with 1 disabled and 2 enabled gives 2; with both disabled it
            // stays 3.
            switch (device.getSdkType()) {
                case 2:
                    if (device.isAlarmEnabled(3)) next = 3;
                    else if (device.isAlarmEnabled(1)) next = 1;
                    else next = 2;
                    break;
                case 3:
                    if (device.isAlarmEnabled(1)) next = 1;
                    else if (device.isAlarmEnabled(2)) next = 2;
                    else next = 3;
                    break;
                default:
                    if (device.isAlarmEnabled(2)) next = 2;
                    else if (device.isAlarmEnabled(3)) next = 3;
                    else next = 1;
                    break;
            }
        }

        Logger.log("next stream is :" + next);
        return next;
    }

    /**
     * Built with the no-argument Handler constructor, so it is tied to the Looper of the thread
     * that constructs the presenter and handleMessage runs on that thread. It is passed to
     * getModel().startStatePolling for each polled handle. lastStatus is one value shared by all
     * handles, so a status is logged only when it differs from the previous message of any window.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        private Integer lastStatus;

        @Override
        public void handleMessage(Message message) {
            // what carries the window index and arg1 the player status; windows.get runs before
            // the view and slot checks, so what must be within 0 to 3.
            int handle = message.what;
            int status = message.arg1;

            PreviewState window = windows.get(handle);
            if (getView() == null || window == null) return;

            if (lastStatus == null || lastStatus != status) {
                Logger.info("status----:", "tag:" + handle + ":status:" + status);

                lastStatus = status;
            }

            // Statuses not listed here are ignored apart from the log line above.
            switch (status) {
                case 2:
                case 19:
                    getView().setZoomLevel(handle);
                    break;
                // Stops the window in this order: clear previewing, reset cached ports when either
                // port is positive, clear the data key for connect mode 1, drop audio on a
                // non-selected window, end any voice sending, show state 0 and stop the player.
                // Polling is left running.
                case 3: {
                    if (window.previewing) {
                        window.previewing = false;
                    }
                    Device device = window.getDevice();
                    int port = device.getPort();
                    int mediaPort = device.getCgiPort();
                    if (port > 0 || mediaPort > 0) {
                        DeviceInfoFetcher.getInstance().resetDevicePorts(device);
                    }
                    if (device.getConnectMode() == 1) {
                        device.setDataEncodeKey("");
                    }
                    // Only a non-selected window loses audio here; the selected window keeps its
                    // listening state.
                    if (handle != selectedIndex && window.listening) {
                        setAudioEnabled(handle, false);
                    }
                    // Voice sending is turned off through toggleTalk, so voiceSending and the talk
                    // icon are cleared together.
                    if (window.voiceSending) {
                        toggleTalk(handle);
                    }
                    getView().showWindowState(handle, 0);
                    getModel().stopPlay(handle);
                    break;
                }
                // Runs on every status 4 message for the handle, so each step is repeated while
                // the window plays; audio is turned on only for the selected, previewing window
                // that is not yet listening, and the listening flag is set by the setAudioEnabled
                // callback.
                case 4:
                    getView().showStatus(handle);
                    playCount++;
                    if (playCount == 6) {
                        PreviewVideoPlayer.getInstance().snapThumbnail(handle, windows.get(handle).getDevice().getCid());
                    }
                    if (window.previewing && handle == selectedIndex && !window.listening) {
                        //若窗口是开启播放状态，那么需要设置声音播放器为开启状态
                        setAudioEnabled(handle, true);
                    }
                    getView().showWindowBitrate(handle, PreviewVideoPlayer.getInstance().getPlayerRate(handle));
                    //如果handle和选中窗口 一直就同步更新对应清晰度
                    if (handle == selectedIndex) {
                        int sdkType = window.getDevice().getSdkType();
                        if (getView() != null) getView().setStreamType(sdkType);
                    }
                    // A device with an empty password is stopped even while reporting status 4: a
                    // running video recording ends first, previewing is cleared and the player
                    // stopped, with polling left running.
                    if (TextUtils.isEmpty(window.getDevice().getPassword())) {
                        if (window.talking)
                            toggleRecord(window.playHandle, "");
                        window.previewing = false;
                        getModel().stopPlay(window.playHandle);
                    }
                    break;
                // Shows the error and releases audio and any running video recording, but leaves
                // previewing, the player and polling as they are.
                case 5:
                    getView().showErrorCode(handle);
                    if (window.listening) {
                        setAudioEnabled(handle, false);
                    }
                    if (window.talking) {
                        toggleRecord(window.playHandle, "");
                    }
                    break;
                // A previewing window gets the same zoom level refresh that statuses 2 and 19
                // trigger, otherwise the error code; audio is dropped in both cases.
                case 0:
                    if (window.previewing) {
                        getView().setZoomLevel(handle);
                    } else {
                        getView().showErrorCode(handle);
                    }
                    if (window.listening) {
                        setAudioEnabled(handle, false);
                    }
                    break;
                // Differs from case 3: only getPort is checked and any value other than -1 and 0
                // resets ports, so -5 also resets; the raw status is shown; polling is stopped
                // along with the player; the data key and voice sending are left alone.
                case -37: {
                    if (window.previewing) {
                        window.previewing = false;
                    }
                    int port = window.getDevice().getPort();
                    if (port != -1 && port != 0) {
                        DeviceInfoFetcher.getInstance().resetDevicePorts(window.getDevice());
                    }
                    if (handle != selectedIndex && window.listening) {
                        setAudioEnabled(handle, false);
                    }
                    getView().showWindowState(handle, status);
                    getModel().stopStatePolling(handle);
                    getModel().stopPlay(handle);
                    break;
                }
                // Stops polling and the player after showing the error; for connect mode 1 the
                // password dialog follows.
                case -29: {
                    if (window.previewing) {
                        window.previewing = false;
                    }
                    Device device = window.getDevice();
                    getView().showErrorCode(handle);
                    getModel().stopStatePolling(handle);
                    getModel().stopPlay(handle);
                    if (device.getConnectMode() == 1) {
                        getView().showPasswordDialog(handle);
                    }
                    break;
                }
            }
        }
    };

    /**
     * 绑定设备并尝试开启播放于View中
     *
     * @param handle PlayHandle
     * @param device 待绑定的设备
     */
    public void attachDevice(int handle, Device device) {
        //新建View并设置回调View
        MyGLSurfaceView video = new MyGLSurfaceView(context);
        // The window is stored in windows before playback starts, so status messages and device
        // callbacks for this handle find it; the handle must already be within the preset slots
        // because windows.set does not grow the list.
        this.getView().setSurfaceView(video);
        PreviewState window = new PreviewState();
        window.setDevice(device);
        window.playHandle = handle;
        window.previewing = true;
        window.setSurfaceView(video);
        video.setShowMode(showMode);

        windows.set(window.playHandle, window);
        unboundDevices.remove(device);
        getView().showDeviceList(windows, splitMode, unboundDevices);
        // Capability data marking the device as fish-eye selects the fish-eye player type, and the
        // device's fish-eye player and install types are then applied to the player.
        int playMode = getPlayerType(window);
        PreviewVideoPlayer.getInstance ().createVideoView(video, window.playHandle,playMode);
        PreviewVideoPlayer.getInstance().setFishEyesPlayerTye(handle, device.getPlayerType());
        PreviewVideoPlayer.getInstance().setFishEyesFixTye(handle, device.getFixType());

        // Audio and the stream listener are set whatever startPlay returns. With connect mode 1,
        // -1 shows the password dialog and error and -2 fetches the device key using its auth
        // code, and in those two cases polling is not started here; any other result, or any other
        // connect mode, starts polling and a network check.
        int ret = getModel().startPlay(window.playHandle, window);

        setAudioEnabled(handle, true);
        setStreamListener(window.playHandle);

        if (ret == -1 && device.getConnectMode() == 1) {
            getView().showPasswordDialog(handle);
            getView().showErrorCode(handle);
        } else if (ret == -2 && device.getConnectMode() == 1) {
            fetchDeviceKey(handle, device.getAuthCode());
        } else {
            Logger.debug("PreviewPresenter", "=======>>createView:" + device.getCid());

            //开启该handle的状态回调
            getModel().startStatePolling(messageHandler, window.playHandle);

            getView().checkNetwork();
        }
        // Recomputes the time titles of every occupied window, not just this one.
        refreshFishEyeTitles();
    }

    /**
     * 开启关闭设备播放
     *
     * @param handle PlayHandle
     * @param desc   未使用
     */
    public void togglePlay(int handle, String desc) {
        // Returns without action for an empty slot or a device with no password, so such windows
        // can be neither stopped nor started from here.
        PreviewState window = windows.get(handle);
        if (window == null) {
            return;
        }
        Device device = window.getDevice();
        if (TextUtils.isEmpty(device.getPassword())) {
            return;
        }

        // Stopping ends any video recording first, then stops the player; an active recording flag
        // becomes muted so the next start restores listening. Polling keeps running.
        if (window.previewing) {
            if (window.talking) {
                toggleRecord(window.playHandle, "");
            }
            window.previewing = false;
            getModel().stopPlay(window.playHandle);

            if (window.recording) {
                window.recording = false;
                window.muted = true;
                getView().setListenEnabled(true);
            }
        } else {
            // previewing is set and polling started before startPlay runs, and the -1 and -2
            // returns below leave both in place.
            window.previewing = true;
            getModel().startStatePolling(messageHandler, window.playHandle);
            if (device != null) {
                int ret = getModel().startPlay(window.playHandle, window);

                if (ret == -1 && device.getConnectMode() == 1) {
                    getView().showPasswordDialog(window.playHandle);
                    getView().showErrorCode(window.playHandle);
                    return;
                } else if (ret == -2 && device.getConnectMode() == 1) {
                    fetchDeviceKey(window.playHandle, device.getAuthCode());
                    return;
                }

                Logger.debug("PreviewPresenter", "=======>>VideoSwitch:" + device.getCid());
            }
            // muted marks listening to restore: setListenState is asked for the negation of
            // recording, and when the view is present recording takes the result and the view
            // shows its inverse, or null as is; muted is cleared in every case.
            if (window.muted) {
                getModel().setListenState(!window.recording, window, new PreviewContract.ResultCallback() {
                    @Override
                    public void onResult(Boolean ret) {
                        if (getView() != null) {
                            window.recording = ret;
                            if (ret == null) {
                                getView().setListenEnabled(ret);
                            } else {
                                getView().setListenEnabled(!ret);
                            }
                        }
                        window.muted = false;
                    }
                });
            }
        }
    }

    /**
     * 刷新码流
     *
     * @param handle PlayHandle
     */
    public void refreshStream(int handle) {
        // Does nothing for a stopped window; for a previewing one, any video recording is stopped
        // through toggleRecord before the stream moves to the next enabled type.
        PreviewState window = windows.get(handle);
        if (window == null) return;
        if (window.previewing) {
            if (window.talking) {
                toggleRecord(handle, "");
            }
            switchStreamType(handle);
        }
    }

    /**
     * 设置监听状态
     *
     * @param handle  PlayHandle
     * @param enabled 未使用
     */
    public void toggleAudio(int handle, boolean enabled) {
        // The player state is read before the slot check, and both must pass. The callback shows
        // the inverse of a non-null result and flips recording whatever the result, so recording
        // alternates with each call that reaches the callback.
        final PreviewState window = windows.get(handle);
        int playState = PreviewVideoPlayer.getInstance().getPlayerState(handle);
        if (window == null || playState != 4) {
            return;
        }
        getModel().setListenState(!window.recording, window, new PreviewContract.ResultCallback() {
            @Override
            public void onResult(Boolean ret) {
                if (getView() == null) {
                    return;
                }
                if (ret == null) {
                    getView().setListenEnabled(ret);
                } else {
                    getView().setListenEnabled(!ret);
                }
                if (window.recording) {
                    window.recording = false;
                } else {
                    window.recording = true;
                }

            }
        });
    }

    /**
     * 刷新所有的视频View的父窗口的播放参数
     *
     * @param handle PlayHandle
     */
    public void refreshParentParams(int handle) {
        // Calls setParentParams on the surface view of every occupied slot.
        for (int i = 0; i < windows.size(); i ++) {
            PreviewState window = windows.get(i);
            if (window != null) {
                window.getSurfaceView().setParentParams();
            }
        }
    }

    /**
     * 开启关闭设备视频录制
     *
     * @param handle PlayHandle
     * @param desc   未使用
     */
    public void toggleRecord(final int handle, String desc) {
        // Only the player state is checked here; the slot and previewing checks happen in
        // toggleRecordVideo, which runs through ThreadUtil.runWithContext.
        int playState = PreviewVideoPlayer.getInstance().getPlayerState(handle);
        if (playState != 4) {
            return;
        }
        ThreadUtil.runWithContext(context, () -> toggleRecordVideo(handle));
    }

    /**
     * 录像操作
     */
    private void toggleRecordVideo(int handle) {
        // talking marks an active video recording. Starting names the file after the current time
        // in milliseconds, cid, stream type and device name, so cid 12, stream 2 and name Hall
        // give millis_cid12_stream2_nameHall.mp4 with millis being the current time; the timer
        // view follows the flag.
        final PreviewState window = windows.get(handle);
        if (window == null) return;
        if (window.previewing) {
            if (window.talking) {
                PreviewVideoPlayer.getInstance().stopRecordVideo(window.playHandle);
                window.talking = false;
                getView().showRecordTimer(handle, false);
            } else {
                Device device = window.getDevice();
                String recFileName = System.currentTimeMillis() + "_cid" + device.getCid() + "_stream" + device.getSdkType() + "_name" + device.getDeviceName() + ".mp4";
                PreviewVideoPlayer.getInstance().startRecordVideo(window.playHandle, recFileName);
                window.talking = true;
                getView().showRecordTimer(handle, true);
            }
        }
    }

    /**
     * 截图并保存图片
     *
     * @param handle PlayHandle
     */
    public void takeSnapshot(int handle) {
        int playState = PreviewVideoPlayer.getInstance().getPlayerState(handle);
        if (playState != 4) {
            return;
        }
        ThreadUtil.runWithContext(context, () -> saveSnapshot(handle));
    }

    /**
     * 保存截图
     */
    private void saveSnapshot(int handle) {
        // An empty or stopped window returns before hideProgress. Fish-eye devices pass the handle
        // first and a full path under SDKVariates.ALBUM_PATH; other devices pass only the file
        // name, before the handle, to the other snapShot overload.
        PreviewState window = windows.get(handle);
        if (window == null || !window.previewing)
            return;
        Device device = window.getDevice();
        String fileName = System.currentTimeMillis() + "_cid" + device.getCid()
                + "_stream" + device.getSdkType() + "_name" + device.getDeviceName() + ".jpg";
        if (isFishEyeDevice(handle)) {
            PreviewVideoPlayer.getInstance().snapShot(window.playHandle, SDKVariates.ALBUM_PATH + fileName);
        } else {
            PreviewVideoPlayer.getInstance().snapShot(fileName, window.playHandle);
        }

        getView().hideProgress();
    }

    /**
     * 改变当前的分屏模式，在1X1和2x2中变换
     */
    public void toggleSplitMode(int handle) {
        // Any value other than 1 becomes 1, so the mode moves between 1 and 4; the view redraws
        // with the same windows and unbound devices.
        splitMode = (splitMode == 1) ? 4 : 1;
        getView().showDeviceList(windows, splitMode, unboundDevices);
    }

    /**
     * 根据设备能力更新界面状态
     *
     * @param handle PlayHandle
     */
    public void updatePtzState(int handle, boolean b) {
        // Acts only for an occupied slot whose player state is 4; when capability data exists,
        // supportsRecord decides whether PTZ controls are enabled.
        PreviewState window = windows.get(handle);
        int playState = PreviewVideoPlayer.getInstance().getPlayerState(handle);
        if (window == null || playState != 4) {
            return;
        }
        Device device = window.getDevice();
        // With no capability data, only connect mode 1 allows PTZ.
        DeviceCapability config = device.getConfig();
        if (config != null) {
            getView().setPtzEnabled(config.supportsRecord());
        } else if (device.getConnectMode() == 1) {
            getView().setPtzEnabled(true);
        } else {
            getView().setPtzEnabled(false);
        }
    }

    /**
     * 播放中时显示进度
     *
     * @param handle  PlayHandle
     */
    public void onPlayerReady(boolean passive, int handle) {
        // Shows progress only for an occupied slot in player state 4.
        PreviewState window = windows.get(handle);
        int playState = PreviewVideoPlayer.getInstance().getPlayerState(handle);
        if (window != null && playState == 4) {
            getView().showProgress();
        }
    }

    /**
     * 设置声音播放器是否开启
     *
     * @param handle  PlayHandle
     * @param enabled 是否开启
     */
    public void setAudioEnabled(int handle, final boolean enabled) {
        // Both branches send setTalkState with the requested value and set listening in the
        // callback whatever the result, so listening tracks the last request that completed rather
        // than its outcome.
        PreviewState window = windows.get(handle);
        if (window == null) return;
        if (enabled) {
            getModel().setTalkState(enabled, window.getDevice(), new PreviewContract.ResultCallback() {
                @Override
                public void onResult(Boolean ret) {
                    if (window != null)
                        window.listening = true;
                }
            });
        } else {
            getModel().setTalkState(enabled, window.getDevice(), new PreviewContract.ResultCallback() {
                @Override
                public void onResult(Boolean ret) {
                    if (window != null)
                        window.listening = false;
                }
            });
        }
    }

    /**
     * 设置对讲是否开启
     *
     * @param handle  PlayHandle
     * @param enabled 是否开启
     */
    public void setTalkEnabled(int handle, boolean enabled) {
        // Enabling with talk status 4 first turns listening off when recording is on, setting
        // muted so disabling can turn it back on, then starts voice sending on the Activity
        // through startTalk.
        final PreviewState window = windows.get(handle);
        if (window == null)
            return;
        // The talk URL carries the device username and password. If the talk status is not 4, only
        // audio is enabled, and the method returns before the talk icon is updated.
        if (enabled) {//发生对讲
            //创建对讲数据传输通路URL，以"quii://"开头
            Device device = window.getDevice();

            String dataBackName = device.getUsername();
            String dataBackPswd = device.getPassword();
            String dataBackIp = device.getIp();
            int dataBackPort = device.getPort();
            String strUrl = "quii://" + dataBackName + ":" + dataBackPswd + "@" + dataBackIp + ":" + dataBackPort + "/talk";

            Logger.debug("对讲打开状态==》", AudioPlayerManager.getInstance().getTalkStatus(strUrl) + "");
            if (AudioPlayerManager.getInstance().getTalkStatus(strUrl) != 4) {
                setAudioEnabled(handle, true);
                return;
            }
            // recording is cleared and muted set before the model call, and the view shows the
            // inverse of a non-null result.
            if (window.recording) {
                window.recording = false;
                window.muted = true;
                getModel().setListenState(false, window, new PreviewContract.ResultCallback() {
                    @Override
                    public void onResult(Boolean ret) {
                        if (getView() == null) {
                            return;
                        }
                        if (ret == null) {
                            getView().setListenEnabled(ret);
                        } else {
                            getView().setListenEnabled(!ret);
                        }
                    }
                });
            }

            ThreadUtil.runWithActivity((Activity) context, () -> startTalk(window, strUrl));
        } else {
            // Disabling always stops sending; listening comes back only when muted was set, and
            // that callback then clears muted and sets recording.
            AudioPlayerManager.getInstance().stopSendVoice();
            if (window.muted) {
                getModel().setListenState(true, window, new PreviewContract.ResultCallback() {
                    @Override
                    public void onResult(Boolean ret) {
                        if (getView() != null) {
                            if (ret == null) {
                                getView().setListenEnabled(ret);
                            } else {
                                getView().setListenEnabled(!ret);
                            }
                        }
                        window.muted = false;
                        window.recording = true;
                    }
                });
            }
        }
        // Reached after both branches unless the talk status check returned early, so the talk
        // icon follows the request even if startTalk later finds the player not in state 4.
        if (getView() != null) getView().showTalking(enabled);
    }

    /**
     * Checks the player state again when it runs, so sending starts only if the handle is still in
     * state 4 at that point.
     */
    private static void startTalk(PreviewState window, String strUrl) {
        int playState = PreviewVideoPlayer.getInstance().getPlayerState(window.playHandle);
        if (playState != 4) return;

        AudioPlayerManager.getInstance().startSendVoice(strUrl);
    }

    /**
     * Goes through attachDevice in full, so a new surface view and PreviewState replace whatever
     * the slot held.
     */
    public void reattachDevice(int position, Device device) {
        attachDevice(position, device);
    }

    /**
     * Sends the command as a short press through sendTransparentCommand.
     */
    public void sendTransparent(int position, int command) {
        sendTransparentCommand(position, command, false);
    }

    /**
     * The window index is passed to QvJniApi.transparent as the handle with 0 as the second
     * argument; empty slots send nothing.
     */
    public void sendTransparentCommand(int position, int command, boolean longPress) {
        PreviewState window = windows.get(position);
        if (window == null) return;

        QvJniApi.transparent(position, 0, command);
    }

    /**
     * 创建一个播放的窗格视图,给设备详情接口使用
     */
    public MyGLSurfaceView createDeviceView(int handle, Device device) {
        // Differs from attachDevice: no password or key handling follows startPlay, fish-eye
        // player and install types are not set, audio listening on the handle is stopped instead
        // of enabled, and the title and share mode are updated before the surface view is
        // returned.
        MyGLSurfaceView video = new MyGLSurfaceView(context);
        this.getView().setSurfaceView(video);
        //新建多窗口
        PreviewState window = new PreviewState();
        window.setDevice(device);
        window.playHandle = handle;
        window.previewing = true;
        window.setSurfaceView(video);
        video.setShowMode(showMode);
        windows.set(handle, window);
        unboundDevices.remove(device);
        int playMode = getPlayerType(window);
        PreviewVideoPlayer.getInstance().createVideoView(video, handle, playMode);
        setStreamListener(window.playHandle);

        getModel().startPlay(handle, window);
        Logger.debug("PreviewPresenter", "=======>>addDevice:" + device.getCid());
        //开启该handle的状态回调
        getModel().startStatePolling(messageHandler, window.playHandle);
        //重新显示设备列表
        getView().showDeviceList(windows, splitMode, unboundDevices);

        //关闭该handle的声音监听
        AudioPlayerManager.getInstance().stopListening(window.playHandle);
        getView().setListenEnabled(true);
        updateTitle(handle);

        getView().setShareMode(device.getFromShare());
        return video;
    }

    /**
     * 打开设备配置界面
     *
     * @param handle PlayHandle
     */
    public void openDeviceConfig(int handle) {
        PreviewState window = windows.get(handle);
        if (window == null) {
            return;
        }
        Device device = window.getDevice();
        //判断当前的设备状态
        if (device != null && !TextUtils.isEmpty(device.getPassword())) {
            // Only a device with a non-empty password opens the configuration screen, passed in
            // the "device" extra.
            Intent intent = new Intent(context, DeviceConfigActivity.class);
            intent.putExtra("device", device);
            //启动设备配置界面
            context.startActivity(intent);
        }
    }

    /**
     * 打开设备回放
     *
     * @param handle PlayHandle
     */
    public void openPlayback(int handle) {
        // Shared devices, fromShare 1, open playback only when powers contains the character 3, so
        // "1,3" or "13" pass and "12" does not; other devices open it without that check.
        PreviewState window = windows.get(handle);
        if (window == null) {
            return;
        }
        Device device = window.getDevice();
        String powers = device.getPowers();
        int fromShare = device.getFromShare();

        if (device != null) {
            if (fromShare == 1) {
                if (!TextUtils.isEmpty(powers) && powers.contains("3")) {
                    Intent intent = new Intent(context, PlaybackActivity.class);
                    intent.putExtra("device", device);
                    //启动设备回放
                    context.startActivity(intent);
                }
            } else {
                Intent intent = new Intent(context, PlaybackActivity.class);
                intent.putExtra("device", device);
                //启动设备回放
                context.startActivity(intent);
            }
        }
    }

    /**
     * 显示分享对话框
     *
     * @param handle PlayHandle
     */
    public void showShareDialog(int handle) {
        // Shows the share dialog for the device cid.
        PreviewState window = windows.get(handle);
        if (window == null) return;
        Device device = window.getDevice();
        if (device != null)
            getView().showShareDialog(device.getCid());
    }

    /**
     * 停止所有播放窗口
     * 并根据resume选择是否需要在onResume重新播放
     *
     * @param modifyState 是否需要resume播放
     */
    public void stopAllPlayers(boolean modifyState) {
        // Only previewing windows are touched; each ends video recording, stops the player and
        // clears previewing. Polling for all handles stops after the loop.
        for (int i = 0; i < windows.size(); i++) {
            PreviewState window = windows.get(i);
            if (window != null && window.previewing) {
                Logger.debug("previewActivity======>>", "setStopNeedResume");
                if (window.talking) {
                    toggleRecord(window.playHandle, "");
                }
                getModel().stopPlay(window.playHandle);
                window.previewing = false;
                // modifyState true marks the window enabled so resumeAll restarts it and turns an
                // active recording flag into muted for restoring; false marks it disabled and
                // clears muted, so resumeAll skips it.
                if (modifyState) {
                    window.setEnabled(true);
                    if (window.recording) {
                        window.recording = false;
                        window.muted = true;
                        getView().setListenEnabled(true);
                    }
                } else {
                    window.setEnabled(false);
                    window.muted = false;
                }
            }
        }
        //停止轮询
        getModel().stopAllPolling();
    }

    //进入到本Activity时，把之前开启的所有播放器都恢复开启播放
    public void resumeAll() {
        // Restarts each enabled window and then clears enabled, so a second call does nothing
        // until stopAllPlayers or switchStreamType sets it again. Polling starts even when
        // startPlay led to the password dialog or a key request, and previewing is not set in
        // those two cases.
        for (int i = 0; i < windows.size(); i++) {
            PreviewState window = windows.get(i);
            if (window != null && window.isEnabled()) {
                Device device = window.getDevice();
                if (device != null) {
                    int ret = getModel().startPlay(window.playHandle, window);
                    if (ret == -1 && device.getConnectMode() == 1) {
                        getView().showPasswordDialog(window.playHandle);
                        getView().showErrorCode(window.playHandle);
                    } else if (ret == -2 && device.getConnectMode() == 1) {
                        fetchDeviceKey(window.playHandle, device.getAuthCode());
                    } else {
                        window.previewing = true;
                    }
                    Logger.debug("PreviewPresenter", "=======>>ResumePlay:" + device.getCid());
                }
                //开启状态回调
                getModel().startStatePolling(messageHandler, window.playHandle);

                window.setEnabled(false);
                // A muted window gets listening back: muted is cleared and recording set before
                // setListenState(true), and the view shows the inverse of a non-null result.
                if (window.muted) {
                    window.muted = false;
                    window.recording = true;
                    getModel().setListenState(true, window, new PreviewContract.ResultCallback() {
                        @Override
                        public void onResult(Boolean ret) {
                            if (getView() == null) {
                                return;
                            }
                            if (ret == null) {
                                getView().setListenEnabled(ret);
                            } else {
                                getView().setListenEnabled(!ret);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 关闭所有窗格的声音
     *
     * @param handle PlayHandle
     */
    public void disableAllSound(int handle) {
        // Turns off audio on every occupied slot, using the loop index as the handle.
        for (int i = 0; i < windows.size(); i++) {
            PreviewState window = windows.get(i);
            if (window != null) {
                setAudioEnabled(i, false);
            }
        }
    }

    /**
     * 更新当前指定窗格的标题
     *
     * @param position PlayHandle
     */
    public void updateTitle(int position) {
        // An empty slot shows a two-space title.
        PreviewState window = windows.get(position);
        if (window != null) {
            getView().showTitle(window.getDevice().getDeviceName());
        } else {
            getView().showTitle("  ");
        }
    }

    /**
     * 选中指定的窗格
     *
     * @param position PlayHandle
     */
    public void selectWindow(int position) {
        // The old window is read before selectedIndex changes, so showPreviewState gets the
        // previous window; the new one then has its audio reapplied, and voice sending stops on
        // every PTZ-capable window through resumeTalkAll.
        PreviewState lastWindow = windows.get(selectedIndex);
        selectedIndex = position;
        getView().showPreviewState(lastWindow);
        //设置当前的选中窗口
        onWindowSelected(selectedIndex);
        resumeTalkAll();
    }

    /**
     * 选中指定索引的窗口
     *
     * @param handleIndex 选中的窗口索引
     */
    public void onWindowSelected(int handleIndex) {
        // When called from selectWindow the index equals selectedIndex, so listening is cleared
        // before the player stops listening on the handle.
        PreviewState window = windows.get(handleIndex);
        //更改窗口标题
        updateTitle(handleIndex);
        //判断窗口是否被占用
        if (window == null) {
            //禁用窗口的对讲按钮
            getView().showRecording(false);
            return;
        }
        // showRecording follows talking, the video recording flag.
        getView().showRecording(window.talking);
        if (handleIndex == selectedIndex) {
            window.listening = false;
        }
        //关闭该窗口的声音监听
        AudioPlayerManager.getInstance().stopListening(window.playHandle);
        //开启当前窗口的声音监听
        window.recording = !window.recording;
        toggleAudio(handleIndex, true);
        //更新控件
        Device device = window.getDevice();
        // The share mode shown comes from the device's fromShare value.
        getView().setShareMode(device.getFromShare());
    }

    /**
     * 停止所有播放窗格
     */
    public void resetPlayers() {
        // Stops windows whose player state is neither 0 nor 5, clearing previewing; enabled, muted
        // and polling are left unchanged.
        for (int i = 0; i < windows.size(); i++) {
            PreviewState window = windows.get(i);
            if (window != null) {
                int status = PreviewVideoPlayer.getInstance().getPlayerState(window.playHandle);
                if (status != 0 && status != 5) {
                    window.previewing = false;
                    getModel().stopPlay(window.playHandle);
                }
            }
        }
    }

    /**
     * 移除视图中的某一个播放窗格
     *
     * @param position PlayHandle
     */
    public void removeDevice(int position) {
        // A previewing window loses audio and is stopped through togglePlay, which does nothing
        // when the device has no password; the device then returns to unboundDevices and the slot
        // becomes null.
        PreviewState window = windows.get(position);
        if (window != null) {
            //判断播放窗格是否在播放
            if (window.previewing) {
                //关闭声音
                setAudioEnabled(position, false);
                //停止播放
                togglePlay(position, "");
            }
            unboundDevices.add(window.getDevice());
            windows.set(position, null);
        }
    }

    /**
     * The password argument becomes the auth code and, through DeviceCryptoUtils.encrypt, the
     * device password, and the username is set to a fixed value. On an IO thread the device is
     * stored with DeviceManager.updateDevice and then getDeviceSecret is requested; results are
     * handled on the main thread and dropped when the view is detached.
     */
    public void fetchDeviceKey(final int position, String password) {
        PreviewState window = windows.get(position);
        if (window == null) return;
        getView().showLoading();

        final Device device = window.getDevice();
        device.setUsername("adminapp2");
        device.setAuthCode(password);
        device.setPassword(DeviceCryptoUtils.encrypt(password));

        Observable.create(
                (ObservableOnSubscribe<Integer>) emitter -> {
                    DeviceManager.updateDevice(device);
                    emitter.onNext(0);
                })
                .flatMap(new Function<Integer, ObservableSource<QvDevice>>() {
                    @Override
                    public ObservableSource<QvDevice> apply(@NonNull Integer integer) throws Exception {
                        return HttpDeviceManager.getInstance().getDeviceSecret(device.toQvDevice());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QvDevice>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull QvDevice response) {
                        // Results are dropped unless isViewAttached() holds.
                        if (isViewAttached()) handleKey(response);
                    }

                    // A non-empty key is stored with a fixed port and saved, then playback and
                    // polling restart on the same window; an empty key only hides the loading
                    // indicator.
                    public void handleKey(@NonNull QvDevice response) {
                        getView().hideLoading();
                        Logger.debug("key==============>", TextUtils.isEmpty(response.getDataEncodeKey()) ? "empty" : "received");
                        String secret = response.getDataEncodeKey();
                        if (!TextUtils.isEmpty(secret)) {
                            device.setDataEncodeKey(secret);
                            device.setPort(34567);

                            device.save();

                            getModel().startPlay(window.playHandle, window);
                            getModel().startStatePolling(messageHandler, window.playHandle);
                        }
                    }

                    // With the view attached, a "401" message also clears the auth code, and the
                    // password is cleared and saved in every error case before the password dialog
                    // reopens; with the view detached the device keeps the values set above.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (!isViewAttached()) return;
                        if ("401".equals(e.getMessage())) {
                            device.setAuthCode("");
                        }
                        device.setPassword("");
                        device.save();

                        getView().hideLoading();
                        getView().showMessage("failed");
                        getView().showPasswordDialog(window.playHandle);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Updates the player type on the device object and in the player; nothing is saved here.
     */
    public void setFishEyeType(int handle, EapilSingleFishPlayerType type) {
        PreviewState window = windows.get(handle);
        if (window != null) {
            Device device = window.getDevice();
            device.setPlayerType(type);
            PreviewVideoPlayer.getInstance().setFishEyesPlayerTye(handle, type);
        }
    }

    /**
     * 设置鱼眼安装类型
     *
     * @param handle playHandle
     * @param type   安装类型
     */
    public void setFishEyeFixType(int handle, int type) {
        // Two combinations force ball mode in the player and the view: wall install while in
        // four-to-one mode, and positive install while in mixed three-screen mode. The device
        // keeps its stored player type in both cases.
        PreviewState window = windows.get(handle);
        if (window != null) {
            Device device = window.getDevice();
            device.setFixType(type);
            PreviewVideoPlayer.getInstance().setFishEyesFixTye(handle, type);
            if (type == QvPlayParams.PLAYFIXTYPEOFWALLINSTALL && device.getPlayerType() == EapilSingleFishPlayerType.SINGLEFISH_FOUR_TO_ONE_MODE) {
                PreviewVideoPlayer.getInstance().setFishEyesPlayerTye(handle, EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE);
                getView().setPlayerType(EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE);
            } else if (type == QvPlayParams.PLAYFIXTYPEOFPOSITIVEINSTALL && device.getPlayerType() == EapilSingleFishPlayerType.SINGLEFISH_MIX_THREESCREEN_MODE) {
                PreviewVideoPlayer.getInstance().setFishEyesPlayerTye(handle, EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE);
                getView().setPlayerType(EapilSingleFishPlayerType.SINGLEFISH_BALL_MODE);
            }
        }
    }

    /**
     * 根据设备能力返回播放类型
     */
    public int getPlayerType(PreviewState window) {
        // Falls back to the common type for a null window or missing capability data.
        if (window != null) {
            Device device = window.getDevice();
            DeviceCapability capability = device.getConfig();
            if (capability != null && capability.isFishEye()) {
                return QvPlayParams.PLAYTYPEOFFISHEYES;
            }
        }
        return QvPlayParams.PLAYTYPEOFCOMMON;
    }

    /**
     * True only for an occupied slot whose capability data reports fish-eye.
     */
    public boolean isFishEyeDevice(int handle) {
        PreviewState window = windows.get(handle);
        return window != null && window.getDevice().getConfig() != null && window.getDevice().getConfig().isFishEye();
    }

    /**
     * 刷新鱼眼时间标题
     */
    public void refreshFishEyeTitles() {
        // On an IO thread, for each occupied window, a scale factor and reference x are chosen
        // from orientation, split mode and whether the stream index is 0, and a FishEyeTitle row
        // matched by cid and stream index, if found, positions the player's time title. The
        // observer does nothing with what is emitted, so only these side effects count.
        Observable.create(
                (ObservableOnSubscribe<Integer>) emitter -> {
                    // When the view is detached at subscription, the source ends without emitting
                    // and no title is set.
                    if (!isViewAttached()) {
                        return;
                    }
                    for (PreviewState window : windows) {
                        if (window != null) {
                            Device device = window.getDevice();
                            int handle = window.playHandle;
                            // The stream index is the device stream type minus one, so stream 1
                            // gives 0, which picks the smaller factor and is the stream key in the
                            // database query.
                            int sdkType = device.getSdkType() - 1;
                            int defaultX = 0;
                            float defaultFactor = 0.6f;
                            // Factors for index 0 and other indexes: landscape single 1 and 2,
                            // landscape split 0.6 and 1.2, portrait single 0.8 and 1.5, portrait
                            // split 0.3 and 0.6; the reference x is the full width in single mode
                            // and half of it otherwise.
                            if (getView().isLandscape()) {
                                if (splitMode == 1) {
                                    if (sdkType == 0) {
                                        defaultFactor = 1f;
                                    } else {
                                        defaultFactor = 2f;
                                    }
                                    defaultX = getView().getLandscapeWidth();
                                } else {
                                    if (sdkType == 0) {
                                        defaultFactor = 0.6f;
                                    } else {
                                        defaultFactor = 1.2f;
                                    }
                                    defaultX = getView().getLandscapeWidth() / 2;
                                }
                            } else {
                                if (splitMode == 1) {
                                    if (sdkType == 0) {
                                        defaultFactor = 0.8f;
                                    } else {
                                        defaultFactor = 1.5f;
                                    }
                                    defaultX = getView().getPortraitWidth();
                                } else {
                                    if (sdkType == 0) {
                                        defaultFactor = 0.3f;
                                    } else {
                                        defaultFactor = 0.6f;
                                    }
                                    defaultX = getView().getPortraitWidth() / 2;
                                }
                            }
                            FishEyeTitle fishEyeTitle = (FishEyeTitle) SQLite.select()
                                    .from(FishEyeTitle.class)
                                    .where(FishEyeTitleTable.cidColumn.eq(device.getCid()), FishEyeTitleTable.streamColumn.eq(sdkType))
                                    .querySingle();
                            if (fishEyeTitle != null) {
                                int width = fishEyeTitle.getTitleWidth();
                                // Example: portrait, split mode 4, index 0, portrait width 1080
                                // and title width 200 give defaultX 540, factor 0.3 and
                                // defaultTitleX 540 - 60 - 20 = 460, with defaultTitleY fixed at
                                // 10.
                                float defaultTitleX = defaultX - defaultFactor * width - 20;
                                float defaultTitleY = 10;
                                float factor = defaultFactor;
                                int titleX = fishEyeTitle.getLocationX();
                                int titleY = fishEyeTitle.getLocationY();
                                // left is the stored x plus the title width and right the stored y
                                // plus the title height; they are passed last, after the stored
                                // position itself.
                                int left = fishEyeTitle.getLocationX() + fishEyeTitle.getTitleWidth();
                                int right = fishEyeTitle.getLocationY() + fishEyeTitle.getTitleHeight();
                                PreviewVideoPlayer.getInstance().setFishEyesTimeTitle(handle, defaultTitleX, defaultTitleY, factor, titleX, titleY, left, right);
                            }
                            // Emission and completion happen inside the loop after the first
                            // occupied window; the loop still continues and sets titles for the
                            // remaining windows, while RxJava drops signals sent after onComplete.
                            emitter.onNext(0);
                            emitter.onComplete();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull Integer response) {
                        handleFishEyeTitle(response);
                    }

                    public void handleFishEyeTitle(@NonNull Integer response) {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Needs capability data reporting PTZ support and a device not in talk single mode.
     */
    public boolean isPtzSupported(int handle) {
        PreviewState window = windows.get(handle);
        return window != null && window.getDevice().getConfig() != null && window.getDevice().getConfig().supportsPtz() && !window.getDevice().isTalkSingleMode();
    }

    public void toggleTalk(int position) {
        PreviewState window = windows.get(position);
        if (window == null) return;

        // voiceSending tracks voice sending. The same talk-status gate as setTalkEnabled applies
        // before sending starts.
        if (window.voiceSending) {
            // Stopping clears the flag and the talk icon together, without any player state check.
            AudioPlayerManager.getInstance().stopSendVoice();
            window.voiceSending = false;
            if (getView() != null) getView().showTalking(false);
        } else {
            //创建对讲数据传输通路URL
            Device device = window.getDevice();
            String userName = device.getUsername();
            String password = device.getPassword();
            String ip = device.getIp();
            int port = device.getPort();
            String strUrl = "quii://" + userName + ":" + password + "@" + ip + ":" + port + "/talk";

            Logger.debug("对讲打开状态==》", AudioPlayerManager.getInstance().getTalkStatus(strUrl) + "");
            // When the talk status is not 4, audio is turned on instead and voiceSending stays
            // false, so the next call takes this branch again.
            if (AudioPlayerManager.getInstance().getTalkStatus(strUrl) != 4) {
                setAudioEnabled(position, true);
                return;
            }
            // The send itself runs through ThreadUtil.runWithActivity with context cast to
            // Activity.
            ThreadUtil.runWithActivity((Activity) context,
                    () -> startVoiceSend(window, strUrl));
        }
    }

    private void startVoiceSend(PreviewState window, String strUrl) {
        // The talk icon is lit before the state check. voiceSending is set only if sending
        // actually started.
        getView().showTalking(true);
        int playState = PreviewVideoPlayer.getInstance().getPlayerState(window.playHandle);
        if (playState != 4) return;

        AudioPlayerManager.getInstance().startSendVoice(strUrl);
        window.voiceSending = true;
    }

    /**
     * Only shows the talk panel again for a window that is sending voice; no state changes.
     */
    public void refreshTalkState(int handle) {
        PreviewState window = windows.get(handle);
        if (window != null && window.voiceSending) {//如果正在对讲
            getView().showTalkPanel();
        }
    }

    /**
     * The listener recomputes titles for all windows on each stream change of this handle;
     * onDestroy sets it to null for each occupied window.
     */
    public void setStreamListener(int handle) {
        PreviewState window = windows.get(handle);
        if (window != null) {
            PreviewVideoPlayer.getInstance().setOnStreamChangedListener(handle, new QvRender.OnStreamChangedListener() {
                @Override
                public void onChanged() {
                    refreshFishEyeTitles();
                }
            });
        }
    }

    //停止支持该能力且正在对讲的窗口的对讲
    public void resumeTalkAll() {
        // toggleTalk on a sending window takes its stop branch, so this loop only stops voice
        // sending, and only on windows whose capability data reports PTZ support.
        for (int i = 0; i < windows.size(); i++) {
            PreviewState window = windows.get(i);
            if (window != null) {
                Device device = window.getDevice();
                DeviceCapability config = device.getConfig();
                if (config != null && config.supportsPtz() && window.voiceSending) {
                    toggleTalk(i);
                }
            }
        }
    }

    /**
     * The player gets snapshotDir followed by the literal "&filename=" and the file name, while
     * the message shows snapshotDir plus the file name alone; the player state is not checked
     * here.
     */
    public void takeSnapshotForPreview(int position) {
        PreviewState window = windows.get(position);
        if (window != null) {
            Device device = window.getDevice();
            String extra = "&filename=";
            String fileName = System.currentTimeMillis() + "_cid" + device.getCid() + ".jpg";
            PreviewVideoPlayer.getInstance().snapShot(window.playHandle, snapshotDir + extra + fileName);
            getView().showMessage(snapshotDir + fileName);
        }
    }

    /**
     * The preset name sent to setPreset and the cached image name are the same ConfigCodec
     * encoding of name's bytes in the platform default charset, so the image path is snapshotDir,
     * that encoding and ".jpg". loadPresets finds the image when the device reports that encoding
     * as the preset name.
     */
    public void saveDeviceImage(int handle, String name, String destPath) {
        String params = ConfigCodec.encode(name.getBytes());
        final String imagePath = snapshotDir + params + ".jpg";

        PreviewState window = windows.get(handle);
        if (window == null) return;
        final Device target = window.getDevice();

        // The online check and setPreset run on IO threads, and the result is handled on the main
        // thread.
        DeviceHelper.checkOnlineStatus(target)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Device, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(Device device) throws Exception {
                        return getModel().setPreset(target, params);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object response) {
                        handleSaved((Integer) response);
                    }

                    // The toast needs an attached view, but FileCopier.copy runs with destPath and
                    // imagePath, in that order, either way.
                    public void handleSaved(Integer response) {
                        if (isViewAttached()) {
                            getView().showToast(R.string.saved);
                        }

                        FileCopier.copy(destPath, imagePath);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) getView().showToast(R.string.key_preview_ptz_preset_err);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * After the online check, each device preset becomes a PreviewInfo whose port holds the preset
     * id, host the preset name and password the cached image path when snapshotDir plus the name
     * plus ".jpg" exists, otherwise an empty string.
     */
    public void loadPresets(int position) {
        PreviewState window = windows.get(position);
        if (window == null)
            return;
        final Device target = window.getDevice();

        DeviceHelper.checkOnlineStatus(target)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Device, ObservableSource<List<GetPTZPresetResp.Preset>>>() {
                    @Override
                    public ObservableSource<List<GetPTZPresetResp.Preset>> apply(Device device) throws Exception {
                        return getModel().getPresets(target);
                    }
                })
                .flatMap(new Function<List<GetPTZPresetResp.Preset>, ObservableSource<List<PreviewInfo>>>() {
                    @Override
                    public ObservableSource<List<PreviewInfo>> apply(List<GetPTZPresetResp.Preset> presets) throws Exception {
                        final List<PreviewInfo> presetInfos = new ArrayList<>();
                        for (GetPTZPresetResp.Preset preset : presets) {
                            PreviewInfo info = new PreviewInfo();
                            info.setDeviceId(target.getCid());
                            info.setPort(preset.getPresetId());
                            String filename = preset.getPresetName();
                            info.setHost(filename);
                            String filePath = snapshotDir + filename + ".jpg";
                            File file = new File(filePath);
                            if (file.exists()) {
                                info.setPassword(filePath);
                            } else {
                                info.setPassword("");
                            }

                            presetInfos.add(info);
                        }
                        // Emits the built list once and completes, so each load reaches onNext a
                        // single time.
                        return Observable.create(new ObservableOnSubscribe<List<PreviewInfo>>() {
                            @Override
                            public void subscribe(ObservableEmitter<List<PreviewInfo>> emitter) throws Exception {
                                emitter.onNext(presetInfos);
                                emitter.onComplete();
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object response) {
                        if (isViewAttached()) handlePresets((List<PreviewInfo>) response);
                    }

                    // Runs only with the view attached: the list is cached by cid, then
                    // presetList's contents are replaced rather than the list object, so the
                    // object handed to showPresets stays the same.
                    public void handlePresets(List<PreviewInfo> response) {
                        presetCache.put(target.getCid(), response);
                        presetList.clear();
                        presetList.addAll(response);
                        getView().showPresets(presetList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) getView().showToast(R.string.key_preview_ptz_preset_err);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The ids sent are the port fields of the selected infos, which is where loadPresets stored
     * each preset id.
     */
    public void deletePresets(int handle, List<PreviewInfo> selectedList) {
        PreviewState window = windows.get(handle);
        if (window == null) return;
        Device target = window.getDevice();

        DeviceHelper.checkOnlineStatus(target)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Device, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(Device device) throws Exception {
                        List<String> presetIds = new ArrayList<>();
                        for (PreviewInfo info : selectedList) {
                            presetIds.add(info.getPort());
                        }

                        return getModel().deletePresets(target, presetIds);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object response) {
                        handleDeleted((Integer) response);
                    }

                    // On a zero response each selected info is removed from presetList with the
                    // view refreshed after each removal, and then the caller's selectedList is
                    // cleared; any other response leaves both lists unchanged.
                    public void handleDeleted(Integer response) {
                        if (response == 0) {
                            for (PreviewInfo info : selectedList) {
                                presetList.remove(info);
                                getView().showPresets(presetList);
                            }

                            selectedList.clear();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) getView().showToast(R.string.key_preview_ptz_preset_err);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Sends filePath to setPresetPosition after the online check; errors show the preset error
     * toast when the view is attached.
     */
    public void renamePreset(int handle, String filePath) {
        PreviewState window = windows.get(handle);
        if (window == null) return;
        final Device target = window.getDevice();

        DeviceHelper.checkOnlineStatus(target)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Device, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(Device device) throws Exception {
                        return getModel().setPresetPosition(target, filePath);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object response) {
                        handleRenamed((Integer) response);
                    }

                    public void handleRenamed(Integer response) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) getView().showToast(R.string.key_preview_ptz_preset_err);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * True only when capability data exists and reports preset support.
     */
    public boolean supportsPtzPreset(int handle) {
        PreviewState window = windows.get(handle);
        if (window == null) return false;

        DeviceCapability config = window.getDevice().getConfig();
        return config != null && config.supportsPreset();
    }

    /**
     * Full means the cached list for the device cid holds 32 or more entries, so 31 gives false
     * and 32 gives true; no cached list gives false.
     */
    public boolean isPresetListFull(int handle) {
        PreviewState window = windows.get(handle);
        if (window == null) return false;

        Device device = window.getDevice();
        List<PreviewInfo> infos = presetCache.get(device.getCid());
        return infos != null && infos.size() >= 32;
    }

    /**
     * Stores the mode for windows created later and applies it to each existing surface view.
     */
    public void setShowMode(int mode) {
        showMode = mode;
        for (int i = 0; i < windows.size(); i++) {
            PreviewState window = windows.get(i);
            if (window != null) {
                window.getSurfaceView().setShowMode(mode);
            }
        }
    }

    /**
     * Polling stops before queued status messages are removed from messageHandler; the device
     * callback and each occupied window's stream listener are then set to null before the base
     * class cleanup.
     */
    @Override
    public void onDestroy() {
        getModel().stopAllPolling();
        messageHandler.removeCallbacksAndMessages(null);
        PreviewVideoPlayer.getInstance().setDeviceCallBack(null);
        for (PreviewState window : windows) {
            if (window != null) {
                PreviewVideoPlayer.getInstance().setOnStreamChangedListener(window.playHandle, null);
            }
        }
        super.onDestroy();
    }
}
