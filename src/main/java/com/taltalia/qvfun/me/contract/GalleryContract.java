package com.taltalia.qvfun.me.contract;

import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvfun.me.bean.GalleryItem;
import com.taltalia.qvfun.me.model.EditMode;
import com.taltalia.qvfun.publico.entity.Device;

import java.util.List;

import io.reactivex.Observable;

/** The album grid: snapshots and recordings, filtered by device, type and day. */
public interface GalleryContract {

    interface GalleryModel extends IModel {
        /** Every picture and video of the app, newest first, with their day sections set. */
        Observable<List<GalleryItem>> getMediaList();

        /** Emits true when every path is an existing file. */
        Observable<Boolean> checkFiles(List<String> paths);
    }

    interface View extends IView {
        void showPhotos(List<GalleryItem> items, EditMode editMode);

        void onSaveFinished(boolean success);

        /** Applies the chosen filters to the items shown. */
        void applyFilter();
    }

    interface Presenter extends BasePresenter {
        void loadItems();

        void confirmDelete(List<String> paths);

        void saveToPhone(List<String> paths);

        void filterItems(Device device, String type, String date);
    }
}
