/*
 * RxJava-style observer that receives Long ticks, then either an error or completion.
 */
package com.velvitra.solitaire.impl;

public interface UpdateCallback {
    void onNext( Long aLong);
    void onError(Throwable e);
    void onComplete();
}
