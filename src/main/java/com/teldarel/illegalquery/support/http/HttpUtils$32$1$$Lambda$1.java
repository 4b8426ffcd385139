/*
 * Defers one login step: it holds a callback object, a LoginAuthResultInfo and a Handler, and when
 * run hands the result and the handler to the callback's _lambda$onSuccess$0 method, so that step
 * can be posted and run later.
 */
package com.teldarel.illegalquery.support.http;

import android.os.Handler;

import com.teldarel.illegalquery.model.LoginAuthResultInfo;

final class HttpUtils$32$1$$Lambda$1 implements Runnable {
    private final HttpUtils_2$32$1 arg$1;
    private final LoginAuthResultInfo arg$2;
    private final Handler arg$3;

    private HttpUtils$32$1$$Lambda$1(HttpUtils_2$32$1 callback, LoginAuthResultInfo loginAuthResultInfo, Handler handler) {
        this.arg$1 = callback;
        this.arg$2 = loginAuthResultInfo;
        this.arg$3 = handler;
    }

    public static Runnable lambdaFactory$(HttpUtils_2$32$1 callback, LoginAuthResultInfo loginAuthResultInfo, Handler handler) {
        return new HttpUtils$32$1$$Lambda$1(callback, loginAuthResultInfo, handler);
    }

    public void run() {
        this.arg$1._lambda$onSuccess$0(this.arg$2, this.arg$3);
    }
}
