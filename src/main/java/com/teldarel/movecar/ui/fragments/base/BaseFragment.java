/*
 * Base fragment that inflates the layout id returned by inflateContentView, binds views with
 * ButterKnife once the view exists, and supplies the request layer with an HTTP task key and a
 * context. When the view is destroyed it unbinds the views and removes HTTP tasks registered under
 * this fragment's key. A progress dialog held in a static field can be shown and hidden from any
 * subclass.
 */
package com.teldarel.movecar.ui.fragments.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.selvidex.okhttp.HttpTaskHandler;
import com.teldarel.movecar.support.http.PDCHttpCycleContext;

public abstract class BaseFragment extends Fragment implements PDCHttpCycleContext {
    /**
     * Built from hashCode so each instance gets its own key; onDestroyView removes tasks filed
     * under it.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();// fragment的hashcode作为key
    private ViewGroup rootView;//setContentView容器
    private boolean _isVisible;//是否可见状态
    /**
     * Static, so all BaseFragment instances share it: hideDialog dismisses whichever dialog was
     * shown last.
     */
    private static MaterialDialog materialDialog;

    protected void layoutInit(Bundle savedInstanceSate) {
        ButterKnife.bind(this, rootView);
    }

    protected abstract int inflateContentView();

    // 布局id大于0时自行加载布局
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _isVisible = true;
        View rootView = null;
        if (this.inflateContentView() > 0) {
            // Inflated with a null parent, which drops the root's XML layout params, so the next
            // line sets MATCH_PARENT for width and height.
            this.rootView = (ViewGroup) inflater.inflate(inflateContentView(), null);
            this.rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rootView = this.rootView;
        } else {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layoutInit(savedInstanceState);
    }


    @Override
    public String getHttpTaskKey() {
        return HTTP_TASK_KEY;
    }

    @Override
    public Context getContext() {
        // The host activity, or null while detached.
        return getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; any late callback touching them must check for null.
        ButterKnife.unbind(this);
        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }

    /**
     * progress(true, 0) makes it indeterminate; horizontal picks the bar style over the spinner.
     */
    public void showIndeterminateProgressDialog(boolean horizontal, String content, Activity activity) {
        materialDialog = new MaterialDialog.Builder(activity)
                .content(content)
                .progress(true, 0)
                .progressIndeterminateStyle(horizontal)
                .show();
    }

    public void hideDialog() {
        if (materialDialog != null) {
            materialDialog.dismiss();
            materialDialog = null;
        }
    }

}
