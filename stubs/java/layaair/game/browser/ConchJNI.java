/*
 * Stand-in for the LayaAir engine's native bridge (not served, and no JS engine runs here): it
 * logs each script the app sends to the game, under the tag "ConchJNI".
 */
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
    public static final String TAG = "ConchJNI";

    public static void RunJS(String script) {
        Log.i(TAG, script);
    }
}
