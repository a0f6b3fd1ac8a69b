/*
 * Shows the privacy policy by loading a bundled HTML asset into a WebView when data is
 * initialized; it has no presenter, since createPresenter returns null.
 */
package com.taltalia.qvfun.me.view;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.spcsmartiot.qvfun.R;

public class MePolicyActivityActivity extends TitlebarBaseActivity {
    @BindView(R.id.wv_main)
    WebView wvMain;


    @Override
    public int getLayoutId() {
        return R.layout.activity_me_policy_activity;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView(Bundle state) {
        setTitleText(getString(R.string.ST_Privacy_Policy));
    }


    @Override
    public void initData() {
        wvMain.loadUrl("file:///android_asset/privacy_policy/privacy_policy.htm");
    }

    @Override
    public void initListener() {}
}
