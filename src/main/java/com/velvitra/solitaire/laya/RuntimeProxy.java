package com.velvitra.solitaire.laya;

import android.app.Activity;

/**
 * The host side handed to the engine; it keeps the activity that hosts the game.
 */
public class RuntimeProxy implements IMarket.IPluginRuntimeProxy {
    private final Activity mActivity;

    public RuntimeProxy(Activity activity) {
        mActivity = activity;
    }
}
