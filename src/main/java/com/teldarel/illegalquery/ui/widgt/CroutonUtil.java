/*
 * Shows a brief notice on an activity by inflating one of three layouts, writing the text into its
 * tv_notice TextView and passing that view to Crouton.make before calling show. The three methods
 * differ only in which layout they inflate, so every one of those layouts needs a TextView with id
 * tv_notice.
 */
package com.teldarel.illegalquery.ui.widgt;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.teldarel.illegalquery.R;
import com.teldarel.illegalquery.support.crouton.Crouton;

public class CroutonUtil {


    /**
     * 显示警告
     *
     * @param activity
     * @param noticeText
     */
    public static void showWarningCrouton(Activity activity, String noticeText) {
        // Inflated without a parent, so the root layout parameters from the XML are not applied
        // here and the detached view goes straight to Crouton.make.
        View view = activity.getLayoutInflater().inflate(R.layout.crouton_warning_view, null);
        // If the layout lacks tv_notice, findViewById returns null and the setText call below
        // throws NullPointerException.
        TextView tvNotice = (TextView) view.findViewById(R.id.tv_notice);
        tvNotice.setText(noticeText);
        Crouton crouton = Crouton.make(activity, view);
        crouton.show();

    }

    /**
     * 显示成功信息
     *
     * @param activity
     * @param noticeText
     */
    public static void showSuccessCrouton(Activity activity, String noticeText) {
        View view = activity.getLayoutInflater().inflate(R.layout.crouton__success_view, null);
        TextView tvNotice = (TextView) view.findViewById(R.id.tv_notice);
        tvNotice.setText(noticeText);
        Crouton crouton = Crouton.make(activity, view);
        crouton.show();

    }

    /**
     * 自定义显示信息
     *
     * @param activity
     * @param noticeText
     */
    public static void showCustomViewCrouton(Activity activity, String noticeText) {
        View view = activity.getLayoutInflater().inflate(R.layout.crouton_custom_view, null);
        TextView tvNotice = (TextView) view.findViewById(R.id.tv_notice);
        tvNotice.setText(noticeText);
        Crouton crouton = Crouton.make(activity, view);
        crouton.show();

    }


}
