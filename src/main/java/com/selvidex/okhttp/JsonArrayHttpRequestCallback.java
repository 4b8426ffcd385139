/*
 * Callback that fixes its result type to a Gson JsonArray.
 */
package com.selvidex.okhttp;

import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

public class JsonArrayHttpRequestCallback extends BaseHttpRequestCallback<JsonArray> {
    public JsonArrayHttpRequestCallback(TypeToken<JsonArray> typeToken) {
        super(typeToken);
        // Also stores the token's Type in the inherited type field.
        this.type = typeToken.getType();
    }
}
