/*
 * Keeps the startup, home-dialog and video advert lists in one process-wide instance. Creating the
 * instance sends three AdAlertViewModel.checkAd requests. The startup list is saved to preferences
 * and its images and videos are prefetched; the home and video lists are kept only in memory.
 * Expired cached videos are cleared once both the startup and the video replies have arrived.
 * initStartupBanner reads the saved list, advances a saved rotation index, picks the next entry
 * that can be shown and then signals the caller, and the getters expose the chosen model, URL,
 * image or video path.
 */
package com.velvitra.solitaire.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.reflect.TypeToken;
import com.velvitra.solitaire.constants.BannerType;
import com.velvitra.solitaire.manager.RewardVideoManager;
import com.velvitra.solitaire.model.AdAlertViewModel;
import com.velvitra.solitaire.utils.FileUtils;
import com.velvitra.solitaire.utils.StringUtils;
import com.velvitra.solitaire.utils.VideoCacheManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BannerManager {

    /**
     * Holds the startup list as Gson JSON; setStartupBanner writes it and initStartupBanner reads
     * it.
     */
    public static final String BANNER_KEY_STARTUP_MODEL = "BANNER_KEY_STARTUP_MODEL";   //启动页广告列表
    /**
     * Holds the index last chosen, so the next initStartupBanner starts one past it.
     */
    public static final String BANNER_KEY_STARTUP_INDEX = "BANNER_KEY_STARTUP_INDEX";//启动页广告显示index
    public static final String BANNER_KEY_HOMEDIALOG_INDEX = "BANNER_KEY_HOMEDIALOG_INDEX"; //首页对话框

    /**
     * Drops the static instance, so the next getInstance builds a new one and sends the advert
     * requests again. Replies already pending still write into the old instance.
     */
    public void destroy() {
        bannerManager = null;
    }

    public interface InitCompleteCallback {
        void onInitComplete();
    }

    private static BannerManager bannerManager;
    private static Context mContext;
    private String TAG = "BannerManager";

    /**
     * The entry chosen by the last initStartupBanner. It keeps its earlier value when the video or
     * still-image search finds nothing.
     */
    private AdAlertViewModel.DataBean mStartupBannerModel;
    /**
     * Set only for ad-network and GIF entries.
     */
    private String mStartupBannerPicUrl;
    /**
     * Local path of a cached startup video, written by the video search in initStartupBanner and
     * by the prefetch callback in checkAdvertImageLoadState.
     */
    private String mStartupVideoUri;
    /**
     * The image decoded from Glide's cache, reset to null at the start of every initStartupBanner.
     */
    private Bitmap mStartupBannerImage;
    private int mStartupEndTime;
    /**
     * Rotation position in the startup list, wrapped back to 0 whenever it runs past the end.
     */
    private int mStartupIndex;
    private List<AdAlertViewModel.DataBean> mHomeDialogBannerList;
    /**
     * Filled from preferences by initStartupBanner or from a server reply by setStartupBanner,
     * which compares against it to skip unchanged replies.
     */
    private List<AdAlertViewModel.DataBean> mStartupBannerList;
    /**
     * The startup and video lists still to arrive before expired video files are cleared.
     */
    private int mPendingVideoLists = 2;

    /**
     * Field initialisers such as mCacheOptions and mVideoAdList have already run when these
     * requests start.
     */
    private BannerManager() {
        checkStartBanner();
        checkVideoAd();
    }

    /**
     * Keeps the caller's application context, so no activity is held and later Glide loads never
     * use a destroyed one.
     */
    public static BannerManager getInstance(Context requestContext) {
        mContext = requestContext.getApplicationContext();
        if (bannerManager == null) {
            synchronized (BannerManager.class) {
                // The check is repeated inside the lock, so two threads racing past the first
                // check still create only one instance.
                if (bannerManager == null) {
                    bannerManager = new BannerManager();
                }
            }
        }
        return bannerManager;
    }


    public AdAlertViewModel.DataBean getStartupBannerModel() {
        return mStartupBannerModel;
    }

    public String getStartupBannerPicUrl() {
        return mStartupBannerPicUrl;
    }

    public String getStartupVideoUri() {
        return mStartupVideoUri;
    }

    public Bitmap getStartupBannerImage() {
        return mStartupBannerImage;
    }

    public int getStartupEndTime() {
        return mStartupEndTime;
    }

    public List<AdAlertViewModel.DataBean> getHomeDialogBannerList() {
        return mHomeDialogBannerList;
    }

    public List<AdAlertViewModel.DataBean> getStartupBannerList() {
        return mStartupBannerList;
    }

    private void checkStartBanner() {
        //启动页广告
        AdAlertViewModel.checkAd(BannerType.AD_LOCATION_STARTUP, model -> {
            // A reply without data leaves the stored startup list alone but still counts toward
            // the expired-video check.
            if (model != null && model.getData() != null)
                setStartupBanner(((AdAlertViewModel) model).getData());
            checkExpiredVideo();
        });
        //首页对话框
        AdAlertViewModel.checkAd(BannerType.AD_LOCATION_HOME, model -> {
            // Home dialog entries are only replaced by a reply that carries data.
            if (model != null && model.getData() != null) {
                mHomeDialogBannerList = ((AdAlertViewModel) model).getData();
            }
        });
    }

    /**
     * Options for prefetching: no transformation, and the decoded resource is kept in the disk
     * cache.
     */
    protected static RequestOptions mOptions = new RequestOptions()
            .dontTransform()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

    /**
     * Picks the startup entry to show, then calls the callback. Ad-network and GIF entries finish
     * at once, video entries after a synchronous search for a cached file, and still images after
     * a background cache lookup whose callback runs on the main thread.
     */
    public void initStartupBanner(InitCompleteCallback callback){
        // Cleared first, so the still-image branch can tell whether any cache lookup succeeded.
        mStartupBannerImage = null;
        String json = BaseApplication.getSpUtil().getString(BANNER_KEY_STARTUP_MODEL, null);
        // With nothing stored, the caller continues at once with no banner.
        if (StringUtils.isEmpty(json)) {
            callback.onInitComplete();
            return;
        }
        List<AdAlertViewModel.DataBean> startUpModels = BaseApplication.getGson().fromJson(json, new TypeToken<List<AdAlertViewModel.DataBean>>() {}.getType());
        if (startUpModels != null && startUpModels.size() >= 1) {
            // With no saved index, the default -1 becomes 0. Example: a saved 2 with three entries
            // gives 3, which wraps to 0.
            mStartupIndex = BaseApplication.getSpUtil().getInt(BANNER_KEY_STARTUP_INDEX, -1);
            mStartupIndex = mStartupIndex + 1;
            if (mStartupIndex < 0 || mStartupIndex >= startUpModels.size()) {
                mStartupIndex = 0;
            }
            // From here on, startUpModels and mStartupBannerList are the same list.
            mStartupBannerList = startUpModels;
            // Network ad entries need no local file, so their URL and end time are recorded and
            // the index is saved right away.
            if (startUpModels.get(mStartupIndex).getType() == BannerType.AD_TYPE_GOOGLE ||
                    mStartupBannerList.get(mStartupIndex).getType() == BannerType.AD_TYPE_FACEBOOK ||
                    mStartupBannerList.get(mStartupIndex).getType() == BannerType.AD_TYPE_VUNGLE) {
                mStartupBannerModel = mStartupBannerList.get(mStartupIndex);
                mStartupBannerPicUrl = mStartupBannerModel.getAdUrl();
                mStartupEndTime = mStartupBannerModel.getEndTime();
                BaseApplication.getSpUtil().putInt(BANNER_KEY_STARTUP_INDEX, mStartupIndex);
                if (callback != null) {
                    callback.onInitComplete();
                }
            } else if (mStartupBannerList.get(mStartupIndex).getAdUrl().endsWith(".gif")) {//GIF图片刷入数据
                mStartupBannerModel = mStartupBannerList.get(mStartupIndex);
                mStartupBannerPicUrl = mStartupBannerModel.getAdUrl();
                mStartupEndTime = mStartupBannerModel.getEndTime();
                BaseApplication.getSpUtil().putInt(BANNER_KEY_STARTUP_INDEX, mStartupIndex);
                if (callback != null) {
                    callback.onInitComplete();
                }
            } else if (mStartupBannerList.get(mStartupIndex).getAdUrl().endsWith(".mp4")) {//视频广告刷入数据并校验缓存
                // Remembers the starting position so the search stops after one full lap.
                int index = mStartupIndex;
                while (true) {
                    // Each pass tests the current entry's cache file name, whatever the entry's
                    // type. Example: with three entries and a start at 1, it tries 1, then 2, then
                    // 0, and stops when it is back at 1.
                    mStartupVideoUri = VideoCacheManager.getUrlCacheName(mStartupBannerList.get(mStartupIndex).getAdUrl(), mStartupBannerList.get(mStartupIndex).getEndTime());
                    boolean isExists = FileUtils.isFileExists(mStartupVideoUri);
                    if (mStartupVideoUri != null && isExists) {
                        mStartupBannerModel = mStartupBannerList.get(mStartupIndex);
                        mStartupEndTime = mStartupBannerModel.getEndTime();
                        BaseApplication.getSpUtil().putInt(BANNER_KEY_STARTUP_INDEX, mStartupIndex);
                        if (callback != null) {
                            callback.onInitComplete();
                        }
                        return;
                    } else {
                        mStartupIndex = mStartupIndex + 1;
                    }
                    if (mStartupIndex < 0 || mStartupIndex >= mStartupBannerList.size()) {
                        mStartupIndex = 0;
                    }
                    // A full lap with no cached file still calls the callback, but sets no new
                    // model and saves no index.
                    if (index == mStartupIndex) {
                        if (callback != null) {
                            callback.onInitComplete();
                        }
                        return;
                    }
                }

            } else {//PNG类型图片缓存及读取校验机制
                // Glide's FutureTarget.get blocks, so the search runs on the IO scheduler and only
                // the result moves back to the main thread.
                Observable.create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                        int index = mStartupIndex;
                        while (true) {
                            // mCacheOptions makes a load fail rather than download, so only images
                            // already in Glide's cache, such as those prefetched by
                            // checkAdvertImageLoadState, can be chosen.
                            FutureTarget<Bitmap> cache = Glide.with(mContext).asBitmap()
                                    .load(startUpModels.get(mStartupIndex).getAdUrl())
                                    .apply(mCacheOptions)
                                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                            try {
                                // A failed load throws here and is only logged, which leaves the
                                // image null so the loop moves to the next entry.
                                mStartupBannerImage = cache.get();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (mStartupBannerImage != null) {
                                mStartupBannerImage.setDensity(2);
                                mStartupBannerModel = mStartupBannerList.get(mStartupIndex);
                                mStartupEndTime = mStartupBannerModel.getEndTime();
                                BaseApplication.getSpUtil().putInt(BANNER_KEY_STARTUP_INDEX, mStartupIndex);
                                // The index is saved only for an entry that was found, so the next
                                // call rotates on from it.
                                break;
                            } else {
                                mStartupIndex = mStartupIndex + 1;
                            }
                            if (mStartupIndex < 0 || mStartupIndex >= mStartupBannerList.size()) {
                                mStartupIndex = 0;
                            }
                            if (index == mStartupIndex) {
                                break;
                            }
                        }
                        // One item is emitted whether or not an image was found, so the callback
                        // follows every finished search.
                        emitter.onNext(1);
                        emitter.onComplete();
                    }
                })
                        .subscribeOn(Schedulers.io()) // 指定subscribe()发生在IO线程
                        .observeOn(AndroidSchedulers.mainThread()) // 指定Subscriber的回调发生在UI线程
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                if (callback != null) {
                                    callback.onInitComplete();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (callback != null) {
                                    callback.onInitComplete();
                                }
                            }
                        });
            }
        } else {
            callback.onInitComplete();
        }
    }


    /**
     * 启动页广告
     *
     * @param startupBannerList
     */
    private void setStartupBanner(List<AdAlertViewModel.DataBean> startupBannerList) {
        Log.e("mytest","setStartupBanner "+ startupBannerList);
        if (startupBannerList != null && !startupBannerList.isEmpty()) {
            // The list counts as unchanged only if it has the same length and the same id and URL
            // at each position, so a change of order counts as a change.
            if (mStartupBannerList != null && startupBannerList.size() == mStartupBannerList.size()) {//校验启动页广告与缓存的对比
                boolean isSame = true;
                for (int i = 0; i < mStartupBannerList.size(); i++) {
                    if (!(mStartupBannerList.get(i).getId() == startupBannerList.get(i).getId()) ||
                            !(mStartupBannerList.get(i).getAdUrl().equals(startupBannerList.get(i).getAdUrl()))) {
                        isSame = false;
                    }
                }
                if (isSame) return;
            }
            mStartupBannerList = startupBannerList;
            BaseApplication.getSpUtil().putString(BANNER_KEY_STARTUP_MODEL, BaseApplication.getGson().toJson(startupBannerList));
            checkAdvertImageLoadState();//广告图片加载校验
        } else {
            // The index is removed as well, so the next list starts its rotation at entry 0.
            BaseApplication.getSpUtil().remove(BANNER_KEY_STARTUP_MODEL);
            BaseApplication.getSpUtil().remove(BANNER_KEY_STARTUP_INDEX);
            mStartupBannerList = null;
        }
    }

    /**
     * 广告图片加载状态
     */
    private void checkAdvertImageLoadState() {
        for (AdAlertViewModel.DataBean bean : mStartupBannerList) {
            if (bean.getAdUrl() == null) {
                continue;
            }
            if (bean.getType() == BannerType.AD_TYPE_VIDEO) {//启动页视频广告,缓存视频并记录本地地址
                VideoCacheManager.playVideoCache(bean.getAdUrl(), mStartupVideoUri -> {
                    // The lambda parameter shadows the field, hence the this; each video that
                    // finishes caching overwrites the field.
                    this.mStartupVideoUri = mStartupVideoUri;
                });
            } else {
                try {
                    Glide.with(mContext)
                            .asBitmap()
                            .load(bean.getAdUrl())
                            .apply(mOptions)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same settings as mOptions plus cache-only retrieval, used by the blocking lookup in
     * initStartupBanner.
     */
    protected RequestOptions mCacheOptions = new RequestOptions()
            .dontTransform()
            .onlyRetrieveFromCache(true)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

    /**
     * Stores the video ad list, starts caching each plain video entry and calls
     * RewardVideoManager.initPangleAd for each Pangle entry.
     */
    private void checkVideoAd() {
        AdAlertViewModel.checkAd(BannerType.AD_LOCATION_VIDEO, model -> {
            if (model != null && model.getData() != null) {
                mVideoAdList = ((AdAlertViewModel) model).getData();
                for (AdAlertViewModel.DataBean bean : mVideoAdList) {
                    if (bean.getType() == BannerType.AD_TYPE_VIDEO) {//视频广告,预先缓存视频
                        VideoCacheManager.playVideoCache(bean.getAdUrl(), null);
                    } else if (bean.getType() == BannerType.AD_TYPE_PANGLE) {//穿山甲视频广告重置
                        RewardVideoManager.initPangleAd();
                    }
                }
            }
            // Runs even for an empty reply, so the count still reaches zero.
            checkExpiredVideo();
        });
    }

    private void checkExpiredVideo() {
        // With the pre-decrement, the clear runs only on the call that brings the count to 0;
        // later calls make it negative and do nothing.
        if (--mPendingVideoLists == 0) {
            VideoCacheManager.checkExpiredFile(mContext);
        }
    }

    /**
     * Starts empty, so getVideoAdList never returns null until a reply or setVideoAdList replaces
     * the list.
     */
    private List<AdAlertViewModel.DataBean> mVideoAdList = new ArrayList<>();

    public void setVideoAdList(List<AdAlertViewModel.DataBean> videoAdList) {
        mVideoAdList = videoAdList;
    }

    public List<AdAlertViewModel.DataBean> getVideoAdList() {
        return mVideoAdList;
    }

}
