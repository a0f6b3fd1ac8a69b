/*
 * Hosts a plain ListView inside a FrameLayout and lays a pinned header view over it. setAdapter
 * wraps the caller's adapter in SectionAdapter, which stacks each row under its header and shows
 * that header only where startsSection is true. Each scroll report posts updateStickyHeader, which
 * compares the first visible row with the adapter's header ids and then adds, replaces or drops
 * the overlay. stickyHeader and stickyHeaderId describe the current overlay and are reset together
 * by removeStickyHeader.
 */
package com.taltalia.qvfun.publico.widget.stickyListHeaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * A ListView whose rows carry their section header above the first row of each section, with the
 * header of the first visible row pinned on top. Row positions are the adapter's positions.
 */
public class StickyListHeadersListView extends FrameLayout {
    private final ListView list;
    private StickyListHeadersAdapter adapter;
    private AbsListView.OnScrollListener scrollListener;
    private View stickyHeader;
    /**
     * Long.MIN_VALUE, together with a null stickyHeader, means that no header is pinned.
     */
    private long stickyHeaderId = Long.MIN_VALUE;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new ListView(context);
        list.setDividerHeight(0);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // This view takes the inner list's only scroll-listener slot; outside listeners are
        // chained through scrollListener instead.
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The list also reports this from its layout, inside this view's layout pass: the
                // pinned header is added or removed after that pass.
                post(() -> updateStickyHeader(list.getFirstVisiblePosition()));
                // The caller's listener still receives every report unchanged, after the header
                // update has been queued.
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    public void setAdapter(StickyListHeadersAdapter adapter) {
        this.adapter = adapter;
        // The pinned header belongs to the old adapter's data, so it is dropped before the new
        // data is shown.
        removeStickyHeader();
        // Unregistering the old wrapper's observer stops the old delegate from notifying this list
        // after it has been replaced.
        if (list.getAdapter() instanceof SectionAdapter) {
            ((SectionAdapter) list.getAdapter()).detach();
        }
        // A null adapter empties the list; any other adapter is reached only through the wrapper.
        list.setAdapter(adapter == null ? null : new SectionAdapter(adapter));
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public int getFirstVisiblePosition() {
        return list.getFirstVisiblePosition();
    }

    public int getLastVisiblePosition() {
        return list.getLastVisiblePosition();
    }

    private boolean startsSection(int position) {
        // Example: header ids 1, 1, 2 make positions 0 and 2 section starts. The adapter must be
        // set and the position must be below its count.
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    private void updateStickyHeader(int firstVisibleItem) {
        // The check runs later, from a posted task, so the data may have shrunk since the scroll;
        // an empty list or one with no laid-out children also clears the overlay.
        if (adapter == null || firstVisibleItem >= adapter.getCount() || list.getChildCount() == 0) {
            removeStickyHeader();
            return;
        }
        // The row's own header shows while that row starts at the top; the pinned copy covers
        // the rows further into the section.
        if (startsSection(firstVisibleItem) && list.getChildAt(0).getTop() >= 0) {
            removeStickyHeader();
            return;
        }
        // The header view is rebuilt only when the section changes; scrolling within one section
        // keeps the current overlay untouched.
        long headerId = adapter.getHeaderId(firstVisibleItem);
        if (stickyHeader == null || headerId != stickyHeaderId) {
            View old = stickyHeader;
            // The current overlay is offered back as convertView. If the adapter returns the same
            // view, it is only rebound and stays in place.
            stickyHeader = adapter.getHeaderView(firstVisibleItem, old, this);
            stickyHeaderId = headerId;
            if (old != stickyHeader) {
                if (old != null) {
                    removeView(old);
                }
                // Added after the list, the header is drawn above it in the FrameLayout.
                addView(stickyHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }

    private void removeStickyHeader() {
        if (stickyHeader != null) {
            removeView(stickyHeader);
            stickyHeader = null;
            stickyHeaderId = Long.MIN_VALUE;
        }
    }

    /**
     * Wraps each row of the given adapter with its section header, shown on a section's first row.
     */
    private class SectionAdapter extends BaseAdapter {
        private final StickyListHeadersAdapter delegate;
        /**
         * The list observes this wrapper, not the delegate, so the delegate's changes must be
         * relayed for the list to refresh.
         */
        private final DataSetObserver observer;

        SectionAdapter(StickyListHeadersAdapter delegate) {
            this.delegate = delegate;
            observer = new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            };
            // Registration happens on construction; setAdapter calls detach when this wrapper is
            // replaced.
            delegate.registerDataSetObserver(observer);
        }

        private void detach() {
            delegate.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return delegate.getCount();
        }

        @Override
        public Object getItem(int position) {
            return delegate.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return delegate.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return delegate.hasStableIds();
        }

        @Override
        public boolean isEnabled(int position) {
            return delegate.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row;
            View oldHeader = null;
            View oldItem = null;
            // Only a LinearLayout built here is reused, with the header as child 0 and the item as
            // child 1.
            if (convertView instanceof LinearLayout) {
                row = (LinearLayout) convertView;
                oldHeader = row.getChildAt(0);
                oldItem = row.getChildAt(1);
            } else {
                row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.VERTICAL);
            }
            View header = delegate.getHeaderView(position, oldHeader, row);
            View item = delegate.getView(position, oldItem, row);
            // The row is rebuilt only when the delegate returned different views; otherwise the
            // recycled row keeps its children.
            if (header != oldHeader || item != oldItem) {
                row.removeAllViews();
                // A view given back by the delegate may still sit in another row, and addView
                // throws if a view already has a parent.
                if (header.getParent() != null) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                if (item.getParent() != null) {
                    ((ViewGroup) item.getParent()).removeView(item);
                }
                row.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                row.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            // Rows inside a section hide their header with GONE, so they take up only the item's
            // height.
            header.setVisibility(startsSection(position) ? View.VISIBLE : View.GONE);
            return row;
        }
    }
}
