/*
 * Stand-in for the Pangle SDK (an ad service, not rebuilt here): only what the app calls.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int VERTICAL = 1;

    enum RitScenes {CUSTOMIZE_SCENES}
}
