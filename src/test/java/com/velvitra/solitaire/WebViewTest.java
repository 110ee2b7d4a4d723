/*
 * Drives WebViewActivity through Robolectric's ShadowWebView to check how a page is loaded, how
 * load errors and outside links are handled, and how the page's bridge methods reach the game.
 * show and open start the activity with the URL in a Bundle under ActivityJumpUtils.DATA. web
 * returns the shadow that records loaded URLs, extra headers and evaluated scripts. The bridge
 * test starts MainActivity first, so balance updates also have a game side to reach.
 */
package com.velvitra.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvitra.login.UserInfoModel;
import com.velvitra.solitaire.base.BaseApplication;
import com.velvitra.solitaire.base.BaseRetrofit;
import com.velvitra.solitaire.ui.activity.MainActivity;
import com.velvitra.solitaire.ui.activity.WebViewActivity;
import com.velvitra.solitaire.utils.ActivityJumpUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * The web view page load (signed URL, cookies, language) and the goApp bridge.
 */
public class WebViewTest extends AppTest {

    /**
     * The URL travels in a Bundle under ActivityJumpUtils.DATA, the same shape that
     * ActivityJumpUtils.getData reads back in the start-flow tests.
     */
    private ActivityController<WebViewActivity> show(String url) {
        Bundle data = new Bundle();
        data.putString("url", url);
        Intent intent = new Intent(BaseApplication.getContext(), WebViewActivity.class).putExtra(ActivityJumpUtils.DATA, data);
        return start(WebViewActivity.class, intent);
    }

    private WebViewActivity open(String url) {
        return show(url).get();
    }

    private static ShadowWebView web(WebViewActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web_view));
    }

    @Test
    public void thePageLoadsSignedWithCookiesAndLanguageAndRetriesAfterAnError() {
        String page = server.url("/files/page.html").toString();
        // The session cookie is saved in the persistent jar for the page's URL, and the page load
        // takes its session-id header from there.
        BaseRetrofit.getApiService();
        BaseRetrofit.getPersistentCookieJar().saveFromResponse(HttpUrl.parse(page),
                Collections.singletonList(Cookie.parse(HttpUrl.parse(page), "session_id=abc; Path=/")));

        WebViewActivity activity = open(page);

        // The loaded URL keeps the page path and gains identity (the package name), platform "2"
        // and a 36-character uuid, the length of a hyphenated UUID string.
        HttpUrl loaded = HttpUrl.parse(web(activity).getLastLoadedUrl());
        assertEquals("/files/page.html", loaded.encodedPath());
        assertEquals("com.velvitra.solitaire", loaded.queryParameter("identity"));
        assertEquals("2", loaded.queryParameter("platform"));
        assertEquals(36, loaded.queryParameter("uuid").length());
        // The language goes out as accept-language, and the cookie's value "abc" goes out as
        // session-id.
        Map<String, String> headers = web(activity).getLastAdditionalHttpHeaders();
        assertEquals("en-US", headers.get("accept-language"));
        assertEquals("abc", headers.get("session-id"));

        WebView webView = activity.findViewById(R.id.web_view);
        View loading = activity.findViewById(R.id.include_progress_loading);
        View error = activity.findViewById(R.id.include_error_layout_error);
        // The loading view stays visible until onPageFinished is called by hand, which hides it
        // without showing the error view.
        assertEquals(View.VISIBLE, loading.getVisibility());
        web(activity).getWebViewClient().onPageFinished(webView, page);
        assertEquals(View.GONE, loading.getVisibility());
        assertFalse(error.isShown());

        // A dynamic proxy builds the request: getUrl returns the page and every other method
        // answers true, so isForMainFrame reads true.
        WebResourceRequest mainFrame = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(page) : true);
        // A connection error on the main frame shows the error layout and keeps the loading view
        // hidden.
        web(activity).getWebViewClient().onReceivedError(webView, mainFrame, new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_CONNECT;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_CONNECTION_REFUSED";
            }
        });
        assertTrue(error.isShown());
        assertEquals(View.GONE, loading.getVisibility());
        // Loading about:blank first changes the last loaded URL, so the page path seen after
        // clicking the error layout can only come from the retry.
        webView.loadUrl("about:blank");
        activity.findViewById(R.id.include_error_layout).performClick();
        assertEquals("/files/page.html", HttpUrl.parse(web(activity).getLastLoadedUrl()).encodedPath());
        assertFalse(error.isShown());
        assertEquals(View.VISIBLE, loading.getVisibility());
    }

    @Test
    public void linksToOtherSitesOpenOutsideTheBridgedPage() {
        String page = server.url("/files/page.html").toString();
        WebViewActivity activity = open(page);
        WebView webView = activity.findViewById(R.id.web_view);
        WebViewClient client = web(activity).getWebViewClient();

        // A URL on the mock server's host returns false and stays in the web view. A different
        // host returns true and is handed to an ACTION_VIEW intent.
        assertFalse("a link on the same site stays", client.shouldOverrideUrlLoading(webView, server.url("/files/next.html").toString()));
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://elsewhere.example/news"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://elsewhere.example/news", browser.getDataString());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
    }

    @Test
    public void theBridgeRefreshesTheBalanceInGameAndPageAndForwardsAShake() {
        // The accelerometer is added before any activity starts, so the page finds it and can
        // register a listener.
        SensorManager sensors = (SensorManager) BaseApplication.getContext().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowSensors.addSensor(accelerometer);
        answer("/account/userInfo", "{\"uid\":10001,\"coin\":321,\"money\":4,\"strength\":2}");
        // MainActivity is started first so the balance also reaches the game, whose scripts the
        // test reads back through scriptsToGame.
        start(MainActivity.class, null);
        ActivityController<WebViewActivity> controller = show(server.url("/files/page.html").toString());
        WebViewActivity activity = controller.get();

        // HoldBalance uses the user-info answer's coin of 321 twice: it passes it to the page
        // through gowebUpdateBalance and to the game as a type 100 message.
        activity.HoldBalance("");
        await(() -> String.valueOf(web(activity).getLastEvaluatedJavascript()).contains("\"coin\":321"));
        assertTrue(web(activity).getLastEvaluatedJavascript().startsWith("javascript:gowebUpdateBalance("));
        assertTrue(scriptsToGame().stream().anyMatch(s -> s.startsWith("NativeReceiver.callTs({\"type\":100") && s.contains("321")));

        // UpdateBalance reads the balance from the JSON's data object: coin 77 reaches the page,
        // and strength 0 is stored in UserInfoModel.
        activity.UpdateBalance("{\"data\":{\"coin\":77,\"strength\":0}}");
        await(() -> String.valueOf(web(activity).getLastEvaluatedJavascript()).contains("\"coin\":77"));
        assertEquals(0, UserInfoModel.getUserInfo().getStrength());

        // An acceleration of (0, 9.8, 40) counts as a shake and reaches the page as
        // gowebShake(''). Destroying the activity must unregister the sensor listener.
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 9.8f, 40}).build());
        assertEquals("javascript:gowebShake('')", web(activity).getLastEvaluatedJavascript());
        controller.pause().stop().destroy();
        assertTrue("the shake listener goes with the page", shadowSensors.getListeners().isEmpty());
    }
}
