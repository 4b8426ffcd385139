/*
 * Carries a LoginAuthResultInfo and a Handler, so that running the object later calls the owner's
 * _lambda$onSuccess$0 with both values. Callers build instances through the public create method.
 */
package com.teldarel.movecar.support.http;

import android.os.Handler;

import com.teldarel.movecar.model.LoginAuthResultInfo;

final class OnLoginAuthSuccessRunnable implements Runnable {
  private final HttpUtils_2$32$1 owner;
  private final LoginAuthResultInfo info;
  private final Handler handler;

  private OnLoginAuthSuccessRunnable(HttpUtils_2$32$1 owner, LoginAuthResultInfo info, Handler handler) {
    this.owner = owner;
    this.info = info;
    this.handler = handler;
  }

  private static Runnable createInstance(HttpUtils_2$32$1 owner, LoginAuthResultInfo info, Handler handler) {
    return new OnLoginAuthSuccessRunnable(owner, info, handler);
  }

  public static Runnable create(HttpUtils_2$32$1 owner, LoginAuthResultInfo info, Handler handler) {
    return new OnLoginAuthSuccessRunnable(owner, info, handler);
  }

  @Override
  public void run() {
    // Both stored values are forwarded unchanged, and the owner's method does all of the work.
    owner._lambda$onSuccess$0(info, handler);
  }
}
