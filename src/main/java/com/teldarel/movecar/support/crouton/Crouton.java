package com.teldarel.movecar.support.crouton;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A notice view shown over the top of an activity's content for a while, then removed. A new
 * crouton on the same activity replaces the one showing.
 */
public class Crouton {

    /**
     * How long a crouton stays, in milliseconds.
     */
    private static final long DURATION = 3000;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Crouton current;

    private final Activity activity;
    private final View view;
    private final Runnable hide = this::hide;

    private Crouton(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public static Crouton make(Activity activity, View customView) {
        return new Crouton(activity, customView);
    }

    /**
     * Adds the view at the top of the activity's content (android.R.id.content) and removes it
     * after {@link #DURATION}. Call on the main thread.
     */
    public void show() {
        if (current != null && current.activity == activity) {
            handler.removeCallbacks(current.hide);
            current.hide();
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        current = this;
        handler.postDelayed(hide, DURATION);
    }

    private void hide() {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        if (current == this) {
            current = null;
        }
    }
}
