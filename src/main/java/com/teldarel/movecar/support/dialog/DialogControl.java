/*
 * Contract for showing a ProgressDialog by default, by resource id or by text, and hiding it
 * again.
 */
package com.teldarel.movecar.support.dialog;

import android.app.ProgressDialog;

/**
 * 显示ProgressDialog功能接口
 */
public interface DialogControl {

	ProgressDialog showWaitDialog();

	ProgressDialog showWaitDialog(int resid);

	ProgressDialog showWaitDialog(String text);

	void hideWaitDialog();
}
