/*
 * Receives a parsed response. The exception hook is optional and does nothing by default.
 */
package com.velvitra.solitaire.impl;

import com.velvitra.solitaire.model.BaseModel;

public interface BaseHttpCallBack {
    void onComplete(BaseModel baseModel);
    default void onException(int code,String message){}
}
