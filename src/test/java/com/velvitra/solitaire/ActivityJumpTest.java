package com.velvitra.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.velvitra.login.LoginActivity;
import com.velvitra.solitaire.base.BaseApplication;
import com.velvitra.solitaire.model.ProtocolModel;
import com.velvitra.solitaire.ui.activity.WebViewActivity;
import com.velvitra.solitaire.utils.ActivityJumpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The jump types 1, 2, 3, 4, 5 and 9, and the guard against a repeated jump.
 */
public class ActivityJumpTest extends AppTest {
    private Activity activity;

    @Before
    public void launch() {
        activity = launch(LoginActivity.class);
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachTypeOpensItsTarget() {
        ActivityJumpUtils.jump(activity, 1, "Well done");
        assertEquals("Well done", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips)).getText().toString());

        ActivityJumpUtils.jump(activity, 2, "{\"url\":\"http://page\",\"fullScreen\":1,\"landscape\":1}");
        Intent web = next();
        Bundle data = ActivityJumpUtils.getData(web);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://page", data.getString("url"));
        assertEquals(1, data.getInt(WebViewActivity.ACTION_FULL_SCREEN));
        assertEquals(1, data.getInt(WebViewActivity.ACTION_LANDSCAPE));

        ActivityJumpUtils.jump(activity, 3, "{\"url\":\"http://browser/page\"}");
        Intent browser = next();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getDataString().startsWith("http://browser/page?advertId="));
        assertNull(ActivityJumpUtils.getData(browser));

        answer("/common/protocolUrl", "{\"policy\":\"http://server/privacy\",\"service\":\"\"}");
        ProtocolModel.Companion.initProtocolUrl();
        await(() -> !BaseApplication.getSpUtil().getString("PROTOCOL_PRIVACY_URL_KEY", "").isEmpty());
        ActivityJumpUtils.jump(activity, 4);
        assertEquals("http://server/privacy", ActivityJumpUtils.getData(next()).getString("url"));
        ActivityJumpUtils.jump(activity, 5);
        assertEquals("an empty server URL keeps the bundled one",
                BaseApplication.getContext().getString(R.string.term_of_url), ActivityJumpUtils.getData(next()).getString("url"));

        ActivityJumpUtils.jump(activity, 9);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void theSameJumpTwiceWithin200msOpensOnce() throws Exception {
        ActivityJumpUtils.jump(activity, 2, "");
        ActivityJumpUtils.jump(activity, 2, "");
        assertTrue(next() != null);
        assertNull(next());

        ActivityJumpUtils.jump(activity, 9);
        ActivityJumpUtils.jump(activity, 2, "");
        assertEquals("another type in between lets it through", WebViewActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        Thread.sleep(250);
        ActivityJumpUtils.jump(activity, 2, "");
        assertTrue(next() != null);
    }
}
