package com.teldarel.movecar.support.klog;

import android.util.Log;

/**
 * Log wrapper with one switch: nothing is logged until init(true).
 */
public class KLog {
    private static boolean isShowLog = false;

    public static void init(boolean isShowLog) {
        KLog.isShowLog = isShowLog;
    }

    public static void e(String tag, String msg) {
        if (isShowLog) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
