/*
 * Screen for typing a device UID and password by hand, built on the base add flow. onCreate sets
 * up the title bar and prefills the UID from the "deviceId" extra. It keeps the confirm button
 * dimmed and disabled until both fields hold text, using one shared watcher. On confirm it trims
 * both values, checks them, fills a DeviceAddInfo and hands it to addDevice, which queries the
 * device status and picks the next step.
 */
package com.taltalia.qvfun.device.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.taltalia.qvfun.device.model.bean.DeviceAddInfo;
import com.taltalia.qvfun.publico.widget.PasswordEditText;
import com.spcsmartiot.qvfun.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

/**
 * @类描述 输入事件，手动输入设备uid，密码
 */
public class DeviceInfoInputActivity extends DeviceInfoGetBaseActivity implements View.OnClickListener {
    private EditText uidEditText;

    private Button confirmButton;

    private PasswordEditText pwdEditText;


    private String deviceId="";

    private String uid;

    private String password;

    private String deviceName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info_input);
        CommonTitleBar titlebar = (CommonTitleBar) findViewById(R.id.publico_titlebar);
        titlebar.setBackgroundColor(getResources().getColor(R.color.title_background));
        //设置标题新增设备
        TextView centerText = titlebar.getCenterTextView();
        centerText.setTextColor(Color.WHITE);
        centerText.setText(R.string.key_add_device_add_device);
        //设置返回键
        ImageButton leftImageButton = titlebar.getLeftImageButton();
        leftImageButton.setImageResource(R.drawable.publico_selector_btn_back);
        leftImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 获取从上一个Activity传递过来的设备ID和设备名称
        String deviceId = getIntent().getStringExtra("deviceId");
        // deviceName may be null here. onClick falls back to the UID when it is empty.
        deviceName = getIntent().getStringExtra("deviceName");
        //设备UID
        uidEditText = (EditText) findViewById(R.id.et_uid);
        // 如果传递过来的设备ID不为空，则将其设置为uidEditText中的默认值
        if (!TextUtils.isEmpty(deviceId)) {
            uidEditText.setText(deviceId);
        }
        //设备密码
        pwdEditText=findViewById(R.id.et_pwd);
        //确定按钮
        confirmButton = (Button) findViewById(R.id.bt_confirm);
        confirmButton.setOnClickListener(this);
        //文字变化监听事件
        InputTextWatcher textWatcher = new InputTextWatcher();
        pwdEditText.addTextChangedListener(textWatcher);
        uidEditText.addTextChangedListener(textWatcher);
        //确认按钮background
        confirmButton.setBackgroundResource(R.drawable.publico_selector_btn_commond);
        // The button starts disabled at 40% opacity, and the watcher switches it between this
        // state and full opacity.
        confirmButton.setAlpha(0.4f);
        confirmButton.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        //点击确认按钮后添加设备
        switch (v.getId()) {
            case R.id.bt_confirm:
                uid =uidEditText.getText().toString().trim();
                password =pwdEditText.getText().toString().trim();
                // The watcher enables the button for any non-empty text. This check, however, uses
                // trimmed values and also needs at least 4 UID characters. So a UID like "ab1", or
                // a password made only of spaces, returns silently with no message.
                if (uid.isEmpty()||uid.length()< 4 ||password.isEmpty()){
                    return;
                }
                // For example, with no "deviceName" extra and a typed UID of " ABCD1 ", the name
                // becomes "ABCD1".
                if(TextUtils.isEmpty(deviceName)){
                    deviceName=uid;
                }
                deviceName=deviceName.trim();
                DeviceAddInfo deviceAddInfo=new DeviceAddInfo();
                // The trimmed UID is written into the AP name, AP password and UID fields, and the
                // trimmed password becomes the auth code.
                deviceAddInfo.setApName(uid);
                deviceAddInfo.setApPassword(uid);
                deviceAddInfo.setUid(uid);
                deviceAddInfo.setAuthCode(password);
                deviceAddInfo.setDeviceName(deviceName);
                addDevice(deviceAddInfo,this);
                break;
        }
    }

    class InputTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Uses the raw lengths rather than trimmed text, so spaces alone are enough to enable
            // the button.
            if (uidEditText.length() > 0&&pwdEditText.length()>0) {
                confirmButton.setBackgroundResource(R.drawable.publico_selector_btn_commond);
                confirmButton.setAlpha(1f);
                confirmButton.setEnabled(true);
            } else {
                confirmButton.setBackgroundResource(R.drawable.publico_selector_btn_commond);
                confirmButton.setAlpha(0.4f);
                confirmButton.setEnabled(false);
            }
        }
    }

}
