/*
 * Stand-in for the Vungle 6.x SDK (an ad service, not rebuilt here): only what the app calls.
 * Init succeeds; a load succeeds on the main looper and makes the ad playable; a play runs start,
 * viewed and end(completed) and uses the ad up.
 */
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public class Vungle {
    private static final Set<String> sLoaded = new HashSet<>();
    private static boolean sInitialized;

    public static void init(String appId, Context context, InitCallback callback) {
        sInitialized = true;
        callback.onSuccess();
    }

    public static boolean isInitialized() {
        return sInitialized;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            sLoaded.add(placementId);
            callback.onAdLoad(placementId);
        });
    }

    public static boolean canPlayAd(String placementId) {
        return sLoaded.contains(placementId);
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        if (!sLoaded.remove(placementId)) {
            callback.onError(placementId, new VungleException("no ad loaded for " + placementId));
            return;
        }
        callback.onAdStart(placementId);
        callback.onAdViewed(placementId);
        callback.onAdRewarded(placementId);
        callback.onAdEnd(placementId, true, false);
    }
}
