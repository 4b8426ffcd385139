/*
 * Adapts the okhttp callback, whose results arrive wrapped in BaseApiResponse, into two hooks that
 * subclasses can override. onLogicSuccess receives the unwrapped data, and onLogicFailure receives
 * the error code and message. Both hooks do nothing by default.
 */
package com.teldarel.movecar.support.http;

import com.selvidex.okhttp.BaseHttpRequestCallback;
import com.google.gson.reflect.TypeToken;
import com.teldarel.movecar.model.BaseApiResponse;

public abstract class PDCBaseHttpRequestCallback<T> extends BaseHttpRequestCallback<BaseApiResponse<T>> {

    public PDCBaseHttpRequestCallback(TypeToken<BaseApiResponse<T>> typeToken) {
        super(typeToken);
    }

    @Override
    protected void onSuccess(BaseApiResponse<T> result) {
        // The base handler runs before the hook, here and in onFailure.
        super.onSuccess(result);
        onLogicSuccess(result.getData());
    }

    @Override
    public void onFailure(int errCode, String msg) {
        super.onFailure(errCode, msg);
        onLogicFailure(errCode, msg);
    }

    public void onLogicSuccess(T result) {
    }

    public void onLogicFailure(int errCode, String msg) {
    }
}
