/*
 * Login screen with two modes: phone login, where the country code label is shown, and email or
 * username login, where it is hidden. The label's visibility is the only record of the mode, and
 * attemptLogin, the layout listener and the mode toggle all read it. initView picks the mode from
 * the saved login type and has the LoginPresenter load the saved account. attemptLogin checks the
 * fields and passes country, user, password and mode to the presenter; onLoginSuccess then opens
 * the main tabs. The screen also offers a register or reset bottom dialog, a country picker, a
 * forced-update dialog and a server-address dialog behind repeated logo taps.
 */
package com.taltalia.qvfun.account.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.core.QvCore;
import com.taltalia.common.utils.ToastUtils;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.qvfun.account.contract.LoginContract;
import com.taltalia.qvfun.account.model.LoginModel;
import com.taltalia.qvfun.account.presenter.LoginPresenter;
import com.taltalia.qvfun.account.widget.PasswordMaskWatcher;
import com.taltalia.qvfun.main.view.MainTabActivity;
import com.taltalia.qvfun.publico.LoadingActivity;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.global.QvFunHelper;
import com.taltalia.qvfun.publico.util.AppConfig;
import com.taltalia.qvfun.publico.util.DisplayUtils;
import com.taltalia.qvfun.publico.version.AppVersionManager;
import com.spcsmartiot.qvfun.R;

public class LoginActivity extends TitlebarBaseActivity implements LoginContract.View {
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.et_username)
    EditText etUser;
    @BindView(R.id.et_pwd_login)
    EditText etPwd;
    @BindView(R.id.bt_next)
    Button btLogin;
    @BindView(R.id.bt_loss_password)
    Button btLossPwd;
    @BindView(R.id.bt_register)
    Button btRegister;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_login_type)
    TextView tvLoginType;

    /**
     * Taps 1 to 5 raise this from 0 to 5; the sixth tap finds 5, opens the server-address dialog
     * and resets it to 0.
     */
    private int logoTapCount = 0;
    /**
     * Last measured width of the country label, 0 while it is hidden; it moves the username text
     * to the right of the label.
     */
    private int countryWidth;

    @Override
    public BasePresenter createPresenter() {
        return providePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    public LoginPresenter providePresenter() {
        return new LoginPresenter(new LoginModel(), this,this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebarVisible(false); //隐藏标题栏
        QvFunHelper.loginActivity = this;
        String type = AppConfig.getInstance().getLoginType();
        // Any saved value other than "userName" selects phone mode.
        if (type.equals("userName")) {
            tvCountry.setVisibility(View.GONE);
            tvLoginType.setText(getString(R.string.key_login_with_phone));
            etUser.setHint(getString(R.string.key_login_email));
        } else {
            tvCountry.setVisibility(View.VISIBLE);
            tvLoginType.setText(getString(R.string.key_login_with_email_or_username));
            etUser.setHint(getString(R.string.key_login_phone_number));
        }
        // The cast holds because providePresenter returns a LoginPresenter.
        LoginPresenter presenter = (LoginPresenter) getPresenter();
        presenter.loadAccount();
        presenter.checkInputs();
        // The launcher's auto-login signed the saved account in: go on to the main tabs as after a
        // login by hand (QvFunHelper.loginActivity is set above for the logout).
        if (getIntent().getBooleanExtra("loggedIn", false)) {
            // The incoming extras are passed on to the main tabs.
            startActivity(new Intent(this, MainTabActivity.class).putExtras(getIntent()));
            finish();
        }
    }

    @Override
    public void initData() {
        ViewTreeObserver viewTreeObserver = tvCountry.getViewTreeObserver();
        // Runs on every layout pass, not just the first, so the padding follows each mode switch.
        // In phone mode the left padding is the label width plus 40dp, otherwise a flat 30dp. For
        // example, a 120px label at 3x density gives 120 + 120 = 240px. The other sides are copied
        // from the password field so the two fields line up.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // isShown is true only when the label and all its ancestors are visible.
                if (tvCountry.isShown()) {
                    countryWidth = tvCountry.getWidth();
                    etUser.setPadding(countryWidth + DisplayUtils.dpToPx(LoginActivity.this, 40.0F), etPwd.getPaddingTop(), etPwd.getPaddingRight(), etPwd.getPaddingBottom());
                } else {
                    countryWidth = 0;
                    etUser.setPadding(DisplayUtils.dpToPx(LoginActivity.this, 30.0F), etPwd.getPaddingTop(), etPwd.getPaddingRight(), etPwd.getPaddingBottom());
                }
            }
        });
    }

    @Override
    public void initListener() {
        AppVersionManager.getInstance().checkNewVersion(new AppVersionManager.VersionCallBack() {
            @Override
            public void onNewVersionAvailable(boolean newVersionAvailable, String softVersion, String desc, String url) {
                // The flag is the force flag: at login only a required update is shown.
                if (!newVersionAvailable) {
                    return;
                }
                AlertDialog updateDialog = new AlertDialog.Builder(context)
                        .setTitle(getString(R.string.key_update_remind_title))
                        .setMessage(TextUtils.isEmpty(desc) ? getString(R.string.key_update_remind_content) : desc)
                        .setPositiveButton(getResources().getString(R.string.key_general_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                AppVersionManager.getInstance().upgradeWithPlay(context);
                                System.exit(0);
                            }
                        }).create();
                // The dialog cannot be closed by the back key or an outside touch. The only way
                // out is OK, which calls upgradeWithPlay and then ends the process.
                updateDialog.setCanceledOnTouchOutside(false);
                updateDialog.setCancelable(false);
                updateDialog.show();
            }
        });
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Acts only when a loginType extra is present. "phone" also sets the country label from
        // the extra, and "userName" hides it. Any other non-empty value keeps the current mode but
        // still fills in the username and clears the password.
        String type = intent.getStringExtra("loginType");
        if (!TextUtils.isEmpty(type)) {
            String username = intent.getStringExtra("userName");
            if (type.equals("phone")){
                String countryCode = intent.getStringExtra("countryCode");
                tvCountry.setVisibility(View.VISIBLE);
                tvLoginType.setText(getString(R.string.key_login_with_email_or_username));
                tvCountry.setText(countryCode);
                etUser.setHint(getString(R.string.key_login_phone_number));
            } else if (type.equals("userName")) {
                tvCountry.setVisibility(View.GONE);
                tvLoginType.setText(getString(R.string.key_login_with_phone));
                etUser.setHint(getString(R.string.key_login_email));
            }
            etUser.setText(username);
            etPwd.setText("");
        }
    }

    @Override
    public void showError(String username) {
        etUser.setText(username);
        String countryCode = AppConfig.getInstance().getCountryCode();
        if (!TextUtils.isEmpty(countryCode)) {
            tvCountry.setText(countryCode);
        }
    }

    @Override
    public void showLoading() {
        // Replaces the field's text with a fixed run of fifteen dot characters.
        etPwd.setText("\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf\u25cf");
    }

    @Override
    public void hideLoading() {
        etPwd.addTextChangedListener(new PasswordMaskWatcher(etPwd));
    }

    @Override
    public void onLoginSuccess() {
        startActivity(new Intent(this, MainTabActivity.class)); //跳转主页面
        finish();
    }

    @OnClick({R.id.bt_next, R.id.bt_register, R.id.iv_help, R.id.bt_loss_password, R.id.imageView, R.id.tv_country, R.id.tv_login_type})
    public void onClick(View view) {
        switch (view.getId()) {
            // Register and lost password share one bottom dialog: 0 for register, 1 for reset.
            case R.id.bt_next:
                attemptLogin();
                break;
            case R.id.bt_register:
                showForgotPasswordDialog(0);
                break;
            case R.id.iv_help:
                startActivity(new Intent(this, HelpActivity.class));
                break;
            case R.id.bt_loss_password:
                showForgotPasswordDialog(1);
                break;
            case R.id.tv_country:
                Intent intent = new Intent(this, CountryCodeSelectActivity.class);
                // onActivityResult does not check this request code 4, so any result that carries
                // data sets the country label.
                startActivityForResult(intent, 4);
                break;
            case R.id.imageView:
                if (logoTapCount == 5) {
                    showServerAddressDialog();
                    logoTapCount = 0;
                } else {
                    logoTapCount++;
                }
                break;
            case R.id.tv_login_type:
                // The visibility change starts a new layout pass, so the listener from initData
                // pads the username field for the new mode.
                if (tvCountry.isShown()) {
                    tvCountry.setVisibility(View.GONE);
                    tvLoginType.setText(getString(R.string.key_login_with_phone));
                    etUser.setHint(getString(R.string.key_login_email));
                } else {
                    tvCountry.setVisibility(View.VISIBLE);
                    tvLoginType.setText(getString(R.string.key_login_with_email_or_username));
                    etUser.setHint(getString(R.string.key_login_phone_number));
                }
                etUser.setText("");
                etPwd.setText("");
                break;
            default:
                break;
        }
    }

    private void attemptLogin() {
        String country = tvCountry.getText().toString();
        // User and password are trimmed before the empty checks, so a field holding only spaces is
        // rejected. The country text is sent untrimmed, even in username mode.
        String user = etUser.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();
        String loginType = "";
        if (TextUtils.isEmpty(user)) {
            ToastUtils.show(R.string.key_login_username_cannot_empty);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show(R.string.key_login_password_cannot_empty);
            return;
        }
        // The mode sent comes only from whether the country label is showing.
        if (tvCountry.isShown()) {
            loginType = "phone";
        } else {
            loginType = "userName";
        }
        ((LoginPresenter) getPresenter())
                .changeAccount(country, user, pwd, loginType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with data, whatever its request code, replaces the country label; a missing
        // countryCode extra leaves it empty.
        if (data != null) {
            String country = data.getStringExtra("countryCode");
            tvCountry.setText(country);
        }
        // Runs even when data is null. It sets the left padding to countryWidth plus 5dp and the
        // other three sides to 0.
        etUser.setPadding(countryWidth + DisplayUtils.dpToPx(this, 5.0F), 0, 0, 0);
    }

    /**
     * type 0 links to the registration screens and type 1 to the reset screens. With any other
     * value the labels keep their layout text and both links only close the dialog.
     */
    private void showForgotPasswordDialog(int type) {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_forgot_pwd_view, null);
        Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(dialogView);
        ViewGroup.LayoutParams params = dialogView.getLayoutParams();
        // The dialog's content spans the full screen width and, through the window settings below,
        // sits at the bottom.
        params.width = DisplayUtils.getScreenWidth(this);
        dialogView.setLayoutParams(params);
        TextView tvPhone = dialogView.findViewById(R.id.tv_phone);
        TextView tvEmail = dialogView.findViewById(R.id.tv_email);
        TextView tvCancel = dialogView.findViewById(R.id.tv_cancel);
        if (type == 0){
            tvPhone.setText(R.string.key_login_register_by_phone_number);
            tvEmail.setText(R.string.key_login_register_by_email);
        } else if (type == 1) {
            tvPhone.setText(R.string.key_login_getback_by_phone_number);
            tvEmail.setText(R.string.key_login_getback_by_email);
        }
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 0) {
                    startActivity(new Intent(LoginActivity.this, SignInSendAuthCodeToPhoneActivity.class));
                } else if (type == 1) {
                    startActivity(new Intent(LoginActivity.this, ResetPwdSendAuthCodeToPhoneActivity.class));
                }
                dialog.dismiss();
            }
        });
        tvEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 0) {
                    startActivity(new Intent(LoginActivity.this, SignInByEmailActivity.class));
                } else if (type == 1) {
                    startActivity(new Intent(LoginActivity.this, ResetPwdByEmailActivity.class));
                }
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    //输入服务器IP和端口
    private void showServerAddressDialog() {
        // A vertical column holding the IP field, the port field and two read-only lines that show
        // SDKVariates.CID and SDKVariates.ALARM_CLIENT_ID.
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.dpToPx(this, 150.0F), ViewGroup.LayoutParams.WRAP_CONTENT));

        EditText edittextIP = new EditText(this);
        edittextIP.setHint("ip");
        edittextIP.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.dpToPx(this, 150.0F), DisplayUtils.dpToPx(this, 50.0F)));

        final EditText edittextPort = new EditText(this);
        edittextPort.setHint("port");
        edittextPort.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.dpToPx(this, 150.0F), DisplayUtils.dpToPx(this, 50.0F)));

        final TextView tvAlarmToken = new TextView(this);
        tvAlarmToken.setText("alarm token: " + SDKVariates.CID);

        final TextView tvAlarmClientId = new TextView(this);
        tvAlarmClientId.setText("alarm client id: " + SDKVariates.ALARM_CLIENT_ID);

        tvAlarmToken.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tvAlarmClientId.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        linearLayout.addView(edittextIP);
        linearLayout.addView(edittextPort);
        linearLayout.addView(tvAlarmToken);
        linearLayout.addView(tvAlarmClientId);

        new androidx.appcompat.app.AlertDialog.Builder(getActivity())
                .setTitle("输入ip和端口")
                .setView(linearLayout)
                .setPositiveButton(getResources().getString(R.string.key_general_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the address stored in QvCore and saves the IP and port exactly as
                        // typed, with no check and empty allowed. It then starts LoadingActivity
                        // and kills its own process.
                        QvCore.getInstance().clearLocalServerAddress();
                        AppConfig.getInstance().putString("server_ip", edittextIP.getText().toString());
                        AppConfig.getInstance().putString("server_port", edittextPort.getText().toString());

                        Intent intent = new Intent(LoginActivity.this, LoadingActivity.class);
                        startActivity(intent);
                        Process.killProcess(Process.myPid());
                    }
                })
                .setNegativeButton(getResources().getString(R.string.key_general_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the whole task to the background instead of finishing, so the login screen
        // stays alive.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
