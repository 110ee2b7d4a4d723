/*
 * Exercises the home popup ads. Before each test, location 3 of /advert answers with one image ad
 * (id 6, showNum 3) and MainActivity is launched. One test sends the game's type-102 call while
 * the consent dialog is open and follows the popup, the script to the game and the ad track
 * upload. Two tests seed DBUtils with show records and call PopupAdUtil.showPopupAd directly. The
 * rest build BannerDialog objects by hand to check closing and rewards.
 */
package com.velvitra.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.VideoView;

import com.google.gson.reflect.TypeToken;
import com.velvitra.solitaire.base.BaseApplication;
import com.velvitra.solitaire.db.DBUtils;
import com.velvitra.solitaire.manager.AnalysisManager;
import com.velvitra.solitaire.manager.RewardVideoManager;
import com.velvitra.solitaire.model.AdAlertViewModel;
import com.velvitra.solitaire.ui.activity.MainActivity;
import com.velvitra.solitaire.ui.activity.WebViewActivity;
import com.velvitra.solitaire.ui.dialog.BannerDialog;
import com.velvitra.solitaire.ui.dialog.PopupAdUtil;
import com.velvitra.solitaire.ui.dialog.ProtocolDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

/**
 * Home popup ads after "load home", their rules, the ad dialog, and the ad analytics.
 */
public class HomePopupTest extends AppTest {
    private MainActivity activity;
    /**
     * Counts reward callbacks for this test instance only.
     */
    private int rewards;

    @Before
    public void launch() {
        answer("/advert3", "[{\"id\":6,\"type\":1,\"adUrl\":\"http://ads/p.png\",\"showNum\":3}]");
        activity = launch(MainActivity.class);
    }

    private static AdAlertViewModel.DataBean ad(String json) {
        return BaseApplication.getGson().fromJson(json, AdAlertViewModel.DataBean.class);
    }

    /**
     * getShownDialogs keeps dialogs that were already dismissed, so only those still showing are
     * counted.
     */
    private static long bannerDialogs() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof BannerDialog && d.isShowing()).count();
    }

    @Test
    public void loadHomeShowsThePopupOnceTheStartDialogClosesAndTracksIt() {
        await(() -> ShadowDialog.getLatestDialog() instanceof ProtocolDialog);
        MainActivity.CallNative("{\"type\":102}");
        // Runs the main looper once, so work posted by the 102 call is done before the check that
        // no popup is showing.
        await(() -> true);
        assertEquals(0, bannerDialogs());

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        await(() -> bannerDialogs() == 1);
        // The value is a JSON string that decodes to {"id":6,"type":0}.
        assertTrue(scriptsToGame().contains("NativeReceiver.callTs({\"type\":118,\"value\":\"{\\\"id\\\":6,\\\"type\\\":0}\"})"));

        AnalysisManager.instanceAnalysisManager().uploadAdAnalysis();
        await(() -> !requests("/Advert/Track").isEmpty());
        String body = requests("/Advert/Track").get(0).getBody().readUtf8();
        // %3A is an encoded ":", so the info field reads 6:0 followed by digits.
        assertTrue(body, body.matches("info=6%3A0%3A\\d+&.*"));

        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_banner_close).performClick();
        // With the first popup closed, the count falls to 0, so reaching 1 again means the second
        // 102 call showed a new popup.
        MainActivity.CallNative("{\"type\":102}");
        await(() -> bannerDialogs() == 1);
    }

    @Test
    public void popupsSkipTriggersAdsInsideTheirIntervalAndAdsShownEnoughToday() {
        DBUtils db = new DBUtils(activity);
        // For day 45 of year Y the key is Y*1000+45.
        int today = day(Calendar.getInstance());
        long now = BaseApplication.getCurrentTimeSecond();
        // Records ad 1 as shown once, 30 s ago, inside its 60 s interval, and ad 3 as shown twice
        // today, which is its showNum. Only ad 4, with no record, is expected to show: one dialog
        // and a count of 1, while the others keep their counts.
        db.insertAdShowNum(1, "u", 1, today, now - 30);
        db.insertAdShowNum(3, "u", 2, today, now - 3600);
        List<AdAlertViewModel.DataBean> ads = BaseApplication.getGson().fromJson(
                "[{\"id\":1,\"type\":1,\"interval\":60,\"showNum\":5},{\"id\":2,\"type\":4,\"showNum\":5},"
                        + "{\"id\":3,\"type\":1,\"showNum\":2},{\"id\":4,\"type\":1,\"interval\":60,\"showNum\":1}]",
                new TypeToken<List<AdAlertViewModel.DataBean>>() {}.getType());

        PopupAdUtil.showPopupAd(activity, ads, -1);

        assertEquals(1, bannerDialogs());
        assertEquals(1, db.queryAdShowNum(4)[0]);
        assertEquals(1, db.queryAdShowNum(1)[0]);
        assertEquals(0, db.queryAdShowNum(2)[0]);
        assertEquals(2, db.queryAdShowNum(3)[0]);
    }

    private static int day(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
    }

    @Test
    public void anAdShownUpToItsDailyCountAMonthAgoShowsItsFullCountToday() {
        DBUtils db = new DBUtils(activity);
        Calendar monthAgo = Calendar.getInstance();
        monthAgo.add(Calendar.MONTH, -1);
        // The record is from a month ago (31*86400 = 2,678,400 s earlier) and has its own day key.
        // So today's showings start again: three calls show two dialogs, and the count stops at
        // showNum 2.
        db.insertAdShowNum(9, "u", 2, day(monthAgo), BaseApplication.getCurrentTimeSecond() - 31 * 86400);
        List<AdAlertViewModel.DataBean> ads = List.of(ad("{\"id\":9,\"type\":1,\"showNum\":2}"));

        PopupAdUtil.showPopupAd(activity, ads, -1);
        PopupAdUtil.showPopupAd(activity, ads, -1);
        PopupAdUtil.showPopupAd(activity, ads, -1);

        assertEquals(2, bannerDialogs());
        assertEquals(2, db.queryAdShowNum(9)[0]);
    }

    @Test
    public void aForcedImageAdClosesOnlyThroughItsClick() {
        // With forceConfirm 1, the close button leaves the dialog open. A click on the picture
        // dismisses it and, with clickType 2, opens WebViewActivity.
        BannerDialog forced = new BannerDialog(activity, ad("{\"id\":7,\"type\":1,\"forceConfirm\":1,\"clickType\":2,"
                + "\"clickValue\":\"{\\\"url\\\":\\\"http://promo\\\"}\"}"));
        forced.show();
        forced.findViewById(R.id.dialog_banner_close).performClick();
        assertTrue(forced.isShowing());
        forced.findViewById(R.id.dialog_banner_pic).performClick();
        assertFalse(forced.isShowing());
        assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        BannerDialog plain = new BannerDialog(activity, ad("{\"id\":8,\"type\":1}"));
        plain.show();
        plain.findViewById(R.id.dialog_banner_close).performClick();
        assertFalse(plain.isShowing());
    }

    @Test
    public void aVideoAdRewardsOnlyAfterItsCountdownOrCompletion() throws Exception {
        RewardVideoTest.cacheVideo("http://ads/v.mp4");
        RewardVideoManager.RewardVideoCallback callback = new RewardVideoManager.RewardVideoCallback() {
            @Override
            public void onRewardVerifyCallback() {
                rewards++;
            }

            @Override
            public void onNoResourceCallback() {
            }
        };
        // The same video ad is used three times. Closing at once gives no reward. Closing after
        // playback completes gives one reward, and so does closing once the tip view is no longer
        // visible.
        AdAlertViewModel.DataBean video = ad("{\"id\":2,\"type\":3,\"adUrl\":\"http://ads/v.mp4\",\"showtime\":1}");

        Dialog early = new BannerDialog(activity, video, callback);
        early.show();
        early.findViewById(R.id.dialog_banner_video_iv_close).performClick();
        assertFalse(early.isShowing());
        assertEquals(0, rewards);

        Dialog completed = new BannerDialog(activity, video, callback);
        completed.show();
        // Invokes the completion listener the dialog set on its VideoView, as if playback had
        // ended.
        shadowOf((VideoView) completed.findViewById(R.id.dialog_banner_video)).getOnCompletionListener().onCompletion(null);
        completed.findViewById(R.id.dialog_banner_video_iv_close).performClick();
        assertEquals(1, rewards);

        Dialog waited = new BannerDialog(activity, video, callback);
        waited.show();
        await(() -> waited.findViewById(R.id.dialog_banner_video_tv_tip).getVisibility() != android.view.View.VISIBLE);
        waited.findViewById(R.id.dialog_banner_video_iv_close).performClick();
        assertEquals(2, rewards);
    }
}
