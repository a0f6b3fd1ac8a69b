package com.taltalia.qvfun.publico.widget.playwindow;

import android.view.View;

/**
 * Supplies the play windows of a PagedDragDropGrid. A window is addressed as (x, y) = (page,
 * index of the window within its page); each page is a grid of getRowCount() x getColumnCount().
 */
public interface PlayWindowAdapter {
    int getPageCount();

    int getPageItemCount(int page);

    View createItemView(int x, int y);

    int getRowCount();

    int getColumnCount();

    int getItemSpacing();

    int getPageWidth(int width);

    int getPageHeight(int height);

    boolean isScrollEnabled();

    boolean isCircular();

    void onSizeChanged(int width, int height);

    void onItemRelease(int x, int y);

    void onItemPress(int x, int y);

    Object getItemTag(int x, int y);
}
