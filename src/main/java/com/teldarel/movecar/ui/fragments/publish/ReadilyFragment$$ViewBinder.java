/*
 * Binds the views of ReadilyFragment's layout to its fields and routes clicks to its onClick
 * method, using the ButterKnife finder passed in. bind must run after the layout is inflated,
 * because each lookup requires the view to exist. unbind releases the field references afterwards.
 */
package com.teldarel.movecar.ui.fragments.publish;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldarel.movecar.R;

/**
 * Every lookup goes through findRequiredView, which throws if the id is absent. So a layout
 * without any of these seven ids fails at bind time rather than with a later null field.
 */
public class ReadilyFragment$$ViewBinder<T extends ReadilyFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Four views (editContent, tv_to_at_list, btnEmotion, layRoot) get a
        // DebouncingOnClickListener that forwards to target.onClick. It suppresses rapid repeated
        // clicks. layRoot only gets the listener and is never stored in a field.
        View view;
        view = finder.findRequiredView(source, R.id.editContent, "field 'editContent' and method 'onClick'");
        target.editContent = finder.castView(view, R.id.editContent, "field 'editContent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'");
        target.tvClear = finder.castView(view, R.id.tv_clear, "field 'tvClear'");
        view = finder.findRequiredView(source, R.id.gv_edit_user_imgs, "field 'gvEditUserImgs'");
        target.gvEditUserImgs = finder.castView(view, R.id.gv_edit_user_imgs, "field 'gvEditUserImgs'");
        view = finder.findRequiredView(source, R.id.tv_to_at_list, "field 'tvToAtList' and method 'onClick'");
        target.tvToAtList = finder.castView(view, R.id.tv_to_at_list, "field 'tvToAtList'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btnEmotion, "field 'btnEmotion' and method 'onClick'");
        target.btnEmotion = finder.castView(view, R.id.btnEmotion, "field 'btnEmotion'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.layEmotion, "field 'layEmotion'");
        target.layEmotion = finder.castView(view, R.id.layEmotion, "field 'layEmotion'");
        view = finder.findRequiredView(source, R.id.layRoot, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears the six fields bound above. The click listeners stay attached to the views.
     */
    @Override
    public void unbind(T target) {
        target.editContent = null;
        target.tvClear = null;
        target.gvEditUserImgs = null;
        target.tvToAtList = null;
        target.btnEmotion = null;
        target.layEmotion = null;
    }
}
