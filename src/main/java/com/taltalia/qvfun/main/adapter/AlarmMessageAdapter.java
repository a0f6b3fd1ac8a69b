/*
 * Feeds a sticky-header list of alarm messages taken from a QvAlarmMsg, with rows grouped by each
 * item's section number and headers showing the date part of the item's time. In Normal mode a tap
 * on a row's right area reports the position to the OnItemInfoListener. In any other mode, taps
 * toggle that row's selection. Selection lives in three linked fields: selectedStates (one flag
 * per position), selectedItems (the chosen items) and allSelected. setAlarmMsg and setDisplayMode
 * reset all three through clearSelection, and every selection change reports the new count to the
 * listener.
 */
package com.taltalia.qvfun.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.publico.entity.QvAlarmMsgItem;
import com.taltalia.qvfun.me.model.EditMode;
import com.taltalia.qvfun.publico.entity.AlarmTypeNames;
import com.taltalia.qvfun.publico.widget.stickyListHeaders.StickyListHeadersAdapter;
import com.spcsmartiot.qvfun.R;

import java.util.ArrayList;
import java.util.List;

public class AlarmMessageAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {
	private QvAlarmMsg alarmMsg;
	private Context context;
	private LayoutInflater inflater;
	private EditMode displayMode;
	/**
	 * Indexed by list position; getView and toggleItemSelected read it by position, so it must
	 * hold one entry per item, which clearSelection and toggleSelectAll rebuild.
	 */
	private List<Boolean> selectedStates;
	private List<QvAlarmMsgItem> selectedItems;
	/**
	 * Decides which way toggleSelectAll goes; toggleItemSelected sets it when the selected count
	 * equals the list size.
	 */
	private boolean allSelected;
	private OnItemInfoListener listener;

	@Override
	public Object getItem(int position) {
		return getMessageItem(position);
	}

	public AlarmMessageAdapter(Context context,EditMode displayMode){
        alarmMsg = new QvAlarmMsg();
        // Starting as true means a toggleSelectAll made before any clearSelection clears the
        // selection rather than selecting everything.
        this.allSelected = true;
        this.selectedStates = new ArrayList<>();
        this.selectedItems = new ArrayList<>();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.displayMode = displayMode;
	}

	public int getCount() {
        // A message with no list counts as zero rows, so the list view shows nothing.
        if (alarmMsg.getList() == null) {
            return 0;
        }
		return alarmMsg.getList().size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setAlarmMsg(QvAlarmMsg alarmMsg) {
		this.alarmMsg = alarmMsg;
        clearSelection();
		notifyDataSetChanged();
	}

	public void setDisplayMode(EditMode displayMode) {
		this.displayMode = displayMode;
        clearSelection();
		notifyDataSetChanged();
	}

	/**
	 * No bounds check: the position must lie between 0 and getCount() minus 1, or the list lookup
	 * throws.
	 */
	public QvAlarmMsgItem getMessageItem(int position) {
        return alarmMsg.getList().get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		if (convertView == null) {
			holder = new ItemViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_message, null);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
			holder.typeView = (TextView) convertView.findViewById(R.id.tv_type);
			holder.deviceNameView = (TextView) convertView.findViewById(R.id.tv_device_name);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.selectedView = (ImageView) convertView.findViewById(R.id.iv_selected);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_arrow);
			holder.readStateView = (ImageView) convertView.findViewById(R.id.iv_read_state);
			holder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.rl_right);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		final QvAlarmMsgItem item = getMessageItem(position);
		holder.typeView.setText(AlarmTypeNames.getAlarmTypeName(context,item.getEvent()));
		holder.deviceNameView.setText(item.getChName());
		// The time is split on spaces and the second token is shown, so it must contain a space;
		// the header shows the first token, e.g. "2020-01-02 10:30:00" gives "10:30:00" here and
		// "2020-01-02" there.
		holder.timeView.setText(item.getTime().split(" ")[1]);
		holder.typeView.setVisibility(View.VISIBLE);
		holder.deviceNameView.setVisibility(View.VISIBLE);
		holder.timeView.setVisibility(View.VISIBLE);
		if(displayMode == EditMode.Normal){
			holder.selectedView.setVisibility(View.GONE);
			holder.arrowView.setVisibility(View.VISIBLE);
			// unread messages show the read-state marker
			if(item.getMsgState()==0){
				holder.readStateView.setVisibility(View.VISIBLE);
			} else {
				holder.readStateView.setVisibility(View.INVISIBLE);
			}
			// The listener is set again on every bind because a recycled row must report its
			// current position, not the one it was first built for.
			holder.rightLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onItemClicked(position);
					}
				}
			});
		} else {
			holder.readStateView.setVisibility(View.GONE);
			holder.arrowView.setVisibility(View.GONE);
			holder.selectedView.setVisibility(View.VISIBLE);
			// A final copy of the holder lets the click handlers change this row's checkbox image
			// without waiting for a rebind.
			final ItemViewHolder hd = holder;
			holder.rightLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toggleItemSelected(hd, position,item);
				}
			});
			holder.selectedView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					toggleItemSelected(hd, position,item);
				}
			});
			// Needs selectedStates filled for this position, which clearSelection or
			// toggleSelectAll does whenever the list or mode changes.
			if(selectedStates.get(position)){
				holder.selectedView.setBackgroundResource(R.drawable.devicelist_btn_logforget_on);
			} else {
				holder.selectedView.setBackgroundResource(R.drawable.devicelist_btn_logforget_off);
			}
		}
		return convertView;
	}

	@Override
	public int getPositionForSection(int position) {
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Positions past the end fall back to section 0 instead of throwing.
		if(position<getCount()){
			return getMessageItem(position).getSection();
		} else {
			return 0;
		}
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = inflater.inflate(R.layout.item_alarm_header, parent, false);
			holder.headerView = (TextView) convertView.findViewById(R.id.header);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		// The header shows the first space-separated token of the item's time, normally its date.
		String time = getMessageItem(position).getTime();
		String date = time.split(" ")[0];
		holder.headerView.setText(date);
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// Rows whose items share a section number return the same id, which is what lets them sit
		// under one header.
		if(position<getCount()){
			return getMessageItem(position).getSection();
		} else {
			return 0;
		}
	}

    public interface OnItemInfoListener {
		void onItemClicked(int position);
		void onSelectedCountChanged(int selectedCount);
	}

	/**
	 * Flips between none and all. For example, with three items and allSelected false, it ends
	 * with three true flags, all three items selected, a count of 3 sent to the listener and
	 * allSelected true.
	 */
	public void toggleSelectAll() {
        List<QvAlarmMsgItem> items = alarmMsg.getList();
		selectedItems.clear();
		selectedStates.clear();
		if (allSelected) {
			allSelected = false;
			for (int i = 0; i < items.size(); i++) {
				selectedStates.add(false);
			}
		} else {
			allSelected = true;
			selectedItems.addAll(items);
			for (int i = 0; i < items.size(); i++) {
				selectedStates.add(true);
			}
		}
		if(listener!=null){
			listener.onSelectedCountChanged(selectedItems.size());
		}
		notifyDataSetChanged();
	}

	/**
	 * Does not refresh the view itself; setAlarmMsg and setDisplayMode call notifyDataSetChanged
	 * right after it.
	 */
	public void clearSelection() {
		allSelected = false;
		selectedStates.clear();
        List<QvAlarmMsgItem> items = alarmMsg.getList();
		for (int i = 0; i < items.size(); i++) {
			selectedStates.add(false);
		}
		selectedItems.clear();
		if(listener!=null){
			listener.onSelectedCountChanged(selectedItems.size());
		}
	}

	public void setOnItemInfoListener(OnItemInfoListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns the adapter's own list, so later toggles change what the caller holds.
	 */
	public List<QvAlarmMsgItem> getSelectedItems() {
		return selectedItems;
	}

    private void toggleItemSelected(final ItemViewHolder hd, int position, QvAlarmMsgItem item) {
        if(selectedStates.get(position)){
            hd.selectedView.setBackgroundResource(R.drawable.devicelist_btn_logforget_off);
            selectedStates.set(position, false);
            // Removal goes by the item's equals, so the same item object given to add is removed
            // here.
            selectedItems.remove(item);
        } else {
            hd.selectedView.setBackgroundResource(R.drawable.devicelist_btn_logforget_on);
            selectedStates.set(position, true);
            selectedItems.add(item);
        }
        // For example, with two items, one already selected, selecting the other makes the sizes
        // match (2 == 2) and sets allSelected.
        if(alarmMsg.getList()!=null&&alarmMsg.getList().size() == selectedItems.size()){
            allSelected=true;
        } else {
            allSelected=false;
		}
		if(listener!=null){
			listener.onSelectedCountChanged(selectedItems.size());
		}
		// The image was already swapped directly above; the refresh redraws the other rows as
		// well.
		notifyDataSetChanged();
	}

	public boolean isAllSelected() {
		return allSelected;
	}

	static class HeaderViewHolder {
		TextView headerView;
	}

	class ItemViewHolder{
		TextView dateView;
		TextView timeView;
		TextView typeView;
		TextView deviceNameView;
		ImageView selectedView;
		ImageView arrowView;
		ImageView readStateView;
		RelativeLayout rightLayout;
	}
}
