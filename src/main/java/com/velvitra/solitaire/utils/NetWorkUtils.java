package com.velvitra.solitaire.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.function.Consumer;

public class NetWorkUtils {

    /**
     * Calls onConnected with the state when the device has a connected network, otherwise
     * onNoNetwork; exactly one of them is called.
     */
    public static void hasNetWorkConnection(Context context, Consumer<Boolean> onConnected, Consumer<Throwable> onNoNetwork) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                onConnected.accept(true);
                return;
            }
        } catch (Exception e) {
            onNoNetwork.accept(e);
            return;
        }
        onNoNetwork.accept(new Throwable("No network connection"));
    }
}
