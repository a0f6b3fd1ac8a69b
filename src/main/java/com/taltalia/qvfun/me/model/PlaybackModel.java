package com.taltalia.qvfun.me.model;

import com.qing.mvpart.mvp.BaseModel;

/** Model of the local video player; the presenter plays the files itself, so it holds nothing. */
public class PlaybackModel extends BaseModel {
}
