/*
 * Runs the login screen and the main screen against server replies scripted per path, then checks
 * what was sent and what each screen did. A guest login opens the game, stores the user and sends
 * the saved uid next time. A refused login keeps the screen open with a failure dialog, and the
 * policy link opens a web page. A 401 clears the saved user and tells the game, whose reply leads
 * back to login.
 */
package com.velvitra.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.velvitra.login.LoginActivity;
import com.velvitra.login.UserInfoModel;
import com.velvitra.solitaire.base.BaseApplication;
import com.velvitra.solitaire.model.VersionCheckModel;
import com.velvitra.solitaire.ui.activity.MainActivity;
import com.velvitra.solitaire.ui.activity.WebViewActivity;
import com.velvitra.solitaire.utils.ActivityJumpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.MockResponse;

/**
 * Guest login, its failure prompt and policy links, and the 401 logout chain.
 */
public class LoginTest extends AppTest {

    @Test
    public void aGuestLoginOpensTheGameAndIsReusedNextTime() {
        answer("/account/oauth", "{\"uid\":10001,\"coin\":100,\"money\":5,\"strength\":3}");
        LoginActivity activity = launch(LoginActivity.class);
        activity.findViewById(R.id.btn_login).performClick();
        // The second tap comes before the first login finishes, yet only one request is recorded,
        // so a pending login takes no further taps.
        activity.findViewById(R.id.btn_login).performClick();
        await(activity::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, requests("/account/oauth").size());
        // The first guest login sends an empty name; the uid from the reply, 10001, is saved and
        // sent as the name on the next login.
        assertTrue(requests("/account/oauth").get(0).getBody().readUtf8().contains("name=&"));
        assertEquals(100, UserInfoModel.getUserInfo().getCoin());
        assertEquals(10001L, BaseApplication.getSpUtil().getLong("SAVE_USERINFO_UID", 0));

        LoginActivity again = launch(LoginActivity.class);
        again.findViewById(R.id.btn_login).performClick();
        await(again::isFinishing);
        assertTrue(requests("/account/oauth").get(1).getBody().readUtf8().contains("name=10001&"));
    }

    @Test
    public void aRefusedLoginShowsTheFailureAndThePolicyLinksOpenPages() {
        // The HTTP status is 200 but the body carries code 403; the failure dialog shows the
        // body's message under a fixed title.
        answer("/account/oauth", new MockResponse().setBody("{\"code\":403,\"message\":\"Guest login is closed\",\"data\":null}"));
        LoginActivity activity = launch(LoginActivity.class);
        activity.findViewById(R.id.btn_login).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);

        Dialog failure = ShadowDialog.getLatestDialog();
        assertEquals("Login failed", ((TextView) failure.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Guest login is closed", ((TextView) failure.findViewById(R.id.tv_tips)).getText().toString());
        assertTrue(!activity.isFinishing());

        TextView policy = activity.findViewById(R.id.tv_policy);
        ClickableSpan[] links = ((Spanned) policy.getText()).getSpans(0, policy.length(), ClickableSpan.class);
        // The first clickable span in the policy text opens the web screen with the privacy URL
        // string resource in its extras.
        links[0].onClick(policy);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(BaseApplication.getContext().getString(R.string.protocol_privacy_url), ActivityJumpUtils.getData(privacy).getString("url"));
    }

    @Test
    public void a401LogsOutAndTheGameSendsThePlayerToLogin() {
        // A user is stored first so the 401 has something to clear; afterwards the saved user info
        // reads as an empty string.
        UserInfoModel.setUserInfoBean(BaseApplication.getGson().fromJson("{\"uid\":9,\"coin\":1}", UserInfoModel.DataBean.class));
        answer("/common/versionCheck", new MockResponse().setBody("{\"code\":401,\"message\":\"token expired\",\"data\":null}"));
        MainActivity activity = launch(MainActivity.class);
        // The version check is the request that gets the 401; the game is told through a script
        // calling NativeReceiver.clickTs with clickType 9.
        VersionCheckModel.updateVersionCheck(null);
        await(() -> scriptsToGame().contains("NativeReceiver.clickTs({\"clickType\":9})"));
        assertEquals("", BaseApplication.getSpUtil().getString("SAVE_USERINFO", ""));

        // When the game answers ClickNative with the same clickType 9, the main screen starts the
        // login screen.
        MainActivity.ClickNative("{\"clickType\":9}");
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
