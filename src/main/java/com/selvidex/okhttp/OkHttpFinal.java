/*
 * Holds the single OkHttpClient and the configuration that every HttpRequest uses. init stores the
 * configuration, sets the global debug flag, and builds the client with one timeout for connect,
 * read and write, plus the configured interceptors. Until init runs, the client and configuration
 * are null, so the getters and any request fail. Calling init again replaces the client for later
 * requests.
 */
package com.selvidex.okhttp;

import com.selvidex.okhttp.https.SkirtHttpsHostnameVerifier;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * 类描述：持有共用的 OkHttpClient 和配置。init 须在第一个请求之前调用（Application.onCreate）。
 */
public class OkHttpFinal {
    private static OkHttpFinal instance;

    private OkHttpClient okHttpClient;
    private OkHttpFinalConfiguration configuration;

    private OkHttpFinal() {
    }

    public static synchronized OkHttpFinal getInstance() {
        if (instance == null) {
            instance = new OkHttpFinal();
        }
        return instance;
    }

    public synchronized void init(OkHttpFinalConfiguration configuration) {
        this.configuration = configuration;
        Constants.DEBUG = configuration.isDebug();
        long timeout = configuration.getTimeout();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .hostnameVerifier(new SkirtHttpsHostnameVerifier());
        // addInterceptor registers application interceptors in list order, so the first one in the
        // list sees the request first.
        for (Interceptor interceptor : configuration.getInterceptors()) {
            builder.addInterceptor(interceptor);
        }
        okHttpClient = builder.build();
    }

    OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    List<Part> getCommonParams() {
        return configuration.getCommonParams();
    }

    Headers getCommonHeaders() {
        return configuration.getCommonHeaders();
    }
}
