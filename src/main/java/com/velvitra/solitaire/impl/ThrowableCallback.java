/*
 * Reports failures, separating a thrown error from an HTTP status code and message.
 */
package com.velvitra.solitaire.impl;

public interface ThrowableCallback {
    void onException(Throwable e);
    void onHttpException(int code,String message);
}
