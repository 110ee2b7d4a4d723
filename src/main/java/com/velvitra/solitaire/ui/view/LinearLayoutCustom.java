/*
 * RelativeLayout subclass that, when inflated from XML with an android:background resource,
 * replaces that background with what ResourceUtils.hcMipmap returns for the id. Exceptions are
 * printed, and the inflated background is kept.
 */
package com.velvitra.solitaire.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.velvitra.solitaire.utils.ResourceUtils;

public class LinearLayoutCustom extends RelativeLayout {
    public LinearLayoutCustom(Context context) {
        super(context);
    }

    public LinearLayoutCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResource(context, attrs);
    }

    public LinearLayoutCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResource(context, attrs);
    }

    private void initResource(Context context, AttributeSet attrs) {
        if (attrs != null) {
            try {
                TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.background});
                // Index 0 is the only attribute requested; id 0 means no resource reference, so
                // the view is left unchanged.
                int resourceId = typedArray.getResourceId(typedArray.getIndex(0), 0);
                if (resourceId > 0) {
                    setBackground(ResourceUtils.hcMipmap(resourceId));
                }
                typedArray.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
