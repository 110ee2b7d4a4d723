/*
 * Shows popup ads one after another. Each call picks the next ad and checks its stored show
 * record. It then either shows a BannerDialog, whose dismissal triggers the next step, or moves
 * straight on by recursion. showPopupAd walks forward from an index the caller gives.
 * showHomePopupAd keeps its position in a stored preference, so the walk resumes across calls and
 * wraps to the start after the last ad.
 */
package com.velvitra.solitaire.ui.dialog;

import android.app.Activity;

import com.velvitra.solitaire.base.BaseApplication;
import com.velvitra.solitaire.constants.BannerType;
import com.velvitra.solitaire.db.DBUtils;
import com.velvitra.solitaire.model.AdAlertViewModel;

import java.util.Calendar;
import java.util.List;

public class PopupAdUtil {
    private static final String POPUP_AD_INDEX = "POPUP_AD_INDEX";
    private static final String POPUP_AD_TOURIST_INDEX = "POPUP_AD_TOURIST_INDEX";

    public static void showPopupAd(Activity activity, List<AdAlertViewModel.DataBean> data, int index) {
        DBUtils dbUtils = new DBUtils(activity);
        if (data == null || data.isEmpty() || activity == null || activity.isFinishing()) {
            return;
        }
        int nextIndex = index + 1;
        if (nextIndex < data.size()) {
            AdAlertViewModel.DataBean adInfo = data.get(nextIndex);
            // Read by position: 0 is today's show count, 1 the stored day key and 2 the last show
            // time in seconds, matching the argument order of insertAdShowNum.
            int[] showNums = dbUtils.queryAdShowNum(adInfo.getId());
            // The day is kept as year * 1000 + day of the year, so no two dates share one.
            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
            int showDay = showNums[1];
            long time = showNums[2];
            // Skips an ad shown too recently: with an interval of 3600 and a last show 1000
            // seconds ago, it moves on. Trigger-type ads are always skipped in this chain.
            if (adInfo.getInterval() != 0 && time != 0 && BaseApplication.getCurrentTimeSecond() - time <= adInfo.getInterval()) {
                showPopupAd(activity, data, nextIndex);
            } else if (adInfo.getType() == BannerType.AD_TYPE_TRIGGER) {
                showPopupAd(activity, data, nextIndex);
            } else if (showDay == 0 || showDay != day || showNums[0] < adInfo.getShowNum()) {
                // On a new day the count starts again from this showing.
                dbUtils.insertAdShowNum(adInfo.getId(), adInfo.getAdUrl(), (showDay == day ? showNums[0] : 0) + 1, day, BaseApplication.getCurrentTimeSecond());
                BannerDialog dialog = new BannerDialog(activity, adInfo);
                dialog.show();
                // The listener is set after show, and the next ad waits until this one is
                // dismissed, so only one popup from the chain is open at a time.
                dialog.setOnDismissListener(dialogInterface -> showPopupAd(activity, data, nextIndex));
            } else {
                showPopupAd(activity, data, nextIndex);
            }
        }
    }
    public static void showHomePopupAd(Activity activity, List<AdAlertViewModel.DataBean> data) {
        DBUtils dbUtils = new DBUtils(activity);
        if (data == null || data.isEmpty() || activity.isFinishing()) {
            return;
        }
        // 已展示到的弹框角标
        int index = BaseApplication.getSpUtil().getInt(POPUP_AD_INDEX, -1);
            // Starts after the last shown index; the default of -1 makes the walk begin at the
            // first ad.
            index = index + 1;
            if (index >= data.size()) {
                // Past the end: the index is reset so the next call starts again from 0, and the
                // walk stops.
                BaseApplication.getSpUtil().putInt(POPUP_AD_INDEX, -1);
                return;
            }
            AdAlertViewModel.DataBean adInfo = data.get(index);
            // 保存
            BaseApplication.getSpUtil().putInt(POPUP_AD_INDEX, index);
            int[] showNums = dbUtils.queryAdShowNum(adInfo.getId());
            // The day is kept as year * 1000 + day of the year, so no two dates share one.
            Calendar calendar = Calendar.getInstance();
            int day = calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
            int showDay = showNums[1];
            long time = showNums[2];
            if (adInfo.getInterval() != 0 && time != 0 && BaseApplication.getCurrentTimeSecond() - time <= adInfo.getInterval()) {
                showHomePopupAd(activity, data);
            } else if (adInfo.getType() == BannerType.AD_TYPE_TRIGGER) {
                showHomePopupAd(activity, data);
            } else if (adInfo.getShowNum() == 0 || showDay == 0 || showDay != day || showNums[0] < adInfo.getShowNum()) {
                dbUtils.insertAdShowNum(adInfo.getId(), adInfo.getAdUrl(), 1 + (showDay == day ? showNums[0] : 0), day, BaseApplication.getCurrentTimeSecond());
                BannerDialog dialog = new BannerDialog(activity, adInfo);
                dialog.show();
                dialog.setOnDismissListener(dialogInterface -> showHomePopupAd(activity, data));
            } else {
                showHomePopupAd(activity, data);
            }
    }
}
