/*
 * Feeds ad lists in JSON to the banner manager and plays them through a new RewardVideoManager on
 * a running main screen. Each callback is recorded as a word in results. A cached type 3 video is
 * shown in the reward dialog, Vungle and type 14 entries reward once loaded, and a skipped Unity
 * ad restores the music volume that showing it muted. The last test checks what two quick calls
 * report for a list with nothing playable.
 */
package com.velvitra.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.widget.VideoView;

import com.google.gson.reflect.TypeToken;
import com.velvitra.solitaire.base.BannerManager;
import com.velvitra.solitaire.base.BaseApplication;
import com.velvitra.solitaire.manager.RewardVideoManager;
import com.velvitra.solitaire.manager.UnityAdsManager;
import com.velvitra.solitaire.model.AdAlertViewModel;
import com.velvitra.solitaire.ui.activity.MainActivity;
import com.velvitra.solitaire.ui.dialog.BannerDialog;
import com.velvitra.solitaire.utils.VideoCacheManager;
import com.vungle.warren.Vungle;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

/**
 * The reward video manager plays the first playable ad of the list and reports the result.
 */
public class RewardVideoTest extends AppTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private final StringBuilder results = new StringBuilder();
    /**
     * Each callback appends its word and a space, so comparing the whole string shows both which
     * callbacks ran and in what order.
     */
    private final RewardVideoManager.RewardVideoCallback callback = new RewardVideoManager.RewardVideoCallback() {
        @Override
        public void onRewardVerifyCallback() {
            results.append("reward ");
        }

        @Override
        public void onNoResourceCallback() {
            results.append("no-fill ");
        }

        @Override
        public void onClickCloseAd() {
            results.append("closed ");
        }

        @Override
        public void onJump() {
            results.append("jump ");
        }
    };

    @Before
    public void launch() {
        // The controller is kept so a test can pause and resume the screen.
        controller = start(MainActivity.class, null);
        activity = controller.get();
    }

    private RewardVideoManager manager(String ads) {
        List<AdAlertViewModel.DataBean> list = BaseApplication.getGson().fromJson(ads,
                new TypeToken<List<AdAlertViewModel.DataBean>>() {}.getType());
        // The list goes to the BannerManager singleton, and the manager built afterwards reads it
        // from there.
        BannerManager.getInstance(activity).setVideoAdList(list);
        return new RewardVideoManager(activity);
    }

    static void cacheVideo(String url) throws Exception {
        // Writes a few bytes at the path VideoCacheManager gives for the URL, creating the folders
        // first, so the URL counts as cached.
        File file = new File(VideoCacheManager.getBannerVideoUrl(BaseApplication.getContext(), url));
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
    }

    @Test
    public void aCachedVideoComesFirstAndShowsInTheRewardDialog() throws Exception {
        cacheVideo("http://ads/v.mp4");
        RewardVideoManager manager = manager("[{\"id\":2,\"type\":3,\"adUrl\":\"http://ads/v.mp4\",\"showtime\":5},"
                + "{\"id\":3,\"type\":7,\"adIdentifier\":\"unity\"}]");
        manager.showBanner(callback);
        // While the video shows nothing is reported yet, and the dialog is the one the activity
        // holds.
        assertTrue(ShadowDialog.getLatestDialog() instanceof BannerDialog);
        assertSame(ShadowDialog.getLatestDialog(), activity.getRewardVideoDialog());
        assertEquals("", results.toString());

        VideoView video = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_banner_video);
        // The video stands at 3000 ms when the screen pauses and is still there after resume, not
        // back at the start.
        video.seekTo(3000);
        controller.pause();
        Thread.sleep(50);
        controller.resume();
        assertEquals("playback goes on where the pause left it", 3000, video.getCurrentPosition());
    }

    @Test
    public void vungleAndPangleAdsRewardOnceLoaded() {
        RewardVideoManager vungle = manager("[{\"id\":4,\"type\":8,\"adIdentifier\":\"placement\"}]");
        await(() -> Vungle.canPlayAd("placement"));
        vungle.showBanner(callback);
        assertEquals("reward ", results.toString());

        RewardVideoManager pangle = manager("[{\"id\":5,\"type\":14,\"adIdentifier\":\"code\"}]");
        idleFor(100);
        pangle.showBanner(callback);
        assertEquals("reward reward ", results.toString());
    }

    @Test
    public void aSkippedUnityAdClosesAndGivesTheMusicBack() throws Exception {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Volume is 7 before; showing the Unity ad sets music to 0, and the skip brings back 7
        // along with "reward closed".
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        manager("[{\"id\":3,\"type\":7,\"adIdentifier\":\"unity\"}]").showBanner(callback);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The stand-in always completes a show; a skip is what Unity reports through this callback.
        Field unity = UnityAdsManager.class.getDeclaredField("mAdsCallback");
        unity.setAccessible(true);
        ((RewardVideoManager.AdsCallback) unity.get(null)).onAdsSkipped();
        assertEquals("reward closed ", results.toString());
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void nothingPlayableIsNoFillAndASecondCallWithinASecondIsRefused() {
        // The type 3 URL was never cached and the type 13 entry has no identifier; two calls in a
        // row give "no-fill jump".
        RewardVideoManager manager = manager("[{\"id\":2,\"type\":3,\"adUrl\":\"http://ads/missing.mp4\"},{\"id\":6,\"type\":13}]");
        manager.showBanner(callback);
        manager.showBanner(callback);
        assertEquals("no-fill jump ", results.toString());
    }
}
