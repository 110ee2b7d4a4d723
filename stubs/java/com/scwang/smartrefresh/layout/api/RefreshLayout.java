/*
 * Replacement for com.scwang.smartrefresh 1.x (SmartRefreshLayout), which no registry serves:
 * only the members this app calls, written from its callers.
 */
package com.scwang.smartrefresh.layout.api;

/**
 * A layout that can be pulled to refresh.
 */
public interface RefreshLayout {
    RefreshLayout finishRefresh();
}
