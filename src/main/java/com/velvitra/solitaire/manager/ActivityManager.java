/*
 * Keeps a process-wide list of weak references to open activities so other code can finish a group
 * of them or check whether one of a given class is open. add registers an activity, and
 * closeAllActivitiesExcept and existActivity skip references whose activity has been collected.
 * The single instance is built lazily on the first getInstance call.
 */
package com.velvitra.solitaire.manager;

import com.velvitra.solitaire.ui.activity.BaseActivity;
import com.velvitra.solitaire.ui.activity.MainActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity的管理类
 */

public class ActivityManager {
    /**
     * Weak references let an activity be collected without being removed here; cleared entries
     * stay in the list and every lookup skips them.
     */
    private final List<WeakReference<BaseActivity>> activityList = new ArrayList<>();

    /**
     * The first null check avoids taking the lock after creation, and the second stops two threads
     * that both passed the first check from each building an instance.
     */
    public static ActivityManager getInstance() {
        if (manager == null) {
            synchronized (ActivityManager.class) {
                if (manager == null) {
                    manager = new ActivityManager();
                }
            }
        }
        return manager;
    }

    private static ActivityManager manager;

    private ActivityManager() {
    }

    //把一个activity加入列表中
    public void add(BaseActivity activity) {
        WeakReference<BaseActivity> activityReference = new WeakReference<>(activity);
        activityList.add(activityReference);
    }

    // MainActivity is never closed
    public void closeAllActivitiesExcept(Class<? extends BaseActivity>... clazz) {
        for (WeakReference<BaseActivity> activityReference : activityList) {
            BaseActivity activity = activityReference.get();
            if (activity != null) {
                boolean canCloseActivity = true;
                for (Class<? extends BaseActivity> aClass : clazz) {
                    if (activity.getClass().equals(aClass)) {
                        canCloseActivity = false;
                    }
                }
                if (activity.getClass().equals(MainActivity.class)) {
                    canCloseActivity = false;
                }
                if (canCloseActivity) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * The match is on the exact runtime class, so a subclass instance does not count; the result
     * is false when every tracked activity has been collected.
     */
    public boolean existActivity(Class<? extends BaseActivity> clazz) {
        for (WeakReference<BaseActivity> activityReference : activityList) {
            BaseActivity activity = activityReference.get();
            if (activity != null) {
                if (activity.getClass().equals(clazz)) {
                    return true;
                }
            }
        }
        return false;
    }
}
