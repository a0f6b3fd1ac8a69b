/*
 * Declares the MVP roles for searching and picking recordings: a provider that reads the state and
 * current time for a player handle, a view with calls for the search date, results, loading, the
 * record list, voice and selection, and an empty presenter type.
 */
package com.taltalia.qvfun.playback.contract;

import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.publico.entity.QvSearchMedia;

import java.util.Calendar;

public interface SearchContract {

    interface PlayerStateProvider extends IModel {
        /**
         * PlayerStateModel answers this by passing the handle on to the shared
         * PlaybackVideoPlayer.
         */
        int getPlayerState(int playHandle);

        QvDateTime getPlaybackTime(int playHandle);
    }

    interface SearchView extends IView {

        void setVoiceEnabled(boolean enable);

        void setBeginTime(String str);

        void setSearchDate(Calendar calendar);

        void showSearchResult(QvSearchMedia qvSearchMedia);

        void showSearchLoading(boolean bl);

        void showRecordList();

        boolean isRecordListShown();

        void hideRecordList();

        void refreshRecordList();

        void setPlaybackSelectedMessage(String str);

        void setSearchEnabled(boolean enabled);

        void showEmpty();

        void hideProgress();

        void dismissDialog();

        void onSearchError();

        void setPlaybackSelected(boolean bl);
    }

    interface SearchPresenter extends BasePresenter {
    }

}
