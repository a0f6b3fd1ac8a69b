package com.taltalia.qvfun.publico.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;
import com.spcsmartiot.qvfun.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen: inflates the layout, binds the views, creates the presenter and then runs
 * initView, initListener and initData in that order. The presenter is destroyed with the screen.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements IView {
    protected final String TAG = getClass().getSimpleName();
    /** The screen itself. */
    protected Context context;
    protected Dialog loadingDialog;
    protected Dialog mDialog;
    private P presenter;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    /** May return null when the screen has no presenter. */
    public abstract P createPresenter();

    public void initView(Bundle savedInstanceState) {
    }

    public void initListener() {
    }

    public void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.onStart();
        }
        initView(savedInstanceState);
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    public P getPresenter() {
        return presenter;
    }

    /** Shows the one loading dialog of this screen; a second call while it shows does nothing. */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            ProgressDialog dialog = new ProgressDialog(this, R.style.CustomDialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            loadingDialog = dialog;
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
            // Set after show(): the dialog builds its default content when first shown.
            loadingDialog.setContentView(R.layout.publico_custom_progress_dlg);
        }
    }

    protected void hideSoftInput() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }

    /** Goes back to the main tabs, closing every screen opened above them. */
    public void backToMain() {
        Intent intent = new Intent();
        intent.setClassName(this, "com.taltalia.qvfun.main.view.MainTabActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /** Builds the error dialog {@link #mDialog}; its button reloads the screen. */
    public void initErrorDialog() {
        mDialog = new AlertDialog.Builder(this)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onReload())
                .create();
    }

    /** Closes the error dialog and loads the screen's data again. */
    public void onReload() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        initData();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void showToast(int resId) {
        // safe to call from any thread
        runOnUiThread(() -> Toast.makeText(this, resId, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void showToast(String msg) {
        runOnUiThread(() -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show());
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
