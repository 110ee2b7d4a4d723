/*
 * Stand-in for the Unity Ads 3.x SDK (an ad service, not rebuilt here): only what the app calls.
 * After initialize every placement is ready; show tells the listeners start, then finish
 * COMPLETED.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class UnityAds {
    public enum FinishState {ERROR, SKIPPED, COMPLETED}

    public enum UnityAdsError {NOT_INITIALIZED, SHOW_ERROR}

    private static final List<IUnityAdsListener> sListeners = new ArrayList<>();
    private static boolean sInitialized;

    public static void initialize(Context context, String gameId) {
        sInitialized = true;
    }

    public static void addListener(IUnityAdsListener listener) {
        sListeners.add(listener);
    }

    public static void removeListener(IUnityAdsListener listener) {
        sListeners.remove(listener);
    }

    public static boolean isReady(String placementId) {
        return sInitialized;
    }

    public static void show(Activity activity, String placementId) {
        for (IUnityAdsListener listener : new ArrayList<>(sListeners)) {
            if (!sInitialized) {
                listener.onUnityAdsError(UnityAdsError.NOT_INITIALIZED, placementId);
                continue;
            }
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
