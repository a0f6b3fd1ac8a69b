/*
 * Loads bitmaps for image files and video thumbnails off the main thread, with a memory LRU cache
 * sized to an eighth of the heap and a 10 MB disk LRU cache under the app cache directory.
 * loadBitmapWithListener either returns a memory-cached bitmap at once or queues a LoadTask. A
 * background loop on the shared cached pool pops tasks newest first, runs them and reports through
 * Handler messages: what 2 carries the bitmap to the listener, and what 1 retires the task and,
 * once none remain, clears the loading flag that keeps the loop alive. Results go to both caches
 * unless skipCache is set.
 */
package com.taltalia.qvfun.publico.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import androidx.collection.LruCache;
import com.jakewharton.disklrucache.DiskLruCache;

import com.spcsmartiot.qvfun.R;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    /**
     * Format used when writing to disk; reading back goes through BitmapFactory, which detects the
     * format itself.
     */
    private final static Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private static ImageLoader instance;
    /**
     * Static, but built by the private constructor, which only getInstance calls.
     */
    private static LruCache<String, Bitmap> memoryCache;
    /**
     * Replaced on every loadBitmapWithListener call. The loop posts its what-1 messages through
     * whichever handler is current, while each task keeps the handler it was created with for its
     * what-2 result.
     */
    Handler handler;
    private Context context;
    private DiskLruCache diskCache;
    private ExecutorService executor = Executors.newFixedThreadPool(1);
    /**
     * Tasks are taken from this stack, so the most recent request is decoded first; taskQueue
     * holds the same tasks so the handler can tell when all have finished.
     */
    private Stack<LoadTask> taskStack = new Stack<>();
    private Queue<LoadTask> taskQueue = new LinkedList<>();
    private boolean skipCache = false;
    /**
     * True while a loop should run; it is set just before the loop starts and cleared on the
     * handler's thread when the last task is retired, which ends the while loop.
     */
    private volatile boolean loading = false;

    @SuppressLint("NewApi")
    private ImageLoader(Context context) {
        this.context = context;
        // Both this limit and sizeOf are in bytes; with a 256 MB heap the cache holds up to 32 MB
        // of bitmaps.
        int cacheSize = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
        memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return sizeOfBitmap(key, bitmap);
            }

            protected int sizeOfBitmap(String key, Bitmap bitmap) {
                // From API 19 getAllocationByteCount counts the whole backing buffer; earlier
                // versions use row bytes times height.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    return bitmap.getAllocationByteCount();
                } else {
                    return bitmap.getRowBytes() * bitmap.getHeight();
                }
            }
        };
        initDiskCache(context);
    }

    public void initDiskCache(Context context) {
        File diskCacheDir = getDiskCacheDir(context, "fileManage");
        if (diskCacheDir != null) {
            if (!diskCacheDir.exists()) {
                diskCacheDir.mkdirs();
            }
            try {
                // Opened with the app version code, one value per entry and a 10 MB limit;
                // DiskLruCache drops existing entries when the version code changes. On
                // IOException diskCache stays null, and later disk reads and writes are skipped.
                diskCache = DiskLruCache.open(diskCacheDir, FileUtils.getVersionCode(context), 1, 10 * 1024 * 1024);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static ImageLoader getInstance(Context context) {
        // Only the first caller's context is kept; contexts passed later are ignored.
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader(context);
                }
            }
        }
        return instance;
    }

    /**
     * Passes no target size, which also means the task will not look in the disk cache.
     */
    public Bitmap loadBitmap(int type, String path, boolean skipCache, BitmapLoadListener listener) {
        return loadBitmapWithListener(type, path, null, skipCache, listener);
    }

    /**
     * 开始线程
     */
    public void startTaskLoop() {

        // The loop polls every 50 ms while the stack is empty, and exits when loading turns false
        // or a pop returns null.
        ExecutorService executorService = ThreadPoolManager.getInstance().getCachedPool();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                while (loading) {
                    if (taskStack == null || taskStack.size() <= 0) {
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                    LoadTask task = popTask();
                    if (task == null)
                        break;
                    else {
                        runTask(task);
                        // Sent after runTask has posted its what-2 result, so the handler sees the
                        // bitmap before the task is retired.
                        Message message = handler.obtainMessage(1, task);
                        handler.sendMessage(message);
                    }
                }
            }
        });
    }

    /**
     * 在栈中取出一个任务
     *
     * @return 任务
     */
    private synchronized LoadTask popTask() {
        // Returns null on an empty stack, which the loop treats as a signal to stop.
        if (taskStack == null || taskStack.size() <= 0)
            return null;
        return taskStack.pop();
    }

    /**
     * 执行任务
     */
    private void runTask(LoadTask task) {
        task.run();
    }

    /**
     * Returns the memory-cached bitmap, or null after queueing a background load whose result
     * arrives through listener. With skipCache set, type 0 always reloads, and the flag also
     * decides whether a finished task caches its result. Must be called on a thread with a Looper,
     * because new Handler() binds to the calling thread's looper.
     */
    public Bitmap loadBitmapWithListener(int type, final String path, Point size, boolean skipCache, final BitmapLoadListener listener) {
        this.skipCache = skipCache;
        Bitmap bitmap = getMemoryCache(path);
        if (this.skipCache && type == 0) {
            bitmap = null;
        }
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        LoadTask task = (LoadTask) msg.obj;
                        // Removing an already-removed task is a no-op. While other tasks remain
                        // the message is posted again, so the handler keeps cycling until the
                        // queue is empty, then clears loading and drops pending what-1 messages.
                        taskQueue.remove(task);
                        if (taskQueue.size() > 0) {
                            Message message = handler.obtainMessage(1, task);
                            handler.sendMessage(message);
                        } else if (taskQueue.size() == 0) {
                            loading = false;
                            handler.removeMessages(1);

                        }
                        break;
                    case 2:
                        // Uses the listener and path captured by this call; since each task keeps
                        // its own handler, results reach the call that queued them.
                        listener.onBitmapLoaded((Bitmap) msg.obj, path);
                        break;
                }
            }
        };
        // A miss, or a forced reload, puts the task on both stack and queue, and starts the loop
        // only if none is running.
        if (bitmap == null) {
            LoadTask task = new LoadTask(path, type, handler, size);
            taskStack.push(task);
            taskQueue.add(task);
            if (!loading) {
                loading = true;
                startTaskLoop();
            }
        }
        return bitmap;
    }

    private void cacheBitmap(String path, Bitmap bitmap) {
        // Nothing is cached for a null path or a failed decode.
        if (path == null || bitmap == null)
            return;
        putMemoryCache(path, bitmap);
        saveToDisk(path, bitmap);
    }

    public void putMemoryCache(String path, Bitmap bitmap) {
        memoryCache.put(path, bitmap);
    }

    public void saveToDisk(String url, Bitmap bitmap) {
        if (diskCache != null) {
            String key = FileUtils.md5(url);
            OutputStream out = null;
            try {
                DiskLruCache.Snapshot snapshot = diskCache.get(key);
                // An existing entry is left as it is; its snapshot stream is closed so the entry
                // is not held open.
                if (snapshot == null) {
                    DiskLruCache.Editor editor = diskCache.edit(key);
                    if (editor != null) {
                        out = editor.newOutputStream(0);
                        // Quality 98 JPEG, which keeps no transparency because JPEG has no alpha
                        // channel.
                        bitmap.compress(compressFormat, 98, out);
                        editor.commit();
                        out.flush();
                        out.close();
                        flushDiskCache();
                    }
                } else {
                    snapshot.getInputStream(0).close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                // After an IO failure the cache directory is recreated if it was deleted;
                // diskCache itself is not reopened.
                File firstCacheDir = getDiskCacheDir(context, "fileManage");

                if (firstCacheDir != null && !firstCacheDir.exists()) {
                    firstCacheDir.mkdirs();
                }
            } finally {
                // out may already be closed on the success path, and errors from closing it again
                // are ignored.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException | IllegalStateException ignored) {
                        // do nothing
                    }
                }
            }
        }
    }

    public void flushDiskCache() {
        if (diskCache != null) {
            try {
                diskCache.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private Bitmap getMemoryCache(String path) {
        return memoryCache.get(path);
    }

    /**
     * 默认使用 RGB_565 形式
     *
     * @param path      路径
     * @param reqWidth  宽
     * @param reqHeight 高
     * @return Bitmap
     */
    private Bitmap decodeSampledFile(String path, int reqWidth, int reqHeight) {
        // A zero width or height decodes at full size with the default pixel config.
        if (reqHeight == 0 || reqWidth == 0) {
            return BitmapFactory.decodeFile(path);

        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options for calculateInSampleSize. The
        // second decodes at that sample size in RGB_565, which uses 2 bytes per pixel against 4
        // for ARGB_8888 and drops alpha.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inPreferredConfig =Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private Bitmap decodeSampledResource(int resid, int reqWidth, int reqHeight) {
        if (reqWidth == 0 || reqHeight == 0) {
            return BitmapFactory.decodeResource(context.getResources(), resid);
        }
        // Same two passes as decodeSampledFile, but keeping the default pixel config.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resid, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(context.getResources(), resid, options);
    }

    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        if (reqWidth == 0 || reqHeight == 0) {
            return 1;
        }
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (width > reqWidth || height > reqHeight) {
            // Calculate ratios of height and width to requested height and width
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            // Choose the smallest ratio as inSampleSize value, this will guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = widthRatio < heightRatio ? widthRatio : heightRatio;
        }
        return inSampleSize;
    }

    public static File getDiskCacheDir(Context context, String dirName) {
        // Lives in the internal cache directory, which the system may clear when storage runs low.
        String cachePath = context.getCacheDir().getPath();
        return new File(cachePath + File.separator + dirName);
    }

    public interface BitmapLoadListener {
        void onBitmapLoaded(Bitmap bitmap, String path);
    }

    /**
     * As an inner class it reads the loader's current skipCache when it runs, not the value from
     * the call that queued it.
     */
    public class LoadTask implements Runnable {
        String path;
        int type;
        Handler handler;
        Point size;

        public LoadTask(String path, int type, Handler handler, Point size) {
            this.path = path;
            this.type = type;
            this.handler = handler;
            this.size = size;
        }

        @Override
        public void run() {

            Bitmap bitmap = null;
            // The disk cache is only consulted when a target size is given; otherwise the file is
            // decoded directly.
            if (size != null) {
                bitmap = loadFromDisk(path);
            }
            if (bitmap == null) {
                // Type 0 decodes an image file, and type 1 takes a video thumbnail, falling back
                // to a placeholder drawable; any other type posts the disk hit or null.
                if (type == 0) {
                    bitmap = decodeSampledFile(path, size == null ? 0 : size.x, size == null ? 0 : size.y);
                } else if (type == 1) {
                    bitmap = FileUtils.getVideoThumbnail(path);
                    if (bitmap == null)
                        bitmap = decodeSampledResource(R.drawable.friends_sends_pictures_no, size == null ? 0 : size.x, size == null ? 0 : size.y);
                }
            }
            // The result goes to the listener even when null, and is posted before caching so the
            // listener isn't kept waiting for the disk write.
            Message message = handler.obtainMessage();
            message.obj = bitmap;
            message.what = 2;
            handler.sendMessage(message);
            if (!skipCache)
                cacheBitmap(path, bitmap);
        }
    }

    /**
     * Decodes straight from the cache file's descriptor, relying on DiskLruCache handing back a
     * FileInputStream. Returns null on a miss, on an IO error, when the cache is unavailable, or
     * after out-of-memory, which also requests a GC.
     */
    public final Bitmap loadFromDisk(String url) {
        if (url == null)
            return null;
        String key = FileUtils.md5(url);
        Bitmap bitmap = null;
        if (diskCache != null) {
            DiskLruCache.Snapshot snapshot;
            FileInputStream in = null;
            try {
                snapshot = diskCache.get(key);
                if (snapshot == null) {
                    return null;
                }
                in = (FileInputStream) snapshot.getInputStream(0);
                FileDescriptor fd = in.getFD();
                if (fd != null) {
                    bitmap = BitmapFactory.decodeFileDescriptor(fd);
                }
                if (bitmap != null) {
                    return bitmap;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError oome) {
                System.gc();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return bitmap;
    }
}
