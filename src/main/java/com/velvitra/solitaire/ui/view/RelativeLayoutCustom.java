package com.velvitra.solitaire.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name the layouts use for LinearLayoutCustom: a RelativeLayout whose background resource goes
 * through ResourceUtils.
 */
public class RelativeLayoutCustom extends LinearLayoutCustom {
    public RelativeLayoutCustom(Context context) {
        super(context);
    }

    public RelativeLayoutCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayoutCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
