/*
 * Scans a QR code from the camera or from a gallery image and sends the decoded text to a
 * device-add flow, an invite-acceptance screen or an error dialog. Camera decoding from the base
 * capture activity and gallery decoding in decodeImage both end in onDecode. A device string of
 * four or more whitespace-separated tokens is sent for a status query. The integer result chooses
 * between the reset screen, an online-bind prompt and a bound-by-others dialog. Binding then opens
 * the config screen or asks for a new password. Every RxJava subscription goes into one
 * CompositeDisposable that is cleared in onDestroy, and a paused flag set between onPause and
 * onResume makes result handlers return early while the activity is in the background.
 */
package com.taltalia.qvfun.main.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.client.android.QrCodeParseUtils;
import com.google.zxing.client.android.ScannerConfig;
import com.gyf.barlibrary.ImmersionBar;
import com.taltalia.common.util.Logger;
import com.taltalia.common.utils.ToastUtils;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.qvfun.device.model.bean.DeviceAddInfo;
import com.taltalia.qvfun.device.model.DeviceRepository;
import com.taltalia.qvfun.device.model.DeviceSessionConfig;
import com.taltalia.qvfun.device.view.DeviceAddConfigActivity;
import com.taltalia.qvfun.device.view.DeviceAddResetActivity;
import com.taltalia.qvfun.device.view.DeviceInfoInputActivity;
import com.taltalia.qvfun.publico.util.DeviceHelper;
import com.taltalia.qvfun.publico.util.InputValidator;
import com.taltalia.qvfun.publico.widget.ConfirmDialog;
import com.taltalia.qvfun.share.view.ShareAcceptActivity;
import com.spcsmartiot.qvfun.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The base CaptureActivity gets its layout and view ids from the three getter overrides below and
 * hands each decoded text to onDecode.
 */
public class ScannerActivity extends CaptureActivity {

    static {
        // 设置为 true 则抖动
        ScannerConfig.IS_VIBRATE = true;

        //  是否播放系统的蜂鸣声
         ScannerConfig.IS_PLAY_BEEP = true;

        // 设置日志回调
        QrCodeParseUtils.setLogCallBack(ScannerActivity::logMessage);
    }

    /**
     * Forwards decoder log messages to the app logger with an empty tag; it is registered once in
     * the static initializer, so it covers every instance.
     */
    private static void logMessage(String msg) {
        Logger.log("", msg);
    }

    /**
     * Created lazily by initProgressDialog and then reused by every showProgress and hideProgress
     * call.
     */
    private ProgressDialog progressDialog;
    private ImmersionBar immersionB;
    /**
     * True from onPause until the next onResume; the status, bind and decode handlers check it and
     * return early, so no dialog or navigation starts while the screen is not in the foreground.
     */
    private boolean paused = false;
    private Button scanButton;
    private boolean resultPending = false;
    private boolean cameraReady = false;
    private List<QvDevice> devices = new ArrayList<>();
    /**
     * Holds the subscriptions from addDevice, bindDevice and decodeImage so onDestroy can dispose
     * them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 设置哔哔声
        setBeepManageRes(R.raw.beep);

        super.onCreate(savedInstanceState);

        immersionB = ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            immersionB.fitsSystemWindows(true);
        }
        immersionB.init();

        CommonTitleBar titleBar = findViewById(R.id.publico_titlebar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.title_background));
        TextView editText = titleBar.getCenterTextView();
        editText.setTextColor(Color.WHITE);
        editText.setText(R.string.key_add_device_scan_the_qr_code);

        ImageButton ib_back = titleBar.getLeftImageButton();
        ib_back.setImageResource(R.drawable.publico_selector_btn_back);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageButton ib_right = titleBar.getRightImageButton();
        ib_right.setImageResource(R.drawable.main_selector_btn_file_mangement_edit);
        ib_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The manual-entry button replaces this screen with the info-input screen;
                // finish() keeps the scanner off the back stack.
                Intent intent = new Intent(ScannerActivity.this, DeviceInfoInputActivity.class);
                startActivity(intent);
                finish();
            }
        });

       scanButton = findViewById(R.id.btn_scan_qr);
        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the camera preview with no delay so the user can scan again.
                restartPreviewAfterDelay(0L);
            }
        });

        // Clears shared session state (error code to -1, SSID and password to null) so a new add
        // flow does not pick up values left by an earlier attempt.
        DeviceSessionConfig.lastErrorCode = -1;
        DeviceSessionConfig.currentSsid = null;
        DeviceSessionConfig.currentPassword = null;
        findViewById(R.id.tv_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickImageFromGallery();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops pending status, bind or decode callbacks from
        // reaching dialogs of an activity that is being destroyed.
        disposables.clear();
        super.onDestroy();
        if (immersionB != null){
            immersionB.destroy();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_scanner;
    }

    @Override
    protected int getPreviewViewId() {
        return R.id.preview_view;
    }

    @Override
    protected int getViewfinderViewId() {
        return R.id.viewfinder_view;
    }

    @Override
    protected void onPause(){
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume(){
        super.onResume();
        paused = false;
    }

    /**
     * Shown for text that is neither a device string nor an invite code. It can't be cancelled, so
     * the only way out is OK, which dismisses it and resumes scanning at once.
     */
    private void showQrErrorDialog(){
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setIconRes(R.drawable.publico_icon_error);
        dialog.setTitleText(getString(R.string.key_add_device_qr_error));
        dialog.setMessageText(getString(R.string.key_add_device_qr_error_prompt));
        dialog.setCancelable(false);
        dialog.setPositiveButton(getString(R.string.key_general_ok), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                restartPreviewAfterDelay(0L);
            }
        });
        dialog.show();


    }

    /**
     * Splits on runs of whitespace and maps the tokens by position. For example, "apX pw123 auth9
     * cam" gives AP name apX, AP password pw123, auth code auth9 and type cam. Null or empty
     * input, or fewer than four tokens, returns null, and tokens after the fourth are ignored.
     * Leading whitespace makes split return an empty first element, which moves every field one
     * place.
     */
    private DeviceAddInfo parseDeviceInfo(String result) {
        if ((result == null) || (result.length() == 0)) {
            return null;
        }

        String[] keys = result.split("\\s+");

        System.out.println("num = " + keys.length);
        if (keys.length < 4) {
            return null;
        }
        DeviceAddInfo deviceAddInfo = new DeviceAddInfo();
        deviceAddInfo.setApName(keys[0]);
        deviceAddInfo.setApPassword(keys[1]);
        deviceAddInfo.setUid(keys[1]);
        deviceAddInfo.setAuthCode(keys[2]);
        deviceAddInfo.setType(keys[3]);
        return deviceAddInfo;
    }

    @Override
    protected void onDecode(String result){
        // The checks run in order: empty text shows a toast and does not restart the preview, and
        // a parsed device string goes to addDevice before the invite-code checks are tried, so any
        // text with four or more tokens is treated as a device.
        if (result.equals("")) {
            Toast.makeText(this, getString(R.string.OT_Scan_failed),Toast.LENGTH_SHORT).show();
        } else {
            final DeviceAddInfo info = parseDeviceInfo(result);
            if (info != null) {
                addDevice(info, this);
            } else if(InputValidator.isOwnInviteCode(result)) {
                Toast.makeText(this, getString(R.string.key_share_device_exist),Toast.LENGTH_SHORT).show();
                // A code from this user's own invite only shows a toast, then scanning resumes
                // after 4000 ms.
                restartPreviewAfterDelay(4000L);
            } else if(InputValidator.isForeignInviteCode(result)) {
                // A code from another user's invite is passed on as the "shareUrl" extra, and the
                // scanner closes.
                Intent intent = new Intent(ScannerActivity.this, ShareAcceptActivity.class);
                intent.putExtra("shareUrl", result);
                startActivity(intent);
                finish();
            } else {
                showQrErrorDialog();
            }
        }
    }

    /**
     * Shows the spinner, queries the combined status of the device on the repository side and
     * handles the emitted integer on the main thread: 0 opens the reset screen, 1 asks whether to
     * bind the online device, 2 or 3 report that another account holds it, and any other value
     * only hides the spinner.
     */
    protected void addDevice(DeviceAddInfo info, Context context) {
        showProgress();
        DeviceRepository.getInstance().queryCombinedStatus(info)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((Integer)o);
                    }

                    public void handleResult(Integer result){
                        // A status that arrives while paused is dropped before the spinner is
                        // hidden or any screen is chosen.
                        if (paused){
                            return;
                        }
                        hideProgress();
                        switch(result){
                            case 0: {
                                openResetActivity(info, context);
                                break;
                            }
                            case 1: {
                                showOnlinePrompt(info);
                                break;
                            }
                            case 2:
                            case 3: {
                                showBoundByOthersDialog(context);
                                break;
                            }
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideProgress();
                        // An error whose message equals this code string shows the never-online
                        // toast and leaves the preview stopped. Any other error shows the generic
                        // failure toast, is logged, and scanning restarts after 1000 ms.
                        if ("100152005".equals(e.getMessage())){
                            Toast.makeText(ScannerActivity.this, getString(R.string.key_ret_auth_device_never_online), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ScannerActivity.this, getString(R.string.key_add_device_add_by_scanning_the_qr_code_failed), Toast.LENGTH_SHORT).show();
                            Logger.log("出现错误: " + e.getMessage());
                            restartPreviewAfterDelay(1000L);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The device can't be added here, so OK closes the scanner instead of resuming the preview.
     */
    private void showBoundByOthersDialog(Context context) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setIconRes(R.drawable.publico_icon_error);
        dialog.setTitleText(getString(R.string.key_sdk_device_bind_by_others));
        dialog.setCancelable(false);
        dialog.setPositiveButton(getString(R.string.key_general_ok), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * OK shows the spinner and starts binding; Cancel closes the scanner.
     */
    protected void showOnlinePrompt(final DeviceAddInfo info){
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleText(getString(R.string.key_add_device_online));
        dialog.setPositiveButton(getString(R.string.key_general_ok), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                showProgress();
                bindDevice(info);
            }
        });
        dialog.setNegativeButton(getString(R.string.key_general_cancel), new ConfirmDialog.CancelListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * The parsed info goes to the reset screen as the "result" extra, and the scanner finishes so
     * Back does not return to it.
     */
    protected void openResetActivity(DeviceAddInfo info, Context context){
        Intent intent = new Intent(context, DeviceAddResetActivity.class);
        intent.putExtra("result",info);
        startActivity(intent);
        finish();
    }

    /**
     * Built once; Back can cancel it, but a touch outside does not.
     */
    private void initProgressDialog() {
        if (progressDialog == null) {
            ProgressDialog tProgressDialog = new ProgressDialog(this, R.style.CustomDialog);
            tProgressDialog.setCanceledOnTouchOutside(false);
            tProgressDialog.setCancelable(true);
            tProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog = tProgressDialog;
        }
    }

    public void showProgress() {
        initProgressDialog();
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
            // The custom layout is set after show(), replacing the dialog's default spinner view.
            progressDialog.setContentView(R.layout.publico_custom_progress_dlg);
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Asks for a new auth code after a bind is rejected. Empty input leaves the dialog open.
     * Otherwise the text replaces the auth code and the bind runs again, so this dialog comes back
     * for as long as the same error returns.
     */
    public void showPasswordDialog(final DeviceAddInfo info){
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_input, null);
        Button btn_cancel = view.findViewById(R.id.bt_cancel);
        Button btn_confirm = view.findViewById(R.id.bt_confirm);
        TextView tv_hint = view.findViewById(R.id.tv_title);
        final EditText et_input = view.findViewById(R.id.et_input);
        tv_hint.setText(R.string.key_device_add_pwd_error_hint);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = et_input.getText().toString();
                if (!TextUtils.isEmpty(password)){
                    info.setAuthCode(password);
                    dialog.dismiss();
                    showProgress();
                    bindDevice(info);
                }
            }
        });
        dialog.show();
    }

    public void bindDevice(final DeviceAddInfo info){
        // Every emitted value counts as success: a toast, then the config screen opens with the
        // same info and the scanner finishes.
        DeviceHelper.bindDeviceWithRetry(this, info, 1000, 2).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((Integer)o);
                    }

                    public void handleResult(Integer result){
                        if (paused){
                            return;
                        }
                        hideProgress();
                        ToastUtils.show(R.string.key_add_device_successfully_added);
                        Intent intent = new Intent(ScannerActivity.this, DeviceAddConfigActivity.class);
                        intent.putExtra("result", info);
                        startActivity(intent);
                        finish();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors that arrive while paused are dropped. A message equal to this
                        // code string reopens the password dialog; any other message is shown as a
                        // toast and the scanner closes.
                        if (paused){
                            return;
                        }
                        hideProgress();
                        if ("100152003".equals(e.getMessage())){
                            showPasswordDialog(info);
                        } else {
                            ToastUtils.show(e.getMessage());
                            finish();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void pickImageFromGallery() {
        // 调用系统相册选图
        Intent innerIntent = new Intent(Intent.ACTION_PICK, null);
        innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Request code 0x02 is the only one that onActivityResult handles.
        startActivityForResult(innerIntent, 0x02);
    }

    public void decodeImage(final Uri uri) {
        showProgress();
        // The blocking image decode runs on the io scheduler, and its result is delivered on the
        // main thread.
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                decodeInBackground(uri, e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(String result) {
                       handleDecoded(result);
                    }

                    public void handleDecoded(String result){
                        // The decoded text goes through onDecode exactly like a camera result, so
                        // gallery and camera scans share one routing path.
                        if (paused){
                            return;
                        }
                        hideProgress();
                        onDecode(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (paused){
                            return;
                        }
                        Logger.logError(e);
                        // A failed image decode shows the scan-failed toast but does not restart
                        // the camera preview.
                        Toast.makeText(ScannerActivity.this, getString(R.string.OT_Scan_failed),Toast.LENGTH_SHORT).show();
                        hideProgress();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * syncDecodeQRCode blocks, which is why this runs inside Observable.create on the io thread;
     * an exception it throws reaches the observer's onError.
     */
    private void decodeInBackground(Uri uri, ObservableEmitter<String> e) throws Exception {
        e.onNext(QrCodeParseUtils.syncDecodeQRCode(ScannerActivity.this, uri));
        e.onComplete();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns null data, so nothing is decoded.
        if (data == null) {
            return;
        }
        Uri uri = null;
        switch (requestCode) {
            // The gallery URI is decoded in the background by decodeImage.
            case 0x02:
                uri = data.getData();
                decodeImage(uri);
                break;
        }

    }
}
