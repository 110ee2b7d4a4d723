/*
 * Replacement for me.imid.swipebacklayout.lib (SwipeBackLayout), which no registry serves: only
 * the members this app calls, written from its callers.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps an activity's content. With the gesture on, a drag that starts at the left edge and ends
 * past a third of the width finishes the activity.
 */
public class SwipeBackLayout extends FrameLayout {
    private final Activity mActivity;
    private boolean mEnableGesture = true;
    private float mDownX = -1;

    public SwipeBackLayout(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public void setEnableGesture(boolean enable) {
        mEnableGesture = enable;
    }

    /**
     * Moves the decor view's content into this layout.
     */
    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private float edgeSize() {
        return 20 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = mEnableGesture && event.getX() < edgeSize() ? event.getX() : -1;
        }
        return mDownX >= 0 && event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getX() - mDownX > edgeSize();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDownX >= 0 && event.getActionMasked() == MotionEvent.ACTION_UP
                && event.getX() - mDownX > getWidth() / 3f) {
            mDownX = -1;
            mActivity.finish();
        }
        return mDownX >= 0;
    }
}
