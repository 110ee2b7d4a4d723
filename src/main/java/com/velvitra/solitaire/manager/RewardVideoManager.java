/*
 * Picks and plays rewarded video ads from the server-configured list that BannerManager supplies:
 * self-hosted cached videos, Unity Ads, Vungle and Pangle. The constructor sets up each SDK named
 * in the list, then initAd re-requests ads for placements with none ready, 5 seconds after
 * construction and every 60 seconds. Loaded Pangle and Vungle placements are recorded in mAdMap by
 * identifier. showBanner walks the list in order, plays the first ready ad and mutes the music
 * stream. The Unity, Vungle and Pangle finish listeners restore the saved volume and report the
 * outcome through the static RewardVideoCallback, and destroy stops the polling and drops held
 * ads.
 */
package com.velvitra.solitaire.manager;

import android.app.Service;
import android.media.AudioManager;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.velvitra.solitaire.R;
import com.velvitra.solitaire.base.BannerManager;
import com.velvitra.solitaire.base.BaseApplication;
import com.velvitra.solitaire.base.IdentityConstants;
import com.velvitra.solitaire.constants.BannerType;
import com.velvitra.solitaire.model.AdAlertViewModel;
import com.velvitra.solitaire.ui.activity.BaseActivity;
import com.velvitra.solitaire.ui.dialog.BannerDialog;
import com.velvitra.solitaire.utils.ResourceUtils;
import com.velvitra.solitaire.utils.StringUtils;
import com.velvitra.solitaire.utils.VideoCacheManager;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class RewardVideoManager {
    public static final int TYPE_CONTINUE = 1, TYPE_FINISH = 2, TYPE_NO_FILL = 3;
    /**
     * Shared log tag, also read by UnityAdsManager's listener.
     */
    public static String TAG = "videoBanner";
    private BaseActivity mContext;
    /**
     * Static, so every instance shares it: the instance that last called showBanner receives all
     * later SDK outcomes, including those of ads another instance started.
     */
    private static RewardVideoCallback mRewardVideoCallback;
    private AudioManager mAudioManager = null;
    /**
     * Music-stream volume read once in the constructor; each restore after an ad goes back to this
     * value, not to the volume at the moment the ad started.
     */
    private int mCurrentVolume;
    /**
     * Time of the last showBanner call that passed the repeat guard; zero means none yet.
     */
    private long mLastShowTime;
    private List<AdAlertViewModel.DataBean> mVideoAdList;
    private Disposable mRefreshSubscribe;
    private IUnityAdsListener mUnityAdsListener;
    /**
     * Static, so the 1000 ms guard on completed Vungle ends in showVungle spans all instances.
     */
    private static long mLastFinishTime;

    /**
     * Loaded ads keyed by ad identifier. Pangle entries hold the TTRewardVideoAd; Vungle entries
     * hold only the type, because readiness is asked of Vungle.canPlayAd.
     */
    Map<String, AdModel> mAdMap = new HashMap<>();

    /**
     * A null or destroyed activity leaves the manager empty: mContext and mVideoAdList stay null,
     * no SDK is set up and no polling starts, so showBanner then answers only with onJump and
     * isFill returns false.
     */
    public RewardVideoManager(BaseActivity context) {
        if (context == null || context.isDestroyed()) {
            return;
        }
        mContext = context;
        // If the audio service lookup throws, the error is printed and the volume read below is
        // skipped, leaving mCurrentVolume at 0.
        try {
            mAudioManager = (AudioManager) context.getSystemService(Service.AUDIO_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mAudioManager != null) {
            mCurrentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        mVideoAdList = BannerManager.getInstance(mContext).getVideoAdList();
        if (mVideoAdList != null && !mVideoAdList.isEmpty()) {
            // Each list entry sets up its SDK by type; Google and Facebook entries depend on
            // CONFIG_TYPE, and types not listed fall through untouched.
            for (AdAlertViewModel.DataBean dataBean : BannerManager
                    .getInstance(mContext).getVideoAdList()) {
                switch (dataBean.getType()) {
                    case BannerType.AD_TYPE_GOOGLE:
                        if (IdentityConstants.CONFIG_TYPE != IdentityConstants.CONFIG_TYPE_RELEASE_CHANNEL) {
                            initGoogleBanner(dataBean.getAdIdentifier());
                        }
                        break;
                    case BannerType.AD_TYPE_APPODEAL:
                        initAppodeal(dataBean);
                        break;
                    case BannerType.AD_TYPE_INMOBI:
                        initInmobiSdk(dataBean.getAdIdentifier());
                        break;
                    case BannerType.AD_TYPE_VIDEO:
                        initVideoAd(dataBean);
                        break;
                    case BannerType.AD_TYPE_MOPUB:
                        initMopub(dataBean.getAdIdentifier());
                        break;
                    case BannerType.AD_TYPE_UNITY:
                        initUnityAd();
                        break;
                    case BannerType.AD_TYPE_FACEBOOK:
                        if (IdentityConstants.CONFIG_TYPE == IdentityConstants.CONFIG_TYPE_RELEASE) {
                            initFacebookAd(dataBean.getAdIdentifier());
                        }
                        break;
                    case BannerType.AD_TYPE_TAPJOY:
                        initTapJoy(dataBean.getAdIdentifier());
                        break;
                    case BannerType.AD_TYPE_ADCOLONY:
                        initAdColony(dataBean.getAdIdentifier());
                        break;
                    case BannerType.AD_TYPE_VUNGLE:
                        initVungle(dataBean.getAdIdentifier());
                        break;
                    case BannerType.AD_TYPE_PANGLE:
                        //pangle广告
                        initPangleAd();
                        // initPangleAd does nothing once TTAdSdk reports success; the reward video
                        // for this code id is then requested.
                        initPangle(dataBean.getAdIdentifier());
                        break;
                }
            }
        }
//轮询广告的填充率，是否有广告可以播放
        mRefreshSubscribe = Observable.interval(60, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Runs on the main thread every 60 seconds until destroy disposes
                    // mRefreshSubscribe.
                    initAd();
                });

        // One-shot first reload 5 seconds after construction, ahead of the first 60-second poll.
        Observable.timer(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    initAd();
                });
    }

    /**
     * Unity results arrive through the single static callback in UnityAdsManager, so the instance
     * that called this last receives them. A completion grants the reward, a skip reports
     * onClickCloseAd, and both restore the volume.
     */
    private void initUnityAd() {
        UnityAdsManager.setAdsCallback(new AdsCallback() {
            @Override
            public void onAdsCompleted() {
                if (mRewardVideoCallback != null) {
                    mRewardVideoCallback.onRewardVerifyCallback();
                }
                if (mAudioManager != null) {
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentVolume, AudioManager.FLAG_PLAY_SOUND);
                }
            }

            @Override
            public void onAdsSkipped() {
                if (mRewardVideoCallback != null) {
                    mRewardVideoCallback.onClickCloseAd();
                }
                if (mAudioManager != null) {
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentVolume, AudioManager.FLAG_PLAY_SOUND);
                }
            }
        });
    }

    /**
     * Requests one vertical Pangle reward video for the given code id. Load errors are only
     * logged; initAd calls this again on its next pass while the map holds no ad for the id.
     */
    private void initPangle(String identifier) {
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(mContext);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(identifier)
                .setUserID("tag123")//用户id,必传参数
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "pangle ad load err , code = " + code + " , msg = " + message);
            }

            @Override
            public void onRewardVideoCached() {
                Log.i(TAG, "pangle ad onRewardVideoCached");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.i(TAG, "pangle ad onRewardVideoAdLoad , ad = " + ad.toString());
                // Keyed by the identifier passed in; an existing model is reused and its ad
                // replaced, otherwise a new one is created.
                AdModel adModel = mAdMap.get(identifier);
                if (adModel == null) {
                    adModel = new AdModel();
                }
                adModel.setAdType(BannerType.AD_TYPE_PANGLE);
                adModel.setAd(ad);
                mAdMap.put(identifier, adModel);
            }

        });

    }

    /**
     * Re-reads the list from BannerManager and, in list order, requests ads for Unity, Vungle and
     * Pangle entries with none ready; other types are skipped. The first entry that already has a
     * playable ad ends the pass, so entries after it are left as they are.
     */
    private void initAd() {
        mVideoAdList = BannerManager.getInstance(mContext).getVideoAdList();
        if (mVideoAdList != null && !mVideoAdList.isEmpty()) {
            for (AdAlertViewModel.DataBean dataBean : mVideoAdList) {
                AdModel adModel = mAdMap.get(dataBean.getAdIdentifier());
                if (dataBean.getType() == BannerType.AD_TYPE_UNITY) {
                    if (UnityAds.isReady(dataBean.getAdIdentifier())) {
                        return;
                    } else {
                        initUnityAd(dataBean.getAdIdentifier());
                    }

                } else if (dataBean.getType() == BannerType.AD_TYPE_VUNGLE) {
                    if (Vungle.canPlayAd(dataBean.getAdIdentifier())) {
                        return;
                    } else {
                        initVungleAd(dataBean.getAdIdentifier());
                    }
                } else if (dataBean.getType() == BannerType.AD_TYPE_PANGLE) {
                    // A Pangle ad counts as ready only while the model still holds a
                    // TTRewardVideoAd; a verified reward clears it, which makes the next pass
                    // reload.
                    if (adModel != null && adModel.getAd() != null
                            && adModel.getAd() instanceof TTRewardVideoAd) {
                        return;
                    } else {
                        initPangle(dataBean.getAdIdentifier());
                    }
                }

            }

        }
    }

    /**
     * When isVideoEnable reports the URL as not available, playVideoCache is called with a no-op
     * callback, so nothing here waits on or reacts to its result.
     */
    public void initVideoAd(AdAlertViewModel.DataBean dataBean) {
        if (!VideoCacheManager.isVideoEnable(dataBean.getAdUrl())) {
            VideoCacheManager.playVideoCache(dataBean.getAdUrl(), res -> {
            });
        }
    }

    /**
     * Returns true when a Unity placement passes UnityAds.isReady or a self-hosted video passes
     * VideoCacheManager.isVideoEnable; Vungle and Pangle entries are not consulted. It reads the
     * list as last loaded, which is null if construction ended early.
     */
    public boolean isFill() {
        if (mVideoAdList != null && !mVideoAdList.isEmpty()) {
            for (AdAlertViewModel.DataBean dataBean : mVideoAdList) {
                AdModel adModel = mAdMap.get(dataBean.getAdIdentifier());
                if (dataBean.getType() == BannerType.AD_TYPE_UNITY) {
                    if (UnityAds.isReady(dataBean.getAdIdentifier())) {
                        return true;
                    }
                } else if (dataBean.getType() == BannerType.AD_TYPE_VIDEO) {
                    if (VideoCacheManager.isVideoEnable(dataBean.getAdUrl())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private void initInmobiAd(String adIdentifier) {
    }

    private void initTapJoy(String adIdentifier) {
    }

    private void initMopub(String adIdentifier) {
    }

    private void initInmobiSdk(String adIdentifier) {
    }

    private void initAppodeal(AdAlertViewModel.DataBean dataBean) {

    }

    private void initAdColony(String adIdentifier) {
    }

    /**
     * Initializes the Vungle SDK with the app id resource when the activity is alive and the SDK
     * is not yet initialized, loading the placement on success. Otherwise it goes straight to
     * initVungleAd, which does nothing while the SDK is uninitialized.
     */
    private void initVungle(String adIdentifier) {
        if (mContext != null && !mContext.isDestroyed() && !Vungle.isInitialized()) {
            Vungle.init(ResourceUtils.hcString(R.string.vungle_app_id), mContext.getApplicationContext(), new InitCallback() {
                @Override
                public void onSuccess() {
                    Log.i(TAG, "Vungle init onSuccess ， load id = " + adIdentifier);
                    initVungleAd(adIdentifier);
                }

                @Override
                public void onError(VungleException e) {
                    Log.i(TAG, "Vungle init onError = " + e.getLocalizedMessage());
                }

                @Override
                public void onAutoCacheAdAvailable(String placementId) {
                    Log.i(TAG, "Vungle init onAutoCacheAdAvailable = " + placementId);
                }
            });
        } else {
            initVungleAd(adIdentifier);
        }
    }

    /**
     * Loads a Vungle placement only once the SDK is initialized. A load only records a
     * Vungle-typed model in mAdMap; playability is later asked of Vungle.canPlayAd, not of the
     * model. Errors are only logged and the poll retries.
     */
    private void initVungleAd(String adIdentifier) {
        if (Vungle.isInitialized()) {
            Vungle.loadAd(adIdentifier, new LoadAdCallback() {
                @Override
                public void onAdLoad(String id) {
                    Log.i(TAG, "VungleAd init onAdLoad = " + id);
                    AdModel adModel = mAdMap.get(adIdentifier);
                    if (adModel == null) {
                        adModel = new AdModel();
                    }
                    adModel.setAdType(BannerType.AD_TYPE_VUNGLE);
                    mAdMap.put(adIdentifier, adModel);

                }

                @Override
                public void onError(String id, VungleException e) {
                    Log.i(TAG, "VungleAd init onError = " + e.getLocalizedMessage());

                }
            });
        }

    }

    private void initGoogleBanner(String adIdentifier) {
        if (StringUtils.isEmpty(adIdentifier)) {
            return;
        }
    }

    private void initTapJoyAd(String adIdentifier) {
    }

    private void initFacebookAd(String adIdentifier) {
    }

    private void initUnityAd(String adIdentifier) {
        if (StringUtils.isEmpty(adIdentifier)) {
            return;
        }
        if (UnityAds.isReady(adIdentifier)) {

        }

    }


    /**
     * Plays at most one ad, choosing the first ready entry in list order, and routes its outcome
     * to rewardVideoCallback. The callback is stored in the static field before any check, so a
     * refused call still replaces it.
     */
    public void showBanner(RewardVideoCallback rewardVideoCallback) {
        mRewardVideoCallback = rewardVideoCallback;

        // Parses as (shown before and under 1000 ms ago) or no list: a call 400 ms after an
        // accepted one, or any call after an early-exit construction, only gets onJump.
        if (mLastShowTime != 0 && (System.currentTimeMillis() - mLastShowTime) < 1000
                || mVideoAdList == null) {
            if (mRewardVideoCallback != null) {
                mRewardVideoCallback.onJump();
            }
            return;
        }
        // Stamped before the search, so even a call that finds nothing blocks another one for 1000
        // ms.
        mLastShowTime = System.currentTimeMillis();
        // Stays true until a branch starts an ad or finds the reward dialog already up; it decides
        // below between muting and onNoResourceCallback.
        boolean isNoResource = true;
        for (AdAlertViewModel.DataBean dataBean : mVideoAdList) {
            if (dataBean.getType() == BannerType.AD_TYPE_VIDEO) {
                if (VideoCacheManager.isVideoEnable(dataBean.getAdUrl())) {
                    isNoResource = false;
                    // If the activity's reward dialog is already on screen, nothing new is shown,
                    // but isNoResource is already false, so the music stream is still muted below.
                    if (mContext.getRewardVideoDialog() != null && mContext.getRewardVideoDialog().isShowing()) {
                        break;
                    }
                    BannerDialog bannerDialog = new BannerDialog(mContext,
                            dataBean, mRewardVideoCallback, mAudioManager);
                    // The activity keeps the dialog so the check above sees it on the next call.
                    mContext.setRewardVideoDialog(bannerDialog);
                    bannerDialog.show();
                    break;
                }
            } else if (dataBean.getType() != BannerType.AD_TYPE_APPODEAL) {
                if (dataBean.getType() == BannerType.AD_TYPE_UNITY) {
                    if (UnityAds.isReady(dataBean.getAdIdentifier())) {
                        isNoResource = false;
                        // Re-registers this instance's Unity callback right before showing,
                        // because UnityAdsManager holds only one and another instance may have
                        // replaced it.
                        initUnityAd();
                        UnityAds.show(mContext, dataBean.getAdIdentifier());
                        break;
                    }
                } else if (Vungle.canPlayAd(dataBean.getAdIdentifier())) {
                    isNoResource = false;
                    showVungle(dataBean.getAdIdentifier());
                    break;
                }
            }
            // Reached only when no branch above broke out; a missing model means nothing has
            // loaded for this id.
            AdModel model = mAdMap.get(dataBean.getAdIdentifier());
            if (model == null) {
                continue;
            }
            // Clears any completion left from an earlier showing, so onAdClose judges only this
            // one.
            model.setCompleted(false);
            if (model.getAdType() == BannerType.AD_TYPE_PANGLE) {
                if (model.getAd() == null) {
                    continue;
                } else {
                    if (!(model.getAd() instanceof TTRewardVideoAd)) {
                        continue;
                    }
                }

                TTRewardVideoAd ad = (TTRewardVideoAd) model.getAd();
                // A fresh listener for each showing; it captures this model and dataBean, so the
                // close updates and removes this entry.
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        Log.i(TAG, "pangle ad show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.i(TAG, "pangle ad onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        // Starts loading the next ad for this code id, then reports a reward when
                        // onRewardVerify marked the model completed, otherwise a close.
                        initPangle(dataBean.getAdIdentifier());
                        if (mRewardVideoCallback != null) {

                            if (model.isCompleted()) {
                                mRewardVideoCallback.onRewardVerifyCallback();
                            } else {
                                mRewardVideoCallback.onClickCloseAd();
                            }
                        }
                        mAdMap.remove(dataBean.getAdIdentifier());
                        Log.i(TAG, "pangle ad onAdClose , com = " + model.isCompleted());
                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentVolume, AudioManager.FLAG_PLAY_SOUND);
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.i(TAG, "pangle ad onVideoComplete");
                    }

                    @Override
                    public void onVideoError() {
                        Log.i(TAG, "pangle ad onVideoError");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                                               int errorCode, String errorMsg) {
                        // A verified reward marks the model completed for onAdClose and drops the
                        // used ad, so initAd and later showBanner calls no longer treat it as
                        // ready.
                        if (rewardVerify) {
                            model.setCompleted(true);
                            model.setAd(null);
                        }
                        Log.i(TAG, "pangle ad onRewardVerify ，" +
                                " rewardVerify = " + rewardVerify + " , rewardAmount = " + rewardAmount + " , rewardName = " + rewardName);
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.i(TAG, "pangle ad onSkippedVideo");
                    }
                });
                // The break below ends the search, so only this ad plays for the call.
                ad.showRewardVideoAd(mContext, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                isNoResource = false;
                break;

            }
        }


        // If an ad started or a dialog was already up, the music stream is set to 0 for the ad's
        // duration; if nothing was found, the caller is told there is no resource.
        if (!isNoResource) {
            if (mAudioManager != null) {
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
            }
        } else {
            if (mRewardVideoCallback != null) {
                mRewardVideoCallback.onNoResourceCallback();
            }
        }
    }

    /**
     * Plays a Vungle placement with no custom config. Only the three-argument onAdEnd and onError
     * act; the other hooks log or are empty.
     */
    private void showVungle(String adIdentifier) {
        Vungle.playAd(adIdentifier, null, new PlayAdCallback() {
            @Override
            public void creativeId(String creativeId) {
                Log.i(TAG, "vungle creativeId = " + creativeId);
            }

            @Override
            public void onAdStart(String id) {
                Log.i(TAG, "vungle onAdStart = " + id);
            }

            @Override
            public void onAdEnd(String id) {
            }

            @Override
            public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
                Log.i(TAG, "vungle onAdEnd = " + id + " , completed = " + completed);
                if (completed) {
                    // A second completed end within 1000 ms of the previous one is ignored, so one
                    // showing grants one reward. An end that is not completed is a close.
                    if (mLastFinishTime == 0 || (System.currentTimeMillis() - mLastFinishTime) > 1000) {
                        mLastFinishTime = System.currentTimeMillis();

                        if (mRewardVideoCallback != null) {
                            mRewardVideoCallback.onRewardVerifyCallback();
                        }
                        if (mAudioManager != null) {
                            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentVolume, AudioManager.FLAG_PLAY_SOUND);
                        }
                        // Loads the next ad for this placement; a completed end dropped by the
                        // guard neither reloads nor restores the volume.
                        initVungleAd(adIdentifier);
                    }
                } else {
                    if (mRewardVideoCallback != null) {
                        mRewardVideoCallback.onClickCloseAd();
                    }
                    if (mAudioManager != null) {
                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentVolume, AudioManager.FLAG_PLAY_SOUND);
                    }
                }
            }

            @Override
            public void onAdClick(String id) {
                Log.i(TAG, "vungle onAdClick = " + id);
            }

            @Override
            public void onAdRewarded(String id) {
                Log.i(TAG, "vungle onAdRewarded = " + id);
            }

            @Override
            public void onAdLeftApplication(String id) {
                Log.i(TAG, "vungle onAdLeftApplication = " + id);
            }

            @Override
            public void onError(String id, VungleException exception) {
                Log.i(TAG, "vungle onError = " + exception.getLocalizedMessage());
                // A playback error reports no resource, the same outcome the caller sees when
                // nothing was ready.
                if (mRewardVideoCallback != null) {
                    mRewardVideoCallback.onNoResourceCallback();
                }
                if (mAudioManager != null) {
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentVolume, AudioManager.FLAG_PLAY_SOUND);
                }
            }

            @Override
            public void onAdViewed(String id) {
            }
        });
    }

    /**
     * Stops the 60-second poll and releases held ads. Unity models remove the listener only when
     * mUnityAdsListener is set, and Pangle models drop their ad reference; then the map is
     * emptied.
     */
    public void destroy() {
        if (mRefreshSubscribe != null) {
            mRefreshSubscribe.dispose();
        }
        Set<String> keySet = mAdMap.keySet();
        for (String s : keySet) {
            AdModel adModel = mAdMap.get(s);
            if (adModel == null) {
                continue;
            }
            if (adModel.getAdType() == BannerType.AD_TYPE_UNITY) {
                if (mUnityAdsListener != null) {
                    UnityAds.removeListener(mUnityAdsListener);
                }
            } else if (adModel.getAdType() == BannerType.AD_TYPE_PANGLE) {
                if (adModel.getAd() != null) {
                    if (adModel.getAd() instanceof TTRewardVideoAd) {
                        adModel.setAd(null);
                    }
                }
            }
        }
        mAdMap.clear();

    }

    /**
     * Initializes the Pangle SDK with the application context, the app id resource, debug logging
     * only in the debug config and multi-process support off. It is skipped once TTAdSdk reports
     * success or when there is no application context; results are only logged.
     */
    public static void initPangleAd() {
        if (!TTAdSdk.isInitSuccess() && BaseApplication.getContext() != null) {
            TTAdSdk.init(BaseApplication.getContext(), new TTAdConfig.Builder()
                    .appId(ResourceUtils.hcString(R.string.pangle_app_id))
                    .debug(IdentityConstants.CONFIG_TYPE == IdentityConstants.CONFIG_TYPE_DEBUG)
                    .supportMultiProcess(false)
                    .build(), new TTAdSdk.InitCallback() {
                @Override
                public void success() {
                    Log.i(TAG, "pangle Ad init Success");
                }

                @Override
                public void fail(int i, String s) {
                    Log.i(TAG, "pangle Ad init fail , code = " + i + " , msg = " + s);
                }

            });
        }
    }

    /**
     * One slot in mAdMap: the SDK type, the SDK's own ad object held as Object so any SDK's ad
     * fits, and a completion flag that the Pangle listener sets on a verified reward.
     */
    public static class AdModel {
        private int adType;
        private Object ad;
        private boolean isCompleted;

        public AdModel() {

        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public Object getAd() {
            return ad;
        }

        public void setAd(Object ad) {
            this.ad = ad;
        }

        public boolean isCompleted() {
            return isCompleted;
        }

        public void setCompleted(boolean completed) {
            isCompleted = completed;
        }
    }

    /**
     * Outcome hooks for the caller of showBanner: a finished ad gives onRewardVerifyCallback,
     * nothing playable or a Vungle error gives onNoResourceCallback, a close without reward gives
     * onClickCloseAd, and a call refused by the 1000 ms guard or a missing list gives onJump. The
     * last two default to no-ops.
     */
    public interface RewardVideoCallback {
        void onRewardVerifyCallback();

        void onNoResourceCallback();

        default void onClickCloseAd() {
        }

        default void onJump() {
        }
    }


    /**
     * Bridge from UnityAdsManager's single Unity listener to the RewardVideoManager instance that
     * registered it last.
     */
    public interface AdsCallback {
        void onAdsCompleted();

        void onAdsSkipped();
    }
}
