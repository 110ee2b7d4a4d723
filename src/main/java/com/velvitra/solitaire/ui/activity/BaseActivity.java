package com.velvitra.solitaire.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvitra.solitaire.base.LanguageType;
import com.velvitra.solitaire.manager.ActivityManager;
import com.velvitra.solitaire.model.VersionCheckModel;
import com.velvitra.solitaire.ui.dialog.BannerDialog;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.jessyan.autosize.AutoSizeCompat;

/**
 * Base of every screen. A subclass that names its ViewBinding as the type argument gets it
 * inflated and set as content in onCreate; a raw subclass sets its own content.
 */
public class BaseActivity<VB extends ViewBinding> extends RxAppCompatActivity {

    protected VB mBindingView;
    protected Context mContext;
    private SwipeBackLayout mSwipeBackLayout;
    /**
     * 激励视频弹窗，需要跟随页面的 onResume/onPause
     */
    private BannerDialog mRewardVideoDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // 保存的语言优先于系统语言
        super.attachBaseContext(LanguageType.initLanguage(newBase));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityManager.getInstance().add(this);
        mSwipeBackLayout = new SwipeBackLayout(this);
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            try {
                Class<?> clazz = (Class<?>) ((ParameterizedType) superclass).getActualTypeArguments()[0];
                mBindingView = (VB) clazz.getMethod("inflate", LayoutInflater.class).invoke(null, getLayoutInflater());
                setContentView(mBindingView.getRoot());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 服务器要求强制更新(505)
        LiveEventBus.get("FORCIBLY_UPDATE_VERSION", String.class).observe(this, event -> VersionCheckModel.forciblyUpdateVersion(this));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mSwipeBackLayout.attachToActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mRewardVideoDialog != null) {
            mRewardVideoDialog.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mRewardVideoDialog != null) {
            mRewardVideoDialog.onPause();
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        autoConvertDensityOfGlobal(resources);
        return resources;
    }

    /**
     * 按设计稿宽度适配屏幕密度
     */
    public void autoConvertDensityOfGlobal(Resources resources) {
        AutoSizeCompat.autoConvertDensityOfGlobal(resources);
    }

    /**
     * Immersive full screen: the navigation bar is hidden, and the status bar too unless
     * showStatusBar is true.
     */
    public static void fullScreen(Activity activity, boolean showStatusBar) {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        if (!showStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    public BannerDialog getRewardVideoDialog() {
        return mRewardVideoDialog;
    }

    public void setRewardVideoDialog(BannerDialog rewardVideoDialog) {
        mRewardVideoDialog = rewardVideoDialog;
    }
}
