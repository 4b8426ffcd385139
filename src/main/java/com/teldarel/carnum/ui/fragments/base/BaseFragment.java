/*
 * Base for fragments that inflate a layout by resource id, bind its views with ButterKnife and
 * take part in the HTTP task lifecycle. onCreateView inflates the id from inflateContentView, then
 * onViewCreated calls layoutInit, which does the binding, so a subclass overriding layoutInit must
 * call super before it touches bound fields. Through PDCHttpCycleContext each instance offers a
 * per-instance task key and its activity as context. onDestroyView unbinds the views and removes
 * tasks filed under that key.
 */
package com.teldarel.carnum.ui.fragments.base;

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
import com.teldarel.carnum.support.http.PDCHttpCycleContext;

/**
 * Fragment基类
 * <p/>
 */
public abstract class BaseFragment extends Fragment implements PDCHttpCycleContext {
    /**
     * hashCode makes the key differ between live instances, so removing one fragment's tasks
     * leaves the others' alone.
     */
    protected final String HTTP_TASK_KEY = "HttpTaskKey_" + hashCode();// 发送task的唯一key

    private ViewGroup rootView;// 根视图

    private boolean _isVisible;// 是否可见

    /**
     * Held per fragment; hideDialog dismisses the dialog this fragment showed last.
     */
    private MaterialDialog materialDialog;

    /**
     * 初始化布局
     */
    protected void layoutInit(Bundle savedInstanceSate) {
        // Needs rootView from onCreateView; it stays unset when inflateContentView returns zero or
        // less.
        ButterKnife.bind(this, rootView);
    }

    /**
     * 获取当前页面的布局资源id
     *
     * @return
     */
    protected abstract int inflateContentView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _isVisible = true;

        if (inflateContentView() > 0) {
            // Inflating with a null parent drops the layout root's own layout_* attributes, which
            // is why match_parent is set by hand below.
            rootView = (ViewGroup) inflater.inflate(inflateContentView(), null);
            rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return rootView;
        }
        // Fragment's default returns no view, so a subclass with no layout id gets no UI.
        return super.onCreateView(inflater, container, savedInstanceState);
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
        return getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 解绑器
        ButterKnife.unbind(this);

        HttpTaskHandler.getInstance().removeTask(HTTP_TASK_KEY);
    }

    /**
     * @param horizontal 样式（横或者竖）
     */
    public void showIndeterminateProgressDialog(boolean horizontal, String content, Activity activity) {
        materialDialog = new MaterialDialog.Builder(activity).
                content(content).progress(true, 0)
                .progressIndeterminateStyle(horizontal).show();
    }

    public void hideDialog() {
        if (materialDialog != null)
            materialDialog.dismiss();
    }
}
