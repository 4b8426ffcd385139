package com.selvidex.okhttp;

public class Constants {

    /**
     * Compile-time constant, so callers inline it; changing it requires recompiling them.
     */
    public final static int REQ_TIMEOUT = 30000;

    /**
     * Set up true when you want to debug app, setup false for release.
     */
    static boolean DEBUG = false;

}
