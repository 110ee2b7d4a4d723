/*
 * Builds Retrofit ApiService clients and signs their requests. createService makes an OkHttp
 * client with one shared persistent cookie jar and HttpInterceptor, then a Retrofit instance with
 * Gson, scalar and RxJava2 adapters. HttpInterceptor adds common fields (ad id, identity, token,
 * version, install ids, synced time, platform, partner) to POST form bodies or, for other
 * requests, to the query string. It then adds an MD5 signature named s, computed over the sorted
 * fields. Two services are cached in static fields: the main one, replaceable through
 * updateApiHost, and the game one.
 */
package com.velvitra.solitaire.base;

import android.util.Log;
import android.webkit.WebSettings;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.jeremyliao.liveeventbus.utils.AppUtils;
import com.velvitra.solitaire.R;
import com.velvitra.solitaire.impl.ApiService;
import com.velvitra.solitaire.manager.AdvertIdManager;
import com.velvitra.solitaire.manager.TokenManager;
import com.velvitra.solitaire.utils.MD5Utils;
import com.velvitra.solitaire.utils.ResourceUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class BaseRetrofit<T> {

    private static ApiService mApiService;
    private static ApiService mGameApiService;
    /**
     * Created on the first createService call and shared by every client built afterwards.
     */
    private static PersistentCookieJar mPersistentCookieJar;
    /**
     * Escaped user agent, computed once by getUserAgent.
     */
    private static String mUserAgent;
    private static final long DEFAULT_TIMEOUT = 10;
    private static Map<String, String> mParams = new HashMap<>();
    public static String mCountryCode = "";

    public static PersistentCookieJar getPersistentCookieJar() {
        return mPersistentCookieJar;
    }

    /**
     * 得到一个rest api client
     */
    public static ApiService getApiService() {
        // Built only on the first call, from the saved TRADE_HOST_KEY host or else the host string
        // resource. This needs BaseApplication's context, since getSpUtil returns null without it.
        if (mApiService == null) updateApiHost(BaseApplication.getSpUtil().getString("TRADE_HOST_KEY", ResourceUtils.hcString(R.string.host)));
        return mApiService;
    }

    public static ApiService getGameApiService() {
        // A host saved under TRADE_HOST_GAMES_KEY wins over host_game. Once built, this service
        // is never rebuilt by updateApiHost.
        if (mGameApiService == null) mGameApiService = createService(BaseApplication.getSpUtil().getString("TRADE_HOST_GAMES_KEY", ResourceUtils.hcString(R.string.host_game)), 60);
        return mGameApiService;
    }

    public static void updateApiHost(String host) {
        // Replaces the cached service with 60-second timeouts. Callers still holding the previous
        // ApiService keep using the old host.
        mApiService = createService(host, 60);
    }

    private static ApiService createService(String host, int expire) {
        // Persists cookies in SharedPreferences through the context available at the first call.
        if (mPersistentCookieJar == null)
            // cookie 持久化到 SharedPreferences
            mPersistentCookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(BaseApplication.getContext()));

        // Connect, read and write timeouts all use expire seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 请求超时
        builder.connectTimeout(expire, TimeUnit.SECONDS);
        builder.readTimeout(expire, TimeUnit.SECONDS);
        builder.writeTimeout(expire, TimeUnit.SECONDS);
        // 连接的cookie 会自动保存，再次请求自动添加
        builder.cookieJar(mPersistentCookieJar);
        // Every request through this client gets the common fields and the signature.
        builder.addInterceptor(new HttpInterceptor());
        OkHttpClient client = builder.build();

        Log.i("mytest", "host = " + host);
        // Retrofit requires the base URL to end in '/', and throws when it does not.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(host)
                .client(client)
                // 使用 GsonConverToFactory 作为Converter
                .addConverterFactory(GsonConverterFactory.create())
                // 解析String类型数据
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(ApiService.class);
    }

    /**
     * Returns url with the common fields added as query parameters, which addQueryParameter
     * percent-encodes. No signature is added. url must be an absolute http or https URL, since
     * HttpUrl.parse returns null otherwise.
     */
    public static String setParameter(String url) {
        HttpUrl baseHttpUrl = HttpUrl.parse(url);
        HttpUrl.Builder builder = baseHttpUrl.newBuilder();
        builder.addQueryParameter("advertId", AdvertIdManager.getInstance().getAdId());
        builder.addQueryParameter("identity", IdentityConstants.getIdentity());
        builder.addQueryParameter("partnerId", "3");
        builder.addQueryParameter("token", TokenManager.getInstance().getToken());
        builder.addQueryParameter("t", String.format("%s", BaseApplication.getCurrentTime()));
        builder.addQueryParameter("platform", "2");
        builder.addQueryParameter("version", BaseApplication.getVersion());
        builder.addQueryParameter("uuid", Installation.id(BaseApplication.getContext()));
        builder.addQueryParameter("idfa", Installation.idfa(BaseApplication.getContext()));
        return builder.build().url().toString();
    }

    public static String getUserAgent() {
        String userAgent;
        if (mUserAgent == null) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(BaseApplication.getContext());
            } catch (Exception e) {
                // Used when the WebView default user agent cannot be read.
                userAgent = System.getProperty("http.agent");
            }
            StringBuffer sb = new StringBuffer();

            int length = userAgent.length();
            for (int i = 0; i < length; i++) {
                char c = userAgent.charAt(i);
                if (c <= '\u001f' || c >= '\u007f') {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            mUserAgent = sb.toString();
        }

        return mUserAgent;
    }

    /**
     * Adds the common fields and the s signature to each outgoing request, and sets the
     * User-Agent.
     */
    public static class HttpInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            //Add RequestBody Parameter
            HttpUrl.Builder httpUrlBuilder;
            Map<String, String> params = new HashMap<>();
            // Only POST requests with a FormBody are signed in the body. Other POST bodies fall
            // through to the query-string path.
            if (request.method().equals("POST") && request.body() instanceof FormBody) {
                FormBody.Builder builder = new FormBody.Builder();
                FormBody formBody = (FormBody) request.body();
                for (int i = 0; i < formBody.size(); i++) {
                    // Copies the caller's fields first, decoding their values, so the common
                    // fields come after them in the rebuilt body.
                    builder.addEncoded(formBody.encodedName(i), URLDecoder.decode(formBody.encodedValue(i), "UTF-8"));
                }
                builder.addEncoded("advertId", AdvertIdManager.getInstance().getAdId());
                builder.addEncoded("identity", URLDecoder.decode(IdentityConstants.getIdentity(), "UTF-8"));
                builder.addEncoded("platform", "2");
                builder.addEncoded("token", TokenManager.getInstance().getToken());
                builder.addEncoded("version", URLDecoder.decode(BaseApplication.getVersion(), "UTF-8"));
                builder.addEncoded("uuid", URLDecoder.decode(Installation.id(AppUtils.getApp()), "UTF-8"));
                builder.addEncoded("idfa", Installation.idfa(BaseApplication.getContext()));
                builder.addEncoded("t", String.format("%s", BaseApplication.getCurrentTime()));
                builder.addEncoded("partnerId", "3");

                //收集参数用于计算sign值
                for (int i = 0; i < builder.build().size(); i++) {
                    // Each builder.build() creates a new FormBody. A name that appears twice keeps
                    // only its last value in params.
                    params.put(builder.build().encodedName(i), builder.build().encodedValue(i));
                }

                // Params were collected before s is added, so the signature does not cover itself.
                builder.addEncoded("s",
                        md5Key(request.url().toString(), request.newBuilder().build().url().uri().getPath(), params));
                //Modity Request.Builder

                return chain.proceed(request.newBuilder().removeHeader("User-Agent").addHeader("User-Agent", getUserAgent())
                        .post(builder.build()).build());
            }
            //Add GET Parameter
            httpUrlBuilder = request.url().newBuilder()
                    .addEncodedQueryParameter("advertId", AdvertIdManager.getInstance().getAdId())
                    .addEncodedQueryParameter("identity", IdentityConstants.getIdentity())
                    .addEncodedQueryParameter("platform", "2")
                    .addEncodedQueryParameter("token", TokenManager.getInstance().getToken())
                    .addEncodedQueryParameter("version", BaseApplication.getVersion())
                    .addEncodedQueryParameter("uuid", Installation.id(AppUtils.getApp()))
                    .addEncodedQueryParameter("idfa", Installation.idfa(BaseApplication.getContext()))
                    .addEncodedQueryParameter("partnerId", "3")
                    .addEncodedQueryParameter("t", String.format("%s", BaseApplication.getCurrentTime()));

            //收集参数用于计算sign值
            for (int i = 0; i < httpUrlBuilder.build().querySize(); i++) {
                // HttpUrl returns decoded query values here, while the POST path collects encoded
                // form values. md5Key then decodes the joined string in both cases.
                params.put(httpUrlBuilder.build().queryParameterName(i), httpUrlBuilder.build().queryParameterValue(i));
            }

            httpUrlBuilder.addEncodedQueryParameter("s",
                    md5Key(request.url().toString(), httpUrlBuilder.build().uri().getPath(), params));

            // The existing User-Agent is removed before the escaped one is added, so only one
            // remains.
            HttpUrl httpUrl = httpUrlBuilder.build();
            //Modity Request.Builder
            Request newRequest = request.newBuilder().url(httpUrl).removeHeader("User-Agent").addHeader("User-Agent", getUserAgent()).build();
            //Return New Response
            return chain.proceed(newRequest);
        }

        /**
         * MD5签名
         *
         * @param url      请求完整地址，用于选择密钥
         * @param endpoint 请求路径
         * @param params   参与签名的参数
         */
        private String md5Key(String url, String endpoint, Map<String, String> params) {
            // The game key is chosen when the full URL contains the host_game resource text,
            // otherwise the main key.
            String key = apiKey();
            if (url.contains(ResourceUtils.hcString(R.string.host_game))) {
                key = gameKey();
            }

            // The key is appended right after the sorted pairs, with no separator. For example,
            // endpoint "/api/x" with {t=5, a=1} hashes "/api/x?a=1&t=5" followed by the key.
            String md5Url = String.format("%s?%s%s", endpoint, createLinkString(params), key);
            try {
                // Decoding the joined string also turns any '+' into a space before hashing.
                md5Url = URLDecoder.decode(md5Url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            return MD5Utils.md5(md5Url);
        }
    }

    /**
     * 将Map集合中的参数列表按字典排序，以字符串方式存储
     *
     * @param params Map集合参数
     */
    public static String createLinkString(Map<String, String> params) {
        // Keys are sorted in String order, so uppercase sorts before lowercase. {b=2, a=1} gives
        // "a=1&b=2", an empty map gives "", and a null value appears as "null".
        String stringSign = "";
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = params.get(key);
            if (i == keys.size() - 1) {
                stringSign = stringSign + key + "=" + value;
            } else {
                stringSign = stringSign + key + "=" + value + "&";
            }
        }

        return stringSign;
    }

    /**
     * 将参数key按字典排序，值取自values中同位置的值，以字符串方式存储
     *
     * @param keys 参数key集合
     */
    public static String createLinkString(List<String> keys, List<String> values) {
        // Sorts the caller's keys list in place. Values are paired by original position before the
        // sort, and a repeated key keeps its last value. values needs at least as many entries as
        // keys. For example, keys [b, a] with values [2, 1] gives "a=1&b=2" and leaves keys as [a,
        // b].
        String stringSign = "";
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keys.size(); i++) {
            params.put(keys.get(i), values.get(i));
        }
        Collections.sort(keys);
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = params.get(key);
            if (i == keys.size() - 1) {
                stringSign = stringSign + key + "=" + value;
            } else {
                stringSign = stringSign + key + "=" + value + "&";
            }
        }

        return stringSign;
    }
    /**
     * 签名密钥
     */
    public static String apiKey() {
        // Appended to the signing string by md5Key for requests whose URL does not contain the
        // host_game text.
        return "API_KEY_PLACEHOLDER";
    }

    /**
     * 游戏接口的签名密钥
     */
    private static String gameKey() {
        // Used by md5Key only when the request URL contains the host_game resource text.
        return "GAME_KEY_PLACEHOLDER";
    }
}
