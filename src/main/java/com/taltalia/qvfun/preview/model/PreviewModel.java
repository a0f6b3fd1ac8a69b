/*
 * Runs the live preview work for up to four windows: it refreshes device credentials, builds a
 * quii stream URL and hands it to the shared PreviewVideoPlayer, polls each window's player state
 * into a caller's Handler, and toggles talk and listening through AudioPlayerManager. Playback
 * start and polling run on a cached thread pool, and listen toggles run on a single-thread
 * executor in call order. Talk runs on the caller's thread under the model's lock. The context
 * field also acts as a liveness flag: onDestroy clears it, and background tasks that check it stop
 * early.
 */
package com.taltalia.qvfun.preview.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.taltalia.core.QvDeviceCore;
import com.taltalia.publico.entity.QvDeviceOnlineStatus;
import com.taltalia.qvfun.preview.contract.PreviewContract;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvnet.device.DeviceOnlineManager;
import com.taltalia.qvplayer.audio.AudioPlayerManager;
import com.taltalia.qvplayer.jni.QvJniApi;
import com.taltalia.qvplayer.video.PreviewVideoPlayer;
import com.taltalia.qvweb.device.bean.respond.GetPTZPresetResp;
import com.taltalia.common.util.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PreviewModel extends com.qing.mvpart.mvp.BaseModel implements PreviewContract.Model {

    /**
     * One flag per window index 0 to 3. Each polling loop runs while its flag is true, and
     * volatile makes a false written by another thread visible to the loop.
     */
    private volatile boolean statePolling0;
    private volatile boolean statePolling1;
    private volatile boolean statePolling2;
    private volatile boolean statePolling3;
    /**
     * Cleared by onDestroy; background tasks treat null as a signal to stop before touching the
     * player.
     */
    Context context;
    /**
     * Holds the callback of the most recent listen task. messageHandler reads it when a result
     * arrives, so a later setListenState call can replace it for a result still queued.
     */
    PreviewContract.ResultCallback listenCallback;

    /**
     * Shared by LAN play tasks, the polling loops and stopAllPolling. Because the pool is cached,
     * it adds a thread when all are busy, so endless polling loops do not hold up playback starts.
     */
    private ExecutorService pollExecutor = Executors.newCachedThreadPool();
    /**
     * A single thread, so listen on/off tasks run one at a time in submission order.
     */
    private ExecutorService audioExecutor = Executors.newSingleThreadExecutor();

    public PreviewModel(Context context) {
        this.context = context;
    }


    @Override
    public void stopPlay(int windowID) {
        // Stops only the video; the polling loop for this window keeps running until
        // stopStatePolling is called.
        PreviewVideoPlayer.getInstance().stopPlayVideo(windowID);
    }

    @Override
    public int startPlay(int windowID, PreviewState state) {

        Device selected = state.getDevice();
        String key = selected.getDataEncodeKey();

        // Both checks read the device before any online lookup, so a device without a password or
        // encode key never reaches the network.
        if (TextUtils.isEmpty(selected.getPassword())) {
            return -1;
        }

        if (TextUtils.isEmpty(key)) {
            return -2;//请先开启设备加密
        }
        final Device device = state.getDevice();


        QvDeviceOnlineStatus deviceStatus = DeviceOnlineManager.getInstance().getOnlineStatus(device.getCid());
        // With no known online status nothing is started, yet the caller still gets 0, the same
        // value as success.
        if (deviceStatus == null) {
            return 0;
        }

        int status = deviceStatus.getStatus();
        // Status 1 or 2 first fetches fresh credentials from the device; every other status goes
        // straight to LAN play with the stored ones.
        boolean online = status == 1 || status == 2;
        if (online) {
            // 尝试去请求设备密钥
            Logger.log("preview_local");
            // Runs on a new thread and returns at once, so startPlay reports 0 before the secret
            // arrives.
            QvDeviceCore.getInstance().getDeviceSecret(device.toQvDevice())
                    .subscribeOn(Schedulers.newThread())
                    .flatMap(qvDevice -> {
                        device.setTempPassword(qvDevice.getPassword());
                        // Replaces the encode key that startLanPlay later checks and passes to the
                        // player.
                        device.setDataEncodeKey(qvDevice.getDataEncodeKey());
                        DeviceManager.updateOnlineStatus(device, deviceStatus);
                        // Re-emits the same PreviewState, so the subscriber receives the window to
                        // play only after the device has been updated.
                        return Observable.create(
                                (ObservableOnSubscribe<PreviewState>) emitter -> {
                                    emitter.onNext(state);
                                    emitter.onComplete();
                                });
                    })
                    .subscribe(new Observer<PreviewState>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(PreviewState previewState) {
                            onPrepared(previewState);
                        }

                        public void onPrepared(PreviewState previewState) {


                            // Uses the captured state, which is the same object that was just
                            // emitted.
                            startLanPlay(state, deviceStatus);

                        }

                        @Override
                        public void onError(Throwable e) {
                        }


                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            Logger.log("preview_online_lan");
            startLanPlay(state, deviceStatus);

        }

        return 0;
    }

    /**
     * Chooses the connection route and starts decoding into state.playHandle on a pool thread, so
     * the caller never waits on JNI or device manager calls.
     */
    private void startLanPlay(PreviewState state, QvDeviceOnlineStatus status) {
        pollExecutor.execute(new Runnable() {


            @Override
            public void run() {

                final Device device = state.getDevice();

                int statusCode = status.getStatus();
                // For statuses other than 1, 2 and 4, the device takes LAN search info before its
                // online status is recorded.
                if (statusCode != 1
                        && statusCode != 2
                        && statusCode != 4) {
                    DeviceManager.applyLanSearchInfo(device);
                }
                DeviceManager.updateOnlineStatus(device, status);

                int port = device.getPort();

                int connectMode;
                // Port 34567 forces connect mode 3 without asking the JNI layer; any other port
                // takes the mode QvJniApi reports for the device's cid.
                if (port == 34567) {
                    connectMode = 3;
                } else {
                    connectMode = QvJniApi.getDevConnMode(state.getDevice().getCid());
                }

                // Checked after the mode lookup, so a screen destroyed in the meantime starts no
                // playback.
                if (context == null) {
                    return;
                }

                Logger.log("Port---------", device.getCid() + "--->" + port);
                Logger.log("连接设备方式---------", "" + connectMode);

                // Mode 3 maps to device connect mode 1 and any other value maps to 2; for example,
                // a JNI result of 0 gives 2.
                if (connectMode == 3) {
                    device.setConnectMode(1);
                } else {
                    device.setConnectMode(2);
                }

                int channel = device.getFromShare();
                // The URL carries the username and password and is never logged; the channel from
                // getFromShare fills the ids parameter.
                String url = "quii://" + device.getUsername() + ":" + device.getPassword() + "@"
                        + device.getIp() + ":" + port + "/mode=real&idc=1&ids=" + channel;

                String key = device.getDataEncodeKey();
                // Without an encode key the player is not started, and nothing reports that to the
                // caller.
                if (!TextUtils.isEmpty(key)) {
                    PreviewVideoPlayer.getInstance().startPlayVideo(state.playHandle, url, key);
                    Logger.log("DataEncodeKey", "******");
                }
            }
        });
    }

    /**
     * 开启状态轮询
     *
     * @param mHandler 播放器回调
     * @param position 轮询窗口
     */
    @Override
    public void startStatePolling(final Handler mHandler, int position) {
        // The four branches differ only in the window index and its flag; an index outside 0 to 3
        // starts nothing.
        if (position == 0) {
            // Prevents a second loop for the same window while the first is still running.
            if (statePolling0) {
                return;
            }
            statePolling0 = true;
            pollExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    while (statePolling0) {
                        // The state is read before the 500 ms sleep, so each message carries a
                        // value up to half a second old.
                        int state = PreviewVideoPlayer.getInstance().getPlayerState(0);
                        SystemClock.sleep(500);
                        Message message = Message.obtain();
                        message.what = 0;
                        message.arg1 = state;
                        mHandler.sendMessage(message);
                    }
                }
            });
        } else if (position == 1) {
            if (statePolling1) {
                return;
            }
            statePolling1 = true;
            pollExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    while (statePolling1) {
                        int state = PreviewVideoPlayer.getInstance().getPlayerState(1);
                        SystemClock.sleep(500);
                        Message message = Message.obtain();
                        message.what = 1;
                        message.arg1 = state;
                        mHandler.sendMessage(message);
                    }
                }
            });
        } else if (position == 2) {
            if (statePolling2) {
                return;
            }
            statePolling2 = true;
            pollExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    while (statePolling2) {
                        int state = PreviewVideoPlayer.getInstance().getPlayerState(2);
                        SystemClock.sleep(500);
                        Message message = Message.obtain();
                        message.what = 2;
                        message.arg1 = state;
                        mHandler.sendMessage(message);
                    }
                }
            });
        } else if (position == 3) {
            if (statePolling3) {
                return;
            }
            statePolling3 = true;
            pollExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    while (statePolling3) {
                        int state = PreviewVideoPlayer.getInstance().getPlayerState(3);
                        SystemClock.sleep(500);
                        Message message = Message.obtain();
                        message.what = 3;
                        message.arg1 = state;
                        mHandler.sendMessage(message);
                    }
                }
            });
        }
    }

    @Override
    public void stopStatePolling(int index) {
        // Only clears the flag. A loop that is mid-sleep still sends one more message before it
        // sees the change.
        switch (index) {
            case 0:
                statePolling0 = false;
                break;
            case 1:
                statePolling1 = false;
                break;
            case 2:
                statePolling2 = false;
                break;
            case 3:
                statePolling3 = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void stopAllPolling() {
        // The flags are cleared only after a 500 ms delay on a pool thread. A startStatePolling
        // call made before then returns without starting, because the flags still read true.
        pollExecutor.execute(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(500);
                statePolling0 = false;
                statePolling1 = false;
                statePolling2 = false;
                statePolling3 = false;
            }
        });
    }

    @Override
    public void setTalkState(boolean talk, Device mSelectDevice, PreviewContract.ResultCallback resultCallback) {
        //语音对讲
        synchronized (this) {
            // A null device returns without calling resultCallback.
            if (mSelectDevice == null) {
                return;
            }

            String talkUrl = "quii://" + mSelectDevice.getUsername() + ":"
                    + mSelectDevice.getPassword() + "@" + mSelectDevice.getIp() + ":"
                    + mSelectDevice.getPort() + "/talk";

            // 日志中隐藏密码
            String maskedTalkUrl = "quii://" + mSelectDevice.getUsername() + ":******@"
                    + mSelectDevice.getIp() + ":" + mSelectDevice.getPort() + "/talk";
            Logger.log("talk=============>", maskedTalkUrl);

            // Starting talk needs the URL and the device's encode key, while stopping identifies
            // the session by the URL alone.
            if (talk) {
                AudioPlayerManager.getInstance().startTalking(talkUrl, mSelectDevice.getDataEncodeKey());
            } else {
                AudioPlayerManager.getInstance().stopTalking(talkUrl);
            }

            // Reports the requested state, not a result from AudioPlayerManager, on the calling
            // thread.
            resultCallback.onResult(talk);
        }

    }

    @Override
    public void setListenState(boolean listen, PreviewState previewState, PreviewContract.ResultCallback resultCallback) {
        // ListenTask stores the flag, and this anonymous subclass replaces its empty run with the
        // real work.
        audioExecutor.execute(new ListenTask(listen) {
            @Override
            public void run() {
                // Set on the audio thread just before this task posts its result.
                listenCallback = resultCallback;

                if (listen) {
                    int session = previewState.playHandle;
                    int state = PreviewVideoPlayer.getInstance().getPlayerState(session);

                    // Waits for player state 4 for at most 10 checks 1.5 s apart, about 15 s.
                    // After that, listening starts whether or not that state was reached.
                    int count = 0;
                    //看哪些设备没有连接成功，需要等等连接成功
                    while (state != 4 && count < 10) {
                        // Leaves without posting a result when onDestroy runs during the wait.
                        if (context == null) {
                            return;
                        }

                        count++;
                        SystemClock.sleep(1500);
                        state = PreviewVideoPlayer.getInstance().getPlayerState(session);

                    }
                    if (context == null) {
                        return;
                    }

                    AudioPlayerManager.getInstance().startListening(previewState.playHandle);
                } else {
                    // Turning listening off does not wait for the player.
                    AudioPlayerManager.getInstance().stopListening(previewState.playHandle);

                }

                // The result goes through messageHandler, so the callback runs on that handler's
                // thread rather than the audio thread.
                Message message = Message.obtain();
                message.obj = listen;
                messageHandler.sendMessage(message);
            }
        });
    }

    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that constructs
     * the model, and that thread must have one.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            listenCallback.onResult((Boolean) msg.obj);
        }
    };


    @Override
    public Observable<Integer> setPreset(Device device, String presetName) {
        // The preset calls convert the device with toQvDevice and return the QvDeviceCore
        // Observable as is, without choosing a scheduler, so subscribers decide where the work
        // runs.
        return QvDeviceCore.getInstance().setPTZPreset(device.toQvDevice(), presetName);
    }

    @Override
    public Observable<List<GetPTZPresetResp.Preset>> getPresets(Device device) {
        return QvDeviceCore.getInstance().getPTZPreset(device.toQvDevice());
    }

    @Override
    public Observable<Integer> deletePresets(Device device, List<String> presets) {
        return QvDeviceCore.getInstance().deletePTZPreset(device.toQvDevice(), presets);
    }

    @Override
    public Observable<Integer> setPresetPosition(Device device, String presetPositions) {
        return QvDeviceCore.getInstance().setPTZPresetPosition(device.toQvDevice(), presetPositions);
    }


    @Override
    public void onDestroy() {
        // Only drops the context; polling loops and the executors are not stopped here.
        context = null;
    }

    /**
     * Holds the listen flag for a task, but its own run does nothing, so it serves only as the
     * base of the task built in setListenState.
     */
    class ListenTask implements Runnable {
        public boolean listen;

        public ListenTask(boolean listen) {
            this.listen = listen;
        }

        @Override
        public void run() {

        }
    }
}
