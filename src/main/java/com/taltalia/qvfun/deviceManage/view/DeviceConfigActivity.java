/*
 * Shows and edits the settings of one device, looked up by its cid in DeviceManager, with
 * DeviceSettingPresenter doing the device work and calling back into the show* methods here.
 * initData loads the device and starts the presenter's loading, online check and clock. Each
 * onResume re-reads the device and redraws the rows through refreshDeviceViews. Taps on a row
 * either call a presenter toggle, open a confirm dialog, or start another screen with the device
 * or its cid. Time zone and name changes come back through onActivityResult.
 */
package com.taltalia.qvfun.deviceManage.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.common.utils.DeviceCryptoUtils;
import com.taltalia.common.util.Logger;
import com.taltalia.qvfun.device.model.bean.DeviceAddInfo;
import com.taltalia.qvfun.device.view.DeviceAddResetActivity;
import com.taltalia.qvfun.deviceManage.contract.DeviceConfigContract;
import com.taltalia.qvfun.deviceManage.model.DeviceConfigModel;
import com.taltalia.qvfun.deviceManage.presenter.DeviceSettingPresenter;
import com.taltalia.qvfun.main.view.MainTabActivity;
import com.taltalia.qvfun.publico.common.UserSession;
import com.taltalia.qvfun.publico.activity.TimezoneSelectActivity;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceCapability;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvfun.publico.widget.ConfirmDialog;
import com.taltalia.qvfun.share.view.FriendsDeviceShareActivity;
import com.spcsmartiot.qvfun.R;

/**
 * Implements DeviceConfigView so the presenter can push state back into the widgets. The device
 * and deviceMode fields are shared by the lifecycle methods, the dialogs and the click handler.
 */
public class DeviceConfigActivity extends TitlebarBaseActivity implements DeviceConfigContract.DeviceConfigView {
	@BindView(R.id.ll_device_version)
	LinearLayout llDeviceVersion;
	@BindView(R.id.iv_new_version)
	ImageView ivNewVersion;
	@BindView(R.id.ll_screen_flip)
	LinearLayout llScreenFlip;
	@BindView(R.id.iv_screen_flip)
	ImageView ivScreenFlip;
	@BindView(R.id.ll_switch_control)
	LinearLayout llSwitchControl;
	@BindView(R.id.iv_video_switch)
	ImageView ivVideoSwitch;
	@BindView(R.id.tv_motion_detection)
	TextView tvMotionDetection;
	@BindView(R.id.iv_motion_detection)
	ImageView ivMotionDetection;
	@BindView(R.id.tv_device_cid)
	TextView tvDeviceCid;
	@BindView(R.id.tv_current_time)
	TextView tvCurrentTime;
	@BindView(R.id.tv_device_talk_mode)
	TextView tvDeviceTalkMode;
	@BindView(R.id.textView2)
	TextView textView2;
	@BindView(R.id.tv_connect_mode)
	TextView tvConnectMode;
	@BindView(R.id.iv_sd_error)
	ImageView ivSdError;
	@BindView(R.id.tv_device_version)
	TextView tvDeviceVersion;
	@BindView(R.id.tv_time_zone)
	TextView tvTimeZone;
	@BindView(R.id.tv_device_name)
	TextView tvDeviceName;
	@BindView(R.id.tv_sd_card_state)
	TextView tvSdCardState;
	@BindView(R.id.tv_device_video_program)
	TextView tvDeviceVideoProgram;
	@BindView(R.id.ll_delete)
	LinearLayout llDelete;
	@BindView(R.id.ll_cloud)
	LinearLayout llCloud;
	@BindView(R.id.ll_sd_card)
	LinearLayout llSdCard;
	@BindView(R.id.ll_motion_detection)
	LinearLayout llMotionDetection;
	@BindView(R.id.ll_restar)
	LinearLayout llRestar;
	@BindView(R.id.ll_share)
	LinearLayout llShare;
	@BindView(R.id.ll_set_ip_address)
	LinearLayout llSetIpAddress;
	@BindView(R.id.ll_device_talk_mode)
	RelativeLayout llDeviceTalkMode;
	@BindView(R.id.ll_set_time)
	LinearLayout llSetTime;
	@BindView(R.id.ll_connect_mode)
	LinearLayout llConnectMode;
	@BindView(R.id.ll_modify_verification_code)
	LinearLayout llModifyVerificationCode;
	@BindView(R.id.ll_time_zone_setting)
	LinearLayout llTimeZoneSetting;
	@BindView(R.id.ll_wifi_set)
	LinearLayout ll_wifi_set;
	@BindView(R.id.ll_device_video_program)
	LinearLayout llDeviceVideoProgram;
	@BindView(R.id.ll_device_name)
	LinearLayout llDeviceName;
	@BindView(R.id.ll_device_version_info)
	LinearLayout llDeviceVersionInfo;
	@BindView(R.id.tv_device_version_info)
	TextView tvDeviceVersionInfo;
	@BindView(R.id.ll_summer_time)
	LinearLayout llSummerTime;
	@BindView(R.id.ll_cry_detection)
	LinearLayout llCryDetection;
	@BindView(R.id.iv_cry_detection)
	ImageView ivCryDetection;
	@BindView(R.id.ll_human_detection)
	LinearLayout llHumanDetection;
	@BindView(R.id.ll_switch_light)
	LinearLayout llSwitchLight;
	@BindView(R.id.iv_light_switch)
	ImageView ivLightSwitch;
	/**
	 * Replaced by DeviceManager.findDevice in initData and again in each onResume, so changes made
	 * on child screens appear here. Each replacement is also handed to the presenter.
	 */
	private Device device;
	/**
	 * Stays -1 until loadDeviceData copies fromShare. showVideoProgramRow shows the video program
	 * row only when this is 0, so that row stays hidden before loading.
	 */
	private int deviceMode = -1;

	/**
	 * createPresenter returns this, and every getPresenter call casts the result to
	 * DeviceSettingPresenter, so that type must stay.
	 */
	public DeviceSettingPresenter newDevicePresenter() {
		return new DeviceSettingPresenter(new DeviceConfigModel(), this);
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setTitlebar(getString(R.string.key_add_device_set), true);
		// The version info row and new-version badge start hidden; showUpgradeStatus decides them
		// later.
		llDeviceVersionInfo.setVisibility(View.GONE);
		ivNewVersion.setVisibility(View.GONE);
		// The SD row is not tappable until showSdCardState checks the state text.
		llSdCard.setClickable(false);
	}


	@Override
	public void initData() {
		// The parcelled device is used only for its cid. The object kept is the one DeviceManager
		// holds for that cid, which must exist for the next lines to work.
		device = getIntent().getParcelableExtra("device");
		device = DeviceManager.findDevice(device.getCid());
		tvDeviceCid.setText(device.getCid());
		// deviceMode is copied before the presenter calls below, so any showVideoProgramRow
		// callback they trigger sees the loaded value. setDevice runs first so the later presenter
		// calls have a device.
		deviceMode = device.getFromShare();
		((DeviceSettingPresenter) getPresenter()).setDevice(device);
		((DeviceSettingPresenter) getPresenter()).loadDeviceInfo();
		((DeviceSettingPresenter) getPresenter()).refreshOnlineStatus();
		((DeviceSettingPresenter) getPresenter()).startClock();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// device must already be set by initData here, since its cid is read to look up the latest
		// copy.
		device = DeviceManager.findDevice(device.getCid());
		((DeviceSettingPresenter) getPresenter()).setDevice(device);
		refreshDeviceViews();
	}

	/**
	 * Sets visibility in three passes, and later passes override earlier ones: connect mode, then
	 * capability flags, then shared-device mode. Example: with connect mode 0, static IP supported
	 * and deviceMode 1, the static IP row is first made VISIBLE and then GONE.
	 */
	private void refreshDeviceViews() {
		DeviceCapability config = device.getConfig();
		// An empty SD state is skipped, so the label keeps its previous text and showSdCardState
		// never gets an empty string.
		if (!TextUtils.isEmpty(device.getSdCardState())) {
			showSdCardState(device.getSdCardState());
		}
		showDeviceName(device.getDeviceName());
		// showScreenFlip sets the screen flip switch icon.
		showScreenFlip(device.isScreenFlip());
		showVideoSwitch(device.isVideoSwitch());
		showUpgradeStatus(device.getUpgradeStatus());
		showRecordMode(device.getRecordProgramMode());
		// showCryDetection sets the cry detection switch icon, driven here by isCryDetection.
		showCryDetection(device.isCryDetection());
		setConnectModeText(device.getConnectMode());
		// Connect mode 1 shows the verification-code and set-time rows and hides the others
		// listed. Any other value shows the opposite set. In the else branch the summer time row
		// is not touched, so only the capability pass below changes it.
		if (device.getConnectMode() == 1) {
			llModifyVerificationCode.setVisibility(View.VISIBLE);
			ll_wifi_set.setVisibility(View.GONE);
			llDeviceName.setVisibility(View.GONE);
			llShare.setVisibility(View.GONE);
			llSetTime.setVisibility(View.VISIBLE);
			llDeviceVersion.setVisibility(View.GONE);
			llSetIpAddress.setVisibility(View.GONE);
			llSummerTime.setVisibility(View.GONE);
		} else {
			llModifyVerificationCode.setVisibility(View.GONE);
			ll_wifi_set.setVisibility(View.VISIBLE);
			llDeviceName.setVisibility(View.VISIBLE);
			llShare.setVisibility(View.VISIBLE);
			llSetTime.setVisibility(View.GONE);
			llDeviceVersion.setVisibility(View.VISIBLE);
			// The static IP row needs both a non-null capability object and its support flag.
			if (config == null || !config.isSupportStaticIp()) {
				llSetIpAddress.setVisibility(View.GONE);
			} else {
				llSetIpAddress.setVisibility(View.VISIBLE);
			}
		}

		// With no capability object, the cry, human detection, talk mode, summer time and light
		// rows keep whatever visibility they had.
		if (config != null) {
			if (config.isSupportCryDetection()) {
				llCryDetection.setVisibility(View.VISIBLE);
			} else {
				llCryDetection.setVisibility(View.GONE);
			}
			if (config.isSupportHumanDetection()) {
				llHumanDetection.setVisibility(View.VISIBLE);
			} else {
				llHumanDetection.setVisibility(View.GONE);
			}

			if (config.isSupportTalkMode()) {
				llDeviceTalkMode.setVisibility(View.VISIBLE);
				// The talk mode label is chosen by isTalkSingleMode: single mode gives the voice
				// mode text, otherwise the phone mode text.
				tvDeviceTalkMode.setText(getString(device.isTalkSingleMode() ? R.string.key_device_manager_voice_mode : R.string.key_device_manager_phone_mode));
			} else {
				llDeviceTalkMode.setVisibility(View.GONE);
			}
			if (config.isSupportSummerTime()) {
				llSummerTime.setVisibility(View.VISIBLE);
			} else {
				llSummerTime.setVisibility(View.GONE);
			}
			if (config.isSupportLightSwitch()) {
				llSwitchLight.setVisibility(View.VISIBLE);
			} else {
				llSwitchLight.setVisibility(View.GONE);
			}
		}

		// Shared-device mode hides most rows, and it runs last so it wins over both passes above.
		// Rows not listed here, such as delete, device name and set time, keep the visibility set
		// earlier.
		if (deviceMode == 1) {
			llCloud.setVisibility(View.GONE);
			llSdCard.setVisibility(View.GONE);
			llMotionDetection.setVisibility(View.GONE);
			llScreenFlip.setVisibility(View.GONE);
			llSwitchControl.setVisibility(View.GONE);
			llTimeZoneSetting.setVisibility(View.GONE);
			llShare.setVisibility(View.GONE);
			llDeviceVideoProgram.setVisibility(View.GONE);
			ll_wifi_set.setVisibility(View.GONE);
			llConnectMode.setVisibility(View.GONE);
			llModifyVerificationCode.setVisibility(View.GONE);
			llSetIpAddress.setVisibility(View.GONE);
			llDeviceVersion.setVisibility(View.GONE);
			llCryDetection.setVisibility(View.GONE);
			llHumanDetection.setVisibility(View.GONE);
			llDeviceTalkMode.setVisibility(View.GONE);
			llSwitchLight.setVisibility(View.GONE);
			llRestar.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void initListener() {
	}

	/**
	 * 删除设备弹出窗
	 */
	private void showDeleteConfirm() {
		final ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setContent(getResources().getString(R.string.key_device_manager_delete));
		dialog.setConfirmButton(getResources().getString(R.string.key_general_confirm), new ConfirmDialog.ConfirmListener() {
			@Override
			public void onClick() {
				// The dialog is dismissed before the presenter call. Only the confirm button is
				// set here.
				dialog.dismiss();
				((DeviceSettingPresenter) getPresenter()).deleteAlarm();
			}
		});
		dialog.show();
	}

	/**
	 * 重启设备弹出窗
	 */
	private void showRestartConfirm() {
		final ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setContent(getString(R.string.key_device_manager_device_restart));
		dialog.setConfirmButton(getResources().getString(R.string.key_general_confirm), new ConfirmDialog.ConfirmListener() {
			@Override
			public void onClick() {
				// The dialog closes first, then the presenter's reboot is called.
				dialog.dismiss();
				((DeviceSettingPresenter) getPresenter()).reboot();
			}
		});
		dialog.show();
	}

	@Override
	public void showVideoSwitch(boolean isOpen) {
		if (isOpen) {
			ivVideoSwitch.setImageResource(R.drawable.btn_switch_on);
		} else {
			ivVideoSwitch.setImageResource(R.drawable.btn_switch_off);
		}
	}

	@Override
	public void showSdCardState(String tfState) {
		//解决tfState为null的情况
		llSdCard.setClickable(tfState != null && (tfState.split("/").length == 2 || !tfState.equals(getString(R.string.key_device_manager_no_sd_card))));
		tvSdCardState.setText(tfState);
		String key_tf_not_exsit = getString(R.string.key_device_manager_no_sd_card);
		String key_tf_format_error2 = getString(R.string.key_device_manager_format_sd_not_format);
		String key_tf_format_error = getString(R.string.key_device_manager_format_sd_card_error);
		// The error badge shows only on an exact match with one of three localized resource
		// strings: no card, not formatted, or format error. The presenter must pass those exact
		// texts for the badge to appear.
		if (tfState.equals(key_tf_not_exsit) || tfState.equals(key_tf_format_error2) || tfState.equals(key_tf_format_error)) {
			ivSdError.setVisibility(View.VISIBLE);
		} else {
			ivSdError.setVisibility(View.GONE);
		}
	}

	@Override
	public void showDeviceName(String name) {
		tvDeviceName.setText(name);
	}

	@Override
	public void openMainTabs() {
		Intent intent = new Intent(this, MainTabActivity.class);
		startActivity(intent);
		// This screen is finished after MainTabActivity starts, so back does not return here.
		finish();
	}

	@Override
	public void showMotionDetection(boolean isOpen) {
		if (isOpen) {
			tvMotionDetection.setText(getString(R.string.key_device_manager_alarm_start));
		} else {
			tvMotionDetection.setText(getString(R.string.key_device_manager_alarm_close));
		}
	}

	/**
	 * 根据是否有新版本来显示UI
	 */
	@Override
	public void showUpgradeStatus(int isUpgrade) {
		Logger.info("\u6d4b\u8bd5 status = " + isUpgrade);
		if (device != null && device.getCurrentVersion() != null) {
			tvDeviceVersion.setText(device.getCurrentVersion());
		}
		switch (isUpgrade) {
			case 0:
				ivNewVersion.setVisibility(View.GONE);
				llDeviceVersionInfo.setVisibility(View.GONE);
				break;
			case 4:
				ivNewVersion.setVisibility(View.VISIBLE);
				llDeviceVersionInfo.setVisibility(View.GONE);
				break;
			case 2:
				llDeviceVersionInfo.setVisibility(View.VISIBLE);
				ivNewVersion.setVisibility(View.GONE);
				tvDeviceVersionInfo.setText(getString(R.string.key_device_manager_upgrade));
				break;
			default:
				llDeviceVersionInfo.setVisibility(View.VISIBLE);
				ivNewVersion.setVisibility(View.GONE);
				break;
		}
	}

	@Override
	public void showTimeZone(String timeZone) {
		tvTimeZone.setText(timeZone);
	}

	/**
	 * 根据录像计划类型显示文字
	 * @param mode 录像计划类型
	 */
	@Override
	public void showRecordMode(int mode) {
		// Record modes 0, 1 and 2 map to the 24-hour, alarm and timing schedule texts. Any other
		// mode clears the label.
		if (mode == 0) {
			tvDeviceVideoProgram.setText(getString(R.string.key_video_schedule_24_hour));
		} else if (mode == 1) {
			tvDeviceVideoProgram.setText(getString(R.string.key_video_schedule_alarm));
		} else if (mode == 2) {
			tvDeviceVideoProgram.setText(getString(R.string.key_video_schedule_timing));
		} else {
			tvDeviceVideoProgram.setText("");
		}
	}

	@Override
	public void showVideoProgramRow(boolean isOnline) {
		// Any deviceMode other than 0 hides the row even when the device is online; a shared
		// device has deviceMode 1.
		if (isOnline && deviceMode == 0) {
			llDeviceVideoProgram.setVisibility(View.VISIBLE);
		} else {
			llDeviceVideoProgram.setVisibility(View.GONE);
		}
	}

	public void setConnectModeText(int connectModeText) {
		// Mode 1 gets the switch-to-network text and every other mode the stand-alone text,
		// matching the branch in showConnectModeDialog.
		if (connectModeText == 1) {
			tvConnectMode.setText(getString(R.string.key_device_manager_switch_to_network_mode));
		} else {
			tvConnectMode.setText(getString(R.string.key_device_manager_switch_to_stand_alone_mode));
		}
	}

	/**
	 * Only ids listed here reach the handler, so a new row needs its id added both here and in the
	 * switch.
	 */
	@OnClick({R.id.ll_device_version, R.id.ll_wifi_set,
			R.id.ll_restar, R.id.ll_share, R.id.ll_delete, R.id.ll_device_name, R.id.ll_set_time,
			R.id.ll_sd_card, R.id.ll_motion_detection, R.id.ll_connect_mode,
			R.id.ll_set_ip_address, R.id.ll_modify_verification_code, R.id.ll_time_zone_setting,
			R.id.ll_device_video_program, R.id.ll_device_talk_mode, R.id.ll_summer_time
			, R.id.ll_cry_detection, R.id.iv_screen_flip, R.id.iv_video_switch, R.id.ll_human_detection, R.id.iv_light_switch})
	public void onViewClicked(View view) {
		// Target screens receive different extras. Some get the whole device parcel under
		// "device", some the cid string under "device", and others the cid under "deviceId".
		switch (view.getId()) {
			case R.id.iv_screen_flip:
				((DeviceSettingPresenter) getPresenter()).toggleScreenFlip();
				break;
			case R.id.iv_video_switch:
				((DeviceSettingPresenter) getPresenter()).toggleVideo();
				break;
			case R.id.iv_light_switch:
				((DeviceSettingPresenter) getPresenter()).toggleLed();
				break;
			case R.id.ll_connect_mode:
				showConnectModeDialog();
				break;
			case R.id.ll_sd_card:
				Intent intent3 = new Intent(this, DeviceTfCardConfigActivity.class);
				intent3.putExtra("device", device);
				startActivity(intent3);
				break;
			case R.id.ll_device_name:
				// The device name row is not hidden for shared devices, so this check keeps it
				// from opening the rename screen. Request code 1 matches case 1 in
				// onActivityResult.
				if (deviceMode == 1) {
					return;
				}
				Intent intent2 = new Intent(this, DeviceNameModifyActivity.class);
				intent2.putExtra("device", device);
				startActivityForResult(intent2, 1);
				break;
			case R.id.ll_restar:
				showRestartConfirm();
				break;
			case R.id.ll_modify_verification_code:
				Intent intent = new Intent(this, DeviceVerificationCodeModifyActivity.class);
				intent.putExtra("device", device);
				startActivity(intent);
				break;
			case R.id.ll_delete:
				showDeleteConfirm();
				break;
			case R.id.ll_device_version:
				Logger.info("upgrade status " + device.getUpgradeStatus());
				// Only status 4 opens the upgrade screen. Taps on other statuses just log.
				if (device.getUpgradeStatus() == 4) {
					Intent intent4 = new Intent(this, DeviceUpgradeActivity.class);
					intent4.putExtra("device", device);
					startActivity(intent4);
				}
				break;
			case R.id.ll_share:
				Intent intentShare = new Intent(this, FriendsDeviceShareActivity.class);
				intentShare.putExtra("deviceId", device.getCid());
				startActivity(intentShare);
				break;
			case R.id.ll_set_time:
				showTimeSyncDialog();
				break;
			case R.id.ll_time_zone_setting:
				Intent intent5 = new Intent(this, TimezoneSelectActivity.class);
				intent5.putExtra("time_zone", device.getTimeZone());
				// Request code 0 is handled by case 0 in onActivityResult, which reads the
				// "time_zone" extra.
				startActivityForResult(intent5, 0);
				break;
			case R.id.ll_set_ip_address:
				Intent intentSetIp = new Intent(this, DeviceSetStaticIpActivity.class);
				// The cid string, not the device parcel, is passed under the "device" key.
				intentSetIp.putExtra("device", device.getCid());
				startActivity(intentSetIp);
				break;
			case R.id.ll_summer_time:
				Intent intentSetSummerTime = new Intent(this, DeviceSummerTimeSetActivity.class);
				intentSetSummerTime.putExtra("deviceId", device.getCid());
				startActivity(intentSetSummerTime);
				break;
			case R.id.ll_device_talk_mode:
				Intent intentTalk = new Intent(this, DeviceTalkModeActivity.class);
				intentTalk.putExtra("deviceId", device.getCid());
				startActivity(intentTalk);
				break;
			case R.id.ll_wifi_set:
				// Sets shared session state before the add-reset flow starts. Any later screen
				// reading UserSession.addMode sees 2.
				UserSession.addMode = 2;
				DeviceAddInfo result = new DeviceAddInfo();
				String cid = device.getCid();
				// The AP name is the last four characters of the cid, and the AP password is the
				// whole cid. For example, a cid "ABCD12345678" gives the name "5678". A cid
				// shorter than four characters makes substring throw.
				result.setApName(cid.substring(cid.length() - 4));
				result.setApPassword(cid);
				result.setUid(device.getCid());
				result.setAuthCode(device.getAuthCode());
				result.setType("");
				Intent intentDeviceChange = new Intent(this, DeviceAddResetActivity.class);
				intentDeviceChange.putExtra("result", result);
				startActivity(intentDeviceChange);
				break;
			case R.id.ll_motion_detection:
				Intent intent6 = new Intent(this, DeviceAlarmConfigActivity.class);
				intent6.putExtra("device", device);
				startActivity(intent6);
				break;
			case R.id.ll_human_detection:
				Intent humanDetectionIntent = new Intent(this, DeviceHumanDetectionActivity.class);
				humanDetectionIntent.putExtra("device", device.getCid());
				startActivity(humanDetectionIntent);
				break;
			case R.id.ll_cry_detection:
				Intent cryDetectionIntent = new Intent(this, DeviceCryDetectionActivity.class);
				cryDetectionIntent.putExtra("device", device.getCid());
				startActivity(cryDetectionIntent);
				break;
			case R.id.ll_device_video_program: {
				Intent videoIntent = new Intent(this, DeviceVideoProgramActivity.class);
				videoIntent.putExtra("deviceId", device.getCid());
				startActivity(videoIntent);
				break;
			}
			default:
				break;
		}
	}

	/**
	 * The button with id bt_cancel, held in confirm, only dismisses. The button with id
	 * bt_confirm, held in cancel, saves the input.
	 */
	@Override
	public void showPasswordDialog() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_input,
				null);
		Button confirm = view.findViewById(R.id.bt_cancel);
		Button cancel = view.findViewById(R.id.bt_confirm);
		TextView title = view.findViewById(R.id.tv_title);//标题
		final EditText input = view.findViewById(R.id.et_input);
		title.setText(R.string.key_device_manager_input_pwd);
		final AlertDialog dialog = new AlertDialog.Builder(
				context)
				.setView(view).create();
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String pwd = input.getText().toString();
				// With empty input nothing is saved and the dialog stays open.
				if (!TextUtils.isEmpty(pwd)) {
					device.setAuthCode(pwd);
					// The raw input becomes the auth code and its DeviceCryptoUtils.encode result
					// becomes the password. Both are persisted with save before the presenter
					// refreshes online status.
					device.setPassword(DeviceCryptoUtils.encode(pwd));
					device.save();

					((DeviceSettingPresenter) getPresenter())
							.refreshOnlineStatus();
					dialog.dismiss();
				}
			}
		});
		dialog.show();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_device_config;
	}

	@Override
	public BasePresenter createPresenter() {
		return newDevicePresenter();
	}

	@Override
	public void showScreenFlip(boolean on) {
		if (on) {
			ivScreenFlip.setImageResource(R.drawable.btn_switch_on);
		} else {
			ivScreenFlip.setImageResource(R.drawable.btn_switch_off);
		}
	}

	@Override
	public void showAlarmLinkage(boolean on) {

	}

	@Override
	public void showCurrentTime(String time) {
		tvCurrentTime.setText(time);
	}

	@Override
	public void showCryDetection(boolean on) {
		if (on) {
			ivCryDetection.setImageResource(R.drawable.btn_switch_on);
		} else {
			ivCryDetection.setImageResource(R.drawable.btn_switch_off);
		}
	}

	@Override
	public void showLightSwitch(boolean on) {
		// Unlike the other switch methods, no shown code here calls this from the device fields;
		// the presenter drives it.
		ivLightSwitch.setImageResource(on ? R.drawable.btn_switch_on : R.drawable.btn_switch_off);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without RESULT_OK or without data are ignored, as are request codes other than 0
		// and 1.
		if (resultCode == RESULT_OK && data != null) {
			String name;
			switch (requestCode) {
				case 0:
					name = data.getStringExtra("time_zone");
					// A new time zone updates the device object and the label, and is sent to the
					// device through the presenter.
					device.setTimeZone(name);
					tvTimeZone.setText(name);
					((DeviceSettingPresenter) getPresenter()).setTimeZone(name);
					break;
				case 1:
					// A new name updates only the label and the device object here. Android
					// delivers this before onResume, which then reloads the device from
					// DeviceManager and redraws the name from it.
					name = data.getStringExtra("deviceNameModify");
					tvDeviceName.setText(name);
					device.setDeviceName(name);
					break;
			}
		}
	}

	/**
	 * 设置设备的离线/在线模式
	 */
	public void showConnectModeDialog() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_device_connect_mode,
				null);
		Button confirm = view.findViewById(R.id.bt_cancel);
		Button cancel = view.findViewById(R.id.bt_ok);
		ImageView cancelIv = view.findViewById(R.id.iv_cancel);
		ImageView modeIv = view.findViewById(R.id.iv_icon);
		TextView modeTv = view.findViewById(R.id.tv_hint);
		// The icon and hint follow the current connect mode, the same mode 1 test as in
		// refreshDeviceViews.
		if (device.getConnectMode() == 1) {
			modeIv.setBackgroundResource(R.drawable.devcie_manager_network_mode);
			modeTv.setText(getString(R.string.key_device_manager_hint_switch_mode_network));
		} else {
			modeIv.setBackgroundResource(R.drawable.devcie_manager_stand_alone_mode);
			modeTv.setText(getString(R.string.key_device_manager_hint_switch_mode_stand_alone));
		}

		final AlertDialog dialog = new AlertDialog.Builder(context)
				.setView(view).create();
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// In mode 1 the action opens the network setup screen with the cid. Otherwise it
				// asks the presenter to log in with the argument 1. The dialog is closed in both
				// cases.
				if (device.getConnectMode() == 1) {
					Intent intent4 = new Intent(DeviceConfigActivity.this, DeviceNetworkSetActivity.class);
					intent4.putExtra("deviceId", device.getCid());
					startActivity(intent4);
				} else {
					((DeviceSettingPresenter) getPresenter()).loginDevice(1);
				}
				dialog.dismiss();
			}
		});
		// The close icon and the bt_cancel button both just dismiss.
		cancelIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}


	/**
	 * 设备时间同步操作
	 */
	private void showTimeSyncDialog() {
		final ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setContent(getResources().getString(R.string.key_device_manager_confirm_time_synchronizationy));
		dialog.setConfirmButton(getResources().getString(R.string.key_general_confirm), new ConfirmDialog.ConfirmListener() {
			@Override
			public void onClick() {
				// On confirm the presenter's syncTimeZone runs after the dialog closes.
				dialog.dismiss();
				((DeviceSettingPresenter) getPresenter()).syncTimeZone();
			}
		});
		dialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and finishes the screen directly. Other keys get the default handling.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
