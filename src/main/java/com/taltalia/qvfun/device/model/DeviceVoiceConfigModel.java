/*
 * Sends Wi-Fi credentials to a device as sound: the native voiceRecog library and a VoicePlayer
 * encode the ssid and password into tones and play them. connectDevice starts playback together
 * with a 60-second timeout. stopPlaying ends playback early, cancels that timeout and drops the
 * player. The player and the pending timeouts are per-instance state that both methods share.
 */
package com.taltalia.qvfun.device.model;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.TimeUnit;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.common.util.Logger;
import com.taltalia.qvfun.device.contract.DeviceSettingContract;

import voice.StringEncoder;
import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;

public class DeviceVoiceConfigModel extends BaseModel implements DeviceSettingContract.Model {
    private VoicePlayer player;
    private CompositeDisposable disposables = new CompositeDisposable();

    static {
        System.loadLibrary("voiceRecog");
        DataEncoder.setStringEncoder(new StringEncoder() {
            @Override
            public byte[] string2Bytes(String str) {
                //默认 utf-8
                byte[] bytes = null;
                try {
                    bytes = str.getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (bytes == null) return str.getBytes();
                return bytes;
            }

            @Override
            public String bytes2String(byte[] data, int start, int length) {
                String str = null;
                try {
                    str = new String(data, start, length, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (str == null) return new String(data, start, length);
                return str;
            }
        });
    }

    @Override
    public void connectDevice(String ssid, String password, final DeviceSettingContract.Callback callback) {
        // The player is created lazily, and stopPlaying drops it after a stop, so a later run
        // builds a fresh one.
        if (player == null) setupFrequencies();
        player.play(DataEncoder.encodeSSIDWiFi(ssid, password), 999, 2000);
        //超时停止播放

        Observable.timer(60, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The timeout is kept so that stopPlaying can cancel it when playback stops
                        // early.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // 超时停止播放
                        Logger.info("声波配置超时, 停止播放");
                        stopPlaying();
                        if (callback != null) {
                            callback.onFinished();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void stopPlaying() {
        // Acts only while a player exists and is still playing. clear, unlike dispose, leaves the
        // CompositeDisposable usable for the next connectDevice.
        if (player != null && !player.isStopped()) {
            disposables.clear();
            player.stop();
            player = null;
        }
    }

    private void setupFrequencies() {
        // Nineteen values stepping by 150 from 4000: i = 0 gives 4000, and i = 18 gives 4000 + 150
        // * 18 = 6700.
        int[] freqs = new int[19];
        for (int i = 0; i < freqs.length; i++) {
            freqs[i] = 4000 + 150 * i;
        }
        player = new VoicePlayer();
        player.setFreqs(freqs);
    }
}
