package com.selvidex.okhttp;

/**
 * Implementers return a key string; this interface imposes no format or uniqueness rule on it.
 */
public interface HttpCycleContext {
    /**
     *  获取线程的的KEY
     * @return String
     */
    String getHttpTaskKey();
}
