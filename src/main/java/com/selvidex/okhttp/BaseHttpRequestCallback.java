package com.selvidex.okhttp;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 类描述：请求回调。The body is parsed with Gson into type; every call runs on the main thread:
 * onStart, then onSuccess or onFailure, then onFinish.
 */
public class BaseHttpRequestCallback<T> {
    protected Type type;

    public BaseHttpRequestCallback(TypeToken<T> typeToken) {
        this.type = typeToken.getType();
    }

    public void onStart() {
    }

    protected void onSuccess(T t) {
    }

    /**
     * @param errorCode the envelope code, the HTTP status, or one of the codes of HttpRequest
     *                  (1001 empty body, 1002 bad JSON, 1003 no response, 1004 timeout)
     */
    public void onFailure(int errorCode, String msg) {
    }

    public void onFinish() {
    }
}
