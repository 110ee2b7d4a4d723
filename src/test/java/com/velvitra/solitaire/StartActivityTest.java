/*
 * Drives StartActivity under Robolectric through four start paths: consent followed by the version
 * check, a stored startup banner with its skip label, a start flagged as restricted, and a dropped
 * version-check connection that leads through the location and network prompts before a retry.
 * Each test finds the screen's dialogs through ShadowDialog.getLatestDialog and clicks their
 * buttons by view id. It then checks either that the activity finishes or that it shows the
 * expected views.
 */
package com.velvitra.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvitra.solitaire.base.BannerManager;
import com.velvitra.solitaire.base.BaseApplication;
import com.velvitra.solitaire.ui.activity.StartActivity;
import com.velvitra.solitaire.ui.dialog.ProtocolDialog;
import com.velvitra.solitaire.ui.dialog.TipsDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * The stand-alone start screen: version polling, consent, startup banner, restricted area
 * and, with the server down, the location and network prompts.
 */
public class StartActivityTest extends AppTest {

    @Test
    public void consentThenTheVersionCheckFinishesTheStartScreen() {
        StartActivity activity = launch(StartActivity.class);
        // The consent dialog must be on top before its sure button can be found; after the click,
        // the activity finishing shows that the start has completed.
        await(() -> ShadowDialog.getLatestDialog() instanceof ProtocolDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        await(activity::isFinishing);
    }

    @Test
    public void aDueStartupBannerShowsFullScreenUntilSkipped() {
        // Records protocol version "1" as agreed and stores one startup banner (type 5, showtime
        // 3) before launch, so both are in preferences when the screen starts.
        BaseApplication.getSpUtil().putString("AGREE_PROTOCOL_VERSION_KEY", "1");
        BaseApplication.getSpUtil().putString(BannerManager.BANNER_KEY_STARTUP_MODEL,
                "[{\"id\":1,\"type\":5,\"adUrl\":\"http://ads/a.png\",\"showtime\":3,\"startTime\":0,\"endTime\":2000000000}]");
        StartActivity activity = launch(StartActivity.class);
        ViewGroup banner = activity.findViewById(R.id.start_banner_layout);
        // The banner layout ends up with two children, the second being the skip label; its "Skip
        // 3" follows the showtime of 3, and the activity keeps running until that label is
        // clicked.
        await(() -> banner.getChildCount() == 2);
        TextView skip = (TextView) banner.getChildAt(1);
        assertEquals("Skip 3", skip.getText().toString());
        assertTrue(!activity.isFinishing());
        skip.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRestrictedStartShowsTheRestrictedScreen() {
        // With ACTION_RESTRICT set to true, the restricted-area layout shows at creation with its
        // "Not available" title and no button.
        Intent intent = new Intent(BaseApplication.getContext(), StartActivity.class).putExtra(StartActivity.ACTION_RESTRICT, true);
        StartActivity activity = start(StartActivity.class, intent).get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_area_restricted).getVisibility());
        assertEquals("Not available", ((TextView) activity.findViewById(R.id.layout_area_restricted_tv_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_area_restricted_btn).getVisibility());
    }

    @Test
    public void withTheServerDownTheLocationAndNetworkPromptsTryAgainUntilTheStartGoesOn() {
        // DISCONNECT_AT_START drops the version-check connection, so the first prompt is the
        // location one, and its sure button opens the app's details page in system settings.
        answer("/common/versionCheck", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        ActivityController<StartActivity> controller = start(StartActivity.class, null);
        await(() -> ShadowDialog.getLatestDialog() instanceof TipsDialog);
        assertEquals(BaseApplication.getContext().getString(R.string.open_location_permission_tips), tipsTitle());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(controller.get()).getNextStartedActivity().getAction());

        // Granting fine location and enabling GPS, then cycling pause, stop, restart, start and
        // resume, acts as a return from settings; with the server still down, the next prompt is
        // the network-error one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager location = shadowOf((LocationManager) controller.get().getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        controller.pause().stop().restart().start().resume();
        await(8, () -> ShadowDialog.getLatestDialog().isShowing());
        assertEquals(BaseApplication.getContext().getString(R.string.network_error_setting_tips), tipsTitle());

        // With a good answer now set, cancel on the network prompt retries the start. The listener
        // count is taken before the click so that any stacked registrations would show.
        answer("/common/versionCheck", "{\"version\":\"1.0.0\",\"forceVersion\":\"1.0.0\"}");
        int listeners = location.getRequestLocationUpdateListeners().size();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertEquals("the retry's location listeners replace the earlier ones", listeners, location.getRequestLocationUpdateListeners().size());
        // After the retry the consent dialog appears as in a normal start, and agreeing finishes
        // the activity.
        await(8, () -> ShadowDialog.getLatestDialog() instanceof ProtocolDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        await(controller.get()::isFinishing);
    }

    /**
     * Reads the title of whichever dialog was shown last, so it only means something once the wait
     * has put a TipsDialog on top.
     */
    private static String tipsTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString();
    }
}
