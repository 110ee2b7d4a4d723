/*
 * Replacement for com.scwang.smartrefresh 1.x (SmartRefreshLayout), which no registry serves:
 * only the members this app calls, written from its callers.
 */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

import androidx.annotation.NonNull;

public interface DefaultRefreshHeaderCreator {
    @NonNull
    RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout);
}
