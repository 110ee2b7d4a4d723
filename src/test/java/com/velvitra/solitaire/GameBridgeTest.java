/*
 * Sends JSON strings such as {"type":N,"value":...} to MainActivity's static CallNative and
 * ClickNative entry points and checks each effect. An effect may be the returned string, state
 * kept by the app (UserInfoModel, clipboard), the next Intent the activity started, or a script
 * logged to the game. The synchronous calls are checked without any activity. The other tests
 * launch MainActivity first and wait with await for each effect.
 */
package com.velvitra.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.velvitra.login.UserInfoModel;
import com.velvitra.solitaire.base.BaseApplication;
import com.velvitra.solitaire.model.VersionCheckModel;
import com.velvitra.solitaire.ui.activity.MainActivity;
import com.velvitra.solitaire.ui.activity.WebViewActivity;
import com.velvitra.solitaire.utils.ActivityJumpUtils;

import org.json.JSONObject;
import org.junit.Test;

/**
 * The game's CallNative/ClickNative calls and what native code sends back through
 * callTs/clickTs.
 */
public class GameBridgeTest extends AppTest {

    @Test
    public void synchronousCallsAnswerAtOnce() throws Exception {
        // Type 101 answers with a config object; the uuid's 36 characters fit the hyphenated form
        // 8-4-4-4-12 (32 hex digits plus 4 hyphens).
        JSONObject config = new JSONObject(MainActivity.CallNative("{\"type\":101}"));
        assertEquals("1.0.0", config.getString("version"));
        assertEquals("2", config.getString("platform"));
        assertEquals("com.velvitra.solitaire", config.getString("identity"));
        assertEquals(36, config.getString("uuid").length());
        assertEquals(1, new JSONObject(MainActivity.CallNative("{\"type\":110}")).getInt("enabled"));
        // @Before reset mGoBit to 0, and the reply follows the static field as soon as it changes.
        assertEquals("0", MainActivity.CallNative("{\"type\":103}"));
        VersionCheckModel.mGoBit = 1;
        assertEquals("1", MainActivity.CallNative("{\"type\":103}"));
        assertEquals(0, new JSONObject(MainActivity.CallNative("{\"type\":104}")).getInt("fill"));
        // Type 120 returns an empty string and copies its value to the clipboard.
        assertEquals("", MainActivity.CallNative("{\"type\":120,\"value\":\"CODE42\"}"));
        ClipboardManager clipboard = (ClipboardManager) BaseApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CODE42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void eventsFromTheGameReachNativeServices() {
        MainActivity activity = launch(MainActivity.class);

        // The value is itself a JSON string, hence the escaped quotes; it decodes to
        // {"uid":8,"coin":7,"money":3}.
        MainActivity.CallNative("{\"type\":100,\"value\":\"{\\\"uid\\\":8,\\\"coin\\\":7,\\\"money\\\":3}\"}");
        await(() -> UserInfoModel.getUserInfo().getCoin() == 7);
        MainActivity.CallNative("{\"type\":114,\"value\":\"{\\\"coin\\\":50,\\\"money\\\":0}\"}");
        await(() -> UserInfoModel.getUserInfo().getCoin() == 50);
        assertEquals("a zero balance leaves the stored one", 3, UserInfoModel.getUserInfo().getMoney());

        MainActivity.CallNative("{\"type\":116}");
        // peekNextStartedActivity leaves the Intent in place, while getNextStartedActivity removes
        // it, so each later await waits for a new Intent.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("market://details?id=com.velvitra.solitaire", shadowOf(activity).getNextStartedActivity().getDataString());

        MainActivity.CallNative("{\"type\":115,\"value\":\"play with me\"}");
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("play with me", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        MainActivity.CallNative("{\"type\":111}");
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        MainActivity.CallNative("{\"type\":112,\"value\":\"{\\\"type\\\":2,\\\"value\\\":\\\"{\\\\\\\"url\\\\\\\":\\\\\\\"http://page\\\\\\\"}\\\"}\"}");
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("http://page", ActivityJumpUtils.getData(shadowOf(activity).getNextStartedActivity()).getString("url"));

        // ClickNative reads the key clickType rather than type.
        MainActivity.ClickNative("{\"clickType\":5}");
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent terms = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(BaseApplication.getContext().getString(R.string.term_of_url), ActivityJumpUtils.getData(terms).getString("url"));
    }

    @Test
    public void nativeResultsGoBackToTheGame() {
        start(MainActivity.class, null);

        // Logging out with a null argument is expected to send the game clickType 9 through
        // clickTs.
        UserInfoModel.Logout(null);
        await(() -> scriptsToGame().contains("NativeReceiver.clickTs({\"clickType\":9})"));

        // Here the value is a JSON array, not a string; afterwards type 104 is polled until its
        // reply contains "1", where the first test saw fill 0.
        MainActivity.CallNative("{\"type\":119,\"value\":[{\"id\":3,\"type\":7,\"adIdentifier\":\"rewardedVideo\"}]}");
        await(() -> MainActivity.CallNative("{\"type\":104}").contains("1"));
        MainActivity.CallNative("{\"type\":108}");
        await(() -> scriptsToGame().contains("NativeReceiver.callTs({\"type\":106})"));
        // The type-108 call must lead to a type-106 script and to no script that mentions type
        // 105.
        assertTrue(scriptsToGame().stream().noneMatch(s -> s.contains("\"type\":105")));
    }
}
