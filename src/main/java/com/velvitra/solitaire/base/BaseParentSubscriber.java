/*
 * Base RxJava Observer for network calls that reduces every error to one of two abstract
 * callbacks. onError passes two lambdas to NetWorkUtils.hasNetWorkConnection. One runs
 * progressedThrowable, which reports HTTP failures with the code and message read from the JSON
 * error body, and any other failure as a localized network error. The other reports
 * NO_NETWORK_CODE. Subclasses supply onNext and both callbacks.
 */
package com.velvitra.solitaire.base;

import android.util.Log;

import com.velvitra.solitaire.R;
import com.velvitra.solitaire.impl.ThrowableCallback;
import com.velvitra.solitaire.utils.NetWorkUtils;
import com.velvitra.solitaire.utils.ResourceUtils;
import com.velvitra.solitaire.utils.StringUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

import retrofit2.HttpException;

public abstract class BaseParentSubscriber<T> implements Observer<T> {

    private static final String TAG = "BaseSubscriber";

    /**
     * Sentinel code passed to onHttpException by the second lambda given to hasNetWorkConnection.
     * It lies far outside the HTTP status range.
     */
    public static final int NO_NETWORK_CODE = 999999;

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(final Throwable throwable) {
        Log.i("mytest", "error = " + throwable.getMessage());
        NetWorkUtils.hasNetWorkConnection(BaseApplication.getContext(),
                state -> progressedThrowable(throwable, new ThrowableCallback() {
                    @Override
                    public void onHttpException(int code, String ms) {
                        Log.i(TAG, "onError: onHttpException , code = " + code + " , ms = " + ms);
                        BaseParentSubscriber.this.onHttpException(code, ms);
                    }

                    @Override
                    public void onException(Throwable e) {
                        Log.i(TAG, "onError: onException , ms = " + throwable.getMessage());
                        BaseParentSubscriber.this.onException(e);
                    }
                }),
                e -> onHttpException(NO_NETWORK_CODE, "Internal Server Error"));
    }

    @Override
    public void onComplete() {

    }

    public abstract void onHttpException(int code, String ms);

    public abstract void onException(Throwable throwable);

    /**
     * 处理异常
     */
    public void progressedThrowable(Throwable throwable, ThrowableCallback callBack) {
        //取异常链中最底层异常的上一层
        Throwable lastThrowable = throwable;
        // Keeps the throwable just above the deepest cause. A bare HttpException stays as is, and
        // an HttpException wrapping an IOException is also kept. A wrapper around an HttpException
        // that has no cause leaves the wrapper, which is not an HttpException.
        while (throwable.getCause() != null) {
            lastThrowable = throwable;
            throwable = throwable.getCause();
        }

        if (lastThrowable instanceof HttpException) {

            HttpException httpException = (HttpException) lastThrowable;
            int code = httpException.code();
            try {
                // When the error body is null, neither callback is called.
                if (httpException.response().errorBody() != null) {
                    String err = httpException.response().errorBody().string();
                    Log.e(TAG, "code : = " + httpException.code());
                    Log.e(TAG, "message : = " + httpException.message());
                    Log.e(TAG, "err : = " + err);
                    JSONObject jsonObject = new JSONObject(err);
                    String message = jsonObject.optString("message");
                    // Falls back to the "error" field when "message" is empty or the literal text
                    // "null".
                    if (StringUtils.isEmpty(message) || message.equals("null")) {
                        message = jsonObject.optString("error");
                    }

                    // The code comes from the body's "code" field, not the HTTP status. A missing
                    // or non-numeric code, or an unparseable body, lands in the catch and reports
                    // the HTTP status with a generic message.
                    callBack.onHttpException(Integer.parseInt(jsonObject.optString("code")), message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                callBack.onHttpException(httpException.code(), "System busy,please retry later.");
            }
        } else {
            // The original non-HTTP error is replaced by a Throwable carrying only the localized
            // network-error text.
            callBack.onException(new Throwable(ResourceUtils.hcString(R.string.error_tips_network_error)));
        }
    }
}
