/*
 * Builds an OkHttp request from the shared configuration plus the caller's RequestParams, enqueues
 * it, and turns the outcome into one of onSuccess or onFailure, followed by onFinish, on the main
 * thread. Common params come first, then the caller's: GET puts them in the query string, and POST
 * puts them in a form or multipart body. A call with a task key is registered in HttpTaskHandler
 * before it is enqueued and is dropped there when its result is delivered. Delivery is skipped
 * once the call is cancelled. OkHttpFinal.init must have run first, because the client, headers
 * and common params come from it.
 */
package com.selvidex.okhttp;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 类描述：发起异步请求。The response body is parsed into the callback's type. A JSON object
 * carrying a "code" other than 200 is a failure: onFailure(code, msg) gets its "code" and "msg".
 * onStart runs at once on the calling (main) thread; the result and onFinish are posted to the
 * main thread, unless the call was cancelled by HttpTaskHandler.
 */
public class HttpRequest {
    /**
     * SUCCESS_CODE is compared with the envelope's "code", not with the HTTP status. The 100x
     * codes are local failure codes that are passed to onFailure.
     */
    static final int SUCCESS_CODE = 200;
    static final int ERROR_RESPONSE_NULL = 1001;
    static final int ERROR_RESPONSE_JSON_EXCEPTION = 1002;
    static final int ERROR_RESPONSE_UNKNOWN = 1003;
    static final int ERROR_RESPONSE_TIMEOUT = 1004;
    private static final String TAG = "OkHttpFinal";

    private static final Gson gson = new Gson();

    public static void get(String url, RequestParams params, BaseHttpRequestCallback callback) {
        execute(Method.GET, url, params, callback);
    }

    public static void post(String url, RequestParams params, BaseHttpRequestCallback callback) {
        execute(Method.POST, url, params, callback);
    }

    private static void execute(Method method, String url, RequestParams params, final BaseHttpRequestCallback callback) {
        OkHttpFinal okHttpFinal = OkHttpFinal.getInstance();
        // Copying into a new list keeps the shared common params from picking up this request's
        // params. If a key appears in both, both values are sent, the common one first.
        List<Part> parts = new ArrayList<>(okHttpFinal.getCommonParams());
        parts.addAll(params.getParams());

        Request.Builder builder = new Request.Builder().headers(okHttpFinal.getCommonHeaders());
        if (method == Method.GET) {
            // HttpUrl.get throws IllegalArgumentException for a URL it cannot parse. That happens
            // here on the calling thread, before onStart and before any task is registered.
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Part part : parts) {
                // addQueryParameter encodes the key and value. On GET only text parts are sent, so
                // files added to the params are left out.
                urlBuilder.addQueryParameter(part.getKey(), part.getValue());
            }
            builder.url(urlBuilder.build()).get();
        } else {
            // With no files the body is url-encoded form data; a single file switches the whole
            // body to multipart (see buildBody).
            builder.url(url).post(buildBody(parts, params.getFiles()));
        }
        if (Constants.DEBUG) {
            Log.d(TAG, method + " " + url);
        }

        final Call call = okHttpFinal.getOkHttpClient().newCall(builder.build());
        // A null key means the call is not tracked, so HttpTaskHandler cannot cancel it.
        final String key = params.getHttpTaskKey();
        if (key != null) {
            // The call is registered before it is enqueued, so removeTask can cancel it even
            // before it starts.
            HttpTaskHandler.getInstance().addTask(key, call);
        }
        // OkHttp runs Callback methods on its own threads, so every callback method except onStart
        // is posted through this main-looper Handler.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // onStart runs synchronously on the caller's thread before enqueue, so it always comes
        // before the posted result.
        callback.onStart();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // Only SocketTimeoutException maps to 1004. Any other IOException, cancellation
                // included, maps to 1003, but deliver drops the failure if the call was cancelled.
                if (e instanceof SocketTimeoutException) {
                    deliverFailure(ERROR_RESPONSE_TIMEOUT, "timeout");
                } else {
                    deliverFailure(ERROR_RESPONSE_UNKNOWN, "no response");
                }
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                String body;
                try {
                    // string() reads the whole body into memory. A failed read is reported exactly
                    // like a network failure.
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(c, e);
                    return;
                }
                if (Constants.DEBUG) {
                    Log.d(TAG, response.code() + " " + body);
                }
                // A non-2xx status is reported with the HTTP code and reason phrase, and the body
                // is not parsed.
                if (!response.isSuccessful()) {
                    deliverFailure(response.code(), response.message());
                } else if (body.trim().isEmpty()) {
                    deliverFailure(ERROR_RESPONSE_NULL, "result empty");
                } else {
                    parse(body);
                }
            }

            private void parse(String body) {
                Object result;
                try {
                    JsonElement json = JsonParser.parseString(body);
                    // Only a JSON object with a "code" member is checked as an envelope. Arrays,
                    // primitives and objects without "code" go straight to Gson.
                    if (json.isJsonObject() && json.getAsJsonObject().has("code")) {
                        JsonObject envelope = json.getAsJsonObject();
                        // A "code" that is not a number makes getAsInt throw; that exception is
                        // caught below and becomes 1002.
                        int code = envelope.get("code").getAsInt();
                        if (code != SUCCESS_CODE) {
                            JsonElement msg = envelope.get("msg");
                            // Example: {"code":401,"msg":"expired"} gives onFailure(401,
                            // "expired"). A missing or JSON-null "msg" gives "".
                            deliverFailure(code, msg == null || msg.isJsonNull() ? "" : msg.getAsString());
                            return;
                        }
                    }
                    // A String target gets the raw body unchanged. Any other type is mapped by
                    // Gson from the whole parsed tree, so for an envelope with code 200 the target
                    // type must include the envelope itself.
                    result = callback.type == String.class ? body : gson.fromJson(json, callback.type);
                } catch (RuntimeException e) {
                    deliverFailure(ERROR_RESPONSE_JSON_EXCEPTION, "json exception");
                    return;
                }
                // Gson returns null for the JSON literal null, which is reported as an empty
                // result.
                if (result == null) {
                    deliverFailure(ERROR_RESPONSE_NULL, "result empty");
                    return;
                }
                deliver(() -> callback.onSuccess(result));
            }

            private void deliverFailure(int code, String msg) {
                deliver(() -> callback.onFailure(code, msg));
            }

            private void deliver(Runnable result) {
                // The cancel check runs at delivery time on the main thread. A call cancelled
                // after its response arrived therefore gets no callback at all, not even onFinish.
                mainHandler.post(() -> {
                    if (call.isCanceled()) {
                        return;
                    }
                    if (key != null) {
                        // Removing the delivered call keeps only pending calls under the key.
                        HttpTaskHandler.getInstance().finishTask(key, call);
                    }
                    result.run();
                    // onFinish always runs right after the result callback, in the same posted
                    // task.
                    callback.onFinish();
                });
            }
        });
    }

    /**
     * Text parts are added in list order, common ones first, and file parts follow them in
     * multipart.
     */
    private static RequestBody buildBody(List<Part> parts, List<Part> files) {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Part part : parts) {
                form.add(part.getKey(), part.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Part part : parts) {
            multipart.addFormDataPart(part.getKey(), part.getValue());
        }
        for (Part part : files) {
            String name = part.getFile().getName();
            // The content type is guessed from the file name's extension, for example "a.png"
            // gives image/png. When the guess returns null, the file is sent as
            // application/octet-stream.
            String type = URLConnection.guessContentTypeFromName(name);
            multipart.addFormDataPart(part.getKey(), name,
                    RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), part.getFile()));
        }
        return multipart.build();
    }
}
