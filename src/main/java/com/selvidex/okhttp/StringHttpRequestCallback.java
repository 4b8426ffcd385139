package com.selvidex.okhttp;

import com.google.gson.reflect.TypeToken;

/**由于Gson通过fromJson(String jsonStr)方法直接会返回String类型，
 * 该类只是为了兼容通过T fromJson(JsonElement json, Type typeOfT) 方法返回对象的方式。
 *
 */
public class StringHttpRequestCallback extends BaseHttpRequestCallback<String> {
    public StringHttpRequestCallback(TypeToken<String> typeToken) {
        super(typeToken);
        // Sets type to the token's String Type after super(), replacing anything the base
        // constructor assigned.
        this.type = typeToken.getType();
    }
}
