/*
 * Runs the app once as a user would meet it and prints each screen. StartApplication starts the
 * StandInServer and stores its base URL in the "SpUtil" preferences before BaseApplication's own
 * start-up runs. start() then builds MainActivity and lets it run between steps with settle. At
 * each step, show draws the window and any open dialogs into one bitmap and prints every visible
 * text. The server lives in a static field, so the finally block can stop it even when a step
 * throws.
 */
package com.velvitra.solitaire;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.velvitra.solitaire.base.BaseApplication;
import com.velvitra.solitaire.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import server.StandInServer;

/**
 * The start command (README): starts the stand-in server, points the app at it through
 * TRADE_HOST_KEY, launches the launcher activity under Robolectric and prints what a user sees,
 * with a PNG of the screen under target/. It then agrees to the consent prompt, shows the startup
 * banner, plays the game's "load home" call (102) and shows the home screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppStart.StartApplication.class, qualifiers = "w360dp-h780dp-xhdpi")
public class AppStart {

    /**
     * The app as the host starts it, with the server setting written before the app reads it.
     */
    public static class StartApplication extends BaseApplication {
        /**
         * Static because Robolectric creates this application object itself; the test method
         * reaches the server only through this field.
         */
        static StandInServer server;

        @Override
        public void onCreate() {
            try {
                server = StandInServer.start(0);
            } catch (Exception e) {
                // onCreate cannot throw checked exceptions, so a failed server start aborts
                // creating the application.
                throw new IllegalStateException(e);
            }
            // commit() writes synchronously, so the key is already stored when super.onCreate and
            // later code read it.
            getSharedPreferences("SpUtil", MODE_PRIVATE).edit().putString("TRADE_HOST_KEY", server.baseUrl()).commit();
            super.onCreate();
        }
    }

    @Test
    public void start() throws Exception {
        try {
            // setup() takes the activity through create, start, resume and becoming visible before
            // any looper time is given.
            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Forty rounds give about 4 s of both main-looper clock time and wall time for
            // start-up work.
            settle(40);
            show(activity, "start-1-launch.png");

            System.out.println("== user taps \"" + text(R.string.protocol_dialog_confirm) + "\"");
            // The newest dialog is expected to be the consent prompt, which has the btn_sure
            // button.
            Dialog consent = ShadowDialog.getLatestDialog();
            consent.findViewById(R.id.btn_sure).performClick();
            settle(15);
            show(activity, "start-2-banner.png");
            settle(30);
            System.out.println("== the game reports its home page loaded: CallNative {\"type\":102}");
            MainActivity.CallNative("{\"type\":102}");
            settle(20);
            show(activity, "start-3-home.png");
        } finally {
            StartApplication.server.stop();
        }
    }

    private static String text(int id) {
        return BaseApplication.getContext().getString(id);
    }

    /**
     * Lets the main looper and the background schedulers run for about 100 ms a round.
     */
    private static void settle(int rounds) throws InterruptedException {
        // Each round advances the paused main looper's clock by 100 ms, running what falls due,
        // then sleeps 100 ms of real time so background threads progress too. For example,
        // settle(15) is about 1.5 s of each.
        for (int i = 0; i < rounds; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    /**
     * Renders the activity window into a bitmap the size of its decor view, then overlays each
     * dialog that is still showing. It also prints the visible texts of each part and writes the
     * PNG.
     */
    private static void show(Activity activity, String png) throws Exception {
        System.out.println("== screen: " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        printTexts(decor, "   ");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) {
                continue;
            }
            System.out.println("== dialog: " + dialog.getClass().getSimpleName());
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // dimAmount (0 to 1) becomes an alpha byte in the top 8 bits over black, so 0.6
                // gives 153, which is 0x99000000.
                canvas.drawColor(((int) (params.dimAmount * 255)) << 24);
            }
            View dialogDecor = dialog.getWindow().getDecorView();
            canvas.save();
            // Centers the dialog on the screen: at w360dp and xhdpi the screen is 720 px wide, so
            // a 600 px dialog is shifted right by 60 px.
            canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f, (decor.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
            canvas.restore();
            printTexts(dialogDecor, "   ");
        }
        // The path is relative to the working directory, and FileOutputStream throws if target/
        // does not exist.
        File file = new File("target", png);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + file.getPath());
    }

    /**
     * Walks the view tree depth first and skips any subtree that is INVISIBLE or GONE. Buttons are
     * TextViews, so their labels are printed too. The indent stays the same at every depth.
     */
    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "\"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
