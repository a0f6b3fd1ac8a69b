/* Stand-in for the MVP library (com.qing.mvpart): what a presenter may ask of its screen. */
package com.qing.mvpart.mvp;

import android.app.Activity;
import android.content.Context;

public interface IView {
    void showLoading();

    void hideLoading();

    void showProgress();

    void hideProgress();

    void showToast(int resId);

    void showToast(String msg);

    void showMessage(String msg);

    void showError(String msg);

    Activity getActivity();

    Context getContext();
}
