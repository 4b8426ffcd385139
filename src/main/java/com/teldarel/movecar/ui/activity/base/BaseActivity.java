package com.teldarel.movecar.ui.activity.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selvidex.okhttp.HttpTaskHandler;
import com.teldarel.movecar.support.http.PDCHttpCycleContext;
import com.teldarel.movecar.support.lib.LiveViewManager;
import com.teldarel.movecar.support.lib.PdcPreference;
import com.teldarel.movecar.support.theme.ThemeManager;

/**
 * Base of the app's screens: sets the layout of getLayoutId(), binds its views, colours the window
 * action bar with the theme colour, then calls init. HTTP tasks registered under this activity's
 * key are removed when it is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity implements PDCHttpCycleContext {

    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();// activity的hashcode作为key
    private MaterialDialog materialDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Recolours the action bar now and whenever the theme colour changes. The content view is
        // the owner, so a subclass registering THEME for itself does not replace this one.
        LiveViewManager.registerView(PdcPreference.THEME, findViewById(android.R.id.content), key -> {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setBackgroundDrawable(new ColorDrawable(ThemeManager.getThemeColor()));
            }
        });
        init(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected void init(Bundle savedInstanceState) {
    }

    /**
     * Shows or hides the Up arrow; a tap on it finishes the screen (onOptionsItemSelected).
     */
    protected void showBackButton(boolean show) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(show);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showIndeterminateProgressDialog(boolean horizontal, String content, Activity activity) {
        materialDialog = new MaterialDialog.Builder(activity)
                .content(content)
                .progress(true, 0)
                .progressIndeterminateStyle(horizontal)
                .show();
    }

    public void hideDialog() {
        if (materialDialog != null) materialDialog.dismiss();
    }

    @Override
    public String getHttpTaskKey() {
        return HTTP_TASK_KEY;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }
}
