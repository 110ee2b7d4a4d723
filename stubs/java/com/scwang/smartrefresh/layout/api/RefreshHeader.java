/*
 * Replacement for com.scwang.smartrefresh 1.x (SmartRefreshLayout), which no registry serves:
 * only the members this app calls, written from its callers.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * The view shown above the content while a refresh runs.
 */
public interface RefreshHeader {
    View getView();
}
