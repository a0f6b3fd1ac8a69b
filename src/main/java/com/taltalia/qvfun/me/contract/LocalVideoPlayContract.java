package com.taltalia.qvfun.me.contract;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvplayer.view.MyGLSurfaceView;

import java.util.List;

/** The player of a recording saved in the album. */
public interface LocalVideoPlayContract {

    interface PlayView extends IView {
        /** Total length of the file. */
        void setEndTime(String endTime);

        /** Position played. */
        void setStartTime(String startTime);

        /** Position played, 0..100. */
        void setPlayProgress(int progress);

        void setSoundOn(boolean on);

        void setFishMode(EapilSingleFishPlayerType mode);

        void showPlaying();

        /** Playback ended. */
        void showStopped();

        /** Playback paused. */
        void resetPlayIcon();

        /** The file is being opened. */
        void showMuted();

        /** The file is open and about to play. */
        void onSetupDone();
    }

    interface PlaybackPresenterContract extends BasePresenter {
        void play(String fileName, MyGLSurfaceView glSurfaceView);

        void togglePlayPause();

        void toggleSound();

        void seekTo(int progress);

        void pausePlayback();

        void stopPlaybackRecord();

        void saveToAlbum(List<String> paths);

        boolean isLocalRecord(String name);

        void setFishEyeMode(EapilSingleFishPlayerType mode);

        void setFixType(int type);
    }
}
