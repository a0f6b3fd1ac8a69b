package com.taltalia.qvfun.share.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.share.contract.ShareMessageContracts;

/**
 * 设备分享消息Mode
 */
public class DeviceShareModel extends BaseModel implements ShareMessageContracts.ShareMessageModel {

}
