/*
 * Replacement for me.jessyan.autosize (AndroidAutoSize), which no registry serves: only the
 * members this app calls, written from its callers.
 */
package me.jessyan.autosize.utils;

import android.content.Context;

public class AutoSizeUtils {

    /**
     * dp to px with the context's current (possibly adapted) density, rounded to the nearest px.
     */
    public static int dp2px(Context context, float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
