/*
 * Both share paths end in a system ACTION_SEND for an image exposed through the app's file
 * provider, after the picture is saved under external files; assertImageShare checks all of that.
 * One test gives ShareDialog a base64 PNG in a data URI, and the other gives
 * ScreenShotShareActivity a file path. Each expects the dialog or screen to close once the share
 * has started.
 */
package com.velvitra.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;

import com.velvitra.login.LoginActivity;
import com.velvitra.solitaire.base.BaseApplication;
import com.velvitra.solitaire.ui.activity.ScreenShotShareActivity;
import com.velvitra.solitaire.ui.dialog.ShareDialog;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Sharing an image the game sends as base64, an image at a path, through the system share.
 */
public class ShareTest extends AppTest {

    private static Bitmap picture() {
        // A small solid bitmap is enough to give a non-empty PNG.
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF1565C0);
        return bitmap;
    }

    private static void assertImageShare(Intent share) {
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is handed over as a content URI from the file provider, not as a raw file
        // path.
        assertEquals("com.velvitra.solitaire.fileprovider", image.getAuthority());
        // Whatever the source, the image is written to ShotScreen/shareBitamp.png, so a non-empty
        // file there shows that it was decoded and saved.
        File saved = new File(BaseApplication.getContext().getExternalFilesDir(null), "ShotScreen/shareBitamp.png");
        assertFalse(saved.length() == 0);
    }

    @Test
    public void aBase64ImageIsSharedThenTheDialogCloses() {
        Activity activity = launch(LoginActivity.class);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture().compress(Bitmap.CompressFormat.PNG, 100, png);
        // The string carries the data:image/png;base64, prefix in front of the data, and NO_WRAP
        // keeps the base64 on one line.
        String base64 = "data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);

        ShareDialog dialog = new ShareDialog(activity, base64, 80, 120);
        dialog.show();
        // The share starts on its own once the dialog is shown, with no tap needed.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertImageShare(shadowOf(activity).getNextStartedActivity());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anImageAtAPathIsSharedThenTheScreenCloses() throws Exception {
        File file = new File(BaseApplication.getContext().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(BaseApplication.getContext(), ScreenShotShareActivity.class)
                .putExtra(ScreenShotShareActivity.ACTION_PATH, file.getPath());
        ActivityController<ScreenShotShareActivity> controller = start(ScreenShotShareActivity.class, intent);
        ScreenShotShareActivity activity = controller.get();
        // The screen finishes by itself after starting the share.
        await(activity::isFinishing);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertNotNull(share);
        assertImageShare(share);
    }
}
