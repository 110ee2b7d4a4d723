/*
 * Shares an image from a file path as a screenshot. The path comes in the ACTION_PATH extra, Glide
 * loads it into a hidden ImageView, and a 100 ms timer drives the steps: it loads at ticks 20 and
 * 50 and, once loading has finished and the tick is past 10, draws the hidden layout into a
 * bitmap. That bitmap is written to a PNG in the app's external files directory and sent with
 * ACTION_SEND, then the activity finishes. If no image is ready by tick 81, about 8.1 seconds, the
 * activity finishes without sharing. The view is sized from the screen height through AutoSize's
 * CustomAdapt.
 */
package com.velvitra.solitaire.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velvitra.solitaire.databinding.DialogScreenShotShareBinding;
import com.velvitra.solitaire.utils.StringUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.AutoSizeCompat;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.internal.CustomAdapt;
import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

public class ScreenShotShareActivity extends BaseActivity<DialogScreenShotShareBinding> implements CustomAdapt {

    public static final String ACTION_PATH = "ACTION_PATH";

    /**
     * Timer subscription; it is disposed explicitly once it shares or gives up, and the DESTROY
     * binding also ends it.
     */
    private Disposable mSubscriber;
    private String path;

    /**
     * Set only in Glide's onResourceReady, on the main thread that the timer also observes on.
     */
    private boolean mLoadPicFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen(this, false);
        getSwipeBackLayout().setEnableGesture(false);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Both layouts are the raw screen height plus 100 dp, and the image view is the raw screen
        // height alone, so the captured image fills one full screen height.
        mBindingView.layoutMain.getLayoutParams().height = ScreenUtils.getRawScreenSize(mContext)[1] + AutoSizeUtils.dp2px(mContext, 100);
        mBindingView.layoutHideMain.getLayoutParams().height = ScreenUtils.getRawScreenSize(mContext)[1] + AutoSizeUtils.dp2px(mContext, 100);
        mBindingView.ivHide.getLayoutParams().height = ScreenUtils.getRawScreenSize(mContext)[1];
        path = getIntent().getStringExtra(ACTION_PATH);
        // Without a path there is nothing to load or share, so the activity closes at once.
        if (StringUtils.isEmpty(path)) {
            finish();
            return;
        }
        mSubscriber = Observable.interval(0, 100L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(aLong -> {
                    // Loading starts only at tick 20, so the earliest share is at or after 2
                    // seconds. Posting to the layout runs the capture after pending layout work,
                    // and disposing stops later ticks from sharing twice.
                    if (mLoadPicFinish && aLong > 10 && !isFinishing()) {
                        mBindingView.layoutHideMain.post(() -> {
                            shareView(mContext, mBindingView.layoutHideMain, true);
                            finish();
                        });

                        if (mSubscriber != null) {
                            mSubscriber.dispose();
                        }
                    } else if ((aLong == 20 || aLong == 50) && !isFinishing()) {
                        loadImage();
                    } else if (aLong > 80) {
                        finish();
                        if (mSubscriber != null) {
                            mSubscriber.dispose();
                        }
                    }
                });

    }

    /**
     * Any exception while building the request is swallowed; the timer then reaches its timeout.
     */
    private void loadImage() {
        try {
            RequestBuilder<Drawable> requestBuilder = Glide.with(mContext).load(path).transform(new CenterCrop());
            requestBuilder .listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false lets Glide handle the failure as usual; the flag stays
                    // false.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    mLoadPicFinish = true;
                    // Returning false lets Glide still set the drawable on ivHide.
                    return false;
                }
            }).into(mBindingView.ivHide);

        } catch (Exception e) {

        }

    }

    /**
     * Writes to one fixed file under ShotScreen, overwriting the previous share. From API 21 the
     * URI comes from the FileProvider authority packageName + ".fileprovider", and below that it
     * is a file URI. An IO failure returns null.
     */
    public static Uri loadBitmapFromViewToPath(Context context, Bitmap bitmap) {
        //生成图片并保存到目录
        FileOutputStream out = null;
        try {
            File file = new File(context.getExternalFilesDir(null) + "/ShotScreen/shareBitamp.png");
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            Uri imageUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //参数二:清单文件中provider节点里面的authorities
                String authority = context.getPackageName() + ".fileprovider";
                imageUri = FileProvider.getUriForFile(context, authority, file);
            } else {
                imageUri = Uri.fromFile(file);
            }
            return imageUri;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * view生成Bitmap
     *
     * @param v               View
     * @param containTopOrTab true时优先使用DrawingCache
     * @return Bitmap
     */
    public static Bitmap loadBitmapFromView(View v, boolean containTopOrTab) {
        // With containTopOrTab true, a copy of the drawing cache is used when available; otherwise
        // the view is drawn onto a new ARGB_8888 bitmap, offset by its scroll so visible content
        // lands at the origin. A view with zero width or height makes createBitmap throw.
        if (v == null) {
            return null;
        }
        // 打开图像缓存
        v.setDrawingCacheEnabled(true);
        // 得到缓存的截图
        v.buildDrawingCache();
        Bitmap cacheBitmap = null;
        if (containTopOrTab) {
            cacheBitmap = v.getDrawingCache();
        }
        Bitmap bitmap;
        if (cacheBitmap == null) {
            v.setDrawingCacheEnabled(true);
            bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.translate(-v.getScrollX(), -v.getScrollY());
            v.draw(canvas);
            // Returns an immutable copy rather than the bitmap the canvas drew on.
            return bitmap.copy(Bitmap.Config.ARGB_8888, false);
        } else {
            // 创建一个DrawingCache的拷贝，因为DrawingCache得到的位图在禁用后会被回收
            bitmap = cacheBitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        return bitmap;
    }

    public static void shareView(Context context, View view, boolean containTopOrTab) {
        shareViewSystem(context, view, containTopOrTab);
    }

    public static void shareViewSystem(Context context, View view, boolean containTopOrTab) {
        // If the file write failed, the URI is null and the send intent goes out without a stream.
        Uri imageUri = loadBitmapFromViewToPath(context, loadBitmapFromView(view, containTopOrTab));
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);//设置分享行为
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);//添加分享内容
        shareIntent.setType("image/*");
        // Lets the receiving app read the content URI without a storage permission of its own.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(shareIntent);
    }


    /**
     * With isBaseOnWidth false, AutoSize scales this screen to a design height of 1218 dp.
     */
    @Override
    public float getSizeInDp() {
        return 1218;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Override
    public void autoConvertDensityOfGlobal(Resources resources) {
        // Global density conversion uses the design height from the global AutoSize config, not
        // the 1218 returned above.
        AutoSizeCompat.autoConvertDensityBaseOnHeight(resources, AutoSizeConfig.getInstance().getDesignHeightInDp());
    }
}
