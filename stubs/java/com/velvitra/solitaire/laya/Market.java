/*
 * Stand-in for the LayaAir engine behind IMarket.IPlugin (the engine is not rebuilt here): it
 * keeps the options it is given and shows a placeholder view where the game would run.
 */
package com.velvitra.solitaire.laya;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class Market {

    public static class GameEngine implements IMarket.IPlugin {
        private final Context mContext;
        private final Map<String, String> mOptions = new HashMap<>();
        private IMarket.IPluginRuntimeProxy mProxy;
        private View mView;

        public GameEngine(Context context) {
            mContext = context;
        }

        @Override
        public void game_plugin_set_runtime_proxy(IMarket.IPluginRuntimeProxy proxy) {
            mProxy = proxy;
        }

        @Override
        public void game_plugin_set_option(String key, String value) {
            mOptions.put(key, value);
        }

        /**
         * This only logs the options and builds a placeholder text view, where the engine would
         * start the game the options describe.
         */
        @Override
        public void game_plugin_init(int orientation) {
            Log.i("GameEngine", "init " + mOptions + " orientation " + orientation);
            TextView placeholder = new TextView(mContext);
            placeholder.setBackgroundColor(Color.rgb(27, 94, 32));
            placeholder.setTextColor(Color.WHITE);
            placeholder.setTextSize(48);
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setText("game");
            mView = placeholder;
        }

        @Override
        public View game_plugin_get_view() {
            return mView;
        }

        /**
         * Pause, resume, stop and destroy do nothing here, where the engine acts on the running
         * game.
         */
        @Override
        public void game_plugin_onPause() {
        }

        @Override
        public void game_plugin_onResume() {
        }

        @Override
        public void game_plugin_onStop() {
        }

        @Override
        public void game_plugin_onDestory() {
        }
    }
}
