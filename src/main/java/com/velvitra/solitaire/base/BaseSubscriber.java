/*
 * Subscriber for BaseModel responses that treats codes 505 and 401 the same way whether they come
 * as HTTP errors or inside a successful body. Code 505 posts FORCIBLY_UPDATE_VERSION on
 * LiveEventBus, 401 logs out using the current activity, and anything else goes to the optional
 * BaseHttpCallBack.
 */
package com.velvitra.solitaire.base;

import androidx.annotation.NonNull;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.velvitra.login.UserInfoModel;
import com.velvitra.solitaire.impl.BaseHttpCallBack;
import com.velvitra.solitaire.model.BaseModel;

/**
 * 统一的请求回调
 */
public class BaseSubscriber<T extends BaseModel> extends BaseParentSubscriber<T> {

    /**
     * May be null, as in BaseApplication. In that case results other than 505 and 401 are dropped.
     */
    private final BaseHttpCallBack mHttpCallback;

    public BaseSubscriber(BaseHttpCallBack httpCallback) {
        this.mHttpCallback = httpCallback;
    }

    @Override
    public void onHttpException(int code, String msg) {
        if (code == 505) {
            LiveEventBus.get("FORCIBLY_UPDATE_VERSION").post("");
        } else if (code == 401) {
            UserInfoModel.Logout(BaseApplication.getCurrentActivity());
        } else {
            if (mHttpCallback != null) {
                mHttpCallback.onException(code, msg);
            }
        }
    }

    @Override
    public void onException(Throwable throwable) {
        if (mHttpCallback != null) {
            // Non-HTTP failures are reported with code -1 and the message text from
            // BaseParentSubscriber.
            mHttpCallback.onException(-1, throwable.getMessage());
        }
    }

    @Override
    public void onNext(@NonNull T t) {
        if (t.getCode() == 505) {
            LiveEventBus.get("FORCIBLY_UPDATE_VERSION").post("");
        } else if (t.getCode() == 401) {
            UserInfoModel.Logout(BaseApplication.getCurrentActivity());
        } else {
            if (mHttpCallback != null) {
                mHttpCallback.onComplete(t);
            }
        }
    }
}
