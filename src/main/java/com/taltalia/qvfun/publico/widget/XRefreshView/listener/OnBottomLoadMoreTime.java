package com.taltalia.qvfun.publico.widget.XRefreshView.listener;

/**
 * Asked by XRefreshView before a pull up loads more: true when the content is at its bottom.
 */
public interface OnBottomLoadMoreTime {
    boolean isBottom();
}
