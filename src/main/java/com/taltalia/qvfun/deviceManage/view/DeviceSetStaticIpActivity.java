/*
 * Shows and edits a device's IP settings, with a choice between automatic (DHCP) and manual
 * addressing. initData looks up the Device from the "device" extra, binds it to the
 * NetworkConfigPresenter and asks it to load. Results come back through showDhcp and the other
 * show methods. The radio group listener enables the three address fields only in manual mode. The
 * titlebar's right button asks the presenter to save, passing a flag for the checked mode, while
 * the field values are exposed through the get methods.
 */
package com.taltalia.qvfun.deviceManage.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.qvfun.deviceManage.contract.DeviceInfoContract;
import com.taltalia.qvfun.deviceManage.presenter.NetworkConfigPresenter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.spcsmartiot.qvfun.R;

/**
 * Static IP screen that reuses the DeviceInfoView contract. The IP field serves getIp and
 * showIp, the subnet mask field serves getSubnetMask and showSubnetMask, and the gateway field
 * serves getGateway and showGateway.
 */
public class DeviceSetStaticIpActivity extends TitlebarBaseActivity implements DeviceInfoContract.DeviceInfoView {

    @BindView(R.id.rb_auto_set)
    RadioButton rbAutoSet;
    @BindView(R.id.rb_manual_set)
    RadioButton rbManualSet;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.et_ip)
    EditText etIp;
    @BindView(R.id.et_submask)
    EditText etSubmask;
    @BindView(R.id.et_gateway)
    EditText etGateway;
    @BindView(R.id.tv_ip)
    TextView tvIp;
    @BindView(R.id.tv_submask)
    TextView tvSubmask;
    @BindView(R.id.tv_gateway)
    TextView tvGateway;
    private Device device;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Typed as the contract interface, so the calls below cast getPresenter() to that interface
     * rather than to the concrete class.
     */
    public DeviceInfoContract.DeviceInfoPresenter newPresenter() {
        return new NetworkConfigPresenter(this);
    }

    @Override
    public void initView(Bundle bundle) {
        setTitlebar(getString(R.string.key_device_manager_ip_config), R.drawable.publico_selector_btn_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is closed before leaving, the same as on the save path.
                hideSoftInput();
                finish();
            }
        });
        setRightButton(R.drawable.device_manager_selector_modify_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                // Passes true to saveNetworkConfig when automatic is checked and false when manual is
                // checked. If neither is checked, nothing is sent.
                if (rg.getCheckedRadioButtonId() == R.id.rb_auto_set) {
                    ((DeviceInfoContract.DeviceInfoPresenter) getPresenter()).saveNetworkConfig(true);
                } else if (rg.getCheckedRadioButtonId() == R.id.rb_manual_set) {
                    ((DeviceInfoContract.DeviceInfoPresenter) getPresenter()).saveNetworkConfig(false);
                }
            }
        });
    }

    @Override
    public void initListener() {
        // Once registered, this listener also fires when showDhcp checks a button, so the fields'
        // enabled state follows values loaded by the presenter as well as user taps.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Automatic mode disables the fields but keeps their text, so addresses shown by
                // the presenter stay visible.
                if (checkedId == R.id.rb_auto_set) {
                    etIp.setEnabled(false);
                    etSubmask.setEnabled(false);
                    etGateway.setEnabled(false);
                } else if (checkedId == R.id.rb_manual_set) {
                    etIp.setEnabled(true);
                    etSubmask.setEnabled(true);
                    etGateway.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void initData() {
        // bindInfo is called before loadInfo, so the presenter is given the device before the load
        // starts.
        device = DeviceManager.findDevice(getIntent().getStringExtra("device"));
        if (device == null)
            this.finish();
        ((DeviceInfoContract.DeviceInfoPresenter) getPresenter()).bindInfo(device);
        ((DeviceInfoContract.DeviceInfoPresenter) getPresenter()).loadInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_set_static_ip;
    }

    @Override
    public String getIp() {
        // Raw field text, with no format check in this class.
        return etIp.getText().toString();
    }

    @Override
    public void showIp(String ip) {
        etIp.setText(ip);
    }

    @Override
    public String getSubnetMask() {
        return etSubmask.getText().toString();
    }

    @Override
    public void showSubnetMask(String subnetMask) {
        etSubmask.setText(subnetMask);
    }

    @Override
    public String getGateway() {
        return etGateway.getText().toString();
    }

    @Override
    public void showGateway(String gateway) {
        etGateway.setText(gateway);
    }

    @Override
    public void showDhcp(boolean dhcp) {
        // True checks automatic and false checks manual; either way the group listener then sets
        // the three fields' enabled state to match.
        if(dhcp){
            rbAutoSet.setChecked(true);
            rbManualSet.setChecked(false);
        } else {
            rbAutoSet.setChecked(false);
            rbManualSet.setChecked(true);
        }
    }

    @Override
    public void showProgress() {
        // Maps the contract's progress call onto the base class's loading dialog.
        showLoadingDialog();
    }
}
