/*
 * Gives fragments the same IView behaviour as BaseActivity: one reusable spinner dialog for
 * loading and progress, and toasts for messages and errors. Its setup and teardown follow the
 * view, not the fragment. The presenter is created each time a view is built and destroyed with
 * it, and the bindings are undone at the same point.
 */
package com.taltalia.qvfun.publico.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IView;
import com.spcsmartiot.qvfun.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the tab fragments: inflates the layout and binds it in onCreateView, then creates the
 * presenter and runs initView, initListener and initData in onViewCreated. The presenter goes with
 * the view.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements IView {
    /**
     * Taken from the runtime class, so each subclass carries its own name.
     */
    protected final String TAG = getClass().getSimpleName();
    /** The host activity. */
    protected Context context;
    protected Dialog loadingDialog;
    private P presenter;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    /** May return null when the fragment has no presenter. */
    public abstract P createPresenter();

    public void initView(Bundle savedInstanceState) {
    }

    public void initListener() {
    }

    public void initData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Kept so onDestroyView can undo the bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Null until the first onViewCreated.
        context = getActivity();
        // A new presenter for each view, e.g. again when the fragment comes back from the back
        // stack; onDestroyView has already ended the previous one.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.onStart();
        }
        // Views are set up before listeners are attached, and data loads last so that results find
        // both ready.
        initView(savedInstanceState);
        initListener();
        initData();
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed but the field is kept, so the next showLoadingDialog reuses it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    public P getPresenter() {
        return presenter;
    }

    /** Shows the one loading dialog of this fragment; a second call while it shows does nothing. */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            ProgressDialog dialog = new ProgressDialog(getActivity(), R.style.CustomDialog);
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
        // getActivity is null when the fragment is detached; in that case there is nothing to
        // hide.
        View focus = getActivity() == null ? null : getActivity().getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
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
        // Runs on the calling thread, unlike BaseActivity, which posts its toasts to the UI
        // thread.
        Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }
}
