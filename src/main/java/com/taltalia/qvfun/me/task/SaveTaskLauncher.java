package com.taltalia.qvfun.me.task;

import android.app.Activity;
import android.os.Environment;

import com.spcsmartiot.qvfun.R;

import java.io.File;
import java.util.List;

/**
 * Saves album files to the phone's public Pictures folder (Pictures/<app name>) with a SaveImageTask.
 */
public class SaveTaskLauncher {

    private final Activity activity;
    private final List<String> paths;

    public SaveTaskLauncher(Activity activity, List<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    public void start() {
        File destDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                activity.getString(R.string.app_name));
        destDir.mkdirs();
        new SaveImageTask(activity, destDir).execute(paths.toArray(new String[0]));
    }

    /** Same as start. */
    public void launch() {
        start();
    }
}
