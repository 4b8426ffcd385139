/*
 * Shows a Crouton notice in an activity, using one of three layouts: custom, success or warning.
 * Each layout has a tv_notice text view that receives the message. The three methods differ only
 * in the layout resource they inflate.
 */
package com.teldarel.carnum.ui.widgt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.teldarel.carnum.R;
import com.teldarel.carnum.support.crouton.Crouton;

public class CroutonUtil {

	public static void showCustomViewCrouton(Activity activity,String noticeText) {
		LayoutInflater li = activity.getLayoutInflater();
		// Inflated with a null parent, so the root's layout params are not resolved against any
		// container before the bare view is passed to Crouton.make.
		View view = li.inflate(R.layout.crouton_custom_view, null);
		TextView notice = (TextView) view.findViewById(R.id.tv_notice);
		notice.setText(noticeText);

		// Each call makes a new Crouton and calls show on it, so repeated calls create separate
		// notices.
		Crouton crouton = Crouton.make(activity, view);
		crouton.show();
	}

	public static void showSuccessCrouton(Activity activity,String noticeText) {
		LayoutInflater li = activity.getLayoutInflater();
		View view = li.inflate(R.layout.crouton__success_view, null);
		TextView notice = (TextView) view.findViewById(R.id.tv_notice);
		notice.setText(noticeText);

		Crouton crouton = Crouton.make(activity, view);
		crouton.show();
	}

	public static void showWarningCrouton(Activity activity,String noticeText) {
		LayoutInflater li = activity.getLayoutInflater();
		View view = li.inflate(R.layout.crouton_warning_view, null);
		TextView notice = (TextView) view.findViewById(R.id.tv_notice);
		notice.setText(noticeText);

		Crouton crouton = Crouton.make(activity, view);
		crouton.show();
	}
}
