/*
 * Touch handling runs in two stages that share downY and pulling. onInterceptTouchEvent records
 * the press and claims the gesture once canPull sees a move past the touch slop toward an edge the
 * child has already reached. onTouchEvent then shifts the child and hands the final distance to
 * release, which fires a listener only past a 60 dp trigger, choosing refresh or load-more by the
 * sign of the distance. While refreshing or loadingMore is set no new pull starts; the host clears
 * them with stopRefresh, stopLoadMore or finishLoad, each of which also puts the child back at
 * zero offset.
 */
package com.taltalia.qvfun.publico.widget.XRefreshView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.taltalia.qvfun.publico.widget.XRefreshView.listener.OnBottomLoadMoreTime;
import com.taltalia.qvfun.publico.widget.XRefreshView.listener.OnTopRefreshTime;

/**
 * Pull-to-refresh container around one scrolling child. A pull down while the child is at its top
 * calls onRefresh; a pull up while it is at its bottom and loading more is enabled calls
 * onLoadMore. The child follows the finger at half speed while pulled.
 */
public class XRefreshView extends LinearLayout {

    public interface RefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private RefreshListener listener;
    private OnTopRefreshTime topRefreshTime;
    private OnBottomLoadMoreTime bottomLoadMoreTime;
    /**
     * Default true; gates both the start of an upward pull in canPull and the onLoadMore branch in
     * release.
     */
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Stays -1 until a refresh is stopped; stopRefresh stamps it only when a refresh was running,
     * so a second call keeps the first stamp.
     */
    private long lastRefreshTime = -1;
    private final int touchSlop;
    /**
     * 60 dp in pixels: at density 3 this is 180 px of finger travel, which moves the child only 90
     * px because it follows at half speed.
     */
    private final int triggerDistance;
    private float downY;
    private boolean pulling;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setXRefreshViewListener(RefreshListener listener) {
        this.listener = listener;
    }

    public void setOnTopRefreshTime(OnTopRefreshTime topRefreshTime) {
        this.topRefreshTime = topRefreshTime;
    }

    public void setOnBottomLoadMoreTime(OnBottomLoadMoreTime bottomLoadMoreTime) {
        this.bottomLoadMoreTime = bottomLoadMoreTime;
    }

    public void setPullLoadEnable(boolean enable) {
        this.pullLoadEnable = enable;
    }

    public void stopRefresh() {
        if (refreshing) {
            lastRefreshTime = System.currentTimeMillis();
        }
        refreshing = false;
        resetContent();
    }

    public void stopLoadMore() {
        loadingMore = false;
        resetContent();
    }

    public void finishLoad() {
        refreshing = false;
        loadingMore = false;
        pulling = false;
        resetContent();
    }

    public long getLastRefreshTime() {
        return lastRefreshTime;
    }

    public void restoreLastRefreshTime(long lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
    }

    /**
     * Only the first child is moved and checked; any other children are ignored.
     */
    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /**
     * A set callback overrides the child's own scroll check; with no child the view counts as
     * being at its top.
     */
    private boolean atTop() {
        if (topRefreshTime != null) {
            return topRefreshTime.isTop();
        }
        View child = content();
        return child == null || !child.canScrollVertically(-1);
    }

    private boolean atBottom() {
        if (bottomLoadMoreTime != null) {
            return bottomLoadMoreTime.isBottom();
        }
        View child = content();
        return child == null || !child.canScrollVertically(1);
    }

    /**
     * Positive dy is a downward finger move. With a touch slop of 24 px, dy 30 asks atTop, dy -30
     * also needs pullLoadEnable and atBottom, and anything in between returns false.
     */
    private boolean canPull(float dy) {
        if (refreshing || loadingMore) {
            return false;
        }
        if (dy > touchSlop) {
            return atTop();
        }
        return dy < -touchSlop && pullLoadEnable && atBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && canPull(ev.getY() - downY)) {
                    pulling = true;
                }
                break;
            default:
                break;
        }
        // Once true, the rest of the gesture comes to onTouchEvent instead of the child.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Checked again because moves reach here directly, without interception, when no
                // child took the down event.
                if (!pulling && canPull(dy)) {
                    pulling = true;
                }
                if (pulling && content() != null) {
                    content().setTranslationY(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (pulling) {
                    pulling = false;
                    release(dy);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                resetContent();
                return true;
            default:
                return true;
        }
    }

    /**
     * Example at density 2 (trigger 120 px): dy 130 calls onRefresh, dy -100 calls nothing, and
     * the child is reset first in every case.
     */
    private void release(float dy) {
        resetContent();
        if (dy >= triggerDistance && !refreshing) {
            refreshing = true;
            if (listener != null) {
                listener.onRefresh();
            }
        } else if (dy <= -triggerDistance && pullLoadEnable && !loadingMore) {
            loadingMore = true;
            if (listener != null) {
                listener.onLoadMore();
            }
        }
    }

    private void resetContent() {
        View child = content();
        if (child != null) {
            child.setTranslationY(0);
        }
    }
}
