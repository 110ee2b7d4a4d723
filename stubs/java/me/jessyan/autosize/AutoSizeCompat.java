/*
 * Replacement for me.jessyan.autosize (AndroidAutoSize), which no registry serves: only the
 * members this app calls, written from its callers.
 */
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Sets a Resources' density so that the screen's width or height measures the design size in dp.
 */
public class AutoSizeCompat {

    /**
     * Adapts to the global design width from the manifest.
     */
    public static void autoConvertDensityOfGlobal(Resources resources) {
        convert(resources, AutoSizeConfig.getInstance().getDesignWidthInDp(), true);
    }

    public static void autoConvertDensityBaseOnHeight(Resources resources, float designHeightInDp) {
        convert(resources, designHeightInDp, false);
    }

    private static void convert(Resources resources, float sizeInDp, boolean baseOnWidth) {
        if (sizeInDp <= 0) {
            return;
        }
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        float screenSize = baseOnWidth ? system.widthPixels : system.heightPixels;
        float density = screenSize / sizeInDp;
        // Text keeps the user's font scale on top of the new density.
        float scaledDensity = density * (system.scaledDensity / system.density);
        DisplayMetrics metrics = resources.getDisplayMetrics();
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        metrics.scaledDensity = scaledDensity;
    }
}
