/*
 * Fetches this device's Firebase Cloud Messaging registration token and reports it to the app's
 * server. The lazily created singleton starts the asynchronous fetch in its constructor. On
 * success the token is stored and sent through BaseRetrofit's reportToken on an IO thread, with
 * the result observed on the main thread. getToken returns an empty string until the fetch has
 * completed, and it stays empty if the fetch failed.
 */
package com.velvitra.solitaire.manager;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.velvitra.solitaire.base.BaseRetrofit;
import com.velvitra.solitaire.base.BaseSubscriber;
import com.velvitra.solitaire.model.BaseModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TokenManager {
    private static TokenManager tokenManager;
    /**
     * Empty until the fetch succeeds; readers get whatever has arrived by the time they ask.
     */
    private String token = "";

    public TokenManager() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    Log.w("mytest", "Fetching FCM registration token failed", task.getException());
                    return;
                }

                // Get new FCM registration token
                token = task.getResult();
                // Only onNext is overridden, so a failed report is handled by BaseSubscriber
                // alone.
                BaseRetrofit.getApiService().reportToken(token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<BaseModel>(null) {
                            @Override
                            public void onNext(BaseModel s) {
                                Log.e("mytest", "上报 Token 成功 , s = " + token);
                            }
                        });
                // Log
                Log.d("mytest", "token = " + token);
            }
        });
    }

    /**
     * Double-checked creation: the first call starts the token fetch, and later calls return the
     * same instance without fetching again.
     */
    public static TokenManager getInstance() {
        if (tokenManager == null) {
            synchronized (TokenManager.class) {
                if (tokenManager == null) {
                    tokenManager = new TokenManager();
                }

            }
        }
        return tokenManager;

    }

    /**
     * 获取 FCM registration token
     *
     * @return token
     */
    public String getToken() {
        return token;
    }
}
