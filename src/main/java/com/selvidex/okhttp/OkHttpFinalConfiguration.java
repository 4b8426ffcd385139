/*
 * Holds what every request shares: common params and headers, a timeout in milliseconds,
 * interceptors and the debug flag. Values are set through the Builder, whose defaults are empty
 * lists, empty headers, Constants.REQ_TIMEOUT and debug off. build hands the builder's current
 * field references to the constructor. The lists and headers are stored as given, not copied.
 */
package com.selvidex.okhttp;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.Interceptor;

/**
 * 类描述：OkHttpFinal 的配置，由 Builder 创建后不再改变。
 */
public class OkHttpFinalConfiguration {
    private final List<Part> commonParams;
    private final Headers commonHeaders;
    private final long timeout;
    private final List<Interceptor> interceptors;
    private final boolean debug;

    private OkHttpFinalConfiguration(Builder builder) {
        this.commonParams = builder.commonParams;
        this.commonHeaders = builder.commonHeaders;
        this.timeout = builder.timeout;
        this.interceptors = builder.interceptors;
        this.debug = builder.debug;
    }

    List<Part> getCommonParams() {
        return commonParams;
    }

    Headers getCommonHeaders() {
        return commonHeaders;
    }

    long getTimeout() {
        return timeout;
    }

    List<Interceptor> getInterceptors() {
        return interceptors;
    }

    boolean isDebug() {
        return debug;
    }

    public static class Builder {
        /**
         * Because of these defaults, build() works with no setter called. A setter stores exactly
         * what it is given, null included.
         */
        private List<Part> commonParams = new ArrayList<>();
        private Headers commonHeaders = new Headers.Builder().build();
        private long timeout = Constants.REQ_TIMEOUT;
        private List<Interceptor> interceptors = new ArrayList<>();
        private boolean debug;

        public Builder() {
        }

        /**
         * 每个请求都带上的参数
         */
        public Builder setCommenParams(List<Part> params) {
            this.commonParams = params;
            return this;
        }

        /**
         * 每个请求都带上的请求头
         */
        public Builder setCommenHeaders(Headers headers) {
            this.commonHeaders = headers;
            return this;
        }

        /**
         * @param timeout 连接、读、写超时，毫秒
         */
        public Builder setTimeout(long timeout) {
            // In OkHttp a timeout of 0 means no timeout. The same value is used for connect, read
            // and write.
            this.timeout = timeout;
            return this;
        }

        public Builder setInterceptors(List<Interceptor> interceptors) {
            this.interceptors = interceptors;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public OkHttpFinalConfiguration build() {
            // The builder's references are taken at this moment, so setting builder fields
            // afterwards does not change this configuration. The list objects themselves are still
            // shared with the builder.
            return new OkHttpFinalConfiguration(this);
        }
    }
}
