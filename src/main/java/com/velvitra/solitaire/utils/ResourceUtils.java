/*
 * Fills text views, image views and view backgrounds in bulk from resource ids, and looks up
 * drawables, colors, strings and asset streams through the application context from
 * BaseApplication. The static hc* shortcuts forward to a lazily created shared instance, and the
 * batch setters resolve every id through those shortcuts. The instance lookups catch exceptions
 * and return null or 0 instead of throwing, so every caller must accept an empty result. The batch
 * setters walk parallel arrays by position, pairing element i of one array with element i of the
 * other. getResourcePath and getApkPath build directory paths under the app's files and cache
 * directories.
 */
package com.velvitra.solitaire.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvitra.solitaire.base.BaseApplication;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ResourceUtils {

    /**
     * Lazily created shared instance behind every static hc* shortcut; it is assigned only inside
     * getInstance.
     */
    private static ResourceUtils resourceUtils;

    /**
     * Runs loadResource on construction, so it happens once per instance, before the first lookup
     * made through getInstance.
     */
    public ResourceUtils() {
        loadResource();
    }

    /**
     * Holds AssetManager and Resources pairs as LoadClass entries; it starts empty.
     */
    private List<LoadClass> mLoadClasses = new ArrayList<LoadClass>();

    public static ResourceUtils getInstance() {
        // The first null check skips the lock once the instance exists; the second check, made
        // under the class lock, stops two threads that both saw null from each constructing an
        // instance.
        if (resourceUtils == null) {
            synchronized (ResourceUtils.class) {
                if (resourceUtils == null) {
                    resourceUtils = new ResourceUtils();
                }
            }
        }
        return resourceUtils;
    }

    /**
     * Pairs tvIds[i] with strIds[i] by position, so strIds must be at least as long as tvIds or
     * the loop throws ArrayIndexOutOfBoundsException. An id that finds no TextView is skipped but
     * still uses up its string, so with tvIds {a, b} and strIds {s1, s2}, a missing view a still
     * leaves view b showing s2.
     */
    public static void batchSetString(Activity activity, int[] tvIds, int[] strIds) {
        for (int i = 0; i < tvIds.length; i++) {
            TextView textView = activity.findViewById(tvIds[i]);
            if (textView != null) {
                textView.setText(hcString(strIds[i]));
            }
        }
    }

    /**
     * Same positional pairing and length rule as the Activity overload, searching the dialog's
     * views instead.
     */
    public static void batchSetString(Dialog dialog, int[] tvIds, int[] strIds) {
        for (int i = 0; i < tvIds.length; i++) {
            TextView textView = dialog.findViewById(tvIds[i]);
            if (textView != null) {
                textView.setText(hcString(strIds[i]));
            }
        }
    }

    /**
     * Searches below root, so the ids need only exist in that subtree.
     */
    public static void batchSetString(View root, int[] tvIds, int[] strIds) {
        for (int i = 0; i < tvIds.length; i++) {
            TextView textView = root.findViewById(tvIds[i]);
            if (textView != null) {
                textView.setText(hcString(strIds[i]));
            }
        }
    }

    /**
     * Sets literal strings instead of resolving resource ids; same pairing and length rule as
     * above.
     */
    public static void batchSetString(Dialog dialog, int[] tvIds, String[] strIds) {
        for (int i = 0; i < tvIds.length; i++) {
            TextView textView = dialog.findViewById(tvIds[i]);
            if (textView != null) {
                textView.setText(strIds[i]);
            }
        }
    }

    public static void batchSetString(Activity activity, int[] tvIds, String[] strIds) {
        for (int i = 0; i < tvIds.length; i++) {
            TextView textView = activity.findViewById(tvIds[i]);
            if (textView != null) {
                textView.setText(strIds[i]);
            }
        }
    }

    /**
     * Resolves each image id through hcMipmap. A failed lookup yields null, and
     * setImageDrawable(null) clears the image.
     */
    public static void batchSetImage(Activity activity, int[] viewIds, int[] imageIds) {
        for (int i = 0; i < viewIds.length; i++) {
            ImageView imageView = activity.findViewById(viewIds[i]);
            if (imageView != null) {
                imageView.setImageDrawable(hcMipmap(imageIds[i]));
            }
        }
    }

    public static void batchSetImage(View root, int[] viewIds, int[] imageIds) {
        for (int i = 0; i < viewIds.length; i++) {
            ImageView imageView = root.findViewById(viewIds[i]);
            if (imageView != null) {
                imageView.setImageDrawable(hcMipmap(imageIds[i]));
            }
        }
    }

    /**
     * Replaces any background set in the layout; a failed lookup passes null and removes the
     * background.
     */
    public static void batchSetBackground(Activity activity, int[] viewIds, int[] imageIds) {
        for (int i = 0; i < viewIds.length; i++) {
            View view = activity.findViewById(viewIds[i]);
            if (view != null) {
                view.setBackground(hcMipmap(imageIds[i]));
            }
        }
    }

    public static void batchSetBackground(View root, int[] viewIds, int[] imageIds) {
        for (int i = 0; i < viewIds.length; i++) {
            View view = root.findViewById(viewIds[i]);
            if (view != null) {
                view.setBackground(hcMipmap(imageIds[i]));
            }
        }
    }

    /**
     * Here the arrays hold the views themselves and the loop is bounded by textViews. Indices past
     * strings.length are skipped, so views {t0, t1, t2} with strings {s0, s1} leave t2 unchanged.
     * Every element of textViews must be non-null.
     */
    public static void batchSetString(TextView[] textViews, int[] strings) {
        for (int i = 0; i < textViews.length; i++) {
            if (i < strings.length) {
                textViews[i].setText(hcString(strings[i]));
            }
        }
    }

    /**
     * Same bounding as the TextView array overload: extra image views keep their current drawable.
     */
    public static void batchSetImage(ImageView[] imageViews, int[] imageIds) {
        for (int i = 0; i < imageViews.length; i++) {
            if (i < imageIds.length) {
                imageViews[i].setImageDrawable(hcMipmap(imageIds[i]));
            }
        }
    }


    /**
     * Concatenates the app's internal files directory with a suffix, giving
     * '<filesDir>/Resource/'; the trailing slash lets callers append a file name directly.
     */
    public String getResourcePath() {
        return BaseApplication.getContext().getFilesDir() + "/Resource/";
    }

    /**
     * Same pattern under the cache directory, giving '<cacheDir>/ak/'.
     */
    public String getApkPath() {
        return BaseApplication.getContext().getCacheDir() + "/ak/";
    }

    public void loadResource() {

    }

    private static class LoadClass {
        final Resources mResources;
        final AssetManager mAssetManager;

        LoadClass(AssetManager assetManager, Resources resources) {
            mAssetManager = assetManager;
            mResources = resources;
        }
    }

    /**
     * The one-argument forms fix the type string to 'drawable' or 'mipmap' and both go through
     * hcGetDrawable(int, String).
     */
    public final Drawable hcGetDrawable(int nameId) {
        return hcGetDrawable(nameId, "drawable");
    }

    public final Drawable hcGetMipmap(int nameId) {
        return hcGetDrawable(nameId, "mipmap");
    }

    /**
     * Looks the id up in the application context's resources. Any exception, such as an unknown
     * id, is swallowed and null is returned, so callers must handle a null drawable.
     */
    public final Drawable hcGetDrawable(int nameId, String type) {
        Drawable drawable = null;
        try {
            drawable = BaseApplication.getContext().getResources().getDrawable(nameId);
        } catch (Exception e) {

        }
        return drawable;
    }

    /**
     * Returns 0 when the lookup throws. As an ARGB value 0 is fully transparent, so a bad id
     * renders invisibly rather than failing.
     */
    public final int hcGetColor(int nameId) {
        int color = 0;
        try {
            color = BaseApplication.getContext().getResources().getColor(nameId);
        } catch (Exception e) {

        }
        return color;
    }

    /**
     * Opens an asset by its path relative to the assets folder and returns null if that fails. The
     * caller owns the returned stream and must close it.
     */
    public final InputStream hcAssetsInputStream(String fileName) {
        InputStream ip = null;
        try {
            ip = BaseApplication.getContext().getAssets().open(fileName);
        } catch (Exception e) {

        }
        return ip;
    }

    /**
     * Returns null instead of throwing when the id cannot be resolved.
     */
    public final String hcGetString(int nameId) {
        String string = null;
        try {
            string = BaseApplication.getContext().getResources().getString(nameId);
        } catch (Exception e) {

        }
        return string;
    }

    /**
     * Formats the resource string with formatArgs in the way String.format does. A bad id or
     * mismatched arguments prints the stack trace and returns null.
     */
    public final String hcGetString(int nameId, Object... formatArgs) {
        String string = null;
        try {
            string = BaseApplication.getContext().getResources().getString(nameId, formatArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }


    /**
     * Each static shortcut calls getInstance(), so the first call from any batch setter creates
     * the shared instance.
     */
    public static Drawable hcDrawable(int resId) {
        return getInstance().hcGetDrawable(resId);
    }

    public static Drawable hcMipmap(int resId) {
        return getInstance().hcGetMipmap(resId);
    }

    public static String hcString(int resId) {
        return getInstance().hcGetString(resId);
    }

    public static int hcColor(int resId) {
        return getInstance().hcGetColor(resId);
    }

    public static String hcString(int resId, Object... formatArgs) {
        return getInstance().hcGetString(resId, formatArgs);
    }

}
