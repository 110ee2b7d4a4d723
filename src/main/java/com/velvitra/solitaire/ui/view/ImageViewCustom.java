/*
 * Image view that, when inflated from XML, replaces its android:src and android:background with
 * what ResourceUtils.hcMipmap returns for their resource ids. Each attribute is read in its own
 * try block, so a failure on one is printed and the other still applies. Without attributes, as in
 * the Context-only constructor, nothing changes.
 */
package com.velvitra.solitaire.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.velvitra.solitaire.utils.ResourceUtils;

public class ImageViewCustom extends ImageView {
    public ImageViewCustom(Context context) {
        super(context);
    }

    public ImageViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResource(context, attrs);
    }

    public ImageViewCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResource(context, attrs);
    }

    private void initResource(Context context, AttributeSet attrs) {
        if (attrs != null) {
            try {
                TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
                int resourceId = typedArray.getResourceId(typedArray.getIndex(0), 0);
                // Resource id 0 means src was absent or not a reference, so the drawable set by
                // super is kept.
                if (resourceId > 0) {
                    setImageDrawable(ResourceUtils.hcMipmap(resourceId));
                }
                // Recycled after use; the array must not be read afterwards.
                typedArray.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (attrs != null) {
            try {
                TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.background});
                int resourceId = typedArray.getResourceId(typedArray.getIndex(0), 0);
                // The background is replaced only when it is a resource reference.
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
