/*
 * Checks VersionCheckModel's fetch and cache, and VersionCheckUtils' update prompt, against a mock
 * server. A shared callback records "complete" or "code message" for each fetch, and check()
 * answers the version-check path, fetches, waits for that record and returns the cached model. The
 * first test follows the cache, the goBit switches and the agreed protocol version through good,
 * non-200 and forced answers. The second covers when an update is offered and the forced update's
 * download and install.
 */
package com.velvitra.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvitra.login.LoginActivity;
import com.velvitra.solitaire.base.BaseApplication;
import com.velvitra.solitaire.impl.BaseHttpCallBack;
import com.velvitra.solitaire.model.BaseModel;
import com.velvitra.solitaire.model.VersionCheckModel;
import com.velvitra.solitaire.ui.dialog.UpdateDialog;
import com.velvitra.solitaire.utils.VersionCheckUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

/**
 * The version check the start flows rest on: its cache, the goBit switches, the agreed protocol
 * version, and the update prompt with its download.
 */
public class VersionCheckTest extends AppTest {
    /**
     * Each fetch adds one entry, so a one-element list after a fetch shows that exactly one
     * outcome was reported.
     */
    private final List<String> results = new ArrayList<>();
    private final BaseHttpCallBack callBack = new BaseHttpCallBack() {
        @Override
        public void onComplete(BaseModel baseModel) {
            results.add("complete");
        }

        @Override
        public void onException(int code, String message) {
            results.add(code + " " + message);
        }
    };

    private VersionCheckModel check(String data) {
        answer("/common/versionCheck", data);
        // Cleared before the fetch so the wait reacts to this fetch's outcome and not to an
        // earlier one.
        results.clear();
        VersionCheckModel.updateVersionCheck(callBack);
        await(() -> !results.isEmpty());
        return VersionCheckModel.getVersionCheck();
    }

    @Test
    public void aGoodAnswerIsCachedWithItsSwitchesAndANon200OneClearsTheCache() {
        // Setting mShowProtocol before the first answer lets its protocolVersion "7" be stored,
        // and the answer clears the flag. goBit 5 is binary 101, and the assertions expect audit
        // and switch 4 on and switch 2 off.
        VersionCheckModel.mShowProtocol = true;
        VersionCheckModel model = check("{\"version\":\"1.0.0\",\"protocolVersion\":\"7\",\"goBit\":5,\"serverTime\":1}");
        assertEquals(List.of("complete"), results);
        assertTrue(VersionCheckModel.isAudit());
        assertTrue(VersionCheckModel.isForbiddenExchange());
        assertFalse(VersionCheckModel.isSwitchClose(2));
        View view = new View(BaseApplication.getContext());
        VersionCheckModel.switchView(4, view);
        assertEquals(View.GONE, view.getVisibility());
        assertEquals("the agreed protocol version is stored once", "7", BaseApplication.getSpUtil().getString("AGREE_PROTOCOL_VERSION_KEY", ""));
        assertFalse(VersionCheckModel.mShowProtocol);

        // Reading the model again must give the same object without adding a request to the
        // version-check path.
        int before = requests("/common/versionCheck").size();
        assertSame("cached: no new request", model, VersionCheckModel.getVersionCheck());
        assertEquals(before, requests("/common/versionCheck").size());

        // After updateGoBit(2), the next answer's goBit 1 does not turn audit back on, and its
        // protocolVersion "8" leaves the stored "7" in place.
        VersionCheckModel.updateGoBit(2);
        check("{\"version\":\"1.0.0\",\"protocolVersion\":\"8\",\"goBit\":1,\"serverTime\":1}");
        assertFalse("a pinned goBit outlives answers", VersionCheckModel.isAudit());
        assertEquals("7", BaseApplication.getSpUtil().getString("AGREE_PROTOCOL_VERSION_KEY", ""));

        // A body with code 910 reaches onException as code and message and leaves the static cache
        // null.
        answer("/common/versionCheck", new MockResponse().setBody("{\"code\":910,\"message\":\"restricted\",\"data\":null}"));
        results.clear();
        VersionCheckModel.updateVersionCheck(callBack);
        await(() -> !results.isEmpty());
        assertEquals(List.of("910 restricted"), results);
        assertNull(readCache());

        // The forced check a 505 brings treats a non-200 answer the same way.
        check("{\"version\":\"1.0.0\",\"serverTime\":1}");
        // The check just before refills the cache, so the null awaited below can only come from
        // the forced check, which is posted while LoginActivity is on screen.
        launch(LoginActivity.class);
        answer("/common/versionCheck", new MockResponse().setBody("{\"code\":500,\"message\":\"busy\",\"data\":null}"));
        LiveEventBus.get("FORCIBLY_UPDATE_VERSION").post("");
        await(() -> readCache() == null);
    }

    /**
     * Reads the private static field directly instead of through getVersionCheck. field.get(null)
     * only works because the field is static, and any reflection failure fails the test.
     */
    private static VersionCheckModel readCache() {
        try {
            java.lang.reflect.Field field = VersionCheckModel.class.getDeclaredField("mVersionCheckBean");
            field.setAccessible(true);
            return (VersionCheckModel) field.get(null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void onlyAnOlderAppIsAskedToUpdateAndTheUpdateDownloadsAndInstalls() {
        LoginActivity activity = launch(LoginActivity.class);
        List<String> next = new ArrayList<>();

        // A model with version 1.0.0 and a null model both run the continuation at once without a
        // dialog, so the app here counts as not older than 1.0.0.
        VersionCheckUtils.checkVersionUpdate(activity, check("{\"version\":\"1.0.0\",\"forceVersion\":\"0.9\",\"serverTime\":1}"), () -> next.add("on"));
        VersionCheckUtils.checkVersionUpdate(activity, null, () -> next.add("on"));
        assertEquals(List.of("on", "on"), next);
        assertNull(ShadowDialog.getLatestDialog());

        answer("/files/update.apk", new MockResponse().setBody("APK-BYTES"));
        // Version 2.0.0 with forceVersion 1.5.0 forces the update, so there is no close button,
        // and the download URL points at the mock server's APK path.
        VersionCheckModel force = check("{\"version\":\"2.0.0\",\"forceVersion\":\"1.5.0\",\"url\":\""
                + server.url("/files/update.apk") + "\",\"serverTime\":1}");
        VersionCheckUtils.checkVersionUpdate(activity, force, () -> next.add("on"));
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_close).getVisibility());
        dialog.findViewById(R.id.iv_update).performClick();
        // Clicking update downloads the file, and the install intent marks the end. Progress then
        // reads 100 and "100%", and the continuation never ran a third time.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.velvitra.solitaire.fileprovider", install.getData().getAuthority());
        assertEquals(100, ((android.widget.ProgressBar) dialog.findViewById(R.id.update_version_progress)).getProgress());
        assertEquals("100%", ((android.widget.TextView) dialog.findViewById(R.id.update_version_animation)).getText().toString());
        assertEquals(2, next.size());
    }
}
