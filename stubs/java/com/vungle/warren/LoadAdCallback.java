/*
 * Stand-in for the Vungle 6.x SDK (an ad service, not rebuilt here): only what the app calls.
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface LoadAdCallback {
    void onAdLoad(String placementId);

    void onError(String placementId, VungleException exception);
}
