/*
 * Tests VideoCacheManager's download into the cache and the expiry sweep that runs when
 * BannerManager starts. The first test downloads a 3000-byte body and checks where it lands and
 * that only a full-length file counts as usable. The second writes files and their preference
 * entries directly, then checks which ones survive the sweep.
 */
package com.velvitra.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velvitra.solitaire.base.BannerManager;
import com.velvitra.solitaire.base.BaseApplication;
import com.velvitra.solitaire.utils.VideoCacheManager;

import org.junit.Test;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * Video ads are downloaded to the cache, count only when complete, and expire.
 */
public class VideoCacheTest extends AppTest {

    @Test
    public void aVideoIsDownloadedToTheCacheAndCountsOnlyWhenComplete() throws Exception {
        answer("/v.mp4", new MockResponse().setBody(new Buffer().write(new byte[3000])));
        String url = server.url("/v.mp4").toString();
        List<String> cached = new ArrayList<>();
        // The callback receives the cached file's path, which must match getBannerVideoUrl for the
        // same URL.
        VideoCacheManager.playVideoCache(url, cached::add);
        await(() -> !cached.isEmpty());

        File file = new File(cached.get(0));
        assertEquals(VideoCacheManager.getBannerVideoUrl(BaseApplication.getContext(), url), file.getPath());
        assertEquals(3000, file.length());
        assertTrue(VideoCacheManager.isVideoEnable(url));
        // A second request for a complete file calls back again without changing it. Cutting it to
        // 100 of its 3000 bytes then makes isVideoEnable false.
        VideoCacheManager.playVideoCache(url, cached::add);
        await(() -> cached.size() == 2);
        assertEquals("an already complete video is reported at once", 3000, file.length());
        try (RandomAccessFile cut = new RandomAccessFile(file, "rw")) {
            cut.setLength(100);
        }
        assertFalse(VideoCacheManager.isVideoEnable(url));
    }

    /**
     * Writes length zero-filled bytes at the cache path and records the last-show time and the
     * full length under keys built from getVideoFileName. A length below fullLength makes the file
     * incomplete.
     */
    private static File video(String url, int length, long shownAt, long fullLength) throws Exception {
        Context context = BaseApplication.getContext();
        File file = new File(VideoCacheManager.getBannerVideoUrl(context, url));
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[length]);
        String key = VideoCacheManager.getVideoFileName(url);
        BaseApplication.getSpUtil().putLong("VIDEO_NEW_SHOW_TIME_" + key, shownAt);
        BaseApplication.getSpUtil().putLong("VIDEO_FILE_LENGTH_" + key, fullLength);
        return file;
    }

    @Test
    public void expiredVideosAreClearedWhileCurrentAndRecentOnesStay() throws Exception {
        // Times are milliseconds on the app clock: 60_000 is one minute, and 13 * 3_600_000 is
        // 46,800,000, or thirteen hours. A shownAt of 0 stands for never shown.
        long now = BaseApplication.getCurrentTime();
        File current = video("http://ads/current.mp4", 10, 0, 10);
        File unused = video("http://ads/unused.mp4", 10, 0, 10);
        File recent = video("http://ads/recent.mp4", 10, now - 60_000, 10);
        File stale = video("http://ads/stale.mp4", 10, now - 13 * 3_600_000L, 10);
        File broken = video("http://ads/broken.mp4", 5, now - 13 * 3_600_000L, 10);
        // Only current.mp4 and broken.mp4 are listed as ads. broken is still removed, so being
        // listed does not keep an incomplete file.
        answer("/advert2", "[{\"id\":2,\"type\":3,\"adUrl\":\"http://ads/current.mp4\"},"
                + "{\"id\":3,\"type\":3,\"adUrl\":\"http://ads/broken.mp4\"}]");

        // The ad lists arrive when the manager starts, then the cache is checked against them.
        BannerManager.getInstance(BaseApplication.getContext());
        // The unused file disappearing shows that the sweep has run, after which the other files
        // are checked.
        await(() -> !unused.exists());

        assertTrue("a video of a current ad stays", current.exists());
        assertFalse("an unused video never shown goes", unused.exists());
        assertTrue("an unused video shown lately stays", recent.exists());
        assertTrue("a complete video shown 13 hours ago stays for a week", stale.exists());
        assertFalse("an incomplete video shown 13 hours ago goes", broken.exists());
    }
}
