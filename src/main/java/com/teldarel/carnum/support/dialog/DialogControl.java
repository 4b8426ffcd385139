/*
 * Declares the wait-dialog operations a screen offers: show a progress dialog with a text,
 * string-resource or default message, and hide it.
 */
package com.teldarel.carnum.support.dialog;

import android.app.ProgressDialog;

public abstract interface DialogControl {

    public abstract ProgressDialog showWaitDialog(String message);

    public abstract ProgressDialog showWaitDialog(int resid);

    public abstract ProgressDialog showWaitDialog();

    public abstract void hideWaitDialog();

}
