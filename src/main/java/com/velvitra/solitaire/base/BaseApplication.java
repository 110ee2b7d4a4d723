/*
 * Application subclass that keeps process-wide state in static fields and tracks how long the app
 * is in the foreground. Activity lifecycle callbacks count started activities. When the app comes
 * back from the background, a once-per-second RxJava interval resumes counting online seconds.
 * When the count drops to zero, the collected seconds are reported and the interval is disposed.
 * At startup a server-time request sets the offset that getCurrentTime adds to the local clock,
 * and BaseRetrofit uses that value as the request timestamp. getContext and getGson return null
 * until onCreate has run.
 */
package com.velvitra.solitaire.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.google.gson.Gson;
import com.velvitra.solitaire.manager.AdvertIdManager;
import com.velvitra.solitaire.manager.AnalysisManager;
import com.velvitra.solitaire.manager.UnityAdsManager;
import com.velvitra.solitaire.model.ProtocolModel;
import com.velvitra.solitaire.model.ServiceTimeModel;
import com.velvitra.solitaire.ui.activity.MainActivity;
import com.velvitra.solitaire.utils.SpUtil;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class BaseApplication extends Application {
    /**
     * Starts true so the first started activity is treated as entering the foreground and calls
     * back2App. The interval thread reads it to decide whether a tick counts.
     */
    private static boolean mIsRunInBackground = true;
    /**
     * Number of activities between onStart and onStop. Reaching zero means no activity is visible.
     */
    private int mAppCount;
    //最后一次离开app的时间
    private long mLeaveAppTime;
    /**
     * initOnlineTime only builds a new interval when this is null or disposed, so its own calls
     * never stack two tickers.
     */
    private Disposable mOnlineTimeSubscribe; //在线计时
    /**
     * Milliseconds added to the local clock. It stays 0 until the server time arrives, or when the
     * local clock is judged accurate.
     */
    private static long mTimeDifference; //与服务器的时间差
    private static String mVersion;
    /**
     * Changed only while holding this instance's monitor, both in the ticker and in the
     * synchronized accessLogTime.
     */
    private int mOnlineTime; //在线时间(秒)
    private static Context mContext;
    private static Gson mGson;
    private static SpUtil spUtil;
    /**
     * Set by the created, started, resumed and paused callbacks. It is not cleared when an
     * activity stops or is destroyed.
     */
    private static Activity mCurrentActivity;

    // 这块代码无需任何调用，只需引用这个类，就可以自动设置成全局为SmartRefreshLayout设置默认刷新Header
    static {
        // Runs once, when the class is loaded. From then on every SmartRefreshLayout without its
        // own header gets a bezier-wave MaterialHeader with transparent primary colour.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                MaterialHeader materialHeader = new MaterialHeader(context).setShowBezierWave(true);
                materialHeader.setPrimaryColors(Color.TRANSPARENT);
                return materialHeader;
            }
        });
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Replaces the context used by getContext, getVersion, the lazy SpUtil and the cookie
     * persistor that BaseRetrofit creates.
     */
    public static void setContext(Context context) {
        BaseApplication.mContext = context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // mContext and spUtil are set first because the service-time request and BaseRetrofit read
        // them through the static getters.
        mContext = this;
        spUtil = new SpUtil(this);
        mGson = new Gson();
        AdvertIdManager.getInstance();

        // Starts counting at once. The first onActivityStarted also calls initOnlineTime, which
        // does nothing while this interval is alive.
        initOnlineTime();
        initBackgroundCallBack();
        UnityAdsManager.Instance(this);
        // Until this request answers, getCurrentTime equals the local clock.
        initServiceTime();
        ProtocolModel.Companion.initProtocolUrl();
    }

    public static Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * 处理切换到前台、后台的callback
     */
    private void initBackgroundCallBack() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                mCurrentActivity = activity;
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // When switching from activity A to B, B starts before A stops. The count
                // therefore goes 1 -> 2 -> 1 and never reaches zero during in-app navigation.
                mCurrentActivity = activity;
                mAppCount++;
                if (mIsRunInBackground) {
                    back2App(activity);
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                mCurrentActivity = activity;
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                mCurrentActivity = activity;
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                // The last visible activity stopping takes the count from 1 to 0, which triggers
                // leaveApp.
                mAppCount--;

                if (mAppCount == 0) {
                    leaveApp(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    /**
     * 切换到前台
     */
    private void back2App(Activity activity) {
        // The flag is cleared before the ticker is created so the first tick already counts.
        mIsRunInBackground = false;

        initOnlineTime();
    }

    /**
     * 切换到后台
     */
    private void leaveApp(Activity activity) {
        Log.i("mytest", "leaveApp");
        // Must run while the flag is still false, because accessLogTime only reports in the
        // foreground. It sends the seconds gathered since the last report.
        accessLogTime(0);
        MainActivity.callTs(MainActivity.EVENT_NATIVE_RESIGN_ACTIVE);
        mIsRunInBackground = true;
        mLeaveAppTime = System.currentTimeMillis();

        // Once disposed, the next back2App sees isDisposed and creates a fresh interval whose tick
        // count starts again from 0.
        if (mOnlineTimeSubscribe != null) mOnlineTimeSubscribe.dispose();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate loads classes from secondary dex files.
        MultiDex.install(base);
    }

    public static Gson getGson() {
        return mGson;
    }

    public static SpUtil getSpUtil() {
        // Lazy path for access before onCreate; null while no context is set yet.
        if (spUtil == null && mContext != null) {
            spUtil = new SpUtil(mContext);
        }
        return spUtil;
    }

    /**
     * Cached after the first call. It needs mContext to be set, and falls back to "1.0.0" when the
     * package lookup fails.
     */
    public static String getVersion() {
        if (mVersion == null) {
            try {
                PackageManager manager = mContext.getPackageManager();
                PackageInfo info = manager.getPackageInfo(
                        mContext.getPackageName(), 0);
                mVersion = info.versionName.trim();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                mVersion = "1.0.0";
            }
        }

        return mVersion;
    }

    /**
     * 初始化时间
     */
    @SuppressLint("CheckResult")
    private void initServiceTime() {
        // Captured before the request so the round-trip window can be measured when the answer
        // arrives.
        long reqTime = System.currentTimeMillis();
        BaseRetrofit.getApiService().getServiceTime().subscribeOn(Schedulers.io()) // 请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())        // 最终在主线程中显示
                .subscribe(new BaseSubscriber<ServiceTimeModel>(null) {
                    @Override
                    public void onNext(@NonNull ServiceTimeModel serviceTimeModel) {
                        // The server sends seconds. Only positive values are used, multiplied by
                        // 1000 to get milliseconds.
                        if (serviceTimeModel.getData().getTime() > 0) {
                            initServiceTime(serviceTimeModel.getData().getTime() * 1000L, reqTime);
                        }

                        //此前没有记录时，写入当前同步时间
                        long localTime = getSpUtil().getLong(
                                "LAST_ACCESS_TIME", 0);
                        // LAST_ACCESS_TIME is written only when it is absent or not positive,
                        // using the server-synced clock.
                        if (localTime <= 0) {
                            getSpUtil().putLong("LAST_ACCESS_TIME",
                                    getCurrentTime());
                        }
                    }
                });
    }

    /**
     * 初始化服务器时间差
     */
    public static void initServiceTime(long serviceTime, long reqTime) {
        // If the server time falls inside the request window, the local clock is kept. Example:
        // reqTime 1,000,000 and answer at 1,000,300 with server 1,000,150 gives requestTime 150,
        // within 0..300, so the offset is 0. A server time of 1,005,000 gives 5,000 > 300, so the
        // offset is 1,005,000 - 1,000,300 = 4,700.
        long localTime = System.currentTimeMillis();
        long requestTime = serviceTime - reqTime;
        long time = localTime - reqTime;
        if (requestTime >= 0 && requestTime <= time) {
            mTimeDifference = 0;
        } else {
            mTimeDifference = serviceTime - localTime;
        }
    }

    /**
     * 获取与服务器同步的时间
     */
    public static long getCurrentTime() {
        return System.currentTimeMillis() + mTimeDifference;
    }

    public static long getTimeDifference() {
        return mTimeDifference;
    }

    public static long getCurrentTimeSecond() {
        // Integer division floors the value, so 1,999 ms becomes 1 s.
        return getCurrentTime() / 1000;
    }

    /**
     * Shares the instance monitor with the ticker's increment. It reports only when there are
     * counted seconds and the app is in the foreground, caps the value at 70 (85 is sent as 70),
     * then resets it to 0 and uploads the analysis queues.
     */
    public synchronized void accessLogTime(final int time) {
        if (mOnlineTime > 0 && !mIsRunInBackground) {
            if (mOnlineTime > 70) mOnlineTime = 70;
            // Fire-and-forget on the io scheduler. The BaseSubscriber has no callback, so only the
            // 505 and 401 handling applies.
            BaseRetrofit.getApiService().accessLog(mOnlineTime).subscribeOn(Schedulers.io())
                    .subscribe(new BaseSubscriber<>(null));
            AnalysisManager.instanceAnalysisManager().uploadAnalysis();
            AnalysisManager.instanceAnalysisManager().uploadAdAnalysis();
            mOnlineTime = 0;
        }
    }

    private void initOnlineTime() {
        if (mOnlineTimeSubscribe == null ||
                mOnlineTimeSubscribe.isDisposed()) {
            // The first tick, value 0, arrives one second after subscribe, and ticks run on the io
            // scheduler.
            mOnlineTimeSubscribe = Observable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(times -> {
                        if (!mIsRunInBackground) {
                            synchronized (this) {
                                mOnlineTime++;
                            }
                            // Reports every 60th tick (60, 120, ...). At tick 60 about 61 seconds
                            // have been counted, under the cap of 70.
                            if (times != 0 && times % 60 == 0) accessLogTime(0);
                        }
                    });
        }
    }
}
