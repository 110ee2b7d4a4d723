/*
 * Edit text that, when inflated from XML, rereads its android:text, android:hint and
 * android:background attributes. When one of them names a resource, it is replaced by what
 * ResourceUtils.hcString or hcMipmap returns for that id. Each attribute has its own try block, so
 * an exception on one is printed and the others still apply. The Context-only constructor skips
 * this step.
 */
package com.velvitra.solitaire.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.velvitra.solitaire.utils.ResourceUtils;

public class EditTextCustom extends AppCompatEditText {

    public EditTextCustom(Context context) {
        super(context);
    }

    public EditTextCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResource(context, attrs);
    }

    public EditTextCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResource(context, attrs);
    }
    private void initResource(Context context, AttributeSet attrs) {
        if (attrs != null) {
            try {
                // Each lookup asks for a single attribute, so index 0 of the array is that
                // attribute.
                TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
                int resourceId = typedArray.getResourceId(typedArray.getIndex(0), 0);
                // Sets the inflated text first. An absent attribute yields null, which leaves the
                // text empty.
                setText(typedArray.getText(0));
                // A literal such as "Hi" gives resource id 0 and keeps the text set above;
                // "@string/x" gives a positive id and is replaced.
                if (resourceId > 0) {
                    setText(ResourceUtils.hcString(resourceId));
                }
                // Recycling hands the array back to the system, so it must not be read afterwards.
                typedArray.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (attrs != null) {
            try {
                TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
                int resourceId = typedArray.getResourceId(typedArray.getIndex(0), 0);
                setHint(typedArray.getText(0));
                if (resourceId > 0) {
                    setHint(ResourceUtils.hcString(resourceId));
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
                // Only a background given as a resource reference is replaced; otherwise the one
                // applied by super stays.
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
