/*
 * Receives a share invitation link and shows it with the device id and account that the presenter
 * reports back. The link arrives as the "shareUrl" extra on first launch or on a later intent.
 * Either path sets the label and asks AcceptSharePresenter to parse the link. The accept button
 * then leaves acceptance to the presenter.
 */
package com.taltalia.qvfun.share.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.share.contract.ShareMessageContracts;
import com.taltalia.qvfun.share.presenter.AcceptSharePresenter;
import com.spcsmartiot.qvfun.R;

public class ShareAcceptActivity extends TitlebarBaseActivity implements ShareMessageContracts.ShareMessageView {
    @BindView(R.id.tv_url)
    TextView tvUrl;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_device_id)
    TextView tvDeviceId;
    @BindView(R.id.tv_account_id)
    TextView tvAccountId;
    @BindView(R.id.bt_accept)
    Button btAccept;

    /**
     * The latest invitation link, from either initData or onNewIntent.
     */
    private String shareUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_accept;
    }

    @Override
    public void initListener() {

    }


    public AcceptSharePresenter createPresenter() {
        return new AcceptSharePresenter(this);
    }

    @Override
    public void initView(Bundle bundle) {
        setTitlebar(getString(R.string.key_share_receive_sharing), R.drawable.publico_selector_btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * A null or empty "shareUrl" extra closes the screen before any view or presenter work.
     */
    @Override
    public void initData() {
        shareUrl = getIntent().getStringExtra("shareUrl");
        if (TextUtils.isEmpty(shareUrl)) {
            finish();
            return;
        }
        tvUrl.setText(shareUrl);
        ((AcceptSharePresenter) getPresenter()).parseInvitationUrl(shareUrl);
    }

    /**
     * When a new intent reaches this existing screen, its link replaces the old one and goes
     * through the same steps as initData. An empty link closes the screen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        shareUrl = intent.getStringExtra("shareUrl");
        if (TextUtils.isEmpty(shareUrl)) {
            finish();
            return;
        }
        tvUrl.setText(shareUrl);
        ((AcceptSharePresenter) getPresenter()).parseInvitationUrl(shareUrl);
    }

    /**
     * No argument is passed here; the link reaches the presenter only through parseInvitationUrl.
     */
    @OnClick(R.id.bt_accept)
    public void onViewClicked() {
        ((AcceptSharePresenter) getPresenter()).acceptInvitation();
    }

    /**
     * These ShareMessageView callbacks each write their value into the matching label and nothing
     * more.
     */
    @Override
    public void showDeviceId(String deviceId) {
        tvDeviceId.setText(deviceId);
    }

    @Override
    public void showAccountId(String account) {
        tvAccountId.setText(account);
    }
}
