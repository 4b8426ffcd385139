/*
 * Adapts BaseHttpRequestCallback to BaseApiResponse envelopes. On success it unwraps getData()
 * into onLogicSuccess, and on failure it forwards code and message to onLogicFailure, each after
 * the base handler runs.
 */
package com.teldarel.carnum.support.http;

import com.selvidex.okhttp.BaseHttpRequestCallback;
import com.google.gson.reflect.TypeToken;
import com.teldarel.carnum.model.BaseApiResponse;

/**
 * 抽象封装请求回调
 */
public abstract class PDCBaseHttpRequestCallback<T> extends BaseHttpRequestCallback<BaseApiResponse<T>> {
    public PDCBaseHttpRequestCallback(TypeToken<BaseApiResponse<T>> tTypeToken) {
        super(tTypeToken);
    }

    @Override
    protected void onSuccess(BaseApiResponse<T> TBaseApiResponse) {
        super.onSuccess(TBaseApiResponse);
        onLogicSuccess(TBaseApiResponse.getData());
    }

    @Override
    public void onFailure(int code, String errMsg) {
        super.onFailure(code, errMsg);
        onLogicFailure(code, errMsg);
    }


    /**
     * Empty by default, so a subclass overrides only the outcomes it cares about.
     */
    public void onLogicSuccess(T data) {
    }

    public void onLogicFailure(int code, String errMsg) {
    }
}
