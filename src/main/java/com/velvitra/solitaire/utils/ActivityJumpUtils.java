/*
 * Turns a numeric jump type and an optional JSON string into an in-app action: a tips dialog, the
 * in-app web view, an external ACTION_VIEW intent, the two protocol pages or the login screen.
 * Every overload ends in the three-argument jump, which uses two static fields shared by all calls
 * to drop a repeat of the same type within 200 ms. Values for in-app screens travel as a nested
 * Bundle under DATA, which getData reads back on the receiving side. The Bundle overload and
 * toJson build the JSON string that jump reads.
 */
package com.velvitra.solitaire.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.velvitra.login.LoginActivity;
import com.velvitra.solitaire.R;
import com.velvitra.solitaire.base.BaseRetrofit;
import com.velvitra.solitaire.model.ProtocolModel;
import com.velvitra.solitaire.ui.activity.WebViewActivity;
import com.velvitra.solitaire.ui.dialog.TipsDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityJumpUtils {

    public static final int ACTIVITY_JUMP_TYPE_ALERT = 1;
    public static final int ACTIVITY_JUMP_TYPE_WEB_VIEW = 2;
    public static final int ACTIVITY_JUMP_TYPE_WEB_SYSTEM = 3;
    public static final int ACTIVITY_JUMP_PRIVACY_POLICY = 4;
    public static final int ACTIVITY_JUMP_TERM_OF_USE = 5;
    public static final int ACTIVITY_JUMP_LOGIN = 9;


    public static final String DATA = "data";
    /**
     * Only the most recent accepted jump is remembered, so alternating types such as 2, 3, 2
     * within 200 ms all go through.
     */
    private static long lastJumpTime = 0;
    private static int  lastJumpType = 0;

    public static void jump(Context context,int jumpType){
        jump(context,jumpType,"");
    }
    public static void jump(Context context, int jumpType, String data){
        // Ignore a repeated jump of the same type within 200 ms
        if(ActivityJumpUtils.lastJumpType == jumpType && System.currentTimeMillis() - lastJumpTime < 200)return;
        // A dropped call returns before this update, so the window is not extended: with calls at
        // 0, 150 and 250 ms of one type, only the call at 150 is dropped, because 250 - 0 is at
        // least 200.
        lastJumpType = jumpType;
        lastJumpTime = System.currentTimeMillis();
        Intent intent = null;
        Bundle bundle = new Bundle();
        String url = "";
        switch (jumpType){
            case ACTIVITY_JUMP_TYPE_ALERT:
                // Here data is the dialog's message text, not JSON, and no activity is started.
                TipsDialog.showTips(context,data,"", ResourceUtils.hcString(R.string.btn_confirm));
                break;
            case ACTIVITY_JUMP_TYPE_WEB_VIEW:
                if(!StringUtils.isEmpty(data)){
                    // Malformed JSON is only logged; the web view still opens, keeping any keys
                    // already put before the exception.
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // Each key is read only when the object has it.
                        if (jsonObject.has("url"))
                            bundle.putString("url", jsonObject.getString("url"));
                        if (jsonObject.has(WebViewActivity.ACTION_FULL_SCREEN))
                            bundle.putInt(WebViewActivity.ACTION_FULL_SCREEN, jsonObject.getInt(WebViewActivity.ACTION_FULL_SCREEN));
                        if (jsonObject.has(WebViewActivity.ACTION_LANDSCAPE))
                            bundle.putInt(WebViewActivity.ACTION_LANDSCAPE, jsonObject.getInt(WebViewActivity.ACTION_LANDSCAPE));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                intent = new Intent(context, WebViewActivity.class);
                break;
            case ACTIVITY_JUMP_TYPE_WEB_SYSTEM:
                if(!StringUtils.isEmpty(data)){
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        if (jsonObject.has("url"))
                            url = jsonObject.getString("url");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // When data is empty or lacks a url, the empty string still goes through
                // BaseRetrofit.setParameter before parsing.
                Uri uri = Uri.parse(BaseRetrofit.setParameter(url));
                intent = new Intent(Intent.ACTION_VIEW,  uri);
                break;
            case ACTIVITY_JUMP_PRIVACY_POLICY:
                bundle.putString("url", ProtocolModel.Companion.getProtocolPrivacyUrl());
                intent = new Intent(context, WebViewActivity.class);
                break;
            case ACTIVITY_JUMP_TERM_OF_USE:
                bundle.putString("url", ProtocolModel.Companion.getTermOfUrl());
                intent = new Intent(context, WebViewActivity.class);
                break;
            case ACTIVITY_JUMP_LOGIN:
                intent = new Intent(context, LoginActivity.class);
                break;
        }
        if(intent != null){
                // The external intent never carries the bundle, and an empty bundle is not
                // attached, so getData then returns null.
                if (jumpType != ACTIVITY_JUMP_TYPE_WEB_SYSTEM && !bundle.isEmpty())
                    intent.putExtra(DATA, bundle);
                context.startActivity(intent);
        }

    }

    public static Bundle getData(Intent intent){
        return intent != null ? intent.getBundleExtra(DATA) : null;
    }

    /**
     * Each extra is converted with JSONObject.wrap, and a key whose put fails is skipped silently;
     * null extras give "{}", which opens a web type with no url.
     */
    public static void jump(Context context, int type,Bundle extras){
        JSONObject jsonObject = new JSONObject();
        if(extras != null){
            for (String key : extras.keySet()) {
                try {
                    jsonObject.put(key,JSONObject.wrap(extras.get(key)));
                }catch ( JSONException e){}
            }
        }
        jump(context,type,jsonObject.toString());
    }

    /**
     * For example, toJson("url", "a") returns {"url":"a"}, and on Android a null value removes the
     * key, giving "{}".
     */
    public static String toJson(String key,Object value){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key,value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

}
