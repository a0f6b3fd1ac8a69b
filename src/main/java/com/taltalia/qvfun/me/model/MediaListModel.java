/*
 * Builds the gallery list. It scans the video directory and then the album directory into one
 * list, sorts the list with RecordTimeComparator, and gives each item a section number per
 * distinct time string. Numbers start at 1 and follow the order in which each time first appears
 * in the sorted list. It also offers the same all-or-nothing media scan check. Both observables
 * run on the io scheduler.
 */
package com.taltalia.qvfun.me.model;

import com.qing.mvpart.mvp.BaseModel;
import com.taltalia.common.util.MediaScanner;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.qvfun.me.bean.GalleryItem;
import com.taltalia.qvfun.me.contract.GalleryContract;
import com.taltalia.qvfun.publico.App;
import com.taltalia.qvfun.publico.util.FileUtils;
import com.taltalia.qvfun.publico.util.RecordTimeComparator;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class MediaListModel extends BaseModel implements GalleryContract.GalleryModel {

    @Override
    public Observable<List<GalleryItem>> getMediaList() {
        return Observable.create(new ObservableOnSubscribe<List<GalleryItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<GalleryItem>> emitter) throws Exception {
                List<GalleryItem> mediaItems = new ArrayList<>();
                FileUtils.scanMediaFiles(SDKVariates.VIDEO_PATH, mediaItems);
                FileUtils.scanMediaFiles(SDKVariates.ALBUM_PATH, mediaItems);
                // Sorting happens before numbering, so section numbers follow the comparator's
                // order.
                Collections.sort(mediaItems, new RecordTimeComparator());
                //对每个section定义一个position,声明在GalleryItem中
                Map<String, Integer> sectionMap = new HashMap<>();
                // Example: sorted times A, A, B get sections 1, 1, 2.
                int totalSectionNo = 1;
                for (ListIterator<GalleryItem> iterator = mediaItems.listIterator(); iterator.hasNext(); ) {
                    GalleryItem record = iterator.next();
                    String recordTime = record.getTime();
                    //按照日期分组
                    if (!sectionMap.containsKey(recordTime)) {
                        record.setSection(totalSectionNo);
                        // The post-increment stores the current number for this time and then
                        // moves the counter on to the next new time.
                        sectionMap.put(recordTime, totalSectionNo++);
                    } else {
                        // A time that was seen before reuses its stored number, so all items with
                        // the same time string share a section.
                        record.setSection(sectionMap.get(recordTime));
                    }
                }
                emitter.onNext(mediaItems);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Boolean> checkFiles(List<String> paths) {
        return Observable.<Boolean>create(emitter -> checkFileEmitter(paths, emitter))
                .subscribeOn(Schedulers.io());
    }

    private static void checkFileEmitter(List<String> paths, ObservableEmitter<Boolean> emitter) throws Exception {
        // The result stays false after any failed scan, but every path is still scanned. An empty
        // list yields true.
        boolean flag = true;
        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i));
            if (!MediaScanner.scanFile(App.getContext(), file)) {
                flag = false;
            }
        }
        emitter.onNext(flag);
        emitter.onComplete();
    }
}
