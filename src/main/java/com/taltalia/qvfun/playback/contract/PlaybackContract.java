/*
 * Declares the MVP roles for a playback screen. The model and presenter types are empty. The view
 * is the one the presenter drives with times, seek progress, fish-eye mode, pause, sound and
 * loading state. A callback reports how deleting alarms ended.
 */
package com.taltalia.qvfun.playback.contract;

import com.eapil.lib.EapilSingleFishPlayerType;
import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;

public interface PlaybackContract {

    interface PlaybackModel extends IModel {
    }

    interface PlaybackPresenter extends BasePresenter {
    }

    interface PlaybackView extends IView {

        void setEndTime(String time);

        void setStartTime(String time);

        void updateFishEyeButtons(EapilSingleFishPlayerType type);

        void setPaused(boolean isPaused);

        void setSeekProgress(int progress);

        void showPlaying();

        void onPlaybackFinished();

        void onPlaybackStopped();

        void onPlaybackPaused();

        void setSoundEnabled(boolean enable);

        void showLoading(boolean loading);
    }

    interface DeleteCallback {
        void onDeleteSuccess();

        /**
         * AlarmPlaybackModel passes -1 here for every error, whatever the cause.
         */
        void onDeleteFailure(int errorCode);
    }
}
