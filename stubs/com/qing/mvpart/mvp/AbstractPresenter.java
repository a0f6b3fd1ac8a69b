/* Stand-in for the MVP library (com.qing.mvpart): presenter base holding its model and view. */
package com.qing.mvpart.mvp;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

public abstract class AbstractPresenter<M, V extends IView> implements BasePresenter {
    /** The view's activity, taken when the presenter is built. */
    protected Context context;
    /** Subscriptions cleared when the presenter is destroyed. */
    protected final CompositeDisposable disposables = new CompositeDisposable();
    private M model;
    private V view;

    public AbstractPresenter(M model, V view) {
        this.model = model;
        this.view = view;
        if (view != null) {
            context = view.getActivity();
        }
    }

    public V getView() {
        return view;
    }

    public M getModel() {
        return model;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    @Override
    public void onStart() {
        if (model instanceof BaseModel) {
            ((BaseModel) model).onCreate();
        }
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        if (model instanceof BaseModel) {
            ((BaseModel) model).onDestroy();
        }
        view = null;
    }
}
