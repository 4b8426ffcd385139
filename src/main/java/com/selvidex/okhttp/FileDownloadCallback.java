package com.selvidex.okhttp;

/**
 * 类描述：下载结果回调
 */
public class FileDownloadCallback {
    /**
     * All callbacks are no-op defaults, so subclasses override only the events they need.
     */
    public FileDownloadCallback() {

    }

    /**
     * 下载开始回调
     */
    public void onStart() {
    }

    /**
     *
     * @param progress 下载进度
     * @param networkSpeed 网络速度
     */
    public void onProgress(int progress, long networkSpeed) {
    }

    /**
     * 下载失败回调
     */
    public void onFailure() {
    }

    /**
     * 下载结束回调
     */
    public void onDone() {
    }
}
