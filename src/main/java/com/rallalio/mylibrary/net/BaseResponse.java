package com.rallalio.mylibrary.net;

/**
 * Envelope of every API answer: code 200 is success, any other code carries its reason in msg.
 */
public class BaseResponse<T> {

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
