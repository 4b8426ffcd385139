package com.teldarel.movecar.model;

/**
 * Envelope of the okhttp API replies: {"code":200,"msg":"...","data":{...}}. Only data is kept:
 * a code other than 200 never gets here, HttpRequest reports it as onFailure(code, msg).
 */
public class BaseApiResponse<T> {
    private T data;

    public T getData() {
        return data;
    }
}
