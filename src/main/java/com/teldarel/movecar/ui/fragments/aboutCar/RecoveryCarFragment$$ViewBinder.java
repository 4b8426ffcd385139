/*
 * Connects the views of RecoveryCarFragment's inflated layout to its fields and click handler.
 * bind looks up each required view by id, casts it into the matching target field, and gives the
 * submit button and three row views a debouncing listener that forwards every click to
 * target.onClick. unbind nulls the five view fields, so they hold views only between bind and
 * unbind.
 */
package com.teldarel.movecar.ui.fragments.aboutCar;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldarel.movecar.R;
import com.teldarel.movecar.ui.widgt.FancyButton;

/**
 * The bound T lets the binder assign the fragment's package-private view fields directly, since
 * both classes share a package.
 */
public class RecoveryCarFragment$$ViewBinder<T extends com.teldarel.movecar.ui.fragments.aboutCar.RecoveryCarFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout, and the quoted description
        // names the field in that failure message.
        view = finder.findRequiredView(source, R.id.tv_mycar_model, "field 'tvMycarModel'");
        target.tvMycarModel = finder.castView(view, R.id.tv_mycar_model, "field 'tvMycarModel'");
        view = finder.findRequiredView(source, R.id.tv_mycar_gender, "field 'tvMycarGender'");
        target.tvMycarGender = finder.castView(view, R.id.tv_mycar_gender, "field 'tvMycarGender'");
        view = finder.findRequiredView(source, R.id.tv_mycar_color_model, "field 'tvMycarColorModel'");
        target.tvMycarColorModel = finder.castView(view, R.id.tv_mycar_color_model, "field 'tvMycarColorModel'");
        view = finder.findRequiredView(source, R.id.gv_edit_car_imgs, "field 'gvEditCarImgs'");
        target.gvEditCarImgs = finder.castView(view, R.id.gv_edit_car_imgs, "field 'gvEditCarImgs'");
        // A single lookup serves both the field assignment and the click wiring, so the
        // description mentions both.
        view = finder.findRequiredView(source, R.id.btn_submit_edit, "field 'btnSubmitEdit' and method 'onClick'");
        target.btnSubmitEdit = finder.castView(view, R.id.btn_submit_edit, "field 'btnSubmitEdit'");
        // DebouncingOnClickListener drops a click that arrives right after another, so a rapid
        // double tap on submit sends one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The three row views get listeners but no field, which is why unbind has nothing of
        // theirs to clear.
        view = finder.findRequiredView(source, R.id.rl_choose_car_type, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_choose_gender, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_choose_color, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the field references are released; listeners already set on the views stay attached.
     */
    @Override public void unbind(T target) {
        target.tvMycarModel = null;
        target.tvMycarGender = null;
        target.tvMycarColorModel = null;
        target.gvEditCarImgs = null;
        target.btnSubmitEdit = null;
    }
}
