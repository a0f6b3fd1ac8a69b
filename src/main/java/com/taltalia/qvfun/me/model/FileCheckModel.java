/*
 * Passes each given path to MediaScanner on the io scheduler. It then emits one Boolean, true only
 * when every scan returned true, and completes.
 */
package com.taltalia.qvfun.me.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.common.util.MediaScanner;
import com.taltalia.qvfun.me.contract.AlbumContract;
import com.taltalia.qvfun.publico.App;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class FileCheckModel extends BaseModel implements AlbumContract.AlbumModel{

    public Observable<Boolean> checkFiles(List<String> paths){
        return Observable.<Boolean>create(emitter -> checkFileEmitter(paths, emitter))
                .subscribeOn(Schedulers.io());
    }

    private static void checkFileEmitter(List<String> paths, ObservableEmitter<Boolean> emitter) throws Exception {
        // With an empty list the loop never runs, so true is emitted.
        boolean flag = true;
        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i));
            if (!MediaScanner.scanFile(App.getContext(), file)) {
                // One failure fixes the result at false, but the loop goes on so every remaining
                // file is still scanned.
                flag = false;
            }
        }
        emitter.onNext(flag);
        emitter.onComplete();
    }
}
