/*
 * Hosts a web page in a WebView and exposes this activity to the page's JavaScript under the name
 * "goApp". Through that name the page can close the screen, hide the title bar, read the status
 * bar height and notification state, open notification settings, share an image, show dialogs,
 * report balance numbers and run reward videos. onCreate reads launch options from the intent
 * bundle, adjusts the layout, configures the WebView, then loads the URL with stored cookies and a
 * language header. Replies to the page go through sendMessageToJs, either to fixed global
 * functions such as gowebRefreshBalance, gowebUpdateBalance and gowebShake, or to a callback name
 * the page passed in a "success" field. The balance push runs on resume and on each
 * UPDATE_BALANCE_EVENT, and mCreateTime gates the resume push.
 */
package com.velvitra.solitaire.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvitra.login.UserInfoModel;
import com.velvitra.solitaire.R;
import com.velvitra.solitaire.base.BaseRetrofit;
import com.velvitra.solitaire.base.IdentityConstants;
import com.velvitra.solitaire.base.LanguageType;
import com.velvitra.solitaire.databinding.ActivityWebViewBinding;
import com.velvitra.solitaire.databinding.IncludeRequestStateBinding;
import com.velvitra.solitaire.manager.RewardVideoManager;
import com.velvitra.solitaire.ui.dialog.InsufficBalanceDialog;
import com.velvitra.solitaire.ui.dialog.ShareDialog;
import com.velvitra.solitaire.utils.ActivityJumpUtils;
import com.velvitra.solitaire.utils.NotificationSettingUtil;
import com.velvitra.solitaire.utils.ResourceUtils;
import com.velvitra.solitaire.utils.StringUtils;
import com.velvitra.solitaire.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.ScreenUtils;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseActivity<ActivityWebViewBinding> implements View.OnClickListener {

    public static String ACTION_DATA_BEAN = "ACTION_DATA_BEAN";

    /**
     * 页面网址
     */
    private String mUrl;
    /**
     * Built by InitVideoAd and handed to showBanner by ShowVideo; it stays null until InitVideoAd
     * has run.
     */
    private RewardVideoManager.RewardVideoCallback mVideoCallback;

    /**
     * Set in onCreate and reset by UpdateBalance; onResume pushes balances only when more than
     * 1000 ms have passed since, so a resume right after creation, or right after the page itself
     * reported a balance, skips the push.
     */
    private long mCreateTime;

    /**
     * Callback name taken from the "success" field of the last ShowVideo call;
     * onRewardVerifyCallback falls back to "onVideoComplete" when it is empty.
     */
    private String mShowVideoSucceedCallback;
    /**
     * Loading and error overlays, bound against the same root view as mBindingView.
     */
    private IncludeRequestStateBinding mStateBinding;
    /**
     * Bundle key for an int flag; the value 1 hides the title bar and shows the floating back
     * button instead.
     */
    public static String ACTION_FULL_SCREEN = "fullScreen";
    public static String ACTION_SECURITY = "ignoreConfirm";
    /**
     * Bundle key for an int flag; the value 1 locks the screen to landscape.
     */
    public static String ACTION_LANDSCAPE = "landscape";
    public static String ACTION_GAME_ID = "gameId";

    /**
     * 是否全屏
     * 1 ：是
     * 0 ：否
     */
    private int mFullScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the bundle is null, mUrl stays "" and every flag keeps its default of 0.
        Bundle bundle = ActivityJumpUtils.getData(getIntent());

        mUrl = "";
        if (bundle != null) {
            mUrl = bundle.getString("url", "");
            mFullScreen = bundle.getInt(ACTION_FULL_SCREEN, 0);
            int landscape = bundle.getInt(ACTION_LANDSCAPE, 0);
            int gameId = bundle.getInt(ACTION_GAME_ID, 0);
            if (landscape == 1) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }

        // Both top margins equal the status bar height, so the title bar and the floating back
        // button start below the status bar.
        mStateBinding = IncludeRequestStateBinding.bind(mBindingView.getRoot());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBindingView.layoutTop.getLayoutParams();
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight();
        mBindingView.layoutTop.requestLayout();
        RelativeLayout.LayoutParams backLayoutParams = (RelativeLayout.LayoutParams) mBindingView.btnScreenBack.getLayoutParams();
        backLayoutParams.topMargin = ScreenUtils.getStatusBarHeight();
        mBindingView.btnScreenBack.requestLayout();

        // The screen stays on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mCreateTime = System.currentTimeMillis();
        // initWebView runs before loadUrl, so the bridge and the settings are in place for the
        // first page.
        initWebView();
        if (mFullScreen == 1) {
            mBindingView.btnScreenBack.setVisibility(View.VISIBLE);
            mBindingView.layoutTop.setVisibility(View.GONE);
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) mBindingView.webView.getLayoutParams();
            // With the title bar gone, dropping the BELOW rule lets the WebView reach the top of
            // the layout.
            relativeLayoutParams.removeRule(RelativeLayout.BELOW);

        }
        initListener();
        loadUrl();
        // Handles page progress, load errors and link routing for every navigation inside the
        // WebView.
        mBindingView.webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.i("mytest", "onPageStarted , url = " + url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // An error hides the spinner and shows the error layout; a tap on that layout
                // calls loadUrl again through onClick.
                mStateBinding.includeProgressLoading.setVisibility(View.GONE);
                mStateBinding.includeErrorLayoutError.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.i("mytest", "onPageFinished , url = " + url);
                // Only the spinner is hidden here, so an error layout that is already visible
                // stays up.
                mStateBinding.includeProgressLoading.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Log.i("mytest", "shouldOverrideUrlLoading , url = " + url);

                try {
                    // startsWith("http") matches https as well. For these links and the app's own
                    // scheme, clickType and clickValue are read from the query. A link without
                    // clickType makes getQueryParameter return null, and Integer.parseInt(null)
                    // throws NumberFormatException, which leads to the catch below. Example:
                    // ".../x?clickType=3&clickValue=7" calls ActivityJumpUtils.jump(mContext, 3,
                    // "7"), and the WebView does not navigate.
                    if (url.startsWith("http")
                            || url.startsWith(ResourceUtils.hcString(R.string.scheme))) {
                        // 判断URL开头是否是http,https或本app的跳转协议
                        Uri uri = Uri.parse(url);
                        String clickTypeStr = uri.getQueryParameter("clickType");
                        String clickValue = uri.getQueryParameter("clickValue");
                        int clickType = Integer.parseInt(clickTypeStr);
                        ActivityJumpUtils.jump(mContext, clickType, clickValue);
                    } else {
                        try {
                            // Other schemes are handed to the system as ACTION_VIEW. If no app can
                            // handle them, the exception is only printed, and true is still
                            // returned, so the WebView never tries to load them.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    // 其他站点的页面不在带 goApp 接口的 WebView 中打开，交给系统浏览器
                    String host = Uri.parse(url).getHost();
                    // This path is reached for http links without a numeric clickType. Example:
                    // with mUrl on host a.com, a link to b.com opens in an external app and
                    // returns true, while a link to a.com returns super's result and loads in
                    // place. When mUrl is "", its host is null, so any link with a host leaves the
                    // WebView.
                    if (host != null && !host.equals(Uri.parse(mUrl).getHost())) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(webView, url);
                }
            }

            // The default WebViewClient implementation of this overload forwards the request URL
            // to the String overload above, so newer WebViews still reach the routing there.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }
        });
        // The observer is bound to this activity's lifecycle. UpdateBalance posts this same event,
        // so a balance reported by the page comes back to it through watchAdEvent.
        LiveEventBus.get("UPDATE_BALANCE_EVENT", String.class).observe(this, coin -> watchAdEvent());
        sensor();
    }

    /**
     * 装载Url
     */
    private void loadUrl() {
        // Retries from the error layout can arrive while the activity is closing; these load
        // nothing.
        if (isFinishing()) {
            return;
        }
        // mUrl is "" rather than null when no bundle was given. An empty URL then reaches
        // loadUrlForGet, where HttpUrl.parse returns null and any cookie-jar exception is caught.
        if (mUrl != null) {
            loadUrlForGet(mUrl);
        }
        // This resets the overlays for both the first load and a retry: the error layout is hidden
        // and the spinner is shown until onPageFinished or onReceivedError.
        mStateBinding.includeErrorLayoutError.setVisibility(View.GONE);
        mStateBinding.includeProgressLoading.setVisibility(View.VISIBLE);

    }

    /**
     * Wall-clock time in ms of the last shake sent to the page; 0 means none has been sent yet.
     */
    private long mLastShakeTime;
    /**
     * Kept in a field so onDestroy can unregister the same listener instance.
     */
    private SensorEventListener mShakeListener;

    public void sensor() {
        try {
            SensorManager mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            mShakeListener = new SensorEventListener() {
                public void onSensorChanged(SensorEvent event) {
                    float[] values = event.values;
                    float x = values[0]; // x轴方向的重力加速度，向右为正
                    // Absolute values make the check independent of direction; accelerometer
                    // readings are in m/s².
                    x = Math.abs(x);
                    float y = values[1]; // y轴方向的重力加速度，向前为正
                    y = Math.abs(y);
                    float z = values[2]; // z轴方向的重力加速度，向上为正
                    z = Math.abs(z);
                    // 任一方向的加速度超过该值即视为摇晃手机
                    int mediumValue = 30;
                    if (x > mediumValue || y > mediumValue || z > mediumValue) {
                        // 摇晃手机，1秒内只通知一次
                        if (mLastShakeTime == 0 || System.currentTimeMillis() - mLastShakeTime > 1000) {
                            mLastShakeTime = System.currentTimeMillis();
                            try {
                                // The page's gowebShake is called with an empty string argument.
                                String func = String.format("javascript:gowebShake('%s')", "");
                                sendMessageToJs(func);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }
            };
            // SENSOR_DELAY_FASTEST delivers every sample to the listener; the 1 s debounce above
            // is what limits calls into the page. Any failure while registering is only printed.
            mSensorManager.registerListener(mShakeListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_FASTEST);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The URL is passed through BaseRetrofit.setParameter unless it is empty. Cookies from the
     * OkHttp cookie jar are sent two ways: as extra request headers and, via setCookies, in the
     * WebView cookie store.
     */
    private void loadUrlForGet(String url) {
        if (!StringUtils.isEmpty(url)) {
            url = BaseRetrofit.setParameter(url);
        }

        Map<String, String> additionalHttpHeaders = new HashMap<>();
        try {
            // In the headers, underscores in cookie names become hyphens. Example: cookie
            // user_id=42 is sent as header "user-id: 42". A failure here only drops these headers.
            List<Cookie> cookies = BaseRetrofit.getPersistentCookieJar().loadForRequest(HttpUrl.parse(url));
            for (Cookie cookie : cookies) {
                if (cookie != null)
                    additionalHttpHeaders.put(cookie.name().replaceAll("_", "-"), cookie.value());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // The cookie store is filled before loadUrl, so the first request already carries the
            // cookies.
            setCookies(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This line is put after the cookie loop, so a cookie named accept_language, which maps to
        // the same key, is overwritten by the saved language.
        additionalHttpHeaders.put("accept-language", LanguageType.getSaveLanguage(mContext));
        mBindingView.webView.loadUrl(url, additionalHttpHeaders);
    }

    /**
     * Copies each cookie-jar cookie into the WebView cookie store as a bare "name=value" scoped to
     * url, with no domain, path or expiry. Before Lollipop, CookieSyncManager must exist before
     * CookieManager is used.
     */
    protected void setCookies(String url) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(this);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptCookie(true);
        List<Cookie> cookies = BaseRetrofit.getPersistentCookieJar().loadForRequest(HttpUrl.parse(url));
        for (Cookie cookie : cookies) {
            if (cookie != null) {
                cookieManager.setCookie(url, String.format("%s=%s", cookie.name(), cookie.value()));
            }
        }
    }

    /**
     * Called from the page as goApp.back; the argument is ignored and the activity finishes.
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void back(String data) {
        finish();
    }

    /**
     * Same behaviour under the capitalised name goApp.Back.
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void Back(String data) {
        finish();
    }

    /**
     * 刷新 余额
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void HoldBalance(String data) {
        // The argument is ignored; only an empty-payload RESET_MAIN_REFRESH_INFO_TIME event is
        // posted.
        LiveEventBus.get("RESET_MAIN_REFRESH_INFO_TIME").post("");
    }

    /**
     * 隐藏 title
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void HideBack(String data) {
        // Bridge methods are called on a WebView thread rather than the UI thread, so view changes
        // are posted here. Unlike full-screen mode, this also hides the floating back button,
        // which leaves the page without a native back control.
        runOnUiThread(() -> {
            mBindingView.btnScreenBack.setVisibility(View.GONE);
            mBindingView.layoutTop.setVisibility(View.GONE);
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) mBindingView.webView.getLayoutParams();
            relativeLayoutParams.removeRule(RelativeLayout.BELOW);
        });

    }

    /**
     * The last insufficient-balance dialog shown; a new one is created only when none exists or
     * the previous one is no longer showing, so repeated calls do not stack dialogs.
     */
    private Dialog mInsufficientCoinsDialog;

    /**
     * 金币不足
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void InsufficientCoin(String data) {
        runOnUiThread(() -> {
            try {
                if (mInsufficientCoinsDialog == null || !mInsufficientCoinsDialog.isShowing()) {
                    mInsufficientCoinsDialog = InsufficBalanceDialog.showDialog(mContext);
                }
            } catch (Exception e) {
                Log.e("mytest", "InsufficientCoin err2222 = " + e.getLocalizedMessage());
            }

        });


    }

    /**
     * 获取 statusBar 高度
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void GetStatusBarHeight(String data) {
        // Expects JSON like {"success":"cb"} and replies cb('{"statusBarHeight":N}'). The result
        // is passed as a quoted string, which the page must parse. Input that is not JSON is
        // logged, and no reply is sent.
        runOnUiThread(() -> {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String callback = jsonObject.optString("success");
                JSONObject result = new JSONObject();
                result.put("statusBarHeight", ScreenUtils.getStatusBarHeight());
                String func = String.format("javascript:%s('%s')", callback, result.toString());
                sendMessageToJs(func);
            } catch (Exception e) {
                Log.e("mytest", "InsufficientCoin err2222 = " + e.getLocalizedMessage());
            }

        });

    }

    /**
     * 获取 IsNotificationEnabled
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void IsNotificationEnabled(String data) {
        runOnUiThread(() -> {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String callback = jsonObject.optString("success");
                JSONObject result = new JSONObject();
                // The value is the integer 1 or 0, not a boolean. Example reply:
                // cb('{"enabled":1}').
                result.put("enabled", NotificationSettingUtil.isNotificationEnabled(mContext) ? 1 : 0);
                String func = String.format("javascript:%s('%s')", callback, result.toString());
                sendMessageToJs(func);
            } catch (Exception e) {
                Log.e("mytest", "InsufficientCoin err2222 = " + e.getLocalizedMessage());
            }

        });

    }

    /**
     * 跳转 通知设置
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void NotificationSetting(String data) {
        runOnUiThread(() -> {
            try {
                // The argument is ignored; the system's notification settings for this app are
                // opened.
                NotificationSettingUtil.jumpNotificationSetting(mContext);
            } catch (Exception e) {
                Log.e("mytest", "InsufficientCoin err2222 = " + e.getLocalizedMessage());
            }

        });

    }

    /**
     * toShare
     */
    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void Share(String data) {
        // Expects {"data": ...} holding base64, width and height; getString also accepts a nested
        // object by turning it into text. The contains check looks for "data" anywhere in the raw
        // text, so when only some other value contains that word, getString throws and the error
        // is logged.
        Log.e("mytest", "InsufficientCoin param = " + data);
        runOnUiThread(() -> {
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (data.contains("data")) {
                    String dataJsonStr = jsonObject.getString("data");
                    Log.e("mytest", "InsufficientCoin dataStr = " + dataJsonStr);

                    JSONObject jsonDataObject = new JSONObject(dataJsonStr);
                    // optInt returns 0 for a missing width or height, and optString returns "" for
                    // a missing image.
                    String base64 = jsonDataObject.optString("base64");
                    int width = jsonDataObject.optInt("width");
                    int height = jsonDataObject.optInt("height");
                    Log.e("mytest", "InsufficientCoin data = " + jsonDataObject);
                    ShareDialog shareDialog = new ShareDialog(mContext, base64, width, height);
                    shareDialog.show();

                }
            } catch (Exception e) {
                Log.e("mytest", "InsufficientCoin err2222 = " + e.getLocalizedMessage());
            }

        });

    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void UpdateBalance(String data) {
        // This method does not switch to the UI thread; it only edits the user model and posts a
        // bus event.
        Log.i("mytest", "UpdateBalance = " + data + " , isDestroyed() = " + isDestroyed());
        if (isDestroyed()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Fields are read from the nested "data" object when the raw text contains that word,
            // otherwise from the top level. Example: {"data":{"coin":120,"strength":5}} gives
            // coin=120 and strength=5, while money stays -1.
            if (data.contains("data")) {
                jsonObject = jsonObject.getJSONObject("data");
            }
            // -1 marks a field as not supplied, so only values above -1 are written; 0 is written
            // as a real value.
            long coin = -1;
            double diamond;
            long money = -1;
            double coupon;
            int strength = -1;
            if (data.contains("coin")) {
                coin = jsonObject.getLong("coin");
            }
            if (data.contains("diamond")) {
                diamond = jsonObject.getDouble("diamond");
            }
            if (data.contains("money")) {
                money = jsonObject.getLong("money");
            }
            if (data.contains("coupon")) {
                coupon = jsonObject.getDouble("coupon");
            }
            if (data.contains("strength")) {
                strength = jsonObject.getInt("strength");
            }
            if (coin > -1) {
                UserInfoModel.getUserInfo().setCoin(coin);
            }
            if (money > -1) {
                UserInfoModel.getUserInfo().setMoney(money);
            }
            if (strength > -1) {
                UserInfoModel.getUserInfo().setStrength(strength);
            }

            // Saves the updated model through setUserInfoBean.
            UserInfoModel.setUserInfoBean(UserInfoModel.getUserInfo());
            // Resetting the timer keeps an onResume within the next second from pushing the same
            // numbers again.
            mCreateTime = System.currentTimeMillis();
            // Observers of this event include this activity, which then calls watchAdEvent and
            // pushes the stored balances back to the page.
            LiveEventBus.get("UPDATE_BALANCE_EVENT").post("");

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {

        // Each public @JavascriptInterface method on this activity becomes callable from the page
        // as goApp.Name(string).
        mBindingView.webView.addJavascriptInterface(this, "goApp");
        // Remote inspection of page contents is turned on only in the debug configuration.
        if (IdentityConstants.CONFIG_TYPE == IdentityConstants.CONFIG_TYPE_DEBUG) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mBindingView.webView, true);
        }
        mBindingView.webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // JavaScript must be on for the goApp bridge; DOM storage gives the page localStorage.
        mBindingView.webView.getSettings().setJavaScriptEnabled(true);
        mBindingView.webView.getSettings().setDomStorageEnabled(true);
        mBindingView.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // The page is laid out at its own viewport width and scaled to fit the screen.
        mBindingView.webView.getSettings().setLoadWithOverviewMode(true);
        mBindingView.webView.getSettings().setUseWideViewPort(true);
        mBindingView.webView.getSettings().setSupportZoom(true);
        // Pinch zoom works, but the on-screen zoom buttons are hidden.
        mBindingView.webView.getSettings().setBuiltInZoomControls(true);
        mBindingView.webView.getSettings().setDisplayZoomControls(false);
        mBindingView.webView.setWebChromeClient(new WebChromeClient());
        // Pages cannot read local files, either directly or from file URLs.
        mBindingView.webView.getSettings().setAllowFileAccessFromFileURLs(false);
        mBindingView.webView.getSettings().setAllowFileAccess(false);
        mBindingView.webView.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On an HTTPS page, plain-HTTP subresources are blocked.
            mBindingView.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        fullScreen(this, false);
        // The resume right after onCreate is skipped because under 1000 ms have passed. Later
        // resumes, such as a return from another screen, refresh the page's balance.
        if (mBindingView.webView != null && (System.currentTimeMillis() - mCreateTime) > 1000) {
            watchAdEvent();
        }

    }

    /**
     * Sends the stored coin, strength and money as one JSON string, e.g.
     * gowebUpdateBalance('{"coin":120,"strength":5,"money":0}'). If there is no user info, nothing
     * is sent.
     */
    private void updateAccount() {
        JSONObject param = new JSONObject();
        try {
            if (UserInfoModel.getUserInfo() == null) {
                return;
            }
            param.put("coin", UserInfoModel.getUserInfo().getCoin());
            param.put("strength", UserInfoModel.getUserInfo().getStrength());
            param.put("money", UserInfoModel.getUserInfo().getMoney());
            String func = String.format("javascript:gowebUpdateBalance('%s')", param.toString());
            sendMessageToJs(func);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The page is first asked to refresh on its own through gowebRefreshBalance(''), and then the
     * stored values are pushed to it; both scripts run asynchronously.
     */
    private void watchAdEvent() {
        try {
            String func = String.format("javascript:gowebRefreshBalance('%s')", "");
            sendMessageToJs(func);
        } catch (Exception e) {
            e.printStackTrace();
        }

        updateAccount();
    }


    /**
     * evaluateJavascript exists from KitKat on; older versions use a javascript: URL. On the newer
     * path, the engine reads the leading "javascript:" as a statement label, so the same string
     * works on both. WebView calls must happen on the UI thread, which is why the bridge methods
     * wrap their replies in runOnUiThread.
     */
    public void sendMessageToJs(String func) {
        if (mBindingView.webView != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                mBindingView.webView.loadUrl(func);
            } else {
                mBindingView.webView.evaluateJavascript(func, value -> {
                });
            }
        }
    }

    private void initListener() {
        mBindingView.btnScreenBack.setOnClickListener(this);
        mBindingView.btnBack.setOnClickListener(this);
        mStateBinding.includeErrorLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both back buttons close the screen, and a tap on the error layout retries the load.
        switch (v.getId()) {
            case R.id.btn_screen_back:
            case R.id.btn_back:
                finish();
                break;

            case R.id.include_error_layout:
                loadUrl();
                break;
        }
    }


    /**
     * The shake listener is unregistered first. Loading blank content then stops the page's
     * scripts and media, and the WebView is removed from webLayout before destroy, all before
     * super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(mShakeListener);
        if (mBindingView.webView != null) {
            mBindingView.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mBindingView.webView.clearHistory();
            mBindingView.webLayout.removeView(mBindingView.webView);
            mBindingView.webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Created by InitVideoAd; ShowVideo treats null as "not yet initialised".
     */
    private RewardVideoManager mVideoManager;
    private boolean mPaytmCallback = false;

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void InitVideoAd(String data) {
        // Each call replaces both the callback and the manager. Every callback branch hides the
        // spinner that ShowVideo turned on.
        runOnUiThread(() -> {
            mVideoCallback = new RewardVideoManager.RewardVideoCallback() {
                @Override
                public void onRewardVerifyCallback() {
                    mStateBinding.includeProgressLoading.setVisibility(View.GONE);

                    try {
                        if (StringUtils.isEmpty(mShowVideoSucceedCallback)) {
                            mShowVideoSucceedCallback = "onVideoComplete";
                        }
                        // Only a verified reward notifies the page, by calling its success
                        // callback with an empty argument. Close, jump and no-fill only hide the
                        // spinner.
                        String func = String.format("javascript:%s('%s')", mShowVideoSucceedCallback, "");
                        sendMessageToJs(func);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onClickCloseAd() {
                    mStateBinding.includeProgressLoading.setVisibility(View.GONE);
                }

                @Override
                public void onJump() {
                    mStateBinding.includeProgressLoading.setVisibility(View.GONE);
                }

                @Override
                public void onNoResourceCallback() {
                    mStateBinding.includeProgressLoading.setVisibility(View.GONE);
                    // When no video is available, a toast is shown and the page gets no reply.
                    ToastUtil.showToastByIOS(mContext, ResourceUtils.hcString(R.string.no_video_loaded));
                }

            };
            mVideoManager = new RewardVideoManager(this);

        });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void ShowVideo(String data) {
        runOnUiThread(() -> {
            // Spinner visibility doubles as a busy flag. While a video request, or the initial
            // page load, shows it, further ShowVideo calls return at once.
            if (mStateBinding.includeProgressLoading.getVisibility() == View.VISIBLE) {
                return;
            }
            mStateBinding.includeProgressLoading.setVisibility(View.VISIBLE);
            try {
                JSONObject jsonObject = new JSONObject(data);
                // A missing "success" field gives "", which later falls back to onVideoComplete.
                mShowVideoSucceedCallback = jsonObject.optString("success");
            } catch (Exception e) {
                Log.e("mytest", "ShowVideo err2222 = " + e.getLocalizedMessage());
            }

            // Without a manager, InitVideoAd only posts a runnable, so no video is shown on this
            // call. The spinner is cleared, and a later ShowVideo call can use the new manager.
            if (mVideoManager != null) {
                mVideoManager.showBanner(mVideoCallback);
            } else {
                InitVideoAd(data);
                mStateBinding.includeProgressLoading.setVisibility(View.GONE);
            }

        });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void GetVideoFill(String data) {
        runOnUiThread(() -> {

            try {
                JSONObject jsonObject = new JSONObject(data);
                String callback = jsonObject.optString("success");
                JSONObject result = new JSONObject();
                // Reports false when no manager has been created yet. Example reply:
                // cb('{"isFill":true}').
                result.put("isFill", mVideoManager != null && mVideoManager.isFill());
                String func = String.format("javascript:%s('%s')", callback, result.toString());
                sendMessageToJs(func);
            } catch (Exception e) {
                Log.e("mytest", "InsufficientCoin err2222 = " + e.getLocalizedMessage());
            }

        });
    }
}
