/*
 * Text view that draws its text twice in onDraw: first as a bold outline in the border color, then
 * filled in the text color on top, giving outlined text. init reads the border color, border width
 * and text color from the StrokeTextView styleable. It then rereads android:text and
 * android:background and maps resource ids through ResourceUtils. The setters change the colors
 * and width for later draws, and setBorderGradient puts a shader on the shared paint.
 */
package com.velvitra.solitaire.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velvitra.solitaire.R;
import com.velvitra.solitaire.utils.ResourceUtils;

/**
 * 描述: 可描边的TextView
 */
public class StrokeTextView extends TextView {

    /**
     * Stroke width in pixels used by the outline pass; init replaces it from the styleable, with 2
     * as the fallback.
     */
    private float borderWidth = 2;
    private int borderColor;
    private int textColor;
    private int bottomY = 0;

    /**
     * The shader goes on the one TextPaint both passes use, so it affects outline and fill alike.
     */
    public void setBorderGradient(LinearGradient linearGradient) {
        TextPaint textPaint = getPaint();
        textPaint.setShader(linearGradient);
    }

    public enum TextGravity {
        Center, left, Right;
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public StrokeTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    private float mPaddingBottom;
    private TextGravity alignStyle = TextGravity.Center;

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // All three constructors run this; the Context-only one passes null attrs.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        borderColor = a.getColor(4, 0xFFFFFF);
        borderWidth = a.getDimension(5, 2);
        textColor = a.getColor(1, 0xFFFFFF);
        // The styleable array is recycled before the attribute reads below, which use their own
        // arrays.
        a.recycle();
        if (attrs != null) {
            try {
                TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
                int resourceId = typedArray.getResourceId(typedArray.getIndex(0), 0);
                setText(typedArray.getText(0));
                // A text given as a resource reference is replaced by what hcString returns; a
                // literal keeps the text set just above.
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
                if (resourceId > 0) {
                    setBackground(ResourceUtils.hcMipmap(resourceId));
                }
                typedArray.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void setBorderWidth(float width) {
        // Nothing is invalidated here, so the new width shows at the next redraw.
        this.borderWidth = width;
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
    }

    public void setBorderColor(int strokeColor, int textColor) {
        this.borderColor = strokeColor;
        this.textColor = textColor;
        // Unlike the one-argument setters, this one asks for a redraw, and it is safe to call off
        // the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //先绘制 Stroke
        TextPaint paint = getPaint();
        // The outline pass: the stroke style plus fake bold thickens the glyph edges, so the
        // outline extends past the filled glyphs.
        paint.setStyle(Paint.Style.STROKE);
        setTextColor(borderColor);
        paint.setFakeBoldText(true);
        paint.setStrokeWidth(borderWidth);
        super.onDraw(canvas);
        //再次绘制 字体
        paint.setStyle(Paint.Style.FILL);
        // Resets the paint for the fill pass, which draws over the outline so that only its outer
        // edge stays visible.
        paint.setFakeBoldText(false);
        setTextColor(textColor);
        super.onDraw(canvas);
    }

}
