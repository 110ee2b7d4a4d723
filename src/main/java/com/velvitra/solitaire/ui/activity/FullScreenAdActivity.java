package com.velvitra.solitaire.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvitra.solitaire.R;
import com.velvitra.solitaire.base.BannerManager;
import com.velvitra.solitaire.constants.BannerType;
import com.velvitra.solitaire.model.AdAlertViewModel;
import com.velvitra.solitaire.ui.view.FullScreenView;
import com.velvitra.solitaire.utils.ActivityJumpUtils;
import com.velvitra.solitaire.utils.FileUtils;
import com.velvitra.solitaire.utils.GlideUtil;
import com.velvitra.solitaire.utils.ResourceUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * Shows BannerManager's startup banner full screen in mBannerLayout, as StartDialog does in its
 * dialog, and finishes when the countdown ends or the user skips or taps the ad.
 */
public class FullScreenAdActivity extends BaseActivity {

    protected RelativeLayout mBannerLayout;
    private Disposable mCountdownDisposable;
    private int mShowTime;

    protected void initBannerLayout() {
        BannerManager bannerManager = BannerManager.getInstance(mContext);
        AdAlertViewModel.DataBean adModel = bannerManager.getStartupBannerModel();
        if (adModel == null) {
            finish();
            return;
        }
        mBannerLayout.removeAllViews();
        mBannerLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams fullParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (adModel.getType() == BannerType.AD_TYPE_VIDEO) { // 视频
            FullScreenView adVideo = new FullScreenView(mContext);
            mBannerLayout.addView(adVideo, fullParams);
            adVideo.setVideoPath(bannerManager.getStartupVideoUri());
            adVideo.start();
            adVideo.setOnErrorListener((mp, what, extra) -> {
                FileUtils.deleteFile(bannerManager.getStartupVideoUri());
                finishBanner(null);
                return true;
            });
            adVideo.setOnTouchListener((v, event) -> {
                finishBanner(adModel);
                return false;
            });
        } else { // 图片
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mBannerLayout.addView(imageView, fullParams);
            if (bannerManager.getStartupBannerImage() != null) {
                imageView.setImageBitmap(bannerManager.getStartupBannerImage());
            } else {
                GlideUtil.setImage(mContext, imageView, bannerManager.getStartupBannerPicUrl());
            }
            imageView.setOnClickListener(v -> finishBanner(adModel));
        }

        RelativeLayout.LayoutParams skipParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        skipParams.topMargin = AutoSizeUtils.dp2px(mContext, 40f);
        skipParams.rightMargin = AutoSizeUtils.dp2px(mContext, 10f);
        skipParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        TextView skip = new TextView(mContext);
        skip.setPadding(AutoSizeUtils.dp2px(mContext, 16f), AutoSizeUtils.dp2px(mContext, 8f),
                AutoSizeUtils.dp2px(mContext, 16f), AutoSizeUtils.dp2px(mContext, 8f));
        skip.setBackgroundResource(R.drawable.shape_black_toast_radius_y15);
        skip.setTextColor(Color.WHITE);
        skip.setTextSize(20f);
        skip.setText(ResourceUtils.hcString(R.string.ad_jump_time, adModel.getShowtime()));
        skip.setOnClickListener(v -> finishBanner(null));
        mBannerLayout.addView(skip, skipParams);

        // 倒计时结束关闭
        mShowTime = adModel.getShowtime();
        mCountdownDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    mShowTime--;
                    if (mShowTime <= 0) {
                        finishBanner(null);
                    } else {
                        skip.setText(ResourceUtils.hcString(R.string.ad_jump_time, mShowTime));
                    }
                });
    }

    private void finishBanner(AdAlertViewModel.DataBean clickModel) {
        if (mCountdownDisposable != null) {
            mCountdownDisposable.dispose();
        }
        if (clickModel != null) {
            ActivityJumpUtils.jump(mContext, clickModel.getClickType(), clickModel.getClickValue());
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountdownDisposable != null) {
            mCountdownDisposable.dispose();
        }
    }
}
