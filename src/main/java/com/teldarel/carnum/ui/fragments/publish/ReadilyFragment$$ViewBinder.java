/*
 * Connects a ReadilyFragment to its inflated layout: bind looks up each view by id in source
 * through the Finder, casts it into the matching target field, and for four of the views attaches
 * a debouncing listener that forwards the click to target.onClick, where the fragment switches on
 * the view id. unbind nulls the six fields afterwards. bind must run before the fragment touches
 * any of these fields.
 */
package com.teldarel.carnum.ui.fragments.publish;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldarel.carnum.R;

public class ReadilyFragment$$ViewBinder<T extends ReadilyFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent from the
        // layout, so a missing view stops binding instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.editContent, "field 'editContent' and method 'onClick'");
        target.editContent = finder.castView(view, R.id.editContent, "field 'editContent'");
        // The debouncing listener drops a second click that arrives before its posted re-enable
        // runs, so a quick double tap reaches onClick only once.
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
        // layRoot gets a click listener but no field, which is why unbind has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.layRoot, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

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
