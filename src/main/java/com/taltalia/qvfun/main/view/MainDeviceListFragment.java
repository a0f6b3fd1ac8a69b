/*
 * Shows the user's device list with pull-to-refresh and offers the ways to add a device. The
 * presenter pushes lists into onDevicesChanged and drives the spinner through showLoading and
 * hideLoading. The fragment asks the presenter to reload on resume, on becoming visible and on
 * swipe, but skips the reload while a refresh is already running. Adding a device starts from a
 * chooser dialog. The network path sets UserSession.addMode and opens the scanner once permissions
 * are granted. The stand-alone path opens a dialog that launches the LAN search screen for a
 * result, and that result restarts the search through the presenter; onDeviceSelected opens a
 * password dialog whose text goes to the presenter.
 */
package com.taltalia.qvfun.main.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.common.util.ThreadUtil;
import com.taltalia.qvfun.main.adapter.DeviceListAdapter;
import com.taltalia.qvfun.main.alarm.DeviceListModelImpl;
import com.taltalia.qvfun.main.contract.DeviceListContract;
import com.taltalia.qvfun.publico.common.UserSession;
import com.taltalia.qvfun.publico.base.TitlebarBaseFragment;
import com.taltalia.qvfun.publico.entity.Device;
import com.spcsmartiot.qvfun.R;

import java.util.List;

public class MainDeviceListFragment extends TitlebarBaseFragment implements DeviceListContract.DeviceListView {
    /**
     * The three bound views are filled in and set back to null by
     * MainDeviceListFragment_ViewBinding, which is why they are not private.
     */
    @BindView(R.id.main_device_btn_add_device)
    Button btAddDevice;
    @BindView(R.id.main_device_lan_list_view)
    ListView lvDeviceList;
    @BindView(R.id.main_device_srl)
    SwipeRefreshLayout srlDeviceList;

    /**
     * Null until the presenter has delivered a first list; it is created on that first
     * onDevicesChanged call and reused afterwards.
     */
    private DeviceListAdapter deviceAdapter;

    /**
     * The presenter is built here once, and every getPresenter() call below casts it to
     * DeviceListContract.DeviceListPresenter, so buildPresenter must return that type.
     */
    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Pairs a new DeviceListModelImpl, built on the host activity, with this fragment as the view,
     * so getActivity() must be non-null when this runs.
     */
    public DeviceListContract.DeviceListPresenter buildPresenter() {
        return new com.taltalia.qvfun.main.presenter.DeviceListPresenter(new DeviceListModelImpl(getActivity()), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_menu_devices),false);
    }

    @Override
    public void initListener() {
        // The title bar's right button and the in-page add button both lead to the same chooser
        // dialog.
        setRightButton(R.drawable.publico_selector_btn_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddDeviceDialog();
            }
        });
        // A swipe turns the spinner on by itself, so isRefreshing() is already true while this
        // load runs, and onResume and onHiddenChanged skip their own reloads until hideLoading
        // stops it.
        srlDeviceList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((DeviceListContract.DeviceListPresenter) getPresenter()).loadDevices();
            }
        });
    }

    @Override
    public void initData() {
        ((DeviceListContract.DeviceListPresenter) getPresenter()).watchDeviceList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the reload while the spinner is showing, so a load that is already running is not
        // started a second time.
        if (!srlDeviceList.isRefreshing()) {
            ((DeviceListContract.DeviceListPresenter) getPresenter()).loadDevices();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments that are shown and hidden by a transaction get no onResume, so the same
        // guarded reload also runs here when the fragment becomes visible again.
        if (!hidden && !srlDeviceList.isRefreshing()) {
            ((DeviceListContract.DeviceListPresenter) getPresenter()).loadDevices();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_list;
    }

    @Override
    public void refreshDevices() {
        // Only makes the add-device button visible; onDevicesChanged calls it for an empty list so
        // the user has a way to add a device.
        btAddDevice.setVisibility(View.VISIBLE);
    }

    public void hideEmptyView() {
        btAddDevice.setVisibility(View.GONE);
    }

    @Override
    public void onDevicesChanged(List<Device> devices) {
        // The adapter is built once around the first list. Later calls do not hand the new list to
        // it; they only call notifyDataSetChanged, so what is shown depends on the list the
        // adapter already holds.
        if (this.deviceAdapter == null) {
            this.deviceAdapter = new DeviceListAdapter(getActivity(),this,devices);
            lvDeviceList.setAdapter(this.deviceAdapter);
        } else {
            deviceAdapter.notifyDataSetChanged();
        }
        // The list container is made visible on every delivery, whether the list is empty or not.
        srlDeviceList.setVisibility(View.VISIBLE);
        // devices must not be null, because its size decides the empty state: 0 entries shows the
        // add button, and 1 or more hides it.
        if (devices.size() == 0) {
            refreshDevices();
        } else {
            hideEmptyView();
        }
    }

    /**
     * showProgress and clearCache go straight to the base class indicator and bypass this class's
     * overrides, which drive the swipe spinner instead.
     */
    @Override
    public void showProgress() {
        super.showLoading();
    }

    @Override
    public void clearCache() {
        super.hideLoading();
    }

    /**
     * A showLoading call shows only the swipe spinner; the base class indicator appears only
     * through super.showLoading, reached from showProgress.
     */
    @Override
    public void showLoading() {
        srlDeviceList.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        // Stopping the spinner here is what lets onResume and onHiddenChanged reload again.
        srlDeviceList.setRefreshing(false);
        // the base hideProgress lands here: the presenter's load ends with it, so the dialog goes too
        super.hideLoading();
    }

    /**
     * Clicks arrive through the binding's debouncing listener, and the switch has a single case,
     * for the add button.
     */
    @OnClick(R.id.main_device_btn_add_device)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_device_btn_add_device:
                showAddDeviceDialog();
                break;
        }
    }

    /**
     * 请求扫描码位置权限
     */
    private void requestScanPermissions(){
        // context is cast to Activity for the callback, so this must run while the fragment is
        // attached to an Activity. Coarse location, fine location and camera are requested
        // together, and the scanner opens only from onGranted.
        ThreadUtil.requestPermissions(context, new ThreadUtil.PermissionCallback((Activity)context) {
            @Override
            public void onGranted() {
                Intent intent = new Intent(MainDeviceListFragment.this.context, ScannerActivity.class);
                startActivity(intent);
            }
        }, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.CAMERA});
    }

    public void showAddDeviceDialog() {
        // Reuses the share dialog layout and relabels its two text rows as the network-device and
        // stand-alone-device options.
        View bottomDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_share_device, null);
        TextView tvShareToFriends = bottomDialogView.findViewById(R.id.tv_share_to_friends);
        tvShareToFriends.setText(getString(R.string.key_device_add_network_device));
        TextView tvShareToMore = bottomDialogView.findViewById(R.id.tv_share_to_more);
        tvShareToMore.setText(getString(R.string.key_device_add_stand_alone_device));
        final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(context).setView(bottomDialogView).create();
        tvShareToFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // addMode is already 1 by the time the scanner starts, and the chooser closes
                // without waiting for the permission result.
                UserSession.addMode = 1;
                requestScanPermissions();
                dialog.dismiss();
            }
        });
        tvShareToMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below Android 9 (API 28) the stand-alone dialog opens directly; from Android 9
                // on, it opens only after location permission is granted, and the chooser is
                // dismissed either way.
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.P) {
                    showStandAloneDialog();
                } else {
                    ThreadUtil.requestLocationPermission(context, () -> openStandAloneDialog());
                }
                dialog.dismiss();
            }

            private void openStandAloneDialog() {
                showStandAloneDialog();
            }
        });
        dialog.show();
    }


    public void showStandAloneDialog() {
        View bottomDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_stand_alone_mode, null);
        Button btNext = bottomDialogView.findViewById(R.id.bt_next);
        Button btSetWifi = bottomDialogView.findViewById(R.id.bt_set_wifi);
        ImageView ivCancel = bottomDialogView.findViewById(R.id.iv_cancel);
        final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(context).setView(bottomDialogView).create();
        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Request code 3 is the value onActivityResult matches to restart the LAN search.
                startActivityForResult(new Intent(getActivity(), com.taltalia.qvfun.device.view.DeviceLanSearchActivity.class), 3);
            }
        });
        btSetWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open while the system Wi-Fi settings are shown, so the user can
                // come back and press Next.
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * device is final so that the confirm listener below can pass it to the presenter together
     * with the typed password.
     */
    @Override
    public void onDeviceSelected(final Device device) {
        View bottomDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_input, null);
        Button btCancel = bottomDialogView.findViewById(R.id.bt_cancel);
        Button btConfirm = bottomDialogView.findViewById(R.id.bt_confirm);
        TextView tvTitle = bottomDialogView.findViewById(R.id.tv_title);
        final EditText input = bottomDialogView.findViewById(R.id.et_input);
        tvTitle.setText(R.string.key_device_manager_input_pwd);
        final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(context).setView(bottomDialogView).create();
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                hideSoftInput();
            }
        });

        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = input.getText().toString();
                // An empty entry does nothing and leaves the dialog open. Only non-empty text is
                // passed on, after which the dialog closes and the keyboard is hidden.
                if (!TextUtils.isEmpty(pwd)) {
                    ((DeviceListContract.DeviceListPresenter) getPresenter()).setDevicePassword(device, pwd);
                    dialog.dismiss();
                    hideSoftInput();
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return for request code 3, the code set in showStandAloneDialog,
        // triggers startLanSearch; cancelled returns and any other codes are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        // The device picked on the LAN search screen is searched for again and asked its password.
        if (requestCode == 3 && resultCode == android.app.Activity.RESULT_OK) {
            ((DeviceListContract.DeviceListPresenter) getPresenter()).startLanSearch();
        }
    }
}
