/*
 * Answers the search screen's player-state queries by passing the handle to the
 * PlaybackVideoPlayer singleton, which onCreate fetches, so both queries need onCreate to have run
 * first.
 */
package com.taltalia.qvfun.playback.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.playback.contract.SearchContract;
import com.taltalia.qvplayer.publico.entity.QvDateTime;
import com.taltalia.qvplayer.video.PlaybackVideoPlayer;

public class PlayerStateModel extends BaseModel implements SearchContract.PlayerStateProvider {

    private PlaybackVideoPlayer videoPlayer;

    @Override
    public void onCreate() {
        super.onCreate();
        videoPlayer = PlaybackVideoPlayer.getInstance();
    }

    @Override
    public int getPlayerState(int handle) {
        return videoPlayer.getPlayerState(handle);
    }

    @Override
    public QvDateTime getPlaybackTime(int handle) {
        return videoPlayer.getPlaybackTime(handle);
    }

}
