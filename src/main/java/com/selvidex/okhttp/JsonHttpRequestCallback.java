/*
 * Callback whose result type is a Gson JsonObject, taken from the given token.
 */
package com.selvidex.okhttp;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

/**
 * 类描述：Json回调
 */
public class JsonHttpRequestCallback extends BaseHttpRequestCallback<JsonObject> {
    public JsonHttpRequestCallback(TypeToken<JsonObject> typeToken) {
        super(typeToken);
        // Copies the token's Type into the inherited type field as well.
        this.type = typeToken.getType();
    }
}
