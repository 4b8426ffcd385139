package com.selvidex.okhttp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：请求参数。GET 时放进查询串；POST 时是表单，加了文件就改用 multipart。
 * Built with an HttpCycleContext, the request is registered under that context's key, so
 * HttpTaskHandler.removeTask(key) cancels it.
 */
public class RequestParams {
    private String httpTaskKey;
    private final List<Part> params = new ArrayList<>();
    private final List<Part> files = new ArrayList<>();

    public RequestParams() {
    }

    public RequestParams(HttpCycleContext cycleContext) {
        this.httpTaskKey = cycleContext.getHttpTaskKey();
    }

    /**
     * A null value is sent as an empty string.
     */
    public void addFormDataPart(String key, String value) {
        params.add(new Part(key, value == null ? "" : value));
    }

    public void addFormDataPart(String key, File file) {
        files.add(new Part(key, file));
    }

    String getHttpTaskKey() {
        return httpTaskKey;
    }

    List<Part> getParams() {
        return params;
    }

    List<Part> getFiles() {
        return files;
    }
}
