package com.teldarel.movecar.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具类
 */
public class KeyboardUtils {

    /**
     * Hides the soft keyboard of the activity's focused view.
     */
    public static void hide(Activity activity) {
        hide(activity, activity.getCurrentFocus());
    }

    /**
     * Hides the soft keyboard. With no focused view (e.g. while the screen is still opening) the
     * window of the activity's decor view is used.
     */
    public static void hide(Activity activity, View focusView) {
        View view = focusView != null ? focusView : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
