/*
 * Copies a set of files into destDir on a background thread, showing a spinner dialog meanwhile
 * and a toast with the outcome at the end. onPreExecute opens the dialog, and copyFiles does the
 * copying and media scanning. Both onPostExecute and onCancelled go to showResultToast, which
 * closes the dialog and reads the saveSucceeded flag set during copying. The activity is held
 * weakly, and each step that needs it checks first that it is still there.
 */
package com.taltalia.qvfun.me.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.taltalia.common.util.MediaScanner;
import com.taltalia.qvfun.publico.util.FileCopier;
import com.spcsmartiot.qvfun.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class SaveImageTask extends AsyncTask<String, Integer, List<String>> {

	private final WeakReference<Activity> activityRef;
	protected ProgressDialog progressDialog;
	private final File destDir;
	/**
	 * Written by copyFiles on the background thread and read afterwards by showResultToast on the
	 * main thread.
	 */
	private boolean saveSucceeded = false;

	public SaveImageTask(Activity activity, File destDir) {
		this.activityRef = new WeakReference<>(activity);
		//目标目录
		this.destDir = destDir;
	}

	@Override
	protected void onPreExecute() {
		Activity activity = activityRef.get();
		if (activity != null) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(activity, R.style.CustomDialog);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(true);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			}
			progressDialog.show();
			// Set after show() so the custom layout replaces the content the progress dialog
			// builds when it is first shown.
			progressDialog.setContentView(R.layout.publico_custom_progress_dlg);
		}
	}

	@Override
	protected List<String> doInBackground(String... params) {
		return copyFiles(params);
	}

	protected List<String> copyFiles(String... fileNameList) {
		List<String> fileNameSaved = new ArrayList<>();
		Activity activity = activityRef.get();
		// An empty argument list counts as a failure.
		saveSucceeded = fileNameList.length > 0;
		for (String filePath : fileNameList) {
			// Each path needs a slash, because lastIndexOf returns -1 otherwise and substring
			// throws. The kept leading slash is resolved under destDir by File(parent, child).
			String fileName = filePath.substring(filePath.lastIndexOf("/"), filePath.length());
			final File fileToSave = new File(filePath);
			File newFile = new File(destDir, fileName);
			// The flag stays true only if every copy succeeds.
			saveSucceeded &= FileCopier.copyFile(fileToSave, newFile);
		}
		// Every file in destDir is passed to MediaScanner, not only the ones just copied.
		if (destDir.canRead()) {
			for (File scanned : destDir.listFiles()) {
				MediaScanner.scan(scanned.getPath(), activity);
			}
		}
		return fileNameSaved;
	}

	@Override
	protected void onPostExecute(List<String> fileNameSaved) { // 处理结果
		super.onPostExecute(fileNameSaved);
		showResultToast(fileNameSaved);
	}

	@Override
	protected void onCancelled(List<String> fileNameSaved) {
		super.onCancelled(fileNameSaved);
		showResultToast(fileNameSaved);
	}

	private void showResultToast(List<String> fileNameSaved) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		Activity activity = activityRef.get();
		if (activity == null) {
			return;
		}
		if (saveSucceeded) {
			Toast.makeText(activity, activity.getString(R.string.saved), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, activity.getString(R.string.key_general_save_fail), Toast.LENGTH_SHORT).show();
		}
	}
}
