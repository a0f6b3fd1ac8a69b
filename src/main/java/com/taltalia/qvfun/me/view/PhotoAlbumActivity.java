/*
 * Shows gallery items, photos and videos, in a three-column grid with sticky headers, with
 * drop-down filters for device, type and date and an edit mode for choosing items to delete or
 * save. The work goes through a MediaPresenter: the activity asks it to load, filter, delete or
 * save, and it calls back showPhotos and onSaveFinished. The presenter's public viewMode field
 * holds the edit state; the title-bar button flips it and passes it to the adapter, and the grid's
 * tap listener reads it. The three filter choices live in fields here, and every change sends all
 * three to the presenter together.
 */
package com.taltalia.qvfun.me.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qing.mvpart.mvp.BasePresenter;
import com.taltalia.common.util.ThreadUtil;
import com.taltalia.qvfun.me.adapter.FilterAdapter;
import com.taltalia.qvfun.me.adapter.GalleryAdapter;
import com.taltalia.qvfun.me.model.EditMode;
import com.taltalia.qvfun.me.bean.GalleryItem;
import com.taltalia.qvfun.me.contract.GalleryContract;
import com.taltalia.qvfun.me.presenter.MediaPresenter;
import com.taltalia.qvfun.publico.adapter.DeviceDropDownAdapter;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.DeviceManager;
import com.taltalia.qvfun.publico.widget.DropDownMenu;
import com.taltalia.qvfun.publico.widget.stickygridheaders.StickyGridHeadersGridView;
import com.spcsmartiot.qvfun.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PhotoAlbumActivity extends TitlebarBaseActivity implements GalleryContract.View{

    /**
     * The activity is passed as both constructor arguments. Every presenter call in this class
     * casts getPresenter() to MediaPresenter, so this must keep returning that type or those casts
     * throw.
     */
    public MediaPresenter buildPresenter(){
        return new MediaPresenter(this,this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_album;
    }

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @BindView(R.id.list_files) StickyGridHeadersGridView mGridView;
    @BindView(R.id.ll_bottom) LinearLayout llBottom;
    @BindView(R.id.dropDownMenu) DropDownMenu mDropDownMenu;
    @BindView(R.id.iv_select_all) ImageView ivSelectAll;
    @BindView(R.id.iv_delete) ImageView ivDelete;

    private GalleryAdapter adapter;
    private boolean selectAll = false;

    @Override
    public void initListener() {

    }

    /**
     * Asks the presenter for items before the title bar exists; initData asks again through
     * ThreadUtil, so items are requested from both places.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        ((MediaPresenter) getPresenter()).loadItems();
        setTitlebar(getResources().getString(R.string.key_me_phone_album),
                R.drawable.publico_selector_btn_back,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PhotoAlbumActivity.this.finish();
                    }
                });
        // The edit button toggles between Normal and Edit. Entering Edit swaps its icon for a
        // close icon and shows the bottom bar. Leaving Edit hides the bar, restores the icon and
        // clears the adapter's selection. Until the first showPhotos call the adapter is null, so
        // taps do nothing.
        setRightButton(R.drawable.photo_album_selector_btn_edit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adapter != null){
                    if (((MediaPresenter) getPresenter()).viewMode == EditMode.Normal){
                        setRightButtonImage(R.drawable.preview_selector_btn_bottom_close);
                        llBottom.setVisibility(View.VISIBLE);
                        ((MediaPresenter) getPresenter()).viewMode = EditMode.Edit;
                    }else {
                        ((MediaPresenter) getPresenter()).viewMode = EditMode.Normal;
                        llBottom.setVisibility(View.GONE);
                        setRightButtonImage(R.drawable.photo_album_selector_btn_edit);
                        adapter.clearSelection();
                    }
                    // Both branches end here, so the adapter always holds the same mode as the
                    // presenter.
                    adapter.setEditMode(((MediaPresenter) getPresenter()).viewMode);
                }
            }
        });
        mGridView.setNumColumns(3);
    }

    @Override
    public void initData() {
        ThreadUtil.execute(context, () -> {

        });
        // The tab titles are in the order device, type, date, which matches the order
        // setupFilterMenu appends the popup views.
        titles.add(getString(R.string.key_general_all_device));
        titles.add(getString(R.string.key_me_filter_all_types));
        titles.add(getString(R.string.key_general_all_date));

        // The "all devices" entry is a Device with only its name set. It becomes row 0 of the
        // device list, so it is the selection both at start and when row 0 is tapped. Each
        // starting selection equals its tab's "all" label.
        selectedDevice = new Device();
        selectedDevice.setDeviceName(getString(R.string.key_general_all_device));
        selectedType = getString(R.string.key_me_filter_all_types);
        selectedDate = getString(R.string.key_general_all_date);

        List<Device> datas = new ArrayList<>();
        datas.add(selectedDevice);
        // datas is a new list filled from DeviceManager.devices at this moment, so devices added
        // to that list later are not shown in the menu.
        datas.addAll(DeviceManager.devices);
        setupFilterMenu(datas);
        ThreadUtil.execute(context, ()-> reloadAlbum());
    }

    private void reloadAlbum() {
        ((MediaPresenter) getPresenter()).loadItems();
    }

    /**
     * titles and popupViews are handed together to DropDownMenu.setupMenu and must stay the same
     * length and order; popupViews is only ever appended to.
     */
    private List<String> titles = new ArrayList();
    private Device selectedDevice;
    private String selectedType;
    private String selectedDate;
    private List<View> popupViews = new ArrayList<>();

    @Override
    public void showPhotos(List<GalleryItem> items, EditMode editMode) {
        // Each load or filter result builds a new adapter and a new item listener. The listener
        // captures this call's items list, so positions index the same list the adapter was given.
        adapter = new GalleryAdapter(this,items,mGridView,editMode);
        mGridView.setAdapter(adapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // In Normal mode a tap on a video plays it; any other tap opens the pager with the whole
            // list and the tapped position. In Edit mode this listener does nothing.
            if (((MediaPresenter) getPresenter()).viewMode == EditMode.Normal && items.get(position).getType() == GalleryItem.TYPE_VIDEO){
                startActivity(new Intent(PhotoAlbumActivity.this, LocalVideoPlayActivity.class).putExtra("path", items.get(position).getPath()));
            } else if (((MediaPresenter) getPresenter()).viewMode == EditMode.Normal){
                Intent intent = new Intent(PhotoAlbumActivity.this, ImagePagerActivity.class);
                // The cast to Serializable only works if the presenter passes a serializable List
                // such as ArrayList, and the extra can only be written if GalleryItem is
                // serializable too.
                intent.putExtra("griditem", (Serializable) items);
                intent.putExtra("position", position);
                startActivityForResult(intent, 100);
            }
            }
        });
    }

    /**
     * Builds the device, type and date popup views and registers them with mDropDownMenu. Each
     * handler stores its choice in a field, shows it on the current tab, closes the menu and calls
     * applyFilter.
     */
    public void setupFilterMenu(List<Device> datas){
        // selectedType holds the label text itself rather than an index, so the type filter
        // depends on these localized strings.
        final List<String> typeDatas = new ArrayList<>();
        typeDatas.add(getString(R.string.key_me_filter_all_types));
        typeDatas.add(getString(R.string.key_me_filter_picture));
        typeDatas.add(getString(R.string.key_me_filter_video));

        ListView deviceView = new ListView(this);

        DeviceDropDownAdapter deviceAdapter = new DeviceDropDownAdapter(this,datas);
        deviceView.setAdapter(deviceAdapter);
        deviceView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                deviceAdapter.setCheckItem(position);
                selectedDevice = datas.get(position);
                mDropDownMenu.setTabText(selectedDevice.getDeviceName());
                mDropDownMenu.closeMenu();
                applyFilter();
            }
        });

        ListView typeView = new ListView(this);
        FilterAdapter typeFilterAdapter = new FilterAdapter(this,typeDatas);
        typeView.setAdapter(typeFilterAdapter);
        typeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                typeFilterAdapter.setCheckItem(position);
                selectedType = typeDatas.get(position);
                mDropDownMenu.setTabText(selectedType);
                mDropDownMenu.closeMenu();
                applyFilter();
            }
        });

        View datapickerView = LayoutInflater.from(this).inflate(R.layout.view_date_picker,null);
        DatePicker picker = (DatePicker) datapickerView.findViewById(R.id.datepicker);
        TextView allDayView = (TextView) datapickerView.findViewById(R.id.tv_all_day);
        allDayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "All day" resets selectedDate to the label initData used. The picker keeps
                // showing whatever date it last had.
                selectedDate = getString(R.string.key_general_all_date);
                mDropDownMenu.setTabText(selectedDate);
                mDropDownMenu.closeMenu();
                applyFilter();
            }
        });
        // The first child of the picker's first child, named yearView here, is hidden. If either
        // child is missing, the method returns before any popup view is added, so setupMenu is
        // never called.
        ViewGroup group = (ViewGroup)picker.getChildAt(0);
        if(group == null)
            return;
        View yearView = group.getChildAt(0);
        if(yearView != null) {
            yearView.setVisibility(View.GONE);
        } else {
            return;
        }

        // The picker starts at today's date. onDateChanged runs on every change, so each new day
        // filters at once.
        Calendar calendar = Calendar.getInstance();
        picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
                        // month is zero-based and both parts are zero-padded. For example, year Y,
                        // month 2 and day 5 become "Y-03-05".
                        selectedDate = year+"-"+String.format("%02d",month+1)+"-"+String.format("%02d",day);
                        mDropDownMenu.setTabText(selectedDate);
                        mDropDownMenu.closeMenu();
                        applyFilter();
                    }
                });

        // This order has to match titles: device, type, date.
        popupViews.add(deviceView);
        popupViews.add(typeView);
        popupViews.add(datapickerView);
        mDropDownMenu.setupMenu(titles,popupViews);
    }

    /**
     * Runs after every filter change and passes all three current choices, never just the one that
     * changed.
     */
    @Override
    public void applyFilter(){
        ((MediaPresenter) getPresenter()).filterItems(selectedDevice,selectedType,selectedDate);
    }

    /**
     * Delete and save hand the adapter's current selection to the presenter, which performs the
     * work.
     */
    @OnClick({R.id.iv_delete, R.id.iv_select_all,R.id.iv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                ((MediaPresenter) getPresenter()).confirmDelete(adapter.getSelectedItems());
                break;
            case R.id.iv_save:
               ((MediaPresenter) getPresenter()).saveToPhone(adapter.getSelectedItems());
                break;
            // selectAll flips on each tap. The value passed to adapter.selectAll is the opposite
            // of the flag's new value: the first tap sets the flag to true and passes false.
            case R.id.iv_select_all:
                if (selectAll){
                    adapter.selectAll(true);
                    selectAll = false;
                }else {
                    selectAll = true;
                    adapter.selectAll(false);
                }
                break;
        }
    }

    @Override
    public void onSaveFinished(boolean success) {
        showToast(success?R.string.saved:R.string.key_general_save_fail);
        adapter.getSelectedItems().clear();
        adapter.editing = true;
        adapter.notifyDataSetChanged();
        selectAll = false;
    }
}
