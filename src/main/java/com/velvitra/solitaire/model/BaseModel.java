package com.velvitra.solitaire.model;

/**
 * A server answer, {"code":..,"message":..,"data":..}, filled by Gson. 200 is success.
 */
public class BaseModel<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
