package com.teldarel.movecar.support.asynchttp;

/**
 * Envelope of the AsyncHttpClient API replies: {"state":"200","message":"...","result":{...}};
 * state "200" is success.
 */
public class ResponseObject<T> {
    private String state;
    private String message;
    private T result;

    public String getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
