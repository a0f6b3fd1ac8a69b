/*
 * Base activity for the device-adding screens. It sets up a dark-font status bar, manages one
 * reusable loading dialog and runs the add flow. addDevice shows the dialog and queries the
 * device's combined status through DeviceRepository, with results delivered on the main thread. It
 * then branches: status 0 opens the reset screen, 1 offers to bind the device online, and 2 or 3
 * report it as bound by others. Every subscription goes into one CompositeDisposable that
 * onDestroy disposes, so callbacks stop once the activity is destroyed.
 */
package com.taltalia.qvfun.device.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.gyf.barlibrary.ImmersionBar;
import com.taltalia.common.util.Logger;
import com.taltalia.common.utils.ToastUtils;
import com.taltalia.qvfun.device.model.DeviceRepository;
import com.taltalia.qvfun.device.model.bean.DeviceAddInfo;
import com.taltalia.qvfun.publico.widget.ConfirmDialog;
import com.spcsmartiot.qvfun.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * @类描述 设备添加基础界面
 */
public class DeviceInfoGetBaseActivity extends Activity {
    private ImmersionBar immersionBar;
    private ProgressDialog progressDialog;
    /**
     * Shared by both subscriptions. Once it is disposed in onDestroy, any disposable added to it
     * later is disposed immediately.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化状态栏
        immersionBar = ImmersionBar.with(this).statusBarDarkFont(true,0.2f);
        // Below Android 6.0 the bar is fitted to the system windows so content is laid out below
        // the status bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//6.0以下版本
            immersionBar.fitsSystemWindows(true);
        }
        immersionBar.init();
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * The dialog is created once and reused, and it is shown only if it is not already showing, so
     * repeated calls don't stack dialogs. setContentView is called after show so the custom layout
     * replaces the default content.
     */
    public void showLoading() {
        createProgressDialog();
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
            progressDialog.setContentView(R.layout.publico_custom_progress_dlg);

        }
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
    /**
     * @方法简述 创建progressDialog
     */
    private void createProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this, R.style.CustomDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            // Back can dismiss the dialog, but touches outside it cannot.
            progressDialog.setCancelable(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
    }

    /**
     * 新增设备
     */
    protected void addDevice(DeviceAddInfo addInfo, Context context) {
        // The dialog stays up until handleStatus or onError hides it.
        showLoading();
        // 开始查询设备UID的状态
        DeviceRepository.getInstance().queryCombinedStatus(addInfo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) { disposables.add(d); }

                    @Override
                    public void onNext(Integer status) {
                        handleStatus(status);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace(); // 捕获异常
                        Logger.error("出现错误: " + e.getMessage()); // 打印错误信息
                        hideLoading(); // 隐藏加载
                    }

                    @Override
                    public void onComplete() { }

                    // Any status other than 0 to 3 only hides the dialog and leaves the user on
                    // this screen.
                    public void handleStatus(Integer status) {
                        hideLoading(); // 隐藏加载
                        switch (status) {
                            case 0:
                                navigateToReset(addInfo, context); // 跳转到重置界面
                                break;
                            case 1:
                                showOnlineAddDialog(addInfo, context); // 显示在线添加对话框
                                break;
                            case 2:
                            case 3:
                                showBoundByOthersDialog(); // 显示已被他人绑定的对话框
                                break;
                        }
                    }
                });
    }

    /**
     * 显示设备在线添加的确认对话框。
     *
     * @param context               应用程序上下文。
     */
    protected void showOnlineAddDialog(DeviceAddInfo addInfo, Context context) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this); // 创建自定义的确认对话框
        confirmDialog.setMessage(getString(R.string.key_add_device_online)); // 设置对话框提示信息（请求在线添加设备）

        // 设置“确定”按钮的点击事件处理
        confirmDialog.setPositiveButton(getString(R.string.key_general_ok), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onClick() {
                confirmDialog.dismiss(); // 关闭对话框
                showLoading(); // 显示加载动画
                // 调用绑定设备的方法
                DeviceRepository.getInstance().bindDevice(context, addInfo)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) { disposables.add(d); }
                            @Override
                            public void onNext(Boolean success) {
                                handleResult(success);
                            }
                            @Override
                            public void onError(Throwable e) {
                                hideLoading(); // 隐藏加载动画
                                // Only an error whose message is exactly "401" keeps this screen
                                // open with the password-error text. Any other message is shown as
                                // is, and the activity finishes.
                                if("401".equals(e.getMessage())) {
                                    ToastUtils.show(getString(R.string.key_sdk_password_erro)); // 显示错误提示（设备认证码错误）
                                } else {
                                    ToastUtils.show(e.getMessage()); // 显示其他错误提示信息
                                    finish(); // 关闭当前Activity
                                }
                            }

                            @Override
                            public void onComplete() {}

                            // Runs for any emitted value; on false the screen stays open.
                            public void handleResult(Boolean success) {
                                hideLoading(); // 隐藏加载动画
                                if (!success) {
                                    return;
                                }
                                ToastUtils.show(R.string.key_add_device_successfully_added); // 显示成功添加提示
                                // On success the next screen gets the same DeviceAddInfo under
                                // "result". This activity finishes, so pressing back does not
                                // return to it.
                                Intent intent = new Intent(context, DeviceAddConfigActivity.class);
                                intent.putExtra("result", addInfo); // 传递设备信息到下一个Activity
                                startActivity(intent); // 启动新的Activity
                                finish(); // 关闭当前Activity
                            }
                        });
            }
        });
        // 设置“取消”按钮的点击事件处理
        confirmDialog.setNegativeButton(getString(R.string.key_general_cancel), new ConfirmDialog.CancelListener() {
            @Override
            public void onClick() {
                confirmDialog.dismiss(); // 关闭对话框
                finish(); // 关闭当前Activity
            }
        });
        confirmDialog.show(); // 显示对话框
    }

    /**
     * Finishes after starting the reset screen, so this screen is removed from the back stack.
     */
    protected void navigateToReset(DeviceAddInfo info, Context context) {
        Intent intent = new Intent(context, DeviceAddResetActivity.class);
        intent.putExtra("result", info); // 传递设备信息到新的Activity
        startActivity(intent); // 启动新的Activity
        finish(); // 关闭当前Activity
    }

    private void showBoundByOthersDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this); // 创建自定义的确认对话框
        confirmDialog.setIcon(R.drawable.publico_icon_error); // 设置对话框图标

        confirmDialog.setMessage(getString(R.string.key_sdk_device_bind_by_others)); // 设置对话框提示信息（设备已被他人绑定）

        // The dialog cannot be cancelled, so the only way out is OK, which also finishes the
        // activity.
        confirmDialog.setCancelable(false); // 设置对话框不可取消

        // 设置“确定”按钮的点击事件处理
        confirmDialog.setPositiveButton(getString(R.string.key_general_ok), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onClick() {
                confirmDialog.dismiss(); // 关闭对话框
                finish(); // 关闭当前Activity
            }
        });

        confirmDialog.show(); // 显示对话框
    }

}
