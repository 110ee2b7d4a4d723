package com.velvitra.solitaire.laya;

import android.view.View;

/**
 * The engine plug-in as MainActivity drives it, and the host proxy handed to it.
 */
public interface IMarket {

    interface IPlugin {
        void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy);

        void game_plugin_set_option(String key, String value);

        void game_plugin_init(int orientation);

        View game_plugin_get_view();

        void game_plugin_onPause();

        void game_plugin_onResume();

        void game_plugin_onStop();

        void game_plugin_onDestory();
    }

    interface IPluginRuntimeProxy {
    }
}
