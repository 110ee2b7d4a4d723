/*
 * Reports screen-on, screen-off and unlock (user present) broadcasts to a single
 * ScreenStateListener. begin stores the listener and registers the receiver on the supplied
 * context for those three actions. It then reads PowerManager once, so the caller also gets a
 * callback for the screen's current state. The receiver is registered only after the listener is
 * set, and unregisterListener stops delivery through the same context.
 */
package com.velvitra.solitaire.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

/**
 * 用于监听系统锁屏事件
 */
public class ScreenListener {

    private Context mContext;
    private ScreenBroadcastReceiver mScreenReceiver;
    private ScreenStateListener mScreenStateListener;

    public ScreenListener(Context context) {
        mContext = context;
        mScreenReceiver = new ScreenBroadcastReceiver();
    }

    public void begin(ScreenStateListener listener) {
        mScreenStateListener = listener;
        registerListener();
        // Runs after registration, so the caller gets the current on or off state in addition to
        // later changes.
        getScreenState();
    }

    /**
     * 获取屏幕的状态
     */
    private void getScreenState() {
        PowerManager manager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // isScreenOn reports only on or off, so the initial callback is never onUserPresent.
        if (manager.isScreenOn()) {
            if (mScreenStateListener != null) {
                mScreenStateListener.onScreenOn();
            }
        } else {
            if (mScreenStateListener != null) {
                mScreenStateListener.onScreenOff();
            }
        }
    }

    /**
     * 注册屏幕状态广播接收器
     */
    private void registerListener() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(mScreenReceiver, filter);
    }

    public void unregisterListener() {
        // Android throws IllegalArgumentException for a receiver that is not registered, so call
        // this only after begin, and only once per begin.
        mContext.unregisterReceiver(mScreenReceiver);
    }

    /**
     * 屏幕状态的广播接收者
     */
    public class ScreenBroadcastReceiver extends BroadcastReceiver {

        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Keeps the most recent action; actions other than the three registered ones fall
            // through every branch below.
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                mScreenStateListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                mScreenStateListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                mScreenStateListener.onUserPresent();
            }
        }
    }

    public interface ScreenStateListener {// 返回给调用者屏幕状态信息

        public void onScreenOn();

        public void onScreenOff();

        public void onUserPresent();
    }
}
