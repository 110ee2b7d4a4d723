/*
 * Puts LoginActivity in the foreground, queues one analysis entry, waits about 2.3 s and leaves.
 * The recorded reportTime body must then carry 2 to 4 seconds, and exactly one type-117 script
 * must reach the game. A second visit that is left at once adds a second 117 script but no further
 * reportTime request.
 */
package com.velvitra.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvitra.login.LoginActivity;
import com.velvitra.solitaire.manager.AnalysisManager;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * Leaving the app reports the online time and queued analytics and tells the game (117).
 */
public class AppLifecycleTest extends AppTest {

    @Test
    public void leavingReportsTheOnlineSecondsOnceAndTellsTheGame() throws Exception {
        ActivityController<LoginActivity> controller = start(LoginActivity.class, null);
        AnalysisManager.instanceAnalysisManager().addAnalysis("home");
        Thread.sleep(2300);
        controller.pause().stop();

        await(() -> !requests("/common/reportTime").isEmpty() && !requests("/Common/Analysis").isEmpty());
        // The regex expects a form body that starts with the time field: "time=2&..." keeps "2".
        // The 2300 ms sleep plus scheduling delay lands in the 2 to 4 range.
        int seconds = Integer.parseInt(requests("/common/reportTime").get(0).getBody().readUtf8().replaceAll("^time=(\\d+)&.*", "$1"));
        assertTrue(String.valueOf(seconds), seconds >= 2 && seconds <= 4);
        assertEquals(1, scriptsToGame().stream().filter("NativeReceiver.callTs({\"type\":117})"::equals).count());

        controller.restart().resume().pause().stop();
        await(() -> scriptsToGame().stream().filter("NativeReceiver.callTs({\"type\":117})"::equals).count() == 2);
        assertEquals("no online time, no report", 1, requests("/common/reportTime").size());
    }
}
