package com.taltalia.qvfun.publico.widget.playwindow;

/**
 * Told when a PagedDragDropGrid shows another page: onPageChanged after a swipe, with the page
 * index; onWindowChanged when the screen moves the grid to a window, with the window index.
 */
public interface OnPageChangedListener {
    void onPageChanged(PagedDragDropGrid pagedDragDropGrid, int page);

    void onWindowChanged(int result);
}
