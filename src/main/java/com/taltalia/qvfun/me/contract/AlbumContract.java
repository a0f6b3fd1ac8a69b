/*
 * MVP contract of the full-screen album pager: the model checks that files exist, the presenter
 * builds pages from gallery items and saves paths, and the view receives the adapter and the save
 * result.
 */
package com.taltalia.qvfun.me.contract;

import com.qing.mvpart.mvp.BasePresenter;
import com.qing.mvpart.mvp.IModel;
import com.qing.mvpart.mvp.IView;
import com.taltalia.qvfun.me.adapter.AlbumAdapter;
import com.taltalia.qvfun.me.bean.GalleryItem;

import java.util.List;

import io.reactivex.Observable;

/** The full-screen album pager. */
public interface AlbumContract {

    interface AlbumModel extends IModel {
        /** Emits true when every path is an existing file. */
        Observable<Boolean> checkFiles(List<String> paths);
    }

    interface AlbumView extends IView {
        void setAdapter(AlbumAdapter adapter);

        void showSaveResult(boolean result);
    }

    interface AlbumPresenterContract extends BasePresenter {
        void showMediaList(List<GalleryItem> records);

        /**
         * Reports its outcome through showSaveResult.
         */
        void saveToAlbum(List<String> paths);
    }
}
