/*
 * Each test reads an identifier, clears the in-memory copy with setStatic, and reads it again, to
 * show what the app keeps on the device. The push token must match the one sent to
 * /common/reporttoken and survive a reset of TokenManager. The advertising id falls back to a
 * 32-hex-digit value ending in "_", and an id saved under ADVERT_ID is returned at once. The
 * installation ids survive a reset of their fields, but the id changes once the INSTALLATION3 file
 * is deleted.
 */
package com.velvitra.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velvitra.solitaire.base.BaseApplication;
import com.velvitra.solitaire.base.Installation;
import com.velvitra.solitaire.manager.AdvertIdManager;
import com.velvitra.solitaire.manager.TokenManager;

import org.junit.Test;

import java.io.File;

/**
 * The push token report, the advertising id and the installation ids.
 */
public class IdentityTest extends AppTest {

    @Test
    public void thePushTokenIsReportedAndKeptOnTheDevice() throws Exception {
        // The token arrives asynchronously, so this waits for it before reading it.
        await(() -> !TokenManager.getInstance().getToken().isEmpty());
        String token = TokenManager.getInstance().getToken();
        await(() -> !requests("/common/reporttoken").isEmpty());
        // The token is sent as the token query parameter.
        assertEquals(token, requests("/common/reporttoken").get(0).getRequestUrl().queryParameter("token"));

        setStatic(TokenManager.class, "tokenManager", null);
        await(() -> !TokenManager.getInstance().getToken().isEmpty());
        assertEquals(token, TokenManager.getInstance().getToken());
    }

    @Test
    public void withoutPlayServicesTheAdvertisingIdIsADeviceHashAndASavedOneIsUsedAtOnce() throws Exception {
        // Waits for a value of 32 lowercase hex digits followed by "_", 33 characters in all.
        await(() -> AdvertIdManager.getInstance().getAdId().matches("[0-9a-f]{32}_"));
        BaseApplication.getSpUtil().putString("ADVERT_ID", "saved-id");
        setStatic(AdvertIdManager.class, "mInstance", null);
        // No await here: the new instance returns the saved value on the first call.
        assertEquals("saved-id", AdvertIdManager.getInstance().getAdId());
    }

    @Test
    public void installationIdsSurviveARestartButNotLostFiles() throws Exception {
        Context context = BaseApplication.getContext();
        setStatic(Installation.class, "sID", null);
        setStatic(Installation.class, "mIdfa", null);
        String id = Installation.id(context);
        String idfa = Installation.idfa(context);
        // 36 characters of hex digits and hyphens, and 32 hex digits for idfa.
        assertTrue(id.matches("[0-9a-f-]{36}"));
        assertTrue(idfa.matches("[0-9a-f]{32}"));

        setStatic(Installation.class, "sID", null);
        setStatic(Installation.class, "mIdfa", null);
        assertEquals(id, Installation.id(context));
        assertEquals(idfa, Installation.idfa(context));

        new File(context.getFilesDir(), "INSTALLATION3").delete();
        setStatic(Installation.class, "sID", null);
        // Only sID is cleared after deleting INSTALLATION3, so Installation.id has to produce a
        // new value instead of reading the old one back.
        assertNotEquals(id, Installation.id(context));
    }
}
