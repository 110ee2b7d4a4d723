package com.velvitra.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvitra.solitaire.base.BannerManager;
import com.velvitra.solitaire.base.BaseApplication;
import com.velvitra.solitaire.ui.activity.StartActivity;
import com.velvitra.solitaire.ui.dialog.ProtocolDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 10: the stand-alone start screen: version polling, consent, startup banner, restricted area
 * and the network error prompt.
 */
public class StartActivityTest extends AppTest {

    @Test
    public void consentThenTheVersionCheckFinishesTheStartScreen() {
        StartActivity activity = launch(StartActivity.class);
        await(() -> ShadowDialog.getLatestDialog() instanceof ProtocolDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        await(activity::isFinishing);
    }

    @Test
    public void aDueStartupBannerShowsFullScreenUntilSkipped() {
        BaseApplication.getSpUtil().putString("AGREE_PROTOCOL_VERSION_KEY", "1");
        BaseApplication.getSpUtil().putString(BannerManager.BANNER_KEY_STARTUP_MODEL,
                "[{\"id\":1,\"type\":5,\"adUrl\":\"http://ads/a.png\",\"showtime\":3,\"startTime\":0,\"endTime\":2000000000}]");
        StartActivity activity = launch(StartActivity.class);
        ViewGroup banner = activity.findViewById(R.id.start_banner_layout);
        await(() -> banner.getChildCount() == 2);
        TextView skip = (TextView) banner.getChildAt(1);
        assertEquals("Skip 3", skip.getText().toString());
        assertTrue(!activity.isFinishing());
        skip.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRestrictedStartShowsTheRestrictedScreen() {
        Intent intent = new Intent(BaseApplication.getContext(), StartActivity.class).putExtra(StartActivity.ACTION_RESTRICT, true);
        StartActivity activity = start(StartActivity.class, intent).get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_area_restricted).getVisibility());
        assertEquals("Not available", ((TextView) activity.findViewById(R.id.layout_area_restricted_tv_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_area_restricted_btn).getVisibility());
    }

    @Test
    public void theNetworkErrorPromptOpensSettingsOrRetriesThroughTheLocationCheck() {
        StartActivity activity = launch(StartActivity.class);
        activity.showError(true, "");
        assertEquals(BaseApplication.getContext().getString(R.string.network_error_setting_tips),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        activity.showError(true, "");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertEquals("no location permission: the location prompt",
                BaseApplication.getContext().getString(R.string.open_location_permission_tips),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
    }
}
