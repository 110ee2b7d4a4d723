/*
 * Replacement for me.jessyan.autosize (AndroidAutoSize), which no registry serves: only the
 * members this app calls, written from its callers.
 */
package me.jessyan.autosize;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The design size the app declares in its manifest, as meta-data design_width_in_dp and
 * design_height_in_dp.
 */
public class AutoSizeConfig {
    private static AutoSizeConfig sInstance;
    private int mDesignWidthInDp;
    private int mDesignHeightInDp;

    public static synchronized AutoSizeConfig getInstance() {
        if (sInstance == null) {
            sInstance = new AutoSizeConfig();
        }
        return sInstance;
    }

    private AutoSizeConfig() {
        try {
            // The library reads the manifest of the running application, found without a context.
            Application application = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                mDesignWidthInDp = metaData.getInt("design_width_in_dp");
                mDesignHeightInDp = metaData.getInt("design_height_in_dp");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getDesignWidthInDp() {
        return mDesignWidthInDp;
    }

    public int getDesignHeightInDp() {
        return mDesignHeightInDp;
    }
}
