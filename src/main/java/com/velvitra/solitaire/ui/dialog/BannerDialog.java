/*
 * Shows an ad popup from an AdAlertViewModel.DataBean in one of two modes. Video ads play a
 * locally cached file muted and loop it once it finishes. A countdown decides when the close
 * button appears and whether closing calls the reward callback; a missing file or a playback error
 * calls the callback and closes. Other ads load a picture with Glide, size it to the screen, and
 * close on outside or close-icon taps unless forced confirm is set. dismiss stops the timer and
 * restores the saved music volume, and the host must forward onResume and onPause for video
 * playback.
 */
package com.velvitra.solitaire.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velvitra.solitaire.R;
import com.velvitra.solitaire.base.BaseApplication;
import com.velvitra.solitaire.constants.BannerType;
import com.velvitra.solitaire.manager.AnalysisManager;
import com.velvitra.solitaire.manager.RewardVideoManager;
import com.velvitra.solitaire.model.AdAlertViewModel;
import com.velvitra.solitaire.ui.view.CountDownView;
import com.velvitra.solitaire.ui.view.FullScreenView;
import com.velvitra.solitaire.utils.ActivityJumpUtils;
import com.velvitra.solitaire.utils.GlideUtil;
import com.velvitra.solitaire.utils.ResourceUtils;
import com.velvitra.solitaire.utils.StringUtils;
import com.velvitra.solitaire.utils.VideoCacheManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.AutoSizeUtils;
import me.jessyan.autosize.utils.ScreenUtils;

public class BannerDialog extends Dialog {

    private final AdAlertViewModel.DataBean mAlertModel;
    private final Context mContext;
    private RewardVideoManager.RewardVideoCallback mRewardVideoCallback;
    private AudioManager mAudioManager;
    /**
     * Music-stream volume read in the AudioManager constructor; dismiss and the unmute toggle set
     * the stream back to it.
     */
    private int mCurrentVolume;
    /**
     * Set when the video finishes or the ad is clicked; either one lets the close button call the
     * reward callback.
     */
    private boolean mVideoPlayCompletion = false;
    private CountDownView mCountDownView;
    /**
     * Seconds left before closing earns the reward, lowered by one on each tick of
     * mCountdownDisposable.
     */
    private int mShowTime;
    private Disposable mCountdownDisposable;

    public BannerDialog(Context context, AdAlertViewModel.DataBean option) {
        super(context, R.style.DialogTransparentVideo);
        this.mAlertModel = option;
        this.mContext = context;
    }

    public BannerDialog(Context context, AdAlertViewModel.DataBean option, RewardVideoManager.RewardVideoCallback callback) {
        this(context, option);
        mRewardVideoCallback = callback;
    }

    /**
     * Only this constructor supplies an AudioManager, so only popups built with it save, mute and
     * later restore the music volume.
     */
    public BannerDialog(Context context, AdAlertViewModel.DataBean option, RewardVideoManager.RewardVideoCallback callback, AudioManager audioManager) {
        this(context, option, callback);
        mAudioManager = audioManager;
        if (mAudioManager != null) {
            mCurrentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_banner);
        RelativeLayout layout = findViewById(R.id.dialog_banner_layout);
        final ImageView imgBg = findViewById(R.id.dialog_banner_pic);
        final ImageView imgClose = findViewById(R.id.dialog_banner_close);
        // Mutes music before either mode is shown; isMute starts true to match.
        if (mAudioManager != null) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
        }
        RelativeLayout.LayoutParams imageCloseLayoutParams = (RelativeLayout.LayoutParams) imgClose.getLayoutParams();
        // Video mode hides the picture and its close icon, which belong to image mode, and
        // inflates the video layout into the root.
        if (mAlertModel.getType() == BannerType.AD_TYPE_VIDEO) {
            imgBg.setVisibility(View.GONE);
            imgClose.setVisibility(View.GONE);
            View videoView = View.inflate(mContext, R.layout.include_video_ad, layout);
            mFullScreenView = videoView.findViewById(R.id.dialog_banner_video);
            String videoPath = VideoCacheManager.getBannerVideoUrl(mContext, mAlertModel.getAdUrl());
            File file = new File(videoPath);
            // Only a non-empty cached file is played, so the show is counted only when there is
            // something to play.
            if (file.exists() && file.length() > 0) {
                // 弹框广告统计
                AnalysisManager.instanceAnalysisManager().addAdAnalysis(mAlertModel, AnalysisManager.AD_TYPE_SHOW);
                int[] videoSize = VideoCacheManager.getVideoSize(mContext, videoPath);
                // Sized by VideoCacheManager.getVideoSize, centred in the layout with a 50dp top
                // margin.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(videoSize[0], videoSize[1]);
                layoutParams.topMargin = AutoSizeUtils.dp2px(mContext, 50);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                mFullScreenView.setLayoutParams(layoutParams);
                mFullScreenView.setVideoPath(videoPath);
                mFullScreenView.start();
                mFullScreenView.requestFocus();
                // Completion marks the reward as earned and restarts the player in looping mode
                // before counting the play-complete event.
                mFullScreenView.setOnCompletionListener(mp -> {
                    mVideoPlayCompletion = true;
                    if (mp != null) {
                        mp.setLooping(true);
                        mp.start();
                    }
                    //弹窗广告播放完成统计
                    AnalysisManager.instanceAnalysisManager().addAdAnalysis(mAlertModel, AnalysisManager.AD_TYPE_PLAY_COMPLETE);

                });
                // A failed playback still calls the reward callback, deletes the cached file and
                // closes the dialog.
                mFullScreenView.setOnErrorListener((mp, what, extra) -> {
                    if (mRewardVideoCallback != null) {
                        mRewardVideoCallback.onRewardVerifyCallback();
                    }
                    file.delete();
                    dismiss();
                    return false;
                });
                // Starts playback whenever a seek completes, so the seekTo in onResume carries on
                // playing after a pause.
                mFullScreenView.setOnPreparedListener(mp -> mp.setOnSeekCompleteListener(mp1 -> mp1.start()));
                // Stores the current time under a key built from the video's file name.
                BaseApplication.getSpUtil().putLong(String.format("VIDEO_NEW_SHOW_TIME_%s", VideoCacheManager.getVideoFileName(mAlertModel.getAdUrl())), BaseApplication.getCurrentTime());
            } else {
                // With no usable file, the reward callback runs and the dialog closes at once; the
                // ad URL is then passed to VideoCacheManager.playVideoCache.
                if (mRewardVideoCallback != null) {
                    mRewardVideoCallback.onRewardVerifyCallback();
                }
                dismiss();
                VideoCacheManager.playVideoCache(mAlertModel.getAdUrl(), null);
            }
            ImageView ivBtnDown = videoView.findViewById(R.id.dialog_banner_video_btn_down);
            // The download-button image appears only when getAdFooter is non-empty.
            if (mAlertModel.getAdFooter() == null || StringUtils.isEmpty(mAlertModel.getAdFooter())) {
                ivBtnDown.setVisibility(View.GONE);
            } else {
                GlideUtil.setImage(mContext, ivBtnDown, mAlertModel.getAdFooter());
                ivBtnDown.setVisibility(View.VISIBLE);
            }
            // A click counts as completion, so closing afterwards also calls the reward callback.
            videoView.setOnClickListener(v -> {
                //记录广告点击
                AnalysisManager.instanceAnalysisManager().addAdAnalysis(mAlertModel, AnalysisManager.AD_TYPE_CLICK);
                mVideoPlayCompletion = true;
                ActivityJumpUtils.jump(mContext, mAlertModel.getClickType(), mAlertModel.getClickValue());
            });
            mShowTime = mAlertModel.getShowtime();
            ImageView ivClose = videoView.findViewById(R.id.dialog_banner_video_iv_close);
            // Closing always dismisses, but calls the reward callback only after completion, an ad
            // click, or once mShowTime has reached 0; e.g. a showtime of 15 closed after 10 ticks
            // leaves 5 and calls nothing.
            ivClose.setOnClickListener(v -> {
                dismiss();
                if (mVideoPlayCompletion || mShowTime <= 0) {
                    if (mRewardVideoCallback != null) {
                        mRewardVideoCallback.onRewardVerifyCallback();
                    }
                }
            });
            ImageView ivVoice = videoView.findViewById(R.id.dialog_banner_video_iv_voice);
            ivVoice.setOnClickListener(v -> {
                // The icon shows the state being switched to: while muted, a tap restores
                // mCurrentVolume and shows the sound icon; otherwise the volume goes to 0 and the
                // mute icon appears.
                ivVoice.setImageDrawable(ResourceUtils.hcMipmap(isMute ? R.mipmap.icon_sound : R.mipmap.icon_sound_mute));
                if (mAudioManager != null) {
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, isMute ? mCurrentVolume : 0, AudioManager.FLAG_PLAY_SOUND);
                }
                isMute = !isMute;
            });
            TextView tvTip = videoView.findViewById(R.id.dialog_banner_video_tv_tip);
            mCountDownView = videoView.findViewById(R.id.dialog_banner_video_cdv);
            // When the countdown view finishes, it swaps itself for the close button and hides the
            // tip.
            mCountDownView.setAddCountDownListener(new CountDownView.OnCountDownFinishListener() {
                @Override
                public void countDownFinished() {
                    ivClose.setVisibility(View.VISIBLE);
                    mCountDownView.setVisibility(View.INVISIBLE);
                    tvTip.setVisibility(View.GONE);
                }
            });
            mCountDownView.setCountdownTime(mShowTime);
            mCountDownView.startCountDown();
            // Observable.interval ticks off the main thread, so observeOn moves each tick to the
            // UI thread before views change. Each tick lowers mShowTime and refreshes the tip; at
            // 0 or below, the subscription disposes itself and hides the tip, so a showtime of 0
            // or less ends on the first tick.
            mCountdownDisposable = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    mShowTime--;
                    if (mShowTime <= 0) {
                        if (mCountdownDisposable != null) {
                            mCountdownDisposable.dispose();
                        }
                        tvTip.setVisibility(View.GONE);
                    } else {
                        tvTip.setText(String.format(ResourceUtils.hcString(R.string.dialog_banner_video_tip), mShowTime));
                    }
                }
            });
        } else {
            //弹框广告展示统计
            AnalysisManager.instanceAnalysisManager().addAdAnalysis(mAlertModel, AnalysisManager.AD_TYPE_SHOW);
            // Both listener methods return false, so Glide still delivers the bitmap or the
            // failure to imgBg itself.
            Glide.with(mContext).asBitmap().load(mAlertModel.getAdUrl()).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    int height = resource.getHeight();
                    int width = resource.getWidth();
                    // The width is 540dp in pixels, and the height keeps the bitmap's aspect
                    // ratio, capped at the raw screen height; e.g. a 600x900 bitmap gives a height
                    // 1.5 times the width. The params are changed in place before Glide sets the
                    // bitmap.
                    float imgWidth = AutoSizeUtils.dp2px(mContext, 540);
                    float imgHeight = imgWidth / ((float) width / (float) height);
                    if (imgHeight > ScreenUtils.getRawScreenSize(mContext)[1]) {
                        imgHeight = ScreenUtils.getRawScreenSize(mContext)[1];
                    }
                    RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) imgBg.getLayoutParams();
                    relativeParams.width = (int) imgWidth;
                    relativeParams.height = (int) imgHeight;
                    return false;
                }
            }).into(imgBg);
            // Pins the close icon to the picture's top-end corner.
            imageCloseLayoutParams.addRule(RelativeLayout.ALIGN_END, R.id.dialog_banner_pic);
            imageCloseLayoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.dialog_banner_pic);
            imgClose.setLayoutParams(imageCloseLayoutParams);
            // Close-icon and outside taps go through onDismiss, which keeps the popup open when
            // forced confirm is set.
            imgClose.setOnClickListener(v -> onDismiss());
            imgBg.setOnClickListener(v -> {
                //记录广告点击
                AnalysisManager.instanceAnalysisManager().addAdAnalysis(mAlertModel, AnalysisManager.AD_TYPE_CLICK);
                // Counts the click, then leaves through jump.
                jump();
            });
            findViewById(R.id.dialog_banner_layout).setOnClickListener(v -> onDismiss());
        }
    }

    private void jump() {
        // Dismisses first, so the timer is stopped and the volume restored before navigation
        // starts.
        dismiss();
        ActivityJumpUtils.jump(mContext, mAlertModel.getClickType(), mAlertModel.getClickValue());
    }

    private void onDismiss() {
        // A forced-confirm value of 1 or more keeps the popup open on these taps; the picture
        // click still closes it through jump.
        if (mAlertModel.getForceConfirm() < 1) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Stops the tip timer so it no longer updates views of a closed dialog, and sets music
        // back to the saved level whether or not the user changed it.
        super.dismiss();
        if (mCountdownDisposable != null) {
            mCountdownDisposable.dispose();
        }
        if (mAudioManager != null) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentVolume, AudioManager.FLAG_PLAY_SOUND);
        }
    }

    /**
     * Set only in video mode, so onResume and onPause do nothing for image ads.
     */
    private FullScreenView mFullScreenView;
    private int mCurrentPosition;
    private boolean mIsFirst = true;
    /**
     * Starts true because onCreate mutes the stream; the voice button flips it.
     */
    private boolean isMute = true;

    /**
     * The host must call this and onPause. On the first resume nothing has been paused, so
     * playback restarts from 0; later it goes on from the position onPause saved.
     */
    public void onResume() {
        if (mFullScreenView != null) {
            if (mIsFirst) {
                mFullScreenView.seekTo(0);
            } else {
                mFullScreenView.seekTo(mCurrentPosition);
            }
        }
    }

    /**
     * Saves the playback position so that onResume can seek back to it.
     */
    public void onPause() {
        mIsFirst = false;
        if (mFullScreenView != null) {
            mCurrentPosition = mFullScreenView.getCurrentPosition();
            mFullScreenView.pause();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes only image ads without forced confirm; video ads ignore it.
        if (mAlertModel.getForceConfirm() < 1 && mAlertModel.getType() != BannerType.AD_TYPE_VIDEO) {
            super.onBackPressed();
        }
    }
}
