/*
 * An empty model that meets AboutContract.AboutModel and adds nothing to BaseModel.
 */
package com.taltalia.qvfun.me.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.me.contract.AboutContract;

public class VersionModel extends BaseModel implements AboutContract.AboutModel{
}
