/*
 * Empty model that adds nothing to BaseModel and fills the ConfigContract.ConfigModel role.
 */
package com.taltalia.qvfun.main.alarm;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.qvfun.main.contract.ConfigContract;

public class MainTabModel extends BaseModel implements ConfigContract.ConfigModel {
    /**
     * Does no setup beyond the implicit no-argument BaseModel constructor.
     */
    public MainTabModel() {
    }
}
