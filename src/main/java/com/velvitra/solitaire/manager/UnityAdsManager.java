/*
 * Initializes Unity Ads once and turns its finish events into calls on a single static
 * AdsCallback. Instance creates the singleton on first use, and only that first call's context
 * reaches UnityAds.initialize and the one listener registration. RewardVideoManager installs the
 * callback through setAdsCallback, so the most recent registration receives every completed or
 * skipped result. A finish event within 1000 ms of the last accepted one is dropped, whatever its
 * placement, and error finishes produce no callback.
 */
package com.velvitra.solitaire.manager;

import android.content.Context;
import android.util.Log;

import com.velvitra.solitaire.R;
import com.velvitra.solitaire.utils.ResourceUtils;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityAdsManager {
    /**
     * Replaced on each setAdsCallback call and null until the first, so finishes before then are
     * dropped.
     */
    private static RewardVideoManager.AdsCallback mAdsCallback;

    /**
     * Time of the last accepted finish event; zero lets the first one through.
     */
    private long mLastFinishTime;
    private static UnityAdsManager mUnityAdsManager;

    public static UnityAdsManager Instance(Context context) {
        if (mUnityAdsManager == null) {
            synchronized (UnityAdsManager.class) {
                if (mUnityAdsManager == null) {
                    mUnityAdsManager = new UnityAdsManager(context);
                }
            }
        }
        return mUnityAdsManager;
    }

    private UnityAdsManager(Context context) {
        UnityAds.initialize(context, ResourceUtils.hcString(R.string.unity_reward_video_id));
        UnityAds.addListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {
                Log.i(RewardVideoManager.TAG, "onUnityAdsReady , placementId = " + s);
            }

            @Override
            public void onUnityAdsStart(String s) {
                Log.i(RewardVideoManager.TAG, "onUnityAdsStart , placementId = " + s);
            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                Log.i(RewardVideoManager.TAG, "onUnityAdsFinish , placementId = " + s + " , state = " + finishState + " , mLastFinishTime = " + mLastFinishTime + " , clss = " + this);

                // Example: a SKIPPED finish at t=5000 ms is accepted; a second at t=5600 is
                // dropped because 600 ms is not over 1000; one at t=6100 is accepted with a gap of
                // 1100. The stamp is taken before the state check, so an ERROR finish also starts
                // a new window.
                if (mLastFinishTime == 0 || System.currentTimeMillis() - mLastFinishTime > 1000) {
                    mLastFinishTime = System.currentTimeMillis();
                    if (finishState == UnityAds.FinishState.COMPLETED) {
                        if (mAdsCallback != null) {
                            mAdsCallback.onAdsCompleted();
                        }
                    } else if (finishState == UnityAds.FinishState.SKIPPED) {
                        if (mAdsCallback != null) {
                            mAdsCallback.onAdsSkipped();
                        }
                    } else if (finishState == UnityAds.FinishState.ERROR) {
                    }
                }
            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                Log.i(RewardVideoManager.TAG, "onUnityAdsError , error = " + unityAdsError + " , msg = " + s);
            }
        });
    }

    /**
     * Package-private, so only classes in this package, such as RewardVideoManager, can install
     * the callback.
     */
    static void setAdsCallback(RewardVideoManager.AdsCallback adsCallback) {
        mAdsCallback = adsCallback;
    }
}
