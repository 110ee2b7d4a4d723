/*
 * Exercises the start flow hosted in MainActivity, where a fragment tagged "StartDialog" stays
 * open through consent, the version check and any startup banner. The launch helper waits for both
 * the consent dialog and a cached version check, and startDialogClosed tests for the fragment's
 * absence. The cases cover a notification deep link opened after consent, an optional update, a
 * forced update that keeps the start dialog open, and a banner countdown.
 */
package com.velvitra.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velvitra.solitaire.base.BaseApplication;
import com.velvitra.solitaire.model.VersionCheckModel;
import com.velvitra.solitaire.ui.activity.MainActivity;
import com.velvitra.solitaire.ui.activity.WebViewActivity;
import com.velvitra.solitaire.ui.dialog.ProtocolDialog;
import com.velvitra.solitaire.ui.dialog.UpdateDialog;
import com.velvitra.solitaire.utils.ActivityJumpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Launch, the start dialog's consent, version check and startup banner, then the
 * notification's deep link.
 */
public class StartFlowTest extends AppTest {

    private MainActivity launch(Intent intent) {
        MainActivity activity = start(MainActivity.class, intent).get();
        // Both conditions must hold, so consent is only clicked once the server's version answer
        // is known.
        await(() -> ShadowDialog.getLatestDialog() instanceof ProtocolDialog && VersionCheckModel.getVersionCheck() != null);
        return activity;
    }

    private static boolean startDialogClosed(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("StartDialog") == null;
    }

    @Test
    public void consentAndVersionCheckCloseTheStartDialogThenTheDeepLinkOpens() {
        answer("/common/versionCheck", "{\"version\":\"1.0.0\",\"forceVersion\":\"1.0.0\",\"protocolVersion\":\"3\"}");
        // clickType "4" marks the start as coming from a notification; after consent it leads to
        // WebViewActivity with the privacy-policy URL.
        Intent intent = new Intent(BaseApplication.getContext(), MainActivity.class).putExtra("clickType", "4");
        MainActivity activity = launch(intent);
        assertTrue(!startDialogClosed(activity));

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        await(() -> startDialogClosed(activity));

        // The answer's protocolVersion "3" is stored as agreed once consent is given, and the deep
        // link is checked only after the start dialog has gone.
        assertEquals("3", BaseApplication.getSpUtil().getString("AGREE_PROTOCOL_VERSION_KEY", ""));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(BaseApplication.getContext().getString(R.string.protocol_privacy_url),
                ActivityJumpUtils.getData(started).getString("url"));
    }

    @Test
    public void anOptionalUpdateIsOfferedBeforeTheStartDialogCloses() {
        // Version 1.2.0 above forceVersion 1.0.0 makes the update optional: the dialog can be
        // closed, and the start dialog waits until it is.
        answer("/common/versionCheck", "{\"version\":\"1.2.0\",\"forceVersion\":\"1.0.0\",\"title\":\"New\",\"url\":\"u\"}");
        MainActivity activity = launch(new Intent(BaseApplication.getContext(), MainActivity.class));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertTrue(!startDialogClosed(activity));

        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        await(() -> startDialogClosed(activity));
    }

    @Test
    public void aLaterLaunchWaitsForTheVersionAnswerAndAForcedUpdateKeepsTheStartDialog() {
        // With PROTOCOL_DIALOG false no consent click is needed. A forceVersion equal to the
        // version forces the update and hides its close button, and idling for 3000 still leaves
        // the start dialog open.
        BaseApplication.getSpUtil().putBoolean("PROTOCOL_DIALOG", false);
        answer("/common/versionCheck", "{\"version\":\"1.2.0\",\"forceVersion\":\"1.2.0\",\"title\":\"New\",\"url\":\"u\"}");
        MainActivity activity = start(MainActivity.class, new Intent(BaseApplication.getContext(), MainActivity.class)).get();
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).getVisibility());
        idleFor(3000);
        assertFalse(startDialogClosed(activity));
    }

    @Test
    public void aDueStartupBannerShowsItsCountdownThenClosesTheStartDialog() {
        answer("/common/versionCheck", "{\"version\":\"1.0.0\",\"forceVersion\":\"1.0.0\"}");
        // The /advert1 answer carries one startup banner with showtime 2. The test waits for it to
        // reach preferences before consent, so the start dialog has it to show.
        answer("/advert1", "[{\"id\":1,\"type\":5,\"adUrl\":\"x\",\"showtime\":2,\"startTime\":0,\"endTime\":2000000000}]");
        MainActivity activity = launch(new Intent(BaseApplication.getContext(), MainActivity.class));
        await(() -> BaseApplication.getSpUtil().getString("BANNER_KEY_STARTUP_MODEL", null) != null);

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        // The start dialog is a DialogFragment, so its banner views live in the Dialog it wraps
        // and not in the activity's layout.
        Dialog startDialog = activity.getSupportFragmentManager().findFragmentByTag("StartDialog") == null ? null
                : ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("StartDialog")).getDialog();
        await(() -> ((android.view.ViewGroup) startDialog.findViewById(R.id.layout_banner)).getChildCount() > 0);
        android.view.ViewGroup banner = startDialog.findViewById(R.id.layout_banner);
        // The last child of the banner layout is the countdown label reading "Skip 2". With no
        // click the countdown alone closes the start dialog, and because the intent has no deep
        // link, no activity is started.
        assertEquals("Skip 2", ((TextView) banner.getChildAt(banner.getChildCount() - 1)).getText().toString());
        await(() -> startDialogClosed(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
