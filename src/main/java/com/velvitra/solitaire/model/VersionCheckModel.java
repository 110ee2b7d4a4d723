/*
 * Keeps a static, process-wide cache of the server's version-check response and a long bitmask,
 * mGoBit, that gates features. forciblyUpdateVersion and updateVersionCheck both send the stored
 * package version and md5, run the request on the io scheduler and handle the result on the main
 * thread. On a 200 body they cache the model, pass the server time to BaseApplication, post
 * VERSION_CHECK_SUCCESS and copy goBit unless updateGoBit has pinned it. getVersionCheck reads the
 * cache and starts a throttled request when it is empty. isSwitchClose, isAudit,
 * isForbiddenExchange and the switchView overloads test bits of mGoBit, so their answers change
 * once a response or updateGoBit sets it.
 */
package com.velvitra.solitaire.model;

import android.app.Activity;
import android.view.View;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvitra.solitaire.base.BaseApplication;
import com.velvitra.solitaire.base.BaseRetrofit;
import com.velvitra.solitaire.base.BaseSubscriber;
import com.velvitra.solitaire.impl.BaseHttpCallBack;
import com.velvitra.solitaire.ui.activity.BaseActivity;
import com.velvitra.solitaire.utils.VersionCheckUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class VersionCheckModel extends BaseModel<VersionCheckModel.DataBean> {

    /**
     * Last successful response; null until one arrives, and reset to null on any failure or by
     * clearVersionCheckBean.
     */
    private static VersionCheckModel mVersionCheckBean;
    /**
     * Starts at 0, so every bit test returns false until a response or updateGoBit sets it.
     */
    public static long mGoBit = 0;
    /**
     * Set by updateGoBit; once true, responses no longer overwrite mGoBit.
     */
    private static boolean mGoBitAssignmentInfo = false;
    public static boolean mIsShowUpdate = false;
    /**
     * One-shot flag: the next successful updateVersionCheck saves the response's protocol version
     * under AGREE_PROTOCOL_VERSION_KEY and clears it; forciblyUpdateVersion does not read it.
     */
    public static boolean mShowProtocol = false;
    /**
     * Start time of the last request made by getVersionCheck, 0 meaning none yet; only that method
     * reads or writes it.
     */
    private static long mLastRequestTime = 0;
    private static Disposable mTimingGetModelSubscribe;

    /**
     * Unlike updateVersionCheck it takes no caller callback, and on success it hands the cached
     * model and the given activity to VersionCheckUtils.checkVersionUpdate.
     */
    public static void forciblyUpdateVersion(final BaseActivity baseActivity) {
        // Falls back to the defaults given here when the preferences hold no value.
        String version = BaseApplication.getSpUtil().getString("UPDATE_PACKET_VERSION_KEY", "1.0.0");
        String md5 = BaseApplication.getSpUtil().getString("UPDATE_PACKET_MD5_KEY", "");
        // Captured before the request is sent, so the local time paired with the server time in
        // initServiceTime is the send time, not the arrival time.
        final long now = System.currentTimeMillis();
        BaseRetrofit.getApiService().versionCheck(version, md5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<>(new BaseHttpCallBack() {

                    @Override
                    public void onException(int code, String msg) {
                        // A failure drops the cache, so a later getVersionCheck call may request
                        // again.
                        mVersionCheckBean = null;
                    }

                    @Override
                    public void onComplete(BaseModel baseBean) {
                        // As in updateVersionCheck, a non-200 body is handled as a failure.
                        if (baseBean.getCode() != 200) {
                            onException(baseBean.getCode(), baseBean.getMessage());
                            return;
                        }
                        mVersionCheckBean = (VersionCheckModel) baseBean;
                        // Multiplying by the long 1000L widens the int first; 2,000,000,000 * 1000
                        // would overflow an int but fits in a long.
                        BaseApplication.initServiceTime(mVersionCheckBean.getData().getServerTime() * 1000L, now);
                        // Posted after the cache is set, so listeners that read getVersionCheck
                        // see the new model.
                        LiveEventBus.get("VERSION_CHECK_SUCCESS").post("");
                        // Skipped once updateGoBit has run, so a locally set mask outlives later
                        // responses.
                        if (!mGoBitAssignmentInfo) {
                            if (mVersionCheckBean != null && mVersionCheckBean.getData() != null) {
                                mGoBit = mVersionCheckBean.getData().getGoBit();
                            }
                        }
                        VersionCheckUtils.checkVersionUpdate(baseActivity, mVersionCheckBean, null);
                    }
                }));
    }
    /**
     * Returns the cache as it was at call time: the request runs asynchronously, so its own result
     * lands in mVersionCheckBean later and reaches the caller only through callBack, which may be
     * null.
     */
    public static VersionCheckModel updateVersionCheck(BaseHttpCallBack callBack) {
        String version = BaseApplication.getSpUtil().getString("UPDATE_PACKET_VERSION_KEY", "1.0.0");
        String md5 = BaseApplication.getSpUtil().getString("UPDATE_PACKET_MD5_KEY", "");
        final long now = System.currentTimeMillis();
        BaseRetrofit.getApiService().versionCheck(version, md5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<>(new BaseHttpCallBack() {

                    @Override
                    public void onException(int code, String msg) {
                        mVersionCheckBean = null;
                        // Failures, including non-200 bodies routed here from onComplete, reach
                        // the caller after the cache is cleared.
                        if (callBack != null) {
                            callBack.onException(code, msg);
                        }

                    }

                    @Override
                    public void onComplete(BaseModel baseBean) {
                        if (baseBean.getCode() != 200) {
                            onException(baseBean.getCode(), baseBean.getMessage());
                            return;
                        }
                        mVersionCheckBean = (VersionCheckModel) baseBean;
                        if (mTimingGetModelSubscribe != null) {
                            mTimingGetModelSubscribe.dispose();
                        }
                        BaseApplication.initServiceTime(mVersionCheckBean.getData().getServerTime() * 1000L, now);
                        LiveEventBus.get("VERSION_CHECK_SUCCESS").post("");
                        if (!mGoBitAssignmentInfo) {
                            if (mVersionCheckBean != null && mVersionCheckBean.getData() != null) {
                                mGoBit = mVersionCheckBean.getData().getGoBit();
                            }
                        }
                        // mShowProtocol is cleared before saving, so the protocol version is
                        // written once each time the flag is set.
                        if (mShowProtocol && mVersionCheckBean != null && mVersionCheckBean.getData() != null) {
                            mShowProtocol = false;
                            BaseApplication.getSpUtil().putString("AGREE_PROTOCOL_VERSION_KEY",
                                    mVersionCheckBean.getData().getProtocolVersion());
                        }
                        // The caller is told last, after cache, server time, event and goBit have
                        // all been updated.
                        if (callBack != null) {
                            callBack.onComplete(baseBean);
                        }
                    }
                }));
        return mVersionCheckBean;
    }

    /**
     * Pins the mask: sets it and stops later responses from replacing it; nothing here unpins it.
     */
    public static void updateGoBit(long gobit) {
        mGoBitAssignmentInfo = true;
        mGoBit = gobit;
    }

    /**
     * 没有缓存时请求版本接口，1.5秒内不重复请求.
     */
    public static VersionCheckModel getVersionCheck() {
        // Requests only when nothing is cached and either none was started or more than 1500 ms
        // have passed; with a last start at 10,000 ms, a call at 11,000 is skipped and one at
        // 11,600 requests.
        if (mVersionCheckBean == null && (mLastRequestTime == 0 || System.currentTimeMillis() - mLastRequestTime > 1500)) {
            mLastRequestTime = System.currentTimeMillis();
            // Null callback: the result is only cached.
            updateVersionCheck(null);

        }
        // Usually still null right after a request starts, since the response arrives later.
        return mVersionCheckBean;
    }

    public static boolean isSwitchClose(long goBit) {
        // True when any bit of goBit is also set in mGoBit; with mGoBit 5 (binary 101), goBit 4
        // gives 4 and true, goBit 2 gives 0 and false.
        return (goBit & mGoBit) > 0;
    }
    public static void switchView(long goBit, View view) {
        if (isSwitchClose(goBit)) {
            // Only hides; nothing here makes the view visible again, so clearing the bit later
            // does not restore it.
            view.setVisibility(View.GONE);
        }
    }

    // 传入goBit，和对应的id数组，来控制活动是否显示.
    public static void switchView(Activity activity, long[] goBit, int[] id) {
        // Each goBit[i] is paired with id[i], so id must be at least as long as goBit or indexing
        // throws.
        for (int i = 0; i < goBit.length; i++) {
            View view = activity.findViewById(id[i]);
            switchView(goBit[i], view);
        }
    }

    public static void switchView(View view, long[] goBit, int[] id) {
        for (int i = 0; i < goBit.length; i++) {
            // Same pairing as the Activity overload, but ids are looked up under the given view.
            View v = view.findViewById(id[i]);
            switchView(goBit[i], v);
        }
    }

    /**
     * 是否是审核模式.
     */
    public static boolean isAudit() {
        return (mGoBit & 1) > 0;
    }

    /**
     * 游戏提币功能是否禁用.
     */
    public static boolean isForbiddenExchange() {
        return (mGoBit & 4) > 0;
    }

    /**
     * 还原原VersionCheckBean.
     */
    public static void clearVersionCheckBean() {
        // Only the cache is cleared; mGoBit and its pin keep their values, and the next
        // getVersionCheck may start a request.
        mVersionCheckBean = null;
    }
    /**
     * Body of the version-check response; goBit and serverTime arrive as ints and the request
     * handlers widen them to longs.
     */
    public static class DataBean {


        private String forceVersion;

        private String version;

        public String getShareContent() {
            return shareContent;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        private String shareContent;
        private String imageUrl;
        private int interval;
        private String protocolVersion;
        private int goBit;
        private int serverTime;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getInterval() {
            return interval;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public String getProtocolVersion() {
            return protocolVersion;
        }

        public void setProtocolVersion(String protocolVersion) {
            this.protocolVersion = protocolVersion;
        }

        public int getGoBit() {
            return goBit;
        }

        public void setGoBit(int goBit) {
            this.goBit = goBit;
        }

        public int getServerTime() {
            return serverTime;
        }

        public void setServerTime(int serverTime) {
            this.serverTime = serverTime;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getForceVersion() {
            return forceVersion;
        }

        public void setForceVersion(String forceVersion) {
            this.forceVersion = forceVersion;
        }

        private String url;
        private String title;
        private String description;
        private DataBean.DataCheckBean dataCheck;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public DataBean.DataCheckBean getDataCheck() {
            return dataCheck;
        }

        public void setDataCheck(DataBean.DataCheckBean dataCheck) {
            this.dataCheck = dataCheck;
        }

        /**
         * Holds its own url, file name, version and md5 with timeout and clear; the version and
         * md5 sent with each request come from shared preferences instead.
         */
        public static class DataCheckBean {
            /**
             * url :
             * fileName :
             * version :
             * md5 :
             * timeout :
             * clear :
             */

            private String url;
            private String fileName;
            private String version;
            private String md5;
            private int timeout;
            private int clear;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public String getVersion() {
                return version;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public String getMd5() {
                return md5;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }

            public int getTimeout() {
                return timeout;
            }

            public void setTimeout(int timeout) {
                this.timeout = timeout;
            }

            public int getClear() {
                return clear;
            }

            public void setClear(int clear) {
                this.clear = clear;
            }
        }
    }
}
