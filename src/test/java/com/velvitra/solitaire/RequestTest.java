/*
 * Checks the request layer against a local server. Every GET carries the common parameters and an
 * s signature over the sorted parameters and the API key, and a form POST carries the same in its
 * body. Failures reach the caller as a code and message, while a 505 opens the forced update
 * dialog instead. Game requests use their own saved host, and the server clock offset is tested.
 * checkAd turns each callback outcome into one string in results, so wording and order can be
 * compared.
 */
package com.velvitra.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.velvitra.login.LoginActivity;
import com.velvitra.solitaire.base.BaseApplication;
import com.velvitra.solitaire.base.BaseRetrofit;
import com.velvitra.solitaire.manager.AnalysisManager;
import com.velvitra.solitaire.model.AdAlertViewModel;
import com.velvitra.solitaire.model.BaseModel;
import com.velvitra.solitaire.ui.dialog.UpdateDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The common parameters and MD5 signature on every request, how failures reach callers,
 * and the server clock.
 */
public class RequestTest extends AppTest {
    private final List<String> results = new ArrayList<>();

    private void checkAd(int location) {
        // Each outcome becomes one entry in results, "complete <code>" or "<code> <message>",
        // which is why tests wait on its size.
        AdAlertViewModel.checkAd(location, new com.velvitra.solitaire.impl.BaseHttpCallBack() {
            @Override
            public void onComplete(BaseModel baseModel) {
                results.add("complete " + baseModel.getCode());
            }

            @Override
            public void onException(int code, String message) {
                results.add(code + " " + message);
            }
        });
    }

    /**
     * MD5 of path?sorted-parameters followed by the key, the whole text URL-decoded.
     */
    private static String signature(String path, Map<String, String> params) throws Exception {
        // Callers pass a TreeMap, so the parameters go in name order; for /advert with {a=1, b=2}
        // the text is "/advert?a=1&b=2" followed by the key.
        StringBuilder text = new StringBuilder(path).append('?');
        params.forEach((name, value) -> text.append(name).append('=').append(value).append('&'));
        // Drops the trailing & that the loop leaves after the last pair.
        text.setLength(text.length() - 1);
        text.append(BaseRetrofit.apiKey());
        // Decoding first makes percent-encoded form values hash the same as the plain query values
        // read from the URL.
        byte[] digest = MessageDigest.getInstance("MD5").digest(URLDecoder.decode(text.toString(), "UTF-8").getBytes(StandardCharsets.UTF_8));
        // %032x pads to 32 hex digits, since the BigInteger drops leading zero bytes.
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void getAndFormRequestsCarryTheCommonParametersSigned() throws Exception {
        checkAd(2);
        await(() -> !requests("/advert").isEmpty());
        HttpUrl url = requests("/advert").get(0).getRequestUrl();
        Map<String, String> query = new TreeMap<>();
        for (String name : url.queryParameterNames()) {
            query.put(name, url.queryParameter(name));
        }
        // s is taken out before recomputing, since the signature does not cover itself.
        String s = query.remove("s");
        assertEquals("2", query.get("location"));
        assertEquals("2", query.get("platform"));
        assertEquals("3", query.get("partnerId"));
        assertEquals("1.0.0", query.get("version"));
        assertEquals("com.velvitra.solitaire", query.get("identity"));
        // Only presence is checked for these, since their values depend on the device and the
        // time.
        assertTrue(query.keySet().containsAll(List.of("advertId", "token", "uuid", "idfa", "t")));
        assertEquals(signature("/advert", query), s);

        AnalysisManager.instanceAnalysisManager().addAnalysis("open home");
        // The empty tag is dropped; tags holds only the two named events, each with a number after
        // a colon, joined by |.
        AnalysisManager.instanceAnalysisManager().addAnalysis("");
        AnalysisManager.instanceAnalysisManager().addAnalysis("rate");
        AnalysisManager.instanceAnalysisManager().uploadAnalysis();
        await(() -> !requests("/Common/Analysis").isEmpty());
        RecordedRequest post = requests("/Common/Analysis").get(0);
        Map<String, String> form = new TreeMap<>();
        for (String pair : post.getBody().readUtf8().split("&")) {
            form.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        String formSignature = form.remove("s");
        assertTrue(URLDecoder.decode(form.get("tags"), "UTF-8").matches("open home:\\d+\\|rate:\\d+"));
        assertEquals("1.0.0", form.get("version"));
        assertEquals(signature("/Common/Analysis", form), formSignature);
        // A form post sends every parameter in the body and none in the URL.
        assertTrue("no query on a form post", post.getRequestUrl().querySize() == 0);
    }

    @Test
    public void failuresReachTheCallerAsCodeAndMessage() throws Exception {
        // A 400 with a JSON body reports its error field with its code; a 502 with an HTML body
        // reports the status with a fixed busy text; a 200 whose body code is 300 still counts as
        // complete.
        answer("/advert1", new MockResponse().setResponseCode(400).setBody("{\"code\":4001,\"message\":\"null\",\"error\":\"Bad sign\"}"));
        answer("/advert2", new MockResponse().setResponseCode(502).setBody("<html>gateway</html>"));
        answer("/advert3", new MockResponse().setBody("{\"code\":300,\"message\":\"later\",\"data\":null}"));
        checkAd(1);
        // Waiting after each call keeps results in call order.
        await(() -> results.size() == 1);
        checkAd(2);
        await(() -> results.size() == 2);
        checkAd(3);
        await(() -> results.size() == 3);
        assertEquals(List.of("4001 Bad sign", "502 System busy,please retry later.", "complete 300"), results);

        // With no active network the caller gets code 999999.
        shadowOf((ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        checkAd(1);
        await(() -> results.size() == 4);
        assertEquals("999999 Internal Server Error", results.get(3));

        shadowOf((ConnectivityManager) BaseApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        // With a connected network reported but the server shut down, the caller gets -1 and the
        // network error string.
        server.shutdown();
        checkAd(1);
        await(() -> results.size() == 5);
        assertEquals("-1 " + BaseApplication.getContext().getString(R.string.error_tips_network_error), results.get(4));
    }

    @Test
    public void a505InStatusOrBodyBringsTheForcedUpdateCheck() {
        // The version check names 2.0.0 as both version and force version, which makes the dialog
        // the forced kind; serverTime is now in seconds.
        answer("/common/versionCheck", "{\"version\":\"2.0.0\",\"forceVersion\":\"2.0.0\",\"serverTime\":" + System.currentTimeMillis() / 1000 + "}");
        answer("/advert1", new MockResponse().setBody("{\"code\":505,\"message\":\"update\",\"data\":null}"));
        // The same 505 arrives once as a body code in a 200 and once as the HTTP status; both must
        // open an update dialog and neither reaches the callback.
        answer("/advert2", new MockResponse().setResponseCode(505).setBody("{\"code\":505,\"message\":\"update\"}"));
        start(LoginActivity.class, null);

        checkAd(1);
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        UpdateDialog update = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertEquals("a forced update cannot be closed", View.GONE, update.findViewById(R.id.iv_close).getVisibility());
        // Back does not close a forced update; the test dismisses it so the second case can wait
        // for a new dialog.
        update.onBackPressed();
        assertTrue(update.isShowing());
        update.dismiss();

        checkAd(2);
        await(() -> ShadowDialog.getLatestDialog() != update && ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertTrue("the caller hears nothing", results.isEmpty());
    }

    @Test
    public void gameRequestsGoToTheGameHostEvenWithATradeHostSaved() throws Exception {
        MockWebServer game = new MockWebServer();
        game.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"time\":1}}"));
        game.start();
        // The second server's URL is saved under TRADE_HOST_GAMES_KEY and the cached game service
        // is cleared, so the rebuilt service sends its one request to that saved host.
        BaseApplication.getSpUtil().putString("TRADE_HOST_GAMES_KEY", game.url("/").toString());
        setStatic(BaseRetrofit.class, "mGameApiService", null);
        BaseRetrofit.getGameApiService().getServiceTime().blockingFirst();
        assertEquals(1, game.getRequestCount());
        game.shutdown();
    }

    @Test
    public void theServerClockOffsetIgnoresTheRoundTrip() {
        long now = System.currentTimeMillis();
        // A server time 10 ms behind now paired with a time 100 ms back gives an offset of 0; a
        // server time an hour ahead gives an offset within a second of 3,600,000 ms.
        BaseApplication.initServiceTime(now - 10, now - 100);
        assertEquals(0, BaseApplication.getTimeDifference());
        BaseApplication.initServiceTime(now + 3_600_000, now);
        assertTrue(Math.abs(BaseApplication.getTimeDifference() - 3_600_000) < 1000);
        // getCurrentTimeSecond adds that offset to the clock and returns whole seconds, with one
        // second of leeway.
        assertEquals((System.currentTimeMillis() + 3_600_000) / 1000, BaseApplication.getCurrentTimeSecond(), 1);
    }
}
