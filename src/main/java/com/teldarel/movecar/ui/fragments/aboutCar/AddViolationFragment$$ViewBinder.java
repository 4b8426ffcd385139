/*
 * Looks up each view that the fragment's layout must contain by id, casts it to the field's widget
 * type and stores it on the target fragment. It also routes clicks on seven of those views through
 * their own debounced listener to the fragment's single onClick. bind must run after the
 * fragment's view exists and before any field is read; unbind later clears the same twelve fields.
 */
package com.teldarel.movecar.ui.fragments.aboutCar;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldarel.movecar.R;

/**
 * Generic over T so one binder serves AddViolationFragment and any subclass; it writes the fields
 * directly through package access because it sits in the same package.
 */
public class AddViolationFragment$$ViewBinder<T extends AddViolationFragment> implements ButterKnife.ViewBinder<T> {
    public AddViolationFragment$$ViewBinder() {
    }

    /**
     * The Finder decides how views are resolved from source, so bind never walks the hierarchy
     * itself. The description strings only feed the error the Finder raises when a required id is
     * missing or has the wrong type.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The single view variable is reused for every lookup, so each listener must be attached
        // before the next findRequiredView overwrites it.
        View view = (View) finder.findRequiredView(source, R.id.tv_check_car_type, "field \'tv_check_car_type\' and method \'onClick\'");
        target.tv_check_car_type = (TextView) finder.castView(view, R.id.tv_check_car_type, "field \'tv_check_car_type\'");
        // The debouncing listener drops a repeat click that arrives in quick succession, so a
        // double tap gives one onClick call. Each listener passes the clicked view so onClick can
        // switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_check_city, "field \'tv_check_city\' and method \'onClick\'");
        target.tv_check_city = (TextView) finder.castView(view, R.id.tv_check_city, "field \'tv_check_city\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_choose_place, "field \'tv_choose_place\' and method \'onClick\'");
        target.tv_choose_place = (TextView) finder.castView(view, R.id.tv_choose_place, "field \'tv_choose_place\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_choose_number_str, "field \'tv_choose_number_str\' and method \'onClick\'");
        target.tv_choose_number_str = (TextView) finder.castView(view, R.id.tv_choose_number_str, "field \'tv_choose_number_str\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The three text fields are bound without listeners; their contents are read only when the
        // query is validated and sent.
        view = (View) finder.findRequiredView(source, R.id.et_violation_num, "field \'et_violation_num\'");
        target.et_violation_num = (EditText) finder.castView(view, R.id.et_violation_num, "field \'et_violation_num\'");
        view = (View) finder.findRequiredView(source, R.id.et_violation_vin, "field \'et_violation_vin\'");
        target.et_violation_vin = (EditText) finder.castView(view, R.id.et_violation_vin, "field \'et_violation_vin\'");
        view = (View) finder.findRequiredView(source, R.id.et_violation_engine, "field \'et_violation_engine\'");
        target.et_violation_engine = (EditText) finder.castView(view, R.id.et_violation_engine, "field \'et_violation_engine\'");
        view = (View) finder.findRequiredView(source, R.id.iv_to_tips, "field \'iv_to_tips\' and method \'onClick\'");
        target.iv_to_tips = (ImageView) finder.castView(view, R.id.iv_to_tips, "field \'iv_to_tips\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_to_engine_tips, "field \'iv_to_engine_tips\' and method \'onClick\'");
        target.iv_to_engine_tips = (ImageView) finder.castView(view, R.id.iv_to_engine_tips, "field \'iv_to_engine_tips\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_query_violation, "field \'btn_query_violation\' and method \'onClick\'");
        target.btn_query_violation = (Button) finder.castView(view, R.id.btn_query_violation, "field \'btn_query_violation\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The two containers are bound only so that their visibility can be toggled, which shows
        // or hides the engine and VIN input rows as a whole.
        view = (View) finder.findRequiredView(source, R.id.rl_car_engine, "field \'rl_car_engine\'");
        target.rl_car_engine = (RelativeLayout) finder.castView(view, R.id.rl_car_engine, "field \'rl_car_engine\'");
        view = (View) finder.findRequiredView(source, R.id.rl_car_vin, "field \'rl_car_vin\'");
        target.rl_car_vin = (RelativeLayout) finder.castView(view, R.id.rl_car_vin, "field \'rl_car_vin\'");
    }

    /**
     * Clears exactly the fields that bind set. The click listeners stay attached to the views, and
     * through their closures they still reference the target until those views are discarded.
     */
    public void unbind(T target) {
        target.tv_check_car_type = null;
        target.tv_check_city = null;
        target.tv_choose_place = null;
        target.tv_choose_number_str = null;
        target.et_violation_num = null;
        target.et_violation_vin = null;
        target.et_violation_engine = null;
        target.iv_to_tips = null;
        target.iv_to_engine_tips = null;
        target.btn_query_violation = null;
        target.rl_car_engine = null;
        target.rl_car_vin = null;
    }
}
