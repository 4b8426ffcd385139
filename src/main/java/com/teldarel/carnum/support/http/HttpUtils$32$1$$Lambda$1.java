/*
 * Holds a callback, a login-auth result and a Handler, and when run passes the result and handler
 * to the callback's _lambda$onSuccess$0 method. Instances come from the static factories because
 * the constructor is private. All three values are fixed at construction, so every run delivers
 * the same pair.
 */
package com.teldarel.carnum.support.http;

import android.os.Handler;

import com.teldarel.carnum.model.LoginAuthResultInfo;

final class HttpUtils$32$1$$Lambda$1 implements Runnable {
    private final HttpUtils_2$32$1 arg$1;
    private final LoginAuthResultInfo arg$2;
    private final Handler arg$3;

    private HttpUtils$32$1$$Lambda$1(HttpUtils_2$32$1 callback, LoginAuthResultInfo loginAuthResultInfo, Handler handler) {
        this.arg$1 = callback;
        this.arg$2 = loginAuthResultInfo;
        this.arg$3 = handler;
    }

    @Override
    public void run() {
        this.arg$1._lambda$onSuccess$0(this.arg$2, this.arg$3);
    }

    private static Runnable get$Lambda(HttpUtils_2$32$1 callback, LoginAuthResultInfo loginAuthResultInfo, Handler handler) {
        return new HttpUtils$32$1$$Lambda$1(callback, loginAuthResultInfo, handler);
    }

    public static Runnable lambdaFactory$(HttpUtils_2$32$1 callback, LoginAuthResultInfo loginAuthResultInfo, Handler handler) {
        return new HttpUtils$32$1$$Lambda$1(callback, loginAuthResultInfo, handler);
    }
}
