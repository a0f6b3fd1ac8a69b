/*
 * Share screen for one device, identified by the "deviceId" extra. initData asks
 * ShareMorePresenter for an invitation code. The showQrCode, showUrl and showValidity methods then
 * fill in the QR image, the link and the validity text. The logo opens the system share chooser
 * with the stored link. The copy button hands the displayed link to the presenter's clipboard
 * copy.
 */
package com.taltalia.qvfun.share.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.util.DisplayUtils;
import com.taltalia.qvfun.publico.util.QrCodeUtils;
import com.taltalia.qvfun.share.contract.PendingShareView;
import com.taltalia.qvfun.share.presenter.ShareMorePresenter;
import com.spcsmartiot.qvfun.R;

public class ShareMoreActivity extends TitlebarBaseActivity implements PendingShareView {
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.tv_url)
    TextView tvUrl;
    @BindView(R.id.bt_copy)
    Button btCopy;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_code_desc)
    TextView tvCodeDesc;

    private String deviceId;
    /**
     * The shareable link, set only by showUrl. The share action sends this field, while copy reads
     * the label text instead.
     */
    private String url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_more;
    }

    @Override
    public void initListener() {

    }


    public ShareMorePresenter createPresenter() {
        return new ShareMorePresenter(this);
    }

    @Override
    public void initView(Bundle bundle) {
        setTitlebar(getString(R.string.key_share_management), R.drawable.publico_selector_btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // A missing or empty "deviceId" extra closes the screen without asking the presenter for a
        // code.
        deviceId = getIntent().getStringExtra("deviceId");
        if (TextUtils.isEmpty(deviceId)) {
            finish();
            return;
        }
        ((ShareMorePresenter) getPresenter()).requestInvitationCode(deviceId);
    }

    /**
     * Encodes qrContent into a square bitmap 120 dp on each side, converted to pixels for this
     * screen's density, and shows it.
     */
    public void showQrCode(String qrContent) {
        ivQrcode.setImageBitmap(QrCodeUtils.createQrCodeBitmap(qrContent, DisplayUtils.dpToPx(this, 120.0F), DisplayUtils.dpToPx(this, 120.0F)));
    }

    public void showUrl(String url) {
        tvUrl.setText(url);
        this.url = url;
    }

    @OnClick({R.id.bt_copy, R.id.iv_logo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Sends url as plain text through the system chooser; before showUrl has run, url is
            // still null.
            case R.id.iv_logo:
                // 弹出分享界面
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, url);
                startActivity(Intent.createChooser(intent, getString(R.string.key_share_device)));
                break;
            // Copies what tvUrl shows. An empty label does nothing; otherwise the toast appears
            // first and then the presenter copies the text.
            case R.id.bt_copy:
                String copyText = tvUrl.getText().toString();
                if (!TextUtils.isEmpty(copyText)) {
                    Toast.makeText(this, getString(R.string.key_share_copy_success), Toast.LENGTH_SHORT).show();
                    ((ShareMorePresenter) getPresenter()).copyToClipboard(copyText);
                }
                break;
        }
    }

    /**
     * valitity is put into the key_share_link_validity string resource with String.format and
     * shown as the code description.
     */
    public void showValidity(String valitity) {
        String format = String.format(getString(R.string.key_share_link_validity), valitity);
        tvCodeDesc.setText(format);
    }
}
