/*
 * Implements PlayWindowAdapter to supply paged cells of live video. Each page is a gridSide by
 * gridSide grid, where gridSide is the integer square root of spanCount. createItemView inflates a
 * cell, sizes it from the screen width and a DisplayUtils height, and moves the item's GL surface
 * into it. It also wires play, add, refresh and touch handlers, which first move the selection and
 * then notify an OnPlayWindowListener. The selected index and the double-tap state are shared by
 * every cell. setSize stores new totals that setSpanCount later turns into cell sizes.
 */
package com.taltalia.qvfun.preview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.taltalia.common.util.Logger;
import com.taltalia.qvfun.preview.model.PreviewState;
import com.taltalia.qvfun.publico.entity.DeviceCapability;
import com.taltalia.qvfun.publico.util.DisplayUtils;
import com.taltalia.qvfun.publico.widget.playwindow.PlayWindowAdapter;
import com.taltalia.qvplayer.view.MyGLSurfaceView;
import com.spcsmartiot.qvfun.R;

import java.util.ArrayList;

public class PreviewGridAdapter implements PlayWindowAdapter {
    private OnPlayWindowListener listener;
    private int spanCount = 1;                 // 每页的窗口数
    private int gridSide = 1;                  // 网格的边
    private int rowCount = 1;                  // 页数
    private ArrayList<PreviewState> items = new ArrayList<>();
    private Context context;
    private int cellWidth = 0;                 // Grid对应的单元格的宽
    private int cellHeight = 0;                // Grid对应的单元格的高
    private int selectedIndex = 0;             // 当前被选中的item的索引
    /**
     * Shared by all cells: the time of the last touch event on any cell.
     */
    private long lastClickTime = 0L;
    /**
     * Shared by all cells: touch events counted since the last detected double tap.
     */
    private int clickCount = 0;
    private int totalHeight;
    private int totalWidth;

    public interface OnPlayWindowListener {
        void onWindowDoubleClick(int position);           // 双击
        void onSelectionChanged(int oldIndex, int index); // 选中状态发生改变，参数是被选中的position，旧和新（及点击和双击一般在选中之后）
        void onPlay(int position);                        // 点击出现的播放
        void onRefresh(int position);                     // 点击出现的刷新
        void onAdd(int position);                         // 点击出现的加号
        void onWindowPress(int position);                 // 按下
        void onWindowSelected(int position);              // 选中
    }

    public PreviewGridAdapter(Context context, int spanCount, ArrayList<PreviewState> items) {
        this.context = context;
        this.spanCount = spanCount;
        // spanCount 4 gives gridSide 2 and 9 gives 3; a non-square count is truncated, so 6 also
        // gives 2.
        gridSide = (int) Math.sqrt(spanCount);
        // Ceiling division, which needs a positive spanCount: 9 items at 4 per page give 9/4 + 1 =
        // 3 pages, while 8 items give exactly 2.
        if (items.size() % spanCount == 0) {
            rowCount = items.size() / spanCount;
        } else {
            rowCount = items.size() / spanCount + 1;
        }
        this.items = items;

        boolean isPlayback = false;
        // Only the first item's device decides the height mode: 1 if its config supports playback,
        // and 0 otherwise or when items is empty.
        if (this.items.size() > 0) {
            DeviceCapability config = this.items.get(0).getDevice().getConfig();
            if (config != null && config.isSupportPlayback()) {
                isPlayback = true;
            }
        }

        // A screen width of 1080 with gridSide 2 gives cells 540 wide; integer division drops any
        // remainder.
        cellWidth = DisplayUtils.getScreenWidth(context) / gridSide;
        cellHeight = DisplayUtils.getSizeByMode(context, isPlayback ? 1 : 0) / gridSide;
        totalHeight = DisplayUtils.getSizeByMode(context, isPlayback ? 1 : 0);
        totalWidth = DisplayUtils.getScreenWidth(context);
        init();
    }

    private void init() {
    }

    public void setOnPlayWindowListener(OnPlayWindowListener listener) {
        this.listener = listener;
    }

    @Override
    public int getPageCount() {
        return rowCount;
    }

    @Override
    public int getPageItemCount(int rowNum) {
        return spanCount;
    }

    @Override
    public View createItemView(final int x, final int y) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.preview_item_play, null);
        final ImageView playImg = (ImageView) itemView.findViewById(R.id.iv_item_play);
        ImageView addImg = (ImageView) itemView.findViewById(R.id.iv_item_add);
        ImageView closeImg = (ImageView) itemView.findViewById(R.id.iv_item_refresh);
        ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
        // Row-major index within the page: with gridSide 2, x 1 and y 0 give 1*2 + 0 = 2.
        final int position = x * gridSide + y;

        final PreviewState item = items.get(position);

        // The highlight is chosen only when the cell is built. selectWindow changes selectedIndex
        // but does not restyle cells that already exist.
        if (position == selectedIndex) {
            itemView.setBackgroundResource(R.drawable.preview_shape_item_bg);
        } else {
            itemView.setBackgroundResource(R.drawable.preview_shape_item_bg_normal);
        }

        // 调整一下布局
        android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(
                cellWidth,
                cellHeight
        );
        itemView.setLayoutParams(params);
        if (position < items.size() && item != null) {
            // While a surface is attached, the spinner shows and the play, add and refresh icons
            // are hidden.
            progressBar.setVisibility(View.VISIBLE);
            playImg.setVisibility(View.GONE);
            addImg.setVisibility(View.GONE);
            closeImg.setVisibility(View.GONE);
            MyGLSurfaceView surfaceView = item.getSurfaceView();
            // 将视图添加到布局上,首先要删除父类
            ViewParent parent = surfaceView.getParent();
            // A view can have only one parent, so the surface is detached from its previous
            // FrameLayout before being added here. Index 0 places it beneath the spinner and the
            // icons.
            if (parent != null) {
                ((FrameLayout) parent).removeView(surfaceView);
            }
            ((FrameLayout) itemView).addView(surfaceView, 0);
            // -1 is MATCH_PARENT, so the surface fills the whole cell.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
            surfaceView.setLayoutParams(layoutParams);
        }

        // Each handler moves the selection first, so onSelectionChanged fires before the action
        // callback, and nothing happens without a listener. Play and refresh also call
        // onWindowSelected; add does not.
        playImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (position != selectedIndex) {
                        selectWindow(position);
                    }
                    listener.onPlay(position);
                    listener.onWindowSelected(position);
                }
            }
        });
        addImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (position != selectedIndex) {
                        selectWindow(position);
                    }
                    listener.onAdd(position);
                }
            }
        });
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (position != selectedIndex) {
                        selectWindow(position);
                    }
                    listener.onRefresh(position);
                    listener.onWindowSelected(position);
                }
            }
        });
        itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Runs for every touch event, not only for taps, so clickCount counts events. A
                // double tap is reported only on an already-selected cell, when this event comes
                // under 300 ms after the previous one and at least two events have been counted. A
                // touch on another cell only selects it.
                long clickTime = System.currentTimeMillis();
                clickCount++;
                if (listener != null) {
                    if (position != selectedIndex) {
                        selectWindow(position);
                    } else if (clickTime - lastClickTime < 300 && clickCount >= 2) {
                        // 双击事件，发出通知
                        clickCount = 0;
                        listener.onWindowDoubleClick(position);
                    }
                    listener.onWindowSelected(position);
                }
                // 保存本次点击时间，用于双击时间判断
                lastClickTime = clickTime;
                // Returning false leaves the event unconsumed, so the view and its container still
                // receive it.
                return false;
            }
        });
        return itemView;
    }

    /**
     * Recomputes paging and cell size from the stored totals, and spanCount must be positive.
     * Cells already built keep their old layout params until they are recreated.
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        gridSide = (int) Math.sqrt(spanCount);
        if (items.size() % spanCount == 0) {
            rowCount = items.size() / spanCount;
        } else {
            rowCount = items.size() / spanCount + 1;
        }
        cellWidth = totalWidth / gridSide;
        cellHeight = totalHeight / gridSide;
    }

    /**
     * Calls the listener without a null check, so a listener must be set before calling this
     * directly. Choosing the current index does nothing.
     */
    public void selectWindow(int position) {
        int lastSelectedIndex = selectedIndex;
        // 发生选中位置变化了，需要记录被选中的位置，用于双击判断
        if (lastSelectedIndex != position) {
            listener.onSelectionChanged(lastSelectedIndex, position);
            selectedIndex = position;
        }
    }

    @Override
    public int getRowCount() {
        return gridSide;
    }

    @Override
    public int getColumnCount() {
        return gridSide;
    }

    @Override
    public int getItemSpacing() {
        return 1;
    }

    @Override
    public int getPageWidth(int width) {
        // Lazily fills a zero width, for example after setSize(h, 0); the width argument itself is
        // ignored.
        if (totalWidth == 0) {
            totalWidth = DisplayUtils.getScreenWidth(context);
        }
        return totalWidth;
    }

    @Override
    public int getPageHeight(int height) {
        // Returns the stored total and ignores the height argument.
        return totalHeight;
    }

    @Override
    public boolean isScrollEnabled() {
        return true;
    }

    @Override
    public boolean isCircular() {
        return false;
    }


    @Override
    public void onSizeChanged(int width, int height) {

    }

    @Override
    public void onItemRelease(int x, int y) {

    }

    @Override
    public void onItemPress(int x, int y) {
        // 按下事件，通知按下的位置
        int position = x * gridSide + y;
        // Uses the same row-major index as createItemView, and the listener must already be set
        // because it is called unchecked.
        listener.onWindowPress(position);
        Logger.debug("PreviewGridAdapter", "" + position);
    }

    @Override
    public Object getItemTag(int x, int y) {
        // The tag is the in-page index, for example 3 for x 1 and y 1 on a 2 by 2 page.
        return x * gridSide + y;
    }

    // 不是即时生效的，下次调用setSpanCount时才重新计算单元格尺寸
    public void setSize(int height, int width) {
        // Takes height first, then width.
        totalHeight = height;
        totalWidth = width;
    }
}
