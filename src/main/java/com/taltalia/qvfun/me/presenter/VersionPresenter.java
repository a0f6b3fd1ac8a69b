package com.taltalia.qvfun.me.presenter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.common.log.LogExporter;
import com.taltalia.common.util.ThreadUtil;
import com.taltalia.p2pv1.R;
import com.taltalia.qvfun.me.contract.AboutContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VersionPresenter extends AbstractPresenter<AboutContract.AboutModel, AboutContract.AboutView> implements AboutContract.VersionPresenterContract{

    public VersionPresenter(AboutContract.AboutModel model, AboutContract.AboutView view) {
        super(model, view);
    }

    @Override
    public void showVersion() {
        PackageManager packageManager = context.getPackageManager();
        try {
            // If the package lookup throws, it is caught below and the view shows nothing.
            String version = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;

            // The value is constant, so the view always gets the same date string whatever the
            // installed build.
            long apkLastModifyTime=1619754598545L;
            //转换为Date类型
            Date date = new Date(apkLastModifyTime);

            //格式化时间
            SimpleDateFormat sdf =  new SimpleDateFormat("yyyy-MM-dd");
            String dateStr=sdf.format(date);
            getView().showVersion(version);
            getView().showVersionTime(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void exportLog() {
        ThreadUtil.run(context, () -> requestLogFile());
    }

    private void requestLogFile() {
        getView().showLoading();
        LogExporter.getInstance().export()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String path) {
                        onPathReady(path);
                    }

                    public void onPathReady(String path) {
                        // If the view detached during the export, the result is dropped and
                        // nothing is shared.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideLoading();
                        // The emitted value is treated as a bare file name and joined with the log
                        // directory.
                        sendShareIntent(path, LogExporter.getInstance().getLogDir());
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideLoading();
                        // The export error is shown to the user as text.
                        getView().showMessage("error: " + e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private void sendShareIntent(String fileName, String location) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/octet-stream");
        // The last four characters are cut off for the subject and text. Example: log_1.zip
        // becomes log_1. Names shorter than four characters throw.
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + "-" + fileName.substring(0, fileName.length() - 4));
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name) + "-" + fileName.substring(0, fileName.length() - 4));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 适配安卓7.0
            File file = new File(location + "/" + fileName);
            // Only this branch checks that the file exists; if it is missing, a message is shown
            // and no intent is sent.
            if (!file.exists()) {
                getView().showMessage("file not found");
                return;
            }
            // The receiving app gets read access to the content URI. setFlags replaces any flags
            // set earlier.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // This authority must match a FileProvider declared in the app manifest, or
            // getUriForFile throws.
            String authority = "com.spcsmartiot.qvfun.file_provider";
            Uri fileUri = FileProvider.getUriForFile(context, authority, file);
            intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + location + "/" + fileName));
        }
        getView().startShareIntent(intent);
    }
}
