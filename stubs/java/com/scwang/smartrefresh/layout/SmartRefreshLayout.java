/*
 * Replacement for com.scwang.smartrefresh 1.x (SmartRefreshLayout), which no registry serves:
 * only the members this app calls, written from its callers.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content view. Pulling the content down by more than the header's height, while the
 * content is scrolled to its top, shows the header and starts the listener's onRefresh; the
 * header stays until finishRefresh.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private final View mHeader;
    private OnRefreshListener mRefreshListener;
    private float mDownY;
    private boolean mDragging;
    private boolean mRefreshing;

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        RefreshHeader header = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(context, this) : null;
        // With no header creator set, this stub uses an empty View, where the library falls back
        // to a default header of its own.
        mHeader = header != null ? header.getView() : new View(context);
        mHeader.setVisibility(GONE);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight()));
    }

    private int headerHeight() {
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    @Override
    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
        return this;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mHeader) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            mDragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            View content = content();
            boolean atTop = content == null || !content.canScrollVertically(-1);
            mDragging = atTop && !mRefreshing
                    && event.getY() - mDownY > ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            return true;
        }
        // The header stays hidden during the drag and appears only on release, where the library
        // moves it with the finger as it is pulled.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && event.getY() - mDownY > headerHeight() && !mRefreshing) {
            mRefreshing = true;
            mHeader.setVisibility(VISIBLE);
            mHeader.bringToFront();
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            }
        }
        return true;
    }
}
