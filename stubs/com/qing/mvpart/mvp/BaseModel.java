/* Stand-in for the MVP library (com.qing.mvpart): base of the models, with their life-cycle hooks. */
package com.qing.mvpart.mvp;

public abstract class BaseModel implements IModel {
    public BaseModel() {
    }

    /** Called when the presenter holding this model starts. */
    public void onCreate() {
    }

    /** Called when the presenter holding this model is destroyed. */
    public void onDestroy() {
    }
}
