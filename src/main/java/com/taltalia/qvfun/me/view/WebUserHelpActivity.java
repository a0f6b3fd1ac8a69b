/*
 * Shows a help page from a bundled HTML asset in a WebView. It picks the Chinese page when the
 * default locale's language contains "zh" and the English page otherwise, and it has no presenter.
 */
package com.taltalia.qvfun.me.view;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.spcsmartiot.qvfun.R;

import java.util.Locale;

public class WebUserHelpActivity extends TitlebarBaseActivity {
    @BindView(R.id.webview)
    WebView webview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_user_help;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_me_help),true);
    }

    @Override
    public void initData() {
        // The language check ignores region, so every "zh" locale gets the same Chinese page.
        if (Locale.getDefault().getLanguage().contains("zh")) {
            webview.loadUrl(" file:///android_asset/web_help/phone.html ");
        } else {
            webview.loadUrl(" file:///android_asset/web_help/phone_en.html ");
        }
        webview.getSettings().setJavaScriptEnabled(true);
    }


}
