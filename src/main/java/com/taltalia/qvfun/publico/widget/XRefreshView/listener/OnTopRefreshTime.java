package com.taltalia.qvfun.publico.widget.XRefreshView.listener;

/**
 * Asked by XRefreshView before a pull down starts a refresh: true when the content is at its top.
 */
public interface OnTopRefreshTime {
    boolean isTop();
}
