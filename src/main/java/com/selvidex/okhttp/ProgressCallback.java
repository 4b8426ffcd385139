package com.selvidex.okhttp;

/**
 * Completion arrives through the same call as progress and is marked by done.
 */
public interface ProgressCallback {
    /**
     * Callback progress listener
     *
     * @param progress 进度
     * @param networkSpeed 网速
     * @param done 完成
     */
    void updateProgress(int progress, long networkSpeed, boolean done);
}
