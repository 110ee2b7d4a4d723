/*
 * Supplies a hashed device identifier. It reads a previously saved value from shared preferences,
 * or else computes one on a background thread and saves it. The value comes from the advertising
 * ID, or from the host IP and build fields with a trailing underscore when that ID is empty or the
 * lookup throws. Until that thread finishes, getAdId returns an empty string.
 */
package com.velvitra.solitaire.manager;

import android.os.Build;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.velvitra.solitaire.base.BaseApplication;
import com.velvitra.solitaire.utils.DeviceMsgUtils;
import com.velvitra.solitaire.utils.MD5Utils;

public class AdvertIdManager {
    private static AdvertIdManager mInstance;
    /**
     * Volatile so that callers on other threads see the value the background thread writes.
     */
    private volatile String mAdvertId = "";

    public static AdvertIdManager getInstance() {
        if (mInstance == null) {
            mInstance = new AdvertIdManager();
        }
        return mInstance;
    }

    public AdvertIdManager() {
        init();
    }

    public String getAdId() {
        return mAdvertId;
    }

    public void init() {
        mAdvertId = BaseApplication.getSpUtil().getString("ADVERT_ID", "");
        // The lookup runs only when nothing was saved before, which is normally the first launch.
        if (mAdvertId.isEmpty()) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(BaseApplication.getContext());
                        if (adInfo.getId().isEmpty()) {
                            // The trailing underscore sets this fallback value apart from a hashed
                            // advertising ID.
                            mAdvertId = MD5Utils.md5(DeviceMsgUtils.getHostIp() + Build.ID + Build.MANUFACTURER + Build.PRODUCT) + "_";
                        } else {
                            mAdvertId = MD5Utils.md5(adInfo.getId());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        mAdvertId = MD5Utils.md5(DeviceMsgUtils.getHostIp() + Build.ID + Build.MANUFACTURER + Build.PRODUCT) + "_";
                    }
                    // Saved after both branches so later launches reuse it and skip the lookup.
                    BaseApplication.getSpUtil().putString("ADVERT_ID", mAdvertId);
                }
            }.start();
        }
    }
}
