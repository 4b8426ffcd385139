/*
 * Shows a Crouton notice over an activity using one of three custom layouts. Each method inflates
 * its layout, puts the text into that layout's tv_notice view and shows the result.
 */
package com.teldarel.movecar.ui.widgt;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.teldarel.movecar.R;
import com.teldarel.movecar.support.crouton.Crouton;

/**
 * Crouton提示信息工具类
 */
public class CroutonUtil {

	/**
	 * 自定义提示信息样式
	 */
	public static void showCustomViewCrouton(Activity activity, String noticeText) {
		// Inflated with no parent, so the view stays detached until Crouton.make receives it. Each
		// layout used here must hold a tv_notice TextView, or the setText call fails.
		View view = activity.getLayoutInflater().inflate(
				R.layout.crouton_custom_view, null);
		TextView tv_text = (TextView) view.findViewById(R.id.tv_notice);
		tv_text.setText(noticeText);
		Crouton crouton = Crouton.make(activity, view);
		crouton.show();
	}

	/**
	 * 成功时提示信息样式
	 */
	public static void showSuccessCrouton(Activity activity, String noticeText) {
		View view = activity.getLayoutInflater().inflate(R.layout.crouton__success_view,null);
		TextView tv_text = (TextView) view.findViewById(R.id.tv_notice);
		tv_text.setText(noticeText);
		Crouton crouton = Crouton.make(activity, view);
		crouton.show();
	}

	/**
	 * 警告时提示信息样式
	 */
	public static void showWarningCrouton(Activity activity, String noticeText) {
		// Differs from the other two methods only in the layout it inflates; the text and display
		// steps are identical.
		View view = activity.getLayoutInflater().inflate(R.layout.crouton_warning_view,null);
		TextView tv_text = (TextView) view.findViewById(R.id.tv_notice);
		tv_text.setText(noticeText);
		Crouton crouton = Crouton.make(activity, view);
		crouton.show();
	}
}
