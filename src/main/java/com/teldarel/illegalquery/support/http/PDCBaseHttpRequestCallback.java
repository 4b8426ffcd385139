/*
 * Adapts the okhttp callback to responses wrapped in BaseApiResponse. The base class still sees
 * each success and failure first. Subclasses then get either the unwrapped data or the status code
 * and message through two hooks that do nothing by default.
 */
package com.teldarel.illegalquery.support.http;

import com.selvidex.okhttp.BaseHttpRequestCallback;
import com.google.gson.reflect.TypeToken;
import com.teldarel.illegalquery.model.BaseApiResponse;

public abstract class PDCBaseHttpRequestCallback<T> extends BaseHttpRequestCallback<BaseApiResponse<T>> {

    public PDCBaseHttpRequestCallback(TypeToken<BaseApiResponse<T>> type) {
        super(type);
    }

    @Override
    protected void onSuccess(final BaseApiResponse<T> response) {
        super.onSuccess(response);
        onLogicSuccess(response.getData());
    }

    @Override
    public void onFailure(int statusCode, final String msg) {
        super.onFailure(statusCode, msg);
        onLogicFailure(statusCode, msg);
    }

    public void onLogicSuccess(T data) {}

    public void onLogicFailure(int statusCode, final String msg) {}

}
