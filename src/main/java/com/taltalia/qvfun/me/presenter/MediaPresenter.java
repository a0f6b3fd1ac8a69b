/*
 * Backs the gallery screen: it loads the media list from the model, keeps it in items, and hands
 * it or a filtered subset to the view together with the current viewMode. Deleting and saving work
 * on file paths given by the view, and each asks the user first through a dialog. A delete ends by
 * reloading the list. Filtering reads device id, media type and day from each file name through
 * parseFileInfo, so only names in the expected pattern can match a specific filter. Results that
 * arrive from the model reach the view only while it is attached.
 */
package com.taltalia.qvfun.me.presenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.qing.mvpart.mvp.AbstractPresenter;
import com.taltalia.common.util.NetworkState;
import com.taltalia.qvfun.me.contract.GalleryContract;
import com.taltalia.qvfun.me.model.EditMode;
import com.taltalia.qvfun.me.entity.FileInfo;
import com.taltalia.qvfun.me.bean.GalleryItem;
import com.taltalia.qvfun.me.model.MediaListModel;
import com.taltalia.qvfun.me.task.SaveTaskLauncher;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.util.MessageDialog;
import com.spcsmartiot.qvfun.R;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MediaPresenter extends AbstractPresenter<GalleryContract.GalleryModel, GalleryContract.View>
		implements GalleryContract.Presenter {
	/**
	 * Full list last delivered by the model. filterItems always starts from this list, never from
	 * filteredItems, so filters do not stack.
	 */
	private List<GalleryItem> items;
	/**
	 * Reused buffer holding the subset filterItems last passed to the view; it is cleared at the
	 * start of every call.
	 */
	private List<GalleryItem> filteredItems;
	/**
	 * Starts with the localized all-devices label as its first entry.
	 */
	private List<String> deviceNames;
	private List<FileInfo> fileInfos;
	/**
	 * Passed along with every list shown, so the view can draw the items for the current mode; it
	 * starts as Normal.
	 */
	public EditMode viewMode;
	private Context context;
	private MessageDialog permissionChecker;

	public MediaPresenter(Context context, GalleryContract.View view) {
		super(new MediaListModel(), view);
		items = new ArrayList<>();
		filteredItems = new ArrayList<>();
		deviceNames = new ArrayList<>();
		fileInfos = new ArrayList<>();
		this.context = context;
		viewMode = EditMode.Normal;
		permissionChecker = new MessageDialog(this.context);
		deviceNames.add(context.getString(R.string.key_general_all_device));
	}

	public void loadItems() {
		// The result is observed on the main thread because updateItems touches the view. Each
		// emission replaces the whole list rather than adding to it.
		getModel().getMediaList().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
			@Override
			public void onSubscribe(@NonNull Disposable d) {
			}

			@Override
			public void onNext(@NonNull Object o) {
				updateItems((List<GalleryItem>) o);
			}

			@Override
			public void onError(@NonNull Throwable e) {
			}

			@Override
			public void onComplete() {
			}

			public void updateItems(@NonNull List<GalleryItem> galleryItems) {
				items.clear();
				items.addAll(galleryItems);
				// The list is stored even when no view is attached, so a later filterItems still
				// sees it. applyFilter is called after showPhotos, so any filtering the view runs
				// works on the freshly stored list.
				if(isViewAttached()){
					getView().showPhotos(items, viewMode);
					getView().applyFilter();
				}
			}
		});
	}

	public void confirmDelete(final List<String> items) {
		// With nothing to delete, no dialog is shown.
		if (items == null || items.isEmpty()) {
			return;
		}
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(context.getString(R.string.resure_delete))
				.setPositiveButton(context.getString(R.string.key_general_confirm), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (items != null && !items.isEmpty()) {
							// Files are removed only after the user confirms. loadItems then
							// fetches the list again so the view drops the deleted entries.
							for (String item : items) {
								File file = new File(item);
								file.delete();
							}
						}
						loadItems();
					}
				})
				.setNegativeButton(context.getString(R.string.key_general_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();
		dialog.show();

	}

	public void saveToPhone(final List<String> items) {
		if (items == null || items.isEmpty()) {
			return;
		}
		// The save is registered as the dialog's listener and the dialog is shown afterwards, so
		// nothing is saved unless that listener fires.
		permissionChecker.setListener(() -> {
			// With a network, the model checks the files and reports a Boolean. Without one, the
			// copy is handed to SaveTaskLauncher on the view's activity.
			if (NetworkState.isAvailable()) {
				getView().showProgress();
				getModel().checkFiles(items)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Observer() {
							@Override
							public void onSubscribe(Disposable d) {

							}

							@Override
							public void onNext(Object o) {
								handleSaveResult((Boolean) o);
							}

							public void handleSaveResult(Boolean aBoolean) {
								if(isViewAttached()){
									getView().hideProgress();
									getView().onSaveFinished(aBoolean);
								}
							}

							@Override
							public void onError(Throwable e) {
								// An error is reported to the view as a failed save, and the
								// progress indicator is hidden as well.
								handleSaveResult(false);
							}

							@Override
							public void onComplete() {

							}
						});
			} else {
				new SaveTaskLauncher(getView().getActivity(), items).launch();
			}
		});
		permissionChecker.show(context.getString(R.string.key_album_save_to_phone));
	}

	public void filterItems(Device currentDevice, String currentType, String currentDate) {
		filteredItems.clear();
		for (int i = 0; i < items.size(); i++) {
			GalleryItem item = items.get(i);
			FileInfo fileInfo = parseFileInfo(new File(item.getPath()).getName());
			// When all three filters are at their all-values labels, every item passes, even one
			// whose name parseFileInfo rejects. In every other case an unparsable name never
			// matches.
			if (currentDevice.getDeviceName().equals(context.getString(R.string.key_general_all_device))
					&& currentType.equals(context.getString(R.string.key_me_filter_all_types))
					&& currentDate.equals(context.getString(R.string.key_general_all_date))) {
				filteredItems.add(item);
			} else {
				// Each criterion passes either when it is set to its all-values label or when it
				// equals the parsed value. Example: device cid 42 with type and date at their
				// all-values labels keeps 1600000000000_cid42_stream1_abcd0001.jpg and drops the
				// same name with cid7.
				if (fileInfo != null &&
						(currentDevice.getDeviceName().equals(context.getString(R.string.key_general_all_device)) ||
								currentDevice.getCid().equals(fileInfo.cid)) &&
						(currentType.equals(context.getString(R.string.key_me_filter_all_types)) ||
								currentType.equals(fileInfo.type)) &&
						(currentDate.equals(context.getString(R.string.key_general_all_date)) ||
								currentDate.equals(fileInfo.date))) {
					filteredItems.add(item);
				}
			}
		}
		// The view receives the shared filteredItems list itself, which the next call clears and
		// refills.
		getView().showPhotos(filteredItems, viewMode);
	}

	//parse file name <13-digit millis>_cid<cid>_stream<n>_<rest>
	public FileInfo parseFileInfo(String name) {
		// Example: 1600000000000_cid42_stream1_abcd0001.jpg splits into four parts, giving cid 42
		// and stream 0001. Further underscores add parts, but only the first four are read.
		String[] strParts = name.split("_");
		if (strParts.length < 4) {
			return null;
		}
		String cid = strParts[1];
		String stream = strParts[2];
		//check the name format
		if (strParts[0].length() != 13
				|| !cid.startsWith("cid")
				|| !stream.startsWith("stream")) {
			return null;
		}
		//parse cid and stream
		cid = cid.replace("cid", "");
		// replace removes every occurrence of cid, not just the prefix. The stream value comes
		// from the fourth part; the third part is only checked for its stream prefix.
		stream = strParts[3];
		// Strips four characters from each end of the fourth part. "abcd1234.jpg" gives "1234". A
		// part shorter than eight characters is kept as it is.
		if (stream.length() >= 8) {
			stream = stream.substring(4, stream.length() - 4);
		}
		FileInfo fileInfo = new FileInfo();
		fileInfo.cid = cid;
		fileInfo.path = name;
		fileInfo.stream = stream;
		// The type is chosen by extension alone: .mp4, .avi and .dav count as video and every
		// other name as picture. These are the same label strings that filterItems compares
		// against.
		if (name.endsWith(".mp4") || name.endsWith(".avi") || name.endsWith(".dav")) {
			fileInfo.type = context.getString(R.string.key_me_filter_video);
		} else {
			fileInfo.type = context.getString(R.string.key_me_filter_picture);
		}
		// The date is formatted in the device's default time zone, so the day a file falls on
		// depends on that zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// The first part is read as epoch milliseconds. Only its length was checked, so a
		// 13-character part with non-digits throws NumberFormatException here.
		Date date = new Date(Long.parseLong(strParts[0]));
		fileInfo.date = format.format(date);
		return fileInfo;
	}
}
