/*
 * Registers on the default EventBus and waits for a BooleanHolder carrying the login result. When
 * it arrives, opens LoginActivity with that value as loggedIn plus the incoming toValue extra,
 * then closes itself.
 */
package com.taltalia.qvfun.publico;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.taltalia.qvfun.account.view.activity.LoginActivity;
import com.taltalia.qvfun.publico.entity.BooleanHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 启动页：等待sdk初始化与自动登录的结果，然后进入登录页；自动登录成功时登录页接着进入主页
 */
public class LoadingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Sticky, so a result posted before this screen registered is still delivered at registration,
     * on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLoginState(BooleanHolder loggedIn) {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("toValue", getIntent().getStringExtra("toValue"));
        intent.putExtra("loggedIn", loggedIn.getValue());
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering lets the bus drop its reference to this finished screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
