package com.velvitra.solitaire.model;

import com.velvitra.solitaire.base.BaseRetrofit;
import com.velvitra.solitaire.base.BaseSubscriber;
import com.velvitra.solitaire.impl.BaseHttpCallBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * The ads of one location (see BannerType: 1 startup, 2 reward video, 3 home popup).
 */
public class AdAlertViewModel extends BaseModel<List<AdAlertViewModel.DataBean>> {

    /**
     * 请求广告位的广告列表，结果在主线程回调
     */
    public static void checkAd(int location, BaseHttpCallBack callBack) {
        BaseRetrofit.getApiService().getBanner(location)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<>(callBack));
    }

    public static class DataBean {
        private int id;
        /**
         * One of BannerType's AD_TYPE_ values.
         */
        private int type;
        private String adUrl;
        private String adIdentifier;
        /**
         * Seconds the ad stays on screen before it can be closed.
         */
        private int showtime;
        /**
         * Start and end of the ad's validity, in server seconds.
         */
        private long startTime;
        private int endTime;
        private int clickType;
        private String clickValue;
        private String adFooter;
        private int forceConfirm;
        /**
         * Seconds to wait before the same popup shows again.
         */
        private int interval;
        /**
         * Showings allowed per day.
         */
        private int showNum;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getAdUrl() {
            return adUrl;
        }

        public String getAdIdentifier() {
            return adIdentifier;
        }

        public int getShowtime() {
            return showtime;
        }

        public long getStartTime() {
            return startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public int getClickType() {
            return clickType;
        }

        public String getClickValue() {
            return clickValue;
        }

        public String getAdFooter() {
            return adFooter;
        }

        public int getForceConfirm() {
            return forceConfirm;
        }

        public int getInterval() {
            return interval;
        }

        public int getShowNum() {
            return showNum;
        }
    }
}
