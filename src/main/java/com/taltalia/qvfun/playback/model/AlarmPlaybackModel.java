/*
 * Backs the alarm playback screen by deleting alarms through QvAlarmCore and reading player state
 * and time from the shared PlaybackVideoPlayer. Deletion is subscribed on the io scheduler and
 * reports to the callback on the Android main thread. onCreate must run before the two player
 * queries, because it sets the player they use.
 */
package com.taltalia.qvfun.playback.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.core.QvAlarmCore;
import com.taltalia.common.util.Logger;
import com.taltalia.qvfun.playback.contract.PlaybackContract;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.video.PlaybackVideoPlayer;
import com.taltalia.qvweb.persistentcookiejar.CookieHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.HttpException;

public class AlarmPlaybackModel extends BaseModel implements PlaybackContract.PlaybackModel {

    private PlaybackVideoPlayer videoPlayer;

    @Override
    public void onCreate() {
        super.onCreate();
        videoPlayer = PlaybackVideoPlayer.getInstance();
    }

    public void deleteAlarms(List<String> alarms,final PlaybackContract.DeleteCallback callback) {
        // retry(3, ...) re-subscribes at most three more times, and only when the predicate
        // returns true, which happens only for an HTTP 404 after the alarm cookie has been
        // cleared. Any other error, or a fourth 404 in a row, reaches onError.
        QvAlarmCore.getInstance().deleteAlarmList(alarms).retry(3, new Predicate<Throwable>() {
            @Override
            public boolean test(@NonNull Throwable throwable) throws Exception {
                if (!(throwable instanceof HttpException)) {
                    return false;
                }
                HttpException excep = (HttpException) throwable;
                int code = excep.response().code();
                Logger.error("retry错误: " + throwable.toString() + "; code = " + code);
                if (404 == code) {
                    CookieHelper.getInstance().clearAlarmCookie();
                    return true;
                } else {
                    return false;
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onNext(@NonNull Integer integer) {
                        // Success is reported once per emitted value, and the value itself is not
                        // checked.
                        handleDeleted(integer);
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        throwable.printStackTrace();
                        // The cause is only printed, and the callback always receives -1.
                        callback.onDeleteFailure(-1);
                    }

                    @Override
                    public void onComplete() {

                    }

                    private void handleDeleted(@NonNull Integer code) {
                        callback.onDeleteSuccess();
                    }
                });
    }

    /**
     * These are the same lookups as in PlayerStateModel, and the presenter's poller calls them
     * from its worker thread.
     */
    public int getPlayerState(int handle) {
        return videoPlayer.getPlayerState(handle);
    }

    public QvDateTime getPlaybackTime(int handle) {
        return videoPlayer.getPlaybackTime(handle);
    }

}
