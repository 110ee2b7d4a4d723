/*
 * Receives a parsed result. Overriding the exception hook is optional, and by default it does
 * nothing.
 */
package com.velvitra.solitaire.impl;

import com.velvitra.solitaire.model.BaseModel;

public interface BaseView {
    void onComplete(BaseModel baseModel);
    default void onException(int code,String message){}
}
