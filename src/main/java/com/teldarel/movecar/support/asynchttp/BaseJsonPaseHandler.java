/*
 * Unwraps ResponseObject envelopes that HttpJsonHanfler has parsed: state "200" sends the result
 * to onSuccess(T), while any other state, and every onReError call, goes to onResultError.
 */
package com.teldarel.movecar.support.asynchttp;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;

import cz.msebera.android.httpclient.Header;

public abstract class BaseJsonPaseHandler<T> extends HttpJsonHanfler<ResponseObject<T>> {
    protected BaseJsonPaseHandler(TypeToken<ResponseObject<T>> typeToken) {
        super(typeToken);
    }

    @Override
    protected void onReError(int reCode, String responseString) {
        onResultError(reCode, responseString);
    }

    @Override
    public void onSuccess(int reCode, String responseString, ResponseObject<T> object) {
        // Comparing from the literal means a null state takes the error branch instead of
        // throwing.
        if ("200".equals(object.getState())) {
            onSuccess(object.getResult());
        } else {
            // When called from HttpJsonHanfler, reCode is always 200 here, so only the message
            // describes the failure.
            onResultError(reCode, object.getMessage());
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

    }

    protected abstract Activity getActivity();

    protected abstract void onSuccess(T result);

    protected abstract void onResultError(int code, String errorMsg);
}
