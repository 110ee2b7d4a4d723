/*
 * Replacement for com.scwang.smartrefresh 1.x (SmartRefreshLayout), which no registry serves:
 * only the members this app calls, written from its callers.
 */
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * A spinning progress circle on the first primary colour.
 */
public class MaterialHeader extends FrameLayout implements RefreshHeader {
    public MaterialHeader(Context context) {
        super(context);
        ProgressBar progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * The wave under the circle is not drawn here.
     */
    public MaterialHeader setShowBezierWave(boolean show) {
        return this;
    }

    public MaterialHeader setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
