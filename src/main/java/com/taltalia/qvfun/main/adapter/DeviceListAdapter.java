/*
 * Binds a list of Device entries to rows that show a cover image, the name with an online/offline
 * marker, and share, settings and motion icons. A tap on the cover or the name opens
 * PreviewActivity with the device cid. If connect mode is 1 and the device is not on the LAN, the
 * fragment's stand-alone dialog is shown instead. Settings opens DeviceConfigActivity with the
 * Device itself, and share opens a dialog leading to two share screens. Covers load asynchronously
 * from "<cover directory><cid>.jpg". The holder's coverPath lets a late result be dropped once its
 * row has been recycled.
 */
package com.taltalia.qvfun.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltalia.core.PathManager;
import com.taltalia.qvfun.deviceManage.view.DeviceConfigActivity;
import com.taltalia.qvfun.main.view.MainDeviceListFragment;
import com.taltalia.qvfun.preview.view.PreviewActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.util.FileUtils;
import com.taltalia.qvfun.publico.util.ImageLoader;
import com.taltalia.qvfun.publico.util.WifiUtils;
import com.taltalia.qvfun.publico.widget.MyImageView;
import com.taltalia.qvfun.share.view.FriendsDeviceShareActivity;
import com.taltalia.qvfun.share.view.ShareMoreActivity;
import com.spcsmartiot.qvfun.R;

import java.util.List;

public class DeviceListAdapter extends BaseAdapter{
	/**
	 * The caller's list is held as given, so getCount and the click handlers see its current
	 * contents.
	 */
	private List<Device> devices;
	private Context context;
	/**
	 * Shared by every row and passed to ImageLoader as the target size; it stays 0,0 until some
	 * cover view has been measured.
	 */
	private Point imageSize;
	/**
	 * Read once in the constructor; a later change to the cover directory is not seen by this
	 * adapter.
	 */
	private String coverPathPrefix;
	private MainDeviceListFragment fragment;
	
	public DeviceListAdapter(Context context, MainDeviceListFragment fragment, List<Device> devices){
		imageSize = new Point(0,0);
		this.context = context;
		this.devices = devices;
		this.coverPathPrefix = PathManager.getInstance().getCoverDirectory();
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return devices.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DeviceViewHolder holder ;
		if(convertView==null){
			holder = new DeviceViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_device, null);
			holder.coverView = (MyImageView) convertView.findViewById(R.id.iv_cover);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_device_name);
			holder.shareView = (ImageView) convertView.findViewById(R.id.iv_share);
			holder.settingView = (ImageView) convertView.findViewById(R.id.iv_setting);
			holder.motionView = (ImageView) convertView.findViewById(R.id.iv_motion);
			convertView.setTag(holder);
			// The listener is attached only when a view is first inflated; every measure
			// overwrites the shared size, so the last cover measured sets the size used for every
			// load.
			holder.coverView.setOnMeasureListener(new MyImageView.OnMeasureListener() {
				@Override
				public void onMeasure(int width, int height) {
					imageSize.set(width, height);
				}
			});
		}else {
			holder = (DeviceViewHolder) convertView.getTag();
		}

        final Device device = devices.get(position);
        holder.coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sn = device.getCid();
                // Connect mode 1 allows preview only while the device is on the LAN; otherwise the
                // fragment shows its dialog instead of opening the preview.
                if(device.getConnectMode() == 1 && !WifiUtils.isDeviceOnLan(sn)){
                    fragment.showStandAloneDialog();
                }else {
                    Intent intent = new Intent(context,PreviewActivity.class);
                    intent.putExtra("device", sn);
                    context.startActivity(intent);
                }
            }
        });
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sn = device.getCid();
                if(device.getConnectMode() == 1 && !WifiUtils.isDeviceOnLan(sn)){
                    fragment.showStandAloneDialog();
                }else {
                    Intent intent = new Intent(context,PreviewActivity.class);
                    intent.putExtra("device", sn);
                    context.startActivity(intent);
                }
            }
        });
		final DeviceViewHolder finalHolder = holder;
		// A status above 0 shows the online marker; 0 or a negative value shows the offline
		// marker.
		if(device.getStatus()>0){
			Drawable on = context.getResources().getDrawable(R.drawable.device_status_online);
			// setCompoundDrawables draws with the drawable's existing bounds, so without setBounds
			// the marker would not appear.
			on.setBounds(0, 0, on.getMinimumWidth(), on.getMinimumHeight());
			holder.nameView.setCompoundDrawables(on, null, null, null);
		} else {
			Drawable off = context.getResources().getDrawable(R.drawable.device_status_offline);
			off.setBounds(0, 0, off.getMinimumWidth(), off.getMinimumHeight());
			holder.nameView.setCompoundDrawables(off, null, null, null);
		}
		// For a cid of "C1" this gives the cover directory followed by "C1.jpg", and the same
		// string is kept in the holder.
		final String path = coverPathPrefix + device.getCid() + ".jpg";
		holder.coverPath = path;
		ImageLoader.getInstance(context.getApplicationContext()).loadBitmapWithListener(0, path, imageSize, true, new ImageLoader.BitmapLoadListener() {
			@Override
			public void onBitmapLoaded(Bitmap b, String p) {
				// If the row was rebound to another device before the load finished, its coverPath
				// no longer matches, and the bitmap is ignored so it cannot show on the wrong
				// device.
				if (!path.equals(finalHolder.coverPath)) {
					return;
				}
				if (b != null) {
					FileUtils.setImageWithFade(finalHolder.coverView, b, false);
				} else {
					// A load that yields no bitmap falls back to the default cover image.
					finalHolder.coverView.setImageResource(R.drawable.device_cover_default);
				}
			}
		});
		// fromShare 0 shows the plain name and, unless connect mode is 1, the share icon.
		// Other values show the name plus the "from" text and memoName, never share, and
		// show motion when powers contains "4".
		if(device.getFromShare()==0){
			holder.nameView.setText(device.getDeviceName());
            if(device.getConnectMode() == 1 ){
                holder.shareView.setVisibility(View.GONE);
            } else {
                holder.shareView.setVisibility(View.VISIBLE);
            }
			holder.shareView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The device is looked up at click time by position, not taken from the device
					// captured above.
					showShareDialog(devices.get(position).getCid());
				}
			});
            if(device.isMotionDetection()){
                holder.motionView.setVisibility(View.VISIBLE);
            } else {
                holder.motionView.setVisibility(View.GONE);
            }
		}else {
			holder.nameView.setText(device.getDeviceName()+"   "+context.getString(R.string.key_main_device_from)+device.getMemoName());
			holder.shareView.setVisibility(View.GONE);
			String powers = device.getPowers();
			if(!TextUtils.isEmpty(powers)&&powers.contains("4")){
				holder.motionView.setVisibility(View.VISIBLE);
			}else {
				holder.motionView.setVisibility(View.GONE);
			}
		}
		holder.settingView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, DeviceConfigActivity.class);
				// The Device travels as a Parcelable extra, so the cast requires Device to
				// implement Parcelable.
				intent.putExtra("device",(Parcelable) devices.get(position));
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	/**
	 * Each option starts its screen with the id under "deviceId" and then dismisses the dialog;
	 * the dialog's only content is the inflated layout.
	 */
	public void showShareDialog(final String deviceId){
		View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_share_device, null);
		TextView shareToFriends = (TextView) dialogView.findViewById(R.id.tv_share_to_friends);
		TextView shareToMore = (TextView) dialogView.findViewById(R.id.tv_share_to_more);
		final AlertDialog dialog = new AlertDialog.Builder(context)
				.setView(dialogView)
				.create();
		shareToFriends.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,FriendsDeviceShareActivity.class);
				intent.putExtra("deviceId", deviceId);
				context.startActivity(intent);
                dialog.dismiss();
			}
		});
		shareToMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,ShareMoreActivity.class);
				intent.putExtra("deviceId", deviceId);
				context.startActivity(intent);
                dialog.dismiss();
            }
		});
		dialog.show();
	}

	class DeviceViewHolder{
		MyImageView coverView;
		TextView nameView;
		ImageView shareView;
		ImageView settingView;
		ImageView motionView;
		/**
		 * The path of the cover last requested for this row, checked by the load callback against
		 * its own path.
		 */
		String coverPath;
	}
}
