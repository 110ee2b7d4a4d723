/*
 * Text view that, when inflated from XML, rereads its android:text and android:background
 * attributes. When they name resources, it replaces them with what ResourceUtils.hcString or
 * hcMipmap returns for the id. Each attribute is read in its own try block, so a failure on one is
 * printed and the other still applies.
 */
package com.velvitra.solitaire.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.velvitra.solitaire.utils.ResourceUtils;

public class TextViewCustom extends AppCompatTextView {
    public TextViewCustom(Context context) {
        super(context);
    }


    public TextViewCustom(Context context, AttributeSet attrs) {
        // Passes 0 as defStyleAttr, so no theme default style attribute is used, unlike the usual
        // two-argument constructor.
        super(context, attrs, 0);
        initResource(context, attrs);
    }

    public TextViewCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResource(context, attrs);
    }


    private void initResource(Context context, AttributeSet attrs) {
        if (attrs != null) {
            try {
                TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
                int resourceId = typedArray.getResourceId(typedArray.getIndex(0), 0);
                // Sets the inflated text first; if the attribute is absent this is null, which
                // leaves the text empty.
                setText(typedArray.getText(0));
                // A positive id means text was a resource reference, so the hcString result
                // replaces it; literals keep the value above.
                if (resourceId > 0) {
                    setText(ResourceUtils.hcString(resourceId));
                }
                typedArray.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (attrs != null) {
            try {
                TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.background});
                int resourceId = typedArray.getResourceId(typedArray.getIndex(0), 0);
                // The background is replaced only when it is a resource reference; otherwise the
                // one from super stays.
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
