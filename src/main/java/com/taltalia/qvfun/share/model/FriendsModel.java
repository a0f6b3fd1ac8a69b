package com.taltalia.qvfun.share.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.share.contract.PendingShareModel;

/**
 * 等待被分享Mode
 */
public class FriendsModel extends BaseModel implements PendingShareModel {

}
