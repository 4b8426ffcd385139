/*
 * Turns a text HTTP response into a typed object. On HTTP status 200 it logs the body and reads a
 * result code with DisplayUtil.getResultCode; only result code 200 leads to a Gson parse into the
 * type taken from the TypeToken. The parsed object goes to onSuccess(int,String,T). Any other
 * result code, or a thrown exception, goes to onReError. A null parse, or any HTTP status other
 * than 200, goes to onFailure.
 */
package com.teldarel.movecar.support.asynchttp;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.teldarel.movecar.support.klog.KLog;
import com.teldarel.movecar.utils.DisplayUtil;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

public abstract  class HttpJsonHanfler<T> extends TextHttpResponseHandler {
    protected Type type;

    public HttpJsonHanfler(TypeToken<T> typeToken) {
        type = typeToken.getType();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {

        if (statusCode == 200) {
            KLog.e("response", responseString);
            int reCode = DisplayUtil.getResultCode(responseString);
            if(reCode==200){
                // The try also wraps the onSuccess call, so an exception thrown by a subclass
                // callback is logged and also ends up in onReError.
                try {
                    T t = DisplayUtil.getGson().fromJson(responseString, type);
                    if (t != null) {
                        onSuccess(reCode,responseString,t);
                    }else {
                        onFailure(statusCode,headers,responseString,new RuntimeException("response empty"));
                    }
                } catch (Exception e) {
                    Log.e("HttpJsonHanfler", "response handling failed", e);
                    onReError(reCode, responseString);
                }
            }else{
                onReError(reCode, responseString);
            }
        } else {
            onFailure(statusCode,headers,responseString,new RuntimeException("response empty"));
        }
    }

    public abstract  void onSuccess(int reCode,String responseString,T object);
    protected abstract void onReError(int reCode,String responseString) ;
}
