/*
 * Drives the album screen. showMediaList wraps the records in a new AlbumAdapter and hands it to
 * the view. saveToAlbum asks for confirmation through a MessageDialog. On confirm, it either
 * rescans the files through FileCheckModel and reports the result when the network is available,
 * or starts a SaveTaskLauncher otherwise. The offline branch casts context to Activity, so the
 * presenter must be built with an Activity.
 */
package com.taltalia.qvfun.me.presenter;

import android.app.Activity;
import android.content.Context;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.common.util.NetworkState;
import com.taltalia.qvfun.me.adapter.AlbumAdapter;
import com.taltalia.qvfun.me.bean.GalleryItem;
import com.taltalia.qvfun.me.contract.AlbumContract;
import com.taltalia.qvfun.me.task.SaveTaskLauncher;
import com.taltalia.qvfun.me.model.FileCheckModel;
import com.taltalia.qvfun.publico.util.MessageDialog;
import com.spcsmartiot.qvfun.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class AlbumPresenter extends AbstractPresenter<FileCheckModel, AlbumContract.AlbumView> implements AlbumContract.AlbumPresenterContract {
    /**
     * The dialog is created once in the constructor and reused. Each saveToAlbum call replaces its
     * confirm listener with one bound to the new paths.
     */
    private MessageDialog mediaSaver;
    public AlbumAdapter albumAdapter;
    public Context context;

    public AlbumPresenter(Context context, AlbumContract.AlbumView view) {
        super(new FileCheckModel(), view);
        this.context = context;
        mediaSaver = new MessageDialog(this.context);
    }

    public void showMediaList(List<GalleryItem> records) {
        // A new adapter replaces the previous one on every call.
        albumAdapter = new AlbumAdapter(context, records);
        this.getView().setAdapter(albumAdapter);
    }

    public void saveToAlbum(final List<String> paths) {
        // A null or empty list returns without showing the dialog.
        if (paths == null || paths.isEmpty()) {
            return;
        }
        mediaSaver.setListener(new MessageDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                if (NetworkState.isAvailable()){
                    getView().showLoading();
                    // Results are moved to the main thread so the view calls in handleSaveResult
                    // run on the UI thread.
                    getModel().checkFiles(paths).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object o) {
                            handleSaveResult((Boolean) o);
                        }

                        public void handleSaveResult(Boolean result) {
                            // If the view has detached while the scan ran, the result is dropped.
                            if (isViewAttached()) {
                                getView().hideLoading();
                                getView().showSaveResult(result);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any error is reported to the view as a failed save.
                            handleSaveResult(false);

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }else {
                    // This cast throws ClassCastException unless context is an Activity.
                    new SaveTaskLauncher((Activity) context, paths).start();
                }



            }
        });
        mediaSaver.show(context.getString(R.string.key_album_save_to_phone));
    }
}
