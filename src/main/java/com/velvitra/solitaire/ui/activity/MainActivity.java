/*
 * Hosts the LayaAir game engine's view full screen and relays messages between the game script and
 * native code. Script requests come in through the static CallNative and ClickNative, which either
 * answer at once with a JSON string or post the raw JSON to the LiveEventBus channels
 * "LayaCallNative" and "jump". Those channels are observed in initData, bound to this activity's
 * lifecycle. Native messages go back through callTs and clickTs, which run NativeReceiver
 * functions inside the engine. A start dialog is shown before the engine view loads, and the home
 * popup ad waits until that dialog is dismissed or hidden.
 */
package com.velvitra.solitaire.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvitra.login.UserInfoModel;
import com.velvitra.solitaire.R;
import com.velvitra.solitaire.base.BannerManager;
import com.velvitra.solitaire.base.BaseApplication;
import com.velvitra.solitaire.base.BaseRetrofit;
import com.velvitra.solitaire.base.BaseSubscriber;
import com.velvitra.solitaire.base.IdentityConstants;
import com.velvitra.solitaire.base.Installation;
import com.velvitra.solitaire.constants.BannerType;
import com.velvitra.solitaire.impl.DialogCallback;
import com.velvitra.solitaire.laya.IMarket.IPlugin;
import com.velvitra.solitaire.laya.IMarket.IPluginRuntimeProxy;
import com.velvitra.solitaire.laya.Market.GameEngine;
import com.velvitra.solitaire.laya.RuntimeProxy;
import com.velvitra.solitaire.manager.AdvertIdManager;
import com.velvitra.solitaire.manager.RewardVideoManager;
import com.velvitra.solitaire.manager.TokenManager;
import com.velvitra.solitaire.model.AdAlertViewModel;
import com.velvitra.solitaire.model.VersionCheckModel;
import com.velvitra.solitaire.ui.dialog.PopupAdUtil;
import com.velvitra.solitaire.ui.dialog.ShareDialog;
import com.velvitra.solitaire.ui.dialog.StartDialog;
import com.velvitra.solitaire.utils.ActivityJumpUtils;
import com.velvitra.solitaire.utils.NotificationSettingUtil;
import com.velvitra.solitaire.utils.ResourceUtils;
import com.velvitra.solitaire.utils.ShareUtil;
import com.velvitra.solitaire.utils.StringUtils;
import com.velvitra.solitaire.utils.ToastUtil;
import com.velvitra.solitaire.utils.VideoCacheManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import layaair.game.browser.ConchJNI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    /**
     * Message type codes shared with the game script; each is sent as the "type" field of a JSON
     * message, either in a script request handled by CallNative or the "LayaCallNative" observer,
     * or in a native event sent through callTs.
     */
    public static final int EVENT_NATIVE_UPDATE_USERINFO = 100;

    public static final int EVENT_NATIVE_IS_NOTIFICATION_ENABLED = 110;

    public static final int EVENT_GAME_UPDATE_BALANCE = 2;
    public static final int EVENT_NATIVE_CONFIG_PARAMS = 101;
    public static final int EVENT_NATIVE_LOAD_HOME = 102;
    public static final int EVENT_NATIVE_CHECK_AUDIT = 103;
    public static final int EVENT_NATIVE_VIDEO_FILL = 104;
    public static final int EVENT_NATIVE_VIDEO_NO_FILL = 105;
    public static final int EVENT_NATIVE_VIDEO_COMPLETE = 106;
    public static final int EVENT_NATIVE_VIDEO_MANUAL_CLOSE = 107;
    public static final int EVENT_NATIVE_VIDEO_SHOW = 108;
    public static final int EVENT_NATIVE_BACK = 109;
    public static final int EVENT_NATIVE_NOTIFICATION_SETTING = 111;
    public static final int EVENT_NATIVE_JUMP = 112;
    public static final int EVENT_NATIVE_SHARE_IMAGE = 113;
    public static final int EVENT_NATIVE_UPDATE_BALANCE = 114;
    public static final int EVENT_NATIVE_SHARE_TEXT = 115;
    public static final int EVENT_NATIVE_RATE_US = 116;
    public static final int EVENT_NATIVE_RESIGN_ACTIVE = 117;
    public static final int EVENT_NATIVE_ADVERT_TRACK = 118;
    public static final int EVENT_NATIVE_REWARD_ADVERT_INIT = 119;

    public static final int COPY_CLIPBOARD = 120;

    public static final String ACTION_CLICK_TYPE = "clickType";
    public static final String ACTION_CLICK_VALUE = "clickValue";
    private Bundle mData;

    public static final String ACTION_TYPE = "type";
    public static final String ACTION_VALUE = "value";

    public static final String ACTION_CLICK_USERINFO = "userInfo";

    public static final String ACTION_COIN = "coin";
    public static final String ACTION_MONEY = "money";
    public static final String ACTION_STRENGTH = "strength";

    /**
     * Engine plugin created in initEngine; the lifecycle overrides use it only after isLoad is
     * set.
     */
    private IPlugin mPlugin = null;

    private IPluginRuntimeProxy mProxy = null;

    /**
     * Non-null only while the start dialog is showing; every callback set on it clears this field
     * in onDismiss, and the EVENT_NATIVE_LOAD_HOME case reads it to choose when to show the home
     * ad.
     */
    private StartDialog mStartDialog;


    /**
     * The dialog is shown before the engine view is set, so it covers startup; initData registers
     * the bus observers after the engine exists, because several handlers reach mPlugin or the
     * engine's script.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showStartDialog();
        getSwipeBackLayout().setEnableGesture(false);
        initEngine();
        initData();
        fullScreen(this, false);
        initSignIn();
    }

    private void showStartDialog() {
        mStartDialog = new StartDialog(getIntent());
        mStartDialog.show(getSupportFragmentManager(), "StartDialog");
        mStartDialog.setDialogCallback(new DialogCallback() {
            @Override
            public void onDismiss() {
                mStartDialog = null;
            }
        });
    }

    /**
     * Answers script requests. Config, notification, audit and video-fill requests return their
     * reply string at once, a clipboard request is handled here and returns "", and any other type
     * is posted unchanged to "LayaCallNative" for the main-thread observer, with "" returned. For
     * example {"type":103} returns "1" or "0". Malformed JSON is logged and also returns "".
     */
    public static String CallNative(String data) {
        Log.i("mytest", "CallNative = " + data);
        try {
            JSONObject pcJs = new JSONObject(data);
            int type = 0;
            // The key check is a substring search of the raw text; when "type" is absent, type
            // stays 0 and the request falls through to the bus.
            if (data.contains(ACTION_TYPE)) {
                type = pcJs.getInt(ACTION_TYPE);
            }
            String value = "";
            if (data.contains(ACTION_VALUE)) {
                value = pcJs.getString(ACTION_VALUE);
            }
            if (type == EVENT_NATIVE_CONFIG_PARAMS) {
                return getConfigParams();
            } else if (type == EVENT_NATIVE_IS_NOTIFICATION_ENABLED) {
                return checkNotificationEnabled();
            } else if (type == COPY_CLIPBOARD) {
                StringUtils.copyCode(BaseApplication.getContext(), value, "");
            } else if (type == EVENT_NATIVE_CHECK_AUDIT) {
                return VersionCheckModel.isAudit() ? "1" : "0";
            } else if (type == EVENT_NATIVE_VIDEO_FILL) {
                return checkVideoFill();
            } else {
                // The whole original JSON is forwarded, so the observer parses "type" and "value"
                // again itself.
                LiveEventBus.get("LayaCallNative").post(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Forwards click JSON with clickType and clickValue to the "jump" observer in initData;
     * nothing is returned to the script.
     */
    public static void ClickNative(String data) {
        Log.i("mytest", "ClickNative = " + data);
        LiveEventBus.get("jump").post(data);
    }


    /**
     * Each observer uses observe(this, ...), so it receives events only while this activity's
     * lifecycle allows, and it is removed on destroy.
     */
    private void initData() {

        // An invalid login is passed to the script through clickTs with the login jump type, so
        // the script decides how to react.
        LiveEventBus.get("LOGIN_STATE_INVALID", String.class).observe(this, event -> {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(ACTION_CLICK_TYPE, ActivityJumpUtils.ACTIVITY_JUMP_LOGIN);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            clickTs(jsonObject);
        });

        // Any balance change pushes the full current user info to the script as an
        // EVENT_NATIVE_UPDATE_USERINFO message.
        LiveEventBus.get("UPDATE_BALANCE_EVENT", String.class).observe(this, event -> {
            updateUserinfoToLaya();
        });

        // 刷新余额：重新拉取用户信息，再通知游戏和页面
        LiveEventBus.get("RESET_MAIN_REFRESH_INFO_TIME", String.class).observe(this, event ->
                BaseRetrofit.getApiService().getUserInfo().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<>(model -> {
                            // Only code 200 updates the stored user; posting UPDATE_BALANCE_EVENT
                            // then reaches the observer above, which sends the refreshed info to
                            // the script.
                            if (model.getCode() == 200) {
                                UserInfoModel.setUserInfoBean(((UserInfoModel) model).getData());
                                LiveEventBus.get("UPDATE_BALANCE_EVENT").post("");
                            }
                        })));

        // Shows a new start dialog, which replaces mStartDialog and sets a new dismiss callback.
        LiveEventBus.get("RESTART_CHECK_VERSION", String.class).observe(this, event -> {
            showStartDialog();
        });

        // Reads clickType and clickValue, unlike jump(String), which reads type and value; a
        // missing key leaves 0 or "".
        LiveEventBus.get("jump", String.class).observe(this, data -> {
            try {
                JSONObject pcJs = new JSONObject(data);
                int clickType = 0;
                if (data.contains(ACTION_CLICK_TYPE)) {
                    clickType = pcJs.getInt(ACTION_CLICK_TYPE);
                }
                String clickValue = "";
                if (data.contains(ACTION_CLICK_VALUE)) {
                    clickValue = pcJs.getString(ACTION_CLICK_VALUE);
                }
                ActivityJumpUtils.jump(mContext, clickType, clickValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Handles on the main thread the requests that CallNative did not answer at once. "value"
        // is a string whose meaning depends on the type, except for the reward advert init, which
        // reads "value" as an array.
        LiveEventBus.get("LayaCallNative", String.class).observe(this, data -> {
            try {
                JSONObject pcJs = new JSONObject(data);
                int type = 0;
                if (data.contains(ACTION_TYPE)) {
                    type = pcJs.getInt(ACTION_TYPE);
                }
                String value = "";
                if (data.contains(ACTION_VALUE)) {
                    value = pcJs.getString(ACTION_VALUE);
                }
                // Types that match no case are ignored.
                switch (type) {
                    case EVENT_NATIVE_UPDATE_USERINFO:
                        UserInfoModel.setUserInfoBean(BaseApplication.getGson().fromJson(value, UserInfoModel.DataBean.class));
                        break;
                    case EVENT_NATIVE_CONFIG_PARAMS:
                        getConfigParams();
                        break;
                    case EVENT_NATIVE_LOAD_HOME:
                        // Replaces the callback set in showStartDialog, so it clears mStartDialog too.
                        if (mStartDialog != null && !mStartDialog.isHidden()) {
                            mStartDialog.setDialogCallback(new DialogCallback() {
                                @Override
                                public void onDismiss() {
                                    mStartDialog = null;
                                    initAd();
                                }
                            });
                        } else {
                            initAd();
                        }

                        break;
                    // Shows a reward video only after EVENT_NATIVE_REWARD_ADVERT_INIT has created
                    // mVideoManager; results come back to the script through mVideoCallback.
                    case EVENT_NATIVE_VIDEO_SHOW:
                        if (mVideoManager != null) {
                            mVideoManager.showBanner(mVideoCallback);
                        }
                        break;
                    // Ends the whole process at once, skipping the usual activity finish and
                    // lifecycle callbacks.
                    case EVENT_NATIVE_BACK:
                        System.exit(0);
                        break;
                    case EVENT_NATIVE_NOTIFICATION_SETTING:
                        NotificationSettingUtil.jumpNotificationSetting(mContext);
                        break;
                    case EVENT_NATIVE_JUMP:
                        jump(value);
                        break;
                    case EVENT_NATIVE_SHARE_IMAGE:
                        shareImage(value);
                        break;
                    case EVENT_NATIVE_UPDATE_BALANCE:
                        updateBalance(value);
                        break;
                    case EVENT_NATIVE_SHARE_TEXT:
                        shareText(value);
                        break;
                    case EVENT_NATIVE_RATE_US:
                        // Opens the store page built from the app_store string resource and this
                        // package's name, through whichever app handles ACTION_VIEW for that URI.
                        Uri uri = Uri.parse(ResourceUtils.hcString(R.string.app_store, BaseApplication.getContext().getPackageName()));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        break;
                    case EVENT_NATIVE_REWARD_ADVERT_INIT:
                        // Reads "value" as a JSON array; if it holds a plain string instead,
                        // getJSONArray throws and the whole request is dropped in the catch block.
                        JSONArray jsonArray = pcJs.getJSONArray(ACTION_VALUE);
                        for(int i = 0; i < jsonArray.length(); i++){
                            AdAlertViewModel.DataBean dataBean = BaseApplication.getGson().fromJson(jsonArray.getJSONObject(i).toString(), AdAlertViewModel.DataBean.class);
                            // Type 3 entries have their video preloaded from adUrl, and type 14
                            // entries initialise the Pangle SDK. Every entry, of any type, is
                            // appended to the shared list, in place of an entry with the same id,
                            // so a repeated init adds no duplicates.
                            if(dataBean.getType() == BannerType.AD_TYPE_VIDEO){
                                VideoCacheManager.playVideoCache(dataBean.getAdUrl(), null);
                            }else if(dataBean.getType() == BannerType.AD_TYPE_PANGLE){
                                RewardVideoManager.initPangleAd();
                            }
                            List<AdAlertViewModel.DataBean> videoAdList = BannerManager.getInstance(this).getVideoAdList();
                            // Walks backwards so that removing index j doesn't shift the entries
                            // not yet checked.
                            for (int j = videoAdList.size() - 1; j >= 0; j--) {
                                if (videoAdList.get(j).getId() == dataBean.getId()) videoAdList.remove(j);
                            }
                            videoAdList.add(dataBean);
                        }
                        // A new manager is built after the list is filled, replacing any earlier
                        // one; until the first init, the show and fill checks see null.
                        mVideoManager = new RewardVideoManager(this);
                        break;
                    case COPY_CLIPBOARD:
                        ToastUtil.showToastByIOS(BaseApplication.getCurrentActivity(), data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Sends the user info to the script as a Gson JSON string in "value", not as a nested object.
     */
    private void updateUserinfoToLaya() {
        callTs(EVENT_NATIVE_UPDATE_USERINFO, BaseApplication.getGson().toJson(UserInfoModel.getUserInfo()));
    }

    /**
     * Builds the device and session parameters the script asks for; a failure while reading any
     * field is logged and the fields added before it are still returned.
     */
    public static String getConfigParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("advertId", AdvertIdManager.getInstance().getAdId());
            jsonObject.put("token", TokenManager.getInstance().getToken());
            jsonObject.put("idfa", Installation.idfa(BaseApplication.getContext()));
            jsonObject.put("identity", IdentityConstants.getIdentity());
            jsonObject.put("platform", "2");
            jsonObject.put("version", BaseApplication.getVersion());
            jsonObject.put("uuid", Installation.id(BaseApplication.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    /**
     * Reads the optional coin, money and strength fields, defaulting each to -1, then writes only
     * positive values. For example {"coin":50} sets coins to 50 and leaves money and strength as
     * they were. A value of 0 is also ignored, yet the user info is saved in every case that
     * parses.
     */
    private void updateBalance(String data) {
        try {
            JSONObject pcJs = new JSONObject(data);
            long coin = -1;
            if (data.contains(ACTION_COIN)) {
                coin = pcJs.getLong(ACTION_COIN);
            }
            long money = -1;
            if (data.contains(ACTION_MONEY)) {
                money = pcJs.getLong(ACTION_MONEY);
            }
            int strength = -1;
            if (data.contains(ACTION_STRENGTH)) {
                strength = pcJs.getInt(ACTION_STRENGTH);
            }
            if (coin > 0) {
                UserInfoModel.setCoins(coin);
            }
            if (money > 0) {
                UserInfoModel.setMoney(money);
            }
            if (strength > 0) {
                UserInfoModel.setStrength(strength);
            }
            UserInfoModel.saveCurrentUserInfo();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same parsing as the "jump" observer, but with the keys "type" and "value" inside the nested
     * JSON.
     */
    private void jump(String data) {
        try {
            JSONObject pcJs = new JSONObject(data);
            int type = 0;
            if (data.contains(ACTION_TYPE)) {
                type = pcJs.getInt(ACTION_TYPE);
            }
            String value = "";
            if (data.contains(ACTION_VALUE)) {
                value = pcJs.getString(ACTION_VALUE);
            }
            ActivityJumpUtils.jump(mContext, type, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Missing keys become "" or 0 through optString and optInt, and ShareDialog receives them as
     * they are.
     */
    private void shareImage(String data) {
        try {
            JSONObject pcJs = new JSONObject(data);
            String base64 = pcJs.optString("base64");
            int width = pcJs.optInt("width");
            int height = pcJs.optInt("height");
            Log.e("mytest", "shareImage data = " + pcJs);
            new ShareDialog(mContext, base64, width, height).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void shareText(String data) {
        ShareUtil.shareUrl(mContext, data);
    }

    /**
     * Replies {"enabled":1} or {"enabled":0}.
     */
    private static String checkNotificationEnabled() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("enabled", NotificationSettingUtil.isNotificationEnabled(BaseApplication.getContext()) ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Replies {"fill":1} only when a manager exists and reports a fill; before the reward advert
     * init, or after onDestroy, the reply is {"fill":0}.
     */
    private static String checkVideoFill() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("fill", mVideoManager != null && mVideoManager.isFill() ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    private void updateBalance() {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject userInfo = new JSONObject(BaseApplication.getGson().toJson(UserInfoModel.getUserInfo()));
            jsonObject.put(ACTION_CLICK_USERINFO, userInfo);
            callTs(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a message with a type and no value, for example {"type":106} when a reward video
     * completes.
     */
    public static void callTs(int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ACTION_TYPE, type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callTs(jsonObject);
    }

    private void callTs(int type, JSONObject jsonObject) {
        callTs(type, jsonObject.toString());
    }

    /**
     * The value is put in as a string, so JSON text passed here reaches the script quoted, for
     * example {"type":100,"value":"{...}"}.
     */
    public static void callTs(int type, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put(ACTION_TYPE, type);
            json.put(ACTION_VALUE, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callTs(json);
    }


    /**
     * Turns the JSON into the script call NativeReceiver.callTs({...}) and runs it in the engine;
     * the JSON text itself is the argument, so it must be a valid script literal.
     */
    public static void callTs(JSONObject jsonObject) {
        Log.i("mytest", "callTs = " + jsonObject.toString());
        ConchJNI.RunJS(String.format("NativeReceiver.callTs(%s)", jsonObject.toString()));
    }

    /**
     * Same as callTs, but calls NativeReceiver.clickTs in the script.
     */
    public static void clickTs(JSONObject jsonObject) {
        Log.i("mytest", "clickTs = " + jsonObject.toString());
        ConchJNI.RunJS(String.format("NativeReceiver.clickTs(%s)", jsonObject.toString()));
    }

    /**
     * The runtime proxy must be set on the plugin before game_plugin_init. The engine's view
     * becomes this activity's whole content, and isLoad is set only when all of this has finished.
     */
    public void initEngine() {
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "true");
        mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");
        // Passed as it is to game_plugin_init.
        int orientation = 3;
        mPlugin.game_plugin_init(orientation);
        View layaView = mPlugin.game_plugin_get_view();
        layaView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        setContentView(layaView);
        isLoad = true;
    }

    boolean isLoad = false;

    /**
     * The engine's pause, resume and stop calls are skipped until initEngine has finished.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(isLoad)
            mPlugin.game_plugin_onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isLoad)
            mPlugin.game_plugin_onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isLoad)
            mPlugin.game_plugin_onStop();
    }

    @Override
    protected void onDestroy() {
        // The video manager is released before the engine is destroyed; any exception from either
        // step is logged and does not escape onDestroy.
        super.onDestroy();
        try {
            if (isLoad){
                if(mVideoManager != null){
                    // The video manager is static; the field is cleared so it keeps no destroyed
                    // activity, and a fill or show request waits for the next reward advert init.
                    mVideoManager.destroy();
                    mVideoManager = null;
                }
                mPlugin.game_plugin_onDestory();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns false without calling super, so this activity does no handling of its own for any
     * key press, the back key included.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Shows the home popup ad from the banner list that BannerManager holds;
     * EVENT_NATIVE_LOAD_HOME calls it now, or from the start dialog's dismiss callback.
     */
    final void initAd() {
        PopupAdUtil.showHomePopupAd(this, BannerManager.getInstance(this).getHomeDialogBannerList());
    }

    private void initSignIn() {
    }

    /**
     * Static, so the static checkVideoFill can read it; it is set by the reward advert init and
     * cleared in onDestroy.
     */
    private static RewardVideoManager mVideoManager;
    /**
     * Passes each reward video outcome to the script as a bare event type: complete is 106, no
     * fill is 105 and a manual close is 107.
     */
    private RewardVideoManager.RewardVideoCallback mVideoCallback = new RewardVideoManager.RewardVideoCallback() {
        //奖励播放完成
        @Override
        public void onRewardVerifyCallback() {
            callTs(EVENT_NATIVE_VIDEO_COMPLETE);
        }

        //无广告填充
        @Override
        public void onNoResourceCallback() {
            callTs(EVENT_NATIVE_VIDEO_NO_FILL);
        }

        @Override
        public void onClickCloseAd() {
            callTs(EVENT_NATIVE_VIDEO_MANUAL_CLOSE);
        }
    };

}
