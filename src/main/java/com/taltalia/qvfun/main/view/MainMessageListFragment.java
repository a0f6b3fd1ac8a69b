/*
 * Shows the alarm message list with three drop-down filters (device, event type, date) that all
 * write into one shared QueryFilter, and every filter choice, pull-to-refresh or load-more asks
 * the presenter for a page using that filter. The presenter answers through the AlarmView
 * callbacks: onAlarmReceived hands the page to the adapter and decides whether load-more stays
 * enabled, onSettingChanged switches between normal and edit mode, and onIntentReceived starts the
 * supplied intent for a result. In edit mode the bottom bar's select-all and delete buttons act on
 * the adapter's selection, and delete asks for confirmation first. A screen started for a result
 * can return a deleted message's identifier so the presenter drops it from the list.
 */
package com.taltalia.qvfun.main.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.publico.entity.QvAlarmMsg;
import com.taltalia.qvfun.main.QueryFilter;
import com.taltalia.qvfun.main.adapter.AlarmMessageAdapter;
import com.taltalia.qvfun.main.alarm.AlarmMsgModel;
import com.taltalia.qvfun.main.contract.AlarmContract.AlarmView;
import com.taltalia.qvfun.main.contract.AlarmContract.AlarmPresenter;
import com.taltalia.qvfun.main.contract.ConfigContract.ConfigCallback;
import com.taltalia.qvfun.main.presenter.AlarmMsgPresenter;
import com.taltalia.qvfun.me.model.EditMode;
import com.taltalia.qvfun.publico.adapter.DateDropDownAdapter;
import com.taltalia.qvfun.publico.adapter.DeviceDropDownAdapter;
import com.taltalia.qvfun.publico.adapter.EventDropDownAdapter;
import com.taltalia.qvfun.publico.adapter.GirdDropDownBaseAdapter;
import com.taltalia.qvfun.publico.base.TitlebarBaseFragment;
import com.taltalia.qvfun.publico.util.AppConfig;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.StringPair;
import com.taltalia.qvfun.publico.util.DateUtils;
import com.taltalia.qvfun.publico.widget.DropDownMenu;
import com.taltalia.qvfun.publico.widget.XRefreshView.XRefreshView;
import com.taltalia.qvfun.publico.widget.XRefreshView.listener.OnBottomLoadMoreTime;
import com.taltalia.qvfun.publico.widget.XRefreshView.listener.OnTopRefreshTime;
import com.taltalia.qvfun.publico.widget.stickyListHeaders.StickyListHeadersListView;
import com.taltalia.qvfun.push.payload.PushPayload;
import com.taltalia.common.util.Logger;
import com.spcsmartiot.qvfun.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainMessageListFragment extends TitlebarBaseFragment implements AlarmView {
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.iv_select_all)
    ImageView ivSelectAll;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.lv_alarm)
    StickyListHeadersListView lvAlarm;
    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;
    @BindView(R.id.listview)
    XRefreshView xRefreshView;

    /**
     * One list view per tab, added in the same order as tabTexts, because the drop-down menu pairs
     * tab i with view i.
     */
    private List<View> dropDownViews = new ArrayList<>();
    private AlarmMessageAdapter alarmAdapter;
    private ConfigCallback stateListener;
    /**
     * Default labels for the device, event and date tabs at indexes 0, 1 and 2, restored when row
     * 0 of a list is picked.
     */
    private String[] tabTexts = new String[3];
    /**
     * Last row count reported by the list's scroll listener, read by the bottom-detection check in
     * initData.
     */
    private int totalItemCount;
    /**
     * Shared by all three filter lists, both refresh callbacks and the delete-all dialog, so every
     * query uses the latest choices.
     */
    private QueryFilter queryFilter = new QueryFilter();
    private List<Device> devices = new ArrayList<>();
    private GirdDropDownBaseAdapter deviceAdapter;
    private List<PushPayload> events = new ArrayList<>();
    private GirdDropDownBaseAdapter eventAdapter;
    private List<StringPair> dates = new ArrayList<>();
    private GirdDropDownBaseAdapter dateAdapter;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * The view passed in is this fragment, and every getPresenter() call in this class is cast to
     * AlarmPresenter, which holds only because createPresenter returns this object.
     */
    public AlarmPresenter buildPresenter() {
        return new AlarmMsgPresenter(getActivity(), new AlarmMsgModel(), this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_menu_message), false);
        initTabs();
    }

    public void setStateListener(ConfigCallback stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Each list starts with an "all" row at index 0, and that row's id is also written into
     * queryFilter, so the filter begins matching row 0 of every list before any click.
     */
    private void initTabs() {
        ListView deviceView = new ListView(context);
        Device device = new Device();
        device.setDeviceName(getString(R.string.key_general_all_device));
        device.setCid("DEFAULT_DEVICE_ID");
        devices.add(0, device);
        queryFilter.setDeviceId("DEFAULT_DEVICE_ID");
        tabTexts[0] = getString(R.string.key_general_all_device);
        // Copies the devices known at this moment, after the "all" row, so device positions are
        // shifted by one.
        devices.addAll(DeviceManager.devices);
        deviceAdapter = new DeviceDropDownAdapter(context, devices);
        deviceView.setDividerHeight(0);
        deviceView.setAdapter(deviceAdapter);

        ListView eventView = new ListView(context);
        eventView.setDividerHeight(0);
        PushPayload item;
        events = new ArrayList<>();
        item = new PushPayload();
        item.setAlarmEventName(getString(R.string.key_general_all_event));
        item.setAlarmEventType("-1");
        events.add(0, item);
        queryFilter.setChannelId("-1");
        tabTexts[1] = getString(R.string.key_general_all_event);

        // Each entry pairs an event type, later sent as the filter's channel id, with a display
        // label.
        item = new PushPayload("2", getString(R.string.key_device_manager_motion_detection));
        events.add(item);
        item = new PushPayload("21", getString(R.string.key_alarm_cry_detection));
        events.add(item);
        item = new PushPayload("23", getString(R.string.key_alarm_humanoid_detection));
        events.add(item);
        eventAdapter = new EventDropDownAdapter(context, events);
        eventView.setAdapter(eventAdapter);

        ListView dateView = new ListView(context);
        dates = new ArrayList<>();
        StringPair pair = new StringPair();
        pair.setFirst(getString(R.string.key_general_all_date));
        pair.setSecond("DEFAULT_ALL_DATE");
        dates.add(0, pair);
        queryFilter.setDate("DEFAULT_ALL_DATE");
        tabTexts[2] = getString(R.string.key_general_all_date);
        // Recent days are appended after the "all" row, and each pair's second value is what goes
        // into the filter.
        List<StringPair> pairs = DateUtils.getRecentDays();
        for (StringPair temp : pairs) {
            dates.add(temp);
        }
        dateAdapter = new DateDropDownAdapter(context, dates);
        dateView.setDividerHeight(0);
        dateView.setAdapter(dateAdapter);

        dropDownViews.add(deviceView);
        dropDownViews.add(eventView);
        dropDownViews.add(dateView);
        // The clicked position indexes devices directly because the "all" row sits in the same
        // list, so position 2 picks devices.get(2), the second device copied from DeviceManager.
        deviceView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                deviceAdapter.setCheckItem(position);
                // Row 0 shows the stored default label, and any other row shows that device's
                // name.
                mDropDownMenu.setTabText(position == 0 ? tabTexts[0] : devices.get(position).getDeviceName());
                queryFilter.setDeviceId(devices.get(position).getCid());
                Logger.info("chosen deviceID:" + devices.get(position).getCid());
                // The menu is closed before reloading, and the true argument matches the refresh
                // path, so a changed filter asks for a fresh page.
                mDropDownMenu.closeMenu();
                ((AlarmPresenter)getPresenter()).loadPage(true, queryFilter);
            }
        });
        eventView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                eventAdapter.setCheckItem(position);
                mDropDownMenu.setTabText(position == 0 ? tabTexts[1] : events.get(position).getAlarmEventName());
                queryFilter.setChannelId(events.get(position).getAlarmEventType());
                Logger.info("chosen event:" + events.get(position).getAlarmEventType());
                mDropDownMenu.closeMenu();
                ((AlarmPresenter)getPresenter()).loadPage(true, queryFilter);
            }
        });
        dateView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dateAdapter.setCheckItem(position);
                // For dates, the tab shows the pair's second value, the same value that goes into
                // the filter.
                mDropDownMenu.setTabText(position == 0 ? tabTexts[2] : dates.get(position).getSecond());
                queryFilter.setDate(dates.get(position).getSecond());
                Logger.info("chosen date:" + dates.get(position).getSecond());
                mDropDownMenu.closeMenu();
                ((AlarmPresenter)getPresenter()).loadPage(true, queryFilter);
            }
        });
        mDropDownMenu.setOnTabClickListener(new DropDownMenu.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // reload the device list each time the device tab is opened
                if (position == 0) {
                    // The list is cleared and the "all" row put back at index 0 so positions keep
                    // lining up with the device click handler.
                    devices.clear();
                    Device device = new Device();
                    device.setDeviceName(getString(R.string.key_general_all_device));
                    device.setCid("DEFAULT_DEVICE_ID");
                    devices.add(0, device);
                    devices.addAll(DeviceManager.devices);
                    deviceAdapter.notifyDataSetChanged();
                }
            }
        });
        // Must run after all three views are in dropDownViews, since the menu receives the labels
        // and views as parallel lists.
        mDropDownMenu.setDropDownMenu(Arrays.asList(tabTexts), dropDownViews);
    }

    @Override
    public void initListener() {
        // The right title-bar button only asks the presenter to toggle, and the presenter reports
        // the new mode back through onSettingChanged.
        setRightButton(R.drawable.main_selector_btn_file_mangement_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AlarmPresenter)getPresenter()).toggleEditMode();
            }
        });

        // Only onScroll does work: it keeps the latest row count for the load-more bottom check.
        lvAlarm.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                MainMessageListFragment.this.totalItemCount = totalItemCount;
            }
        });

        // Pull-down passes true and pull-up passes false, so the first argument is true on every
        // reload path and false only for load-more.
        xRefreshView.setXRefreshViewListener(new XRefreshView.RefreshListener() {
            @Override
            public void onRefresh() {
                ((AlarmPresenter)getPresenter()).loadPage(true, queryFilter);
            }

            @Override
            public void onLoadMore() {
                ((AlarmPresenter)getPresenter()).loadPage(false, queryFilter);
            }
        });
        xRefreshView.setOnTopRefreshTime(new OnTopRefreshTime() {
            @Override
            public boolean isTop() {
                // The list counts as at the top only when its first row is visible.
                return lvAlarm.getFirstVisiblePosition() == 0;
            }
        });

        // initListener runs before initData, so the adapter is created here.
        alarmAdapter = new AlarmMessageAdapter(getActivity(), EditMode.Normal);
        // Item clicks go to the presenter by position, and selection changes refresh both
        // bottom-bar icons.
        alarmAdapter.setOnItemInfoListener(new AlarmMessageAdapter.OnItemInfoListener() {
            @Override
            public void onItemClicked(int pos) {
                ((AlarmPresenter)getPresenter()).openAlarm(pos);
            }

            @Override
            public void onSelectedCountChanged(int number) {
                // A count of 0 shows the delete-all image, matching onViewClicked, which offers
                // delete-all when nothing is selected.
                updateDeleteIcon(number == 0);
                updateSelectAllIcon(alarmAdapter.isAllSelected());
            }
        });
    }

    @Override
    public void initData() {
        ((AlarmPresenter)getPresenter()).loadPage(true, queryFilter);
        // The query above is issued before the adapter is attached to the list.
        lvAlarm.setAdapter(alarmAdapter);
        // Load-more stays off until onAlarmReceived sees a full page.
        xRefreshView.setPullLoadEnable(false);
        // Restores the time saved in AppConfig by onCreateView.
        xRefreshView.restoreLastRefreshTime(AppConfig.XRefreshViewLastRefreshTime);
        xRefreshView.setOnTopRefreshTime(new OnTopRefreshTime() {
            @Override
            public boolean isTop() {
                return lvAlarm.getFirstVisiblePosition() == 0;
            }
        });
        xRefreshView.setOnBottomLoadMoreTime(new OnBottomLoadMoreTime() {
            @Override
            public boolean isBottom() {
                // With 20 rows, the bottom is reached when the last visible position is 19.
                return lvAlarm.getLastVisiblePosition() == totalItemCount - 1;
            }
        });
    }

    @Override
    public void onCreateView() {
        // Both refresh and load-more indicators are stopped, and the last refresh time is saved so
        // initData can restore it.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        AppConfig.XRefreshViewLastRefreshTime = xRefreshView.getLastRefreshTime();
        xRefreshView.finishLoad();
    }

    @Override
    public void onIntentReceived(Intent intent) {
        startActivityForResult(intent, 0);
    }

    @Override
    public void onReload() {

    }

    /**
     * The icon changes only while the delete button is visible; a hidden button keeps its old
     * image.
     */
    public void updateDeleteIcon(boolean isDisabled) {
        if (ivDelete.getVisibility() == View.VISIBLE) {
            ivDelete.setImageResource(
                    isDisabled ?
                            R.drawable.alarm_selector_all_delete :
                            R.drawable.photo_album_selector_btn_delete
            );
        }
    }

    /**
     * Like updateDeleteIcon, a hidden button is left unchanged.
     */
    public void updateSelectAllIcon(boolean isSelected) {
        if (ivSelectAll.getVisibility() == View.VISIBLE) {
            ivSelectAll.setImageResource(
                    isSelected ?
                            R.drawable.publico_select_all_pre :
                            R.drawable.publico_select_all
            );
        }
    }

    @Override
    public void onAlarmReceived(QvAlarmMsg msg) {
        // A null message or list disables load-more and leaves the adapter's current contents in
        // place.
        if (msg != null && msg.getList() != null) {
            // fewer than a full page means there is nothing more to load
            if (msg.getList().size() < 15) {
                xRefreshView.setPullLoadEnable(false);
            } else {
                xRefreshView.setPullLoadEnable(true);
            }
            alarmAdapter.setAlarmMsg(msg);
        } else {
            xRefreshView.setPullLoadEnable(false);
        }
    }

    @Override
    public void onSettingChanged(EditMode mode) {
        // Normal mode hides the bottom bar and shows the edit image, while edit mode shows the bar
        // and a close image.
        if (mode == EditMode.Normal) {
            llBottom.setVisibility(View.GONE);
            setRightButtonImage(R.drawable.main_selector_btn_file_mangement_edit);
        } else {
            llBottom.setVisibility(View.VISIBLE);
            setRightButtonImage(R.drawable.preview_selector_btn_bottom_close);
        }
        if (stateListener != null) {
            // The listener gets true for normal mode and false for edit mode.
            stateListener.onResult(mode == EditMode.Normal);
        }
        // The adapter's display mode is set last, after the bar and button already match the new
        // mode.
        alarmAdapter.setDisplayMode(mode);
    }

    @OnClick({R.id.iv_select_all, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_select_all:
                alarmAdapter.toggleSelectAll();
                break;
            case R.id.iv_delete:
                // A non-empty selection deletes only those items, and an empty or null selection
                // falls back to deleting everything under the current filter.
                if (alarmAdapter.getSelectedItems() != null && alarmAdapter.getSelectedItems().size() > 0) {
                    showDeleteSelectedDialog();
                } else {
                    showDeleteAllDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * The selection is read when OK is pressed, not when the dialog opens.
     */
    public void showDeleteSelectedDialog() {
        new AlertDialog.Builder(getActivity()).setMessage(getResources().getString(R.string.key_alarm_delete_selected))
                .setPositiveButton(getResources().getString(R.string.key_general_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((AlarmPresenter)getPresenter()).deleteAlarms(alarmAdapter.getSelectedItems());
                    }
                })
                .setNegativeButton(getResources().getString(R.string.key_general_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * The current queryFilter is passed when OK is pressed, so the delete-all follows the filters
     * chosen at that moment.
     */
    private void showDeleteAllDialog() {
        new AlertDialog.Builder(context).setMessage(R.string.key_resure_delete_all)
                .setPositiveButton(R.string.key_general_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((AlarmPresenter)getPresenter()).deleteAllAlarms(queryFilter);
                    }
                })
                .setNegativeButton(R.string.key_general_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Results are handled for any request code, and only a non-empty "deleteMessage" extra is
     * passed on for removal.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String cuuid = data.getStringExtra("deleteMessage");
            if (!TextUtils.isEmpty(cuuid)) {
                ((AlarmPresenter)getPresenter()).removeDeletedAlarm(cuuid);
            }
        }
    }
}
