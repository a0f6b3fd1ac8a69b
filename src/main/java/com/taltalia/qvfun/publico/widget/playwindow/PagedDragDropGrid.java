/*
 * Windows are held as two parallel lists, views and their (page, index) cells, and a window's
 * number is its position in them, so getItemView and setCurrentWindow count across pages. Layout
 * puts page p at horizontal offset p times the view width, and a page is shown by scrolling the
 * group to currentPage times the width. Every touch starts in touchDown, which records downX/downY
 * and posts the long-press pick-up; a move past the touch slop cancels that and may start a swipe.
 * On release a picked window is dropped, or a swipe turns the page or reports its direction.
 */
package com.taltalia.qvfun.publico.widget.playwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of play windows laid side by side; each page is a rows x columns grid of the adapter's
 * windows, numbered page by page. A horizontal swipe turns the page (or, with PTZ enabled,
 * reports the swipe's direction instead). A long press picks a window up; dropping it outside the
 * grid reports onItemPress for it (the screen empties that window), and onItemRelease follows.
 */
public class PagedDragDropGrid extends ViewGroup {

    /**
     * direction: 0 right, 1 up, 2 left, 3 down (the way the finger moved).
     */
    public interface OnTouchDirectionListener {
        void onTouchDirection(int direction);
    }

    private PlayWindowAdapter adapter;
    /**
     * itemViews and itemCells are filled and cleared together in refresh, in the same order; entry
     * i of both is window i.
     */
    private final List<View> itemViews = new ArrayList<>();
    private final List<int[]> itemCells = new ArrayList<>();
    private OnTouchDirectionListener touchDirectionListener;
    private OnPageChangedListener onPageChangedListener;
    private boolean ptzEnabled;
    private int currentPage;

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean swiping;
    /**
     * Set together by pickUp and cleared together by putBack; a non-null pickedView means a window
     * is being dragged.
     */
    private View pickedView;
    private int[] pickedCell;
    /**
     * Posted on every down and removed on a move past the slop, on up and on cancel, so pickUp
     * runs only when the finger stays put for the long-press timeout.
     */
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            pickUp();
        }
    };

    public PagedDragDropGrid(Context context) {
        this(context, null);
    }

    public PagedDragDropGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PlayWindowAdapter adapter) {
        this.adapter = adapter;
        currentPage = 0;
        // Emptying the cells makes the following refresh rebuild every view even when the new
        // adapter has the same page shape.
        itemCells.clear();
        refresh();
    }

    public void setTouchDirectionListener(OnTouchDirectionListener listener) {
        this.touchDirectionListener = listener;
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        this.onPageChangedListener = listener;
    }

    public void setPTZEnabled(boolean enabled) {
        this.ptzEnabled = enabled;
    }

    /**
     * Rebuilds every window view from the adapter when its pages changed. With the same pages the
     * views stay and are only laid out again, so a view the screen put into a window stays there
     * once.
     */
    public void refresh() {
        if (adapter != null && sameCells()) {
            requestLayout();
            return;
        }
        removeAllViews();
        itemViews.clear();
        itemCells.clear();
        if (adapter == null) {
            return;
        }
        for (int page = 0; page < adapter.getPageCount(); page++) {
            for (int index = 0; index < adapter.getPageItemCount(page); index++) {
                View view = adapter.createItemView(page, index);
                addView(view);
                itemViews.add(view);
                itemCells.add(new int[]{page, index});
            }
        }
        // Keeps the shown page valid when pages went away: currentPage 3 with two pages becomes 1,
        // and with no pages 0.
        if (currentPage >= pageCount()) {
            currentPage = Math.max(0, pageCount() - 1);
        }
        requestLayout();
    }

    /**
     * The view of a window, counted over all pages; null when there is no such window.
     */
    public View getItemView(int window) {
        return window >= 0 && window < itemViews.size() ? itemViews.get(window) : null;
    }

    public void scrollToWindow(int window) {
        setCurrentWindow(window, true);
    }

    /**
     * The page comes from the window's cell, so pages of different sizes map correctly. With four
     * windows per page, window 5 seen from page 0 scrolls to one width and reports
     * onWindowChanged(5); a window on the current page only re-scrolls.
     */
    public void setCurrentWindow(int window, boolean animate) {
        if (window < 0 || window >= itemCells.size()) {
            return;
        }
        int page = itemCells.get(window)[0];
        if (page != currentPage) {
            currentPage = page;
            scrollTo(currentPage * getWidth(), 0);
            if (onPageChangedListener != null) {
                onPageChangedListener.onWindowChanged(window);
            }
        } else {
            scrollTo(currentPage * getWidth(), 0);
        }
    }

    /**
     * Walks the adapter's cells in the order refresh adds them and fails on the first difference
     * or when the adapter has more; the final check fails when it has fewer, or none, so an empty
     * grid always rebuilds.
     */
    private boolean sameCells() {
        int i = 0;
        for (int page = 0; page < adapter.getPageCount(); page++) {
            for (int index = 0; index < adapter.getPageItemCount(page); index++, i++) {
                if (i >= itemCells.size() || itemCells.get(i)[0] != page || itemCells.get(i)[1] != index) {
                    return false;
                }
            }
        }
        return i > 0 && i == itemCells.size();
    }

    private int pageCount() {
        return adapter == null ? 0 : adapter.getPageCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (adapter != null && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            width = adapter.getPageWidth(width);
        }
        if (adapter != null && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = adapter.getPageHeight(height);
        }
        setMeasuredDimension(width, height);
        if (adapter == null) {
            return;
        }
        int cellWidth = cellWidth(width);
        int cellHeight = cellHeight(height);
        for (View view : itemViews) {
            view.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
    }

    /**
     * Spacing sits only between columns. Example: width 1000, two columns, spacing 10 gives (1000
     * - 10) / 2 = 495; a column count of zero is treated as one and a negative result as zero.
     */
    private int cellWidth(int width) {
        int columns = Math.max(1, adapter.getColumnCount());
        return Math.max(0, (width - adapter.getItemSpacing() * (columns - 1)) / columns);
    }

    private int cellHeight(int height) {
        int rows = Math.max(1, adapter.getRowCount());
        return Math.max(0, (height - adapter.getItemSpacing() * (rows - 1)) / rows);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (adapter == null) {
            return;
        }
        int width = r - l;
        int columns = Math.max(1, adapter.getColumnCount());
        int spacing = adapter.getItemSpacing();
        int cellWidth = cellWidth(width);
        int cellHeight = cellHeight(b - t);
        for (int i = 0; i < itemViews.size(); i++) {
            int page = itemCells.get(i)[0];
            int index = itemCells.get(i)[1];
            // Example with width 1000, two columns, cell 495, spacing 10: page 1 index 3 is column
            // 1, row 1, so left = 1000 + 505 = 1505 and top = cellHeight + 10.
            int left = page * width + (index % columns) * (cellWidth + spacing);
            int top = (index / columns) * (cellHeight + spacing);
            itemViews.get(i).layout(left, top, left + cellWidth, top + cellHeight);
        }
        scrollTo(currentPage * width, 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (adapter != null) {
            adapter.onSizeChanged(w, h);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                // Taking over the gesture here sends the rest of it to onTouchEvent; otherwise the
                // child windows keep receiving it.
                return pickedView != null || startSwipe(ev);
            case MotionEvent.ACTION_UP:
            // While a child holds the gesture, an up or cancel that follows the long press with no
            // move comes here and not to onTouchEvent, so a pick-up is settled here too: dropped
            // on up, put back on cancel.
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                if (pickedView != null) {
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        drop(ev);
                    } else {
                        putBack();
                    }
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pickedView != null) {
                    pickedView.setTranslationX(dx);
                    pickedView.setTranslationY(dy);
                } else if (swiping || startSwipe(ev)) {
                    // The pages follow the finger, clamped to the first and last page: width 1000,
                    // three pages, page 1 and dx -300 scroll to 1300, while dx 1500 would give
                    // -500 and stops at 0.
                    if (!ptzEnabled && adapter.isScrollEnabled()) {
                        int max = Math.max(0, pageCount() - 1) * getWidth();
                        scrollTo((int) Math.max(0, Math.min(max, currentPage * getWidth() - dx)), 0);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPress);
                if (pickedView != null) {
                    drop(ev);
                } else if (swiping) {
                    endSwipe(dx, dy);
                }
                swiping = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                if (pickedView != null) {
                    putBack();
                }
                swiping = false;
                scrollTo(currentPage * getWidth(), 0);
                return true;
            default:
                return true;
        }
    }

    private void touchDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        removeCallbacks(longPress);
        postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
    }

    /**
     * Past the slop in either axis the long press is cancelled; a swipe starts only when the move
     * is mostly horizontal or PTZ is on, so a vertical move returns false. Once set, swiping stays
     * true until the next down, up or cancel clears it.
     */
    private boolean startSwipe(MotionEvent ev) {
        if (adapter == null) {
            return false;
        }
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        if (dx > touchSlop || dy > touchSlop) {
            removeCallbacks(longPress);
            if (ptzEnabled || dx > dy) {
                swiping = true;
            }
        }
        return swiping;
    }

    private void endSwipe(float dx, float dy) {
        if (ptzEnabled) {
            if (touchDirectionListener != null) {
                int direction;
                // Example: dx -80, dy 30 is mostly horizontal and leftward, so 2; dx 10, dy -50 is
                // upward, so 1. A tie counts as horizontal.
                if (Math.abs(dx) >= Math.abs(dy)) {
                    direction = dx > 0 ? 0 : 2;
                } else {
                    direction = dy < 0 ? 1 : 3;
                }
                touchDirectionListener.onTouchDirection(direction);
            }
            return;
        }
        if (!adapter.isScrollEnabled()) {
            return;
        }
        int page = currentPage;
        // A quarter width turns the page: at width 1000, dx -300 goes to the next page while dx
        // -200 snaps back.
        if (dx < -getWidth() / 4f) {
            page++;
        } else if (dx > getWidth() / 4f) {
            page--;
        }
        int count = pageCount();
        // Circular wraps: with three pages, 3 becomes 0 and -1 becomes 2. Otherwise the page is
        // clamped, and with no pages the clamp gives -1, which the next max turns into 0.
        if (adapter.isCircular() && count > 0) {
            page = (page + count) % count;
        } else {
            page = Math.max(0, Math.min(count - 1, page));
        }
        boolean changed = page != currentPage;
        currentPage = Math.max(0, page);
        scrollTo(currentPage * getWidth(), 0);
        if (changed && onPageChangedListener != null) {
            onPageChangedListener.onPageChanged(this, currentPage);
        }
    }

    private void pickUp() {
        int window = windowAt(downX, downY);
        if (window < 0) {
            return;
        }
        getParent().requestDisallowInterceptTouchEvent(true);
        pickedView = itemViews.get(window);
        pickedCell = itemCells.get(window);
        pickedView.setScaleX(1.1f);
        pickedView.setScaleY(1.1f);
        // bringToFront reorders only the drawing children, not itemViews, so window numbers and
        // the cell each view is laid out in stay the same.
        pickedView.bringToFront();
    }

    private void drop(MotionEvent ev) {
        // The cell is kept before putBack clears pickedCell. Y is relative to this view, so a drop
        // above or below it reports onItemPress, and onItemRelease follows on every drop.
        int[] cell = pickedCell;
        putBack();
        if (ev.getY() < 0 || ev.getY() > getHeight()) {
            adapter.onItemPress(cell[0], cell[1]);
        }
        adapter.onItemRelease(cell[0], cell[1]);
    }

    private void putBack() {
        pickedView.setTranslationX(0);
        pickedView.setTranslationY(0);
        pickedView.setScaleX(1f);
        pickedView.setScaleY(1f);
        pickedView = null;
        pickedCell = null;
        requestLayout();
    }

    private int windowAt(float x, float y) {
        // Views sit in content coordinates across pages, so the scroll offset is added to x; y
        // needs none as the group scrolls only sideways. A touch in the spacing between cells
        // finds no window.
        float contentX = x + getScrollX();
        for (int i = 0; i < itemViews.size(); i++) {
            View view = itemViews.get(i);
            if (contentX >= view.getLeft() && contentX < view.getRight() && y >= view.getTop() && y < view.getBottom()) {
                return i;
            }
        }
        return -1;
    }
}
