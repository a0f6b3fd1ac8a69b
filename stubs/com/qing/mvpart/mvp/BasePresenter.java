/* Stand-in for the MVP library (com.qing.mvpart): the presenter as its screen sees it. */
package com.qing.mvpart.mvp;

public interface BasePresenter {
    /** Called by the screen once, right after it created the presenter. */
    void onStart();

    /** Called by the screen when it is destroyed. */
    void onDestroy();
}
