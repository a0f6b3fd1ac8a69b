/*
 * Declares the MVP contract for the live preview screen: the view the presenter drives, an empty
 * presenter type, and the model that starts and stops window playback, polls player state, toggles
 * talk and listen, and runs PTZ preset requests. Preset results come back as RxJava Observables,
 * while talk and listen results come back through ResultCallback. In PreviewModel those callbacks
 * report the requested on/off value. Windows are addressed by an integer index, and PreviewModel's
 * polling accepts only 0 to 3.
 */
package com.taltalia.qvfun.preview.contract;

import android.os.Handler;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvfun.preview.model.PreviewInfo;
import com.taltalia.qvfun.preview.model.PreviewState;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvplayer.view.MyGLSurfaceView;
import com.taltalia.qvweb.device.bean.respond.GetPTZPresetResp;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public interface PreviewContract {

    /**
     * Receives the outcome of a talk or listen toggle. PreviewModel calls it on the caller's
     * thread for talk and through its own Handler for listen.
     */
    interface ResultCallback {
        void onResult(Boolean result);
    }

    interface PreviewView extends IView {
        void showStatus(int state);

        void setStreamType(int streamType);

        int getSelectedWindow();

        void showPasswordDialog(int page);

        void showErrorCode(int errorCode);

        int getWindowCount();

        // 展示前端状态
        void showWindowState(int windowIndex, int previewState);

        // 显示窗口码率
        void showWindowBitrate(int windowIndex, long milis);

        // 显示录像计时
        void showRecordTimer(int windowIndex, boolean enable);

        void showShareDialog(String deviceName);

        void setPtzEnabled(boolean enable);

        void showRecording(boolean enable);

        void setListenEnabled(boolean enable);

        void showTalking(boolean enable);

        void setZoomLevel(int level);

        void setShareMode(int playMode);

        void checkNetwork();

        void setPlayerType(EapilSingleFishPlayerType type);

        void setSurfaceView(MyGLSurfaceView surfaceView);

        void showPreviewState(PreviewState state);

        void showTitle(String deviceName);

        void showTalkPanel();

        boolean isFullscreen();

        void showDeviceList(ArrayList<PreviewState> wins, int type, List<Device> devices);

        void showPresets(List<PreviewInfo> infoList);

        void showProgress();

        void hideProgress();

        void showMessage(String msg);

        void showEmptyStatus(String content);

        boolean isLandscape();

        int getLandscapeWidth();

        int getPortraitWidth();
    }

    interface Presenter extends com.qing.mvpart.mvp.BasePresenter {


    }

    interface Model extends com.qing.mvpart.mvp.IModel {

        void stopPlay(int windowID);

        /**
         * PreviewModel returns -1 when the device password is empty, -2 when the data encode key
         * is empty, and 0 otherwise, with playback started asynchronously.
         */
        int startPlay(int windowID, PreviewState state);

        /**
         * Starts a loop that sends mHandler a Message every 500 ms, with what set to the window
         * index and arg1 set to the player state. A second call for the same window is ignored
         * while a loop runs.
         */
        void startStatePolling(Handler mHandler, int windowID);

        void stopStatePolling(int windowID);

        void stopAllPolling();

        void setTalkState(boolean talk, Device mSelectDevice, ResultCallback resultCallback);

        void setListenState(boolean listen, PreviewState mPreviewState, ResultCallback resultCallback);

        Observable<Integer> setPreset(Device device, String presetName);

        Observable<List<GetPTZPresetResp.Preset>> getPresets(Device device);

        Observable<Integer> deletePresets(Device device, List<String> presets);

        Observable<Integer> setPresetPosition(Device device, String presetPositions);
    }
}
