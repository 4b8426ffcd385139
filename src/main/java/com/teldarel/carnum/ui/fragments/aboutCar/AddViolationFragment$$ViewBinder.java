/*
 * Generated view binder that wires up the add-violation form. bind looks up twelve views in source
 * by id, casts each to the type of the matching fragment field and stores it. It also gives seven
 * of them a click listener that forwards every click to the fragment's single onClick. unbind
 * later clears the same twelve fields. bind must run after the fragment's layout exists and before
 * any bound field is used.
 */
package com.teldarel.carnum.ui.fragments.aboutCar;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldarel.carnum.R;

public class AddViolationFragment$$ViewBinder<T extends com.teldarel.carnum.ui.fragments.aboutCar.AddViolationFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per inflated layout. source is what Finder searches, so every id below must exist in
   * that layout, or findRequiredView fails with the quoted description naming the missing field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds error messages. It names both the field and the method
    // because this view serves as each.
    view = finder.findRequiredView(source, R.id.tv_check_car_type, "field 'tv_check_car_type' and method 'onClick'");
    target.tv_check_car_type = finder.castView(view, R.id.tv_check_car_type, "field 'tv_check_car_type'");
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been
    // processed on the main thread. A fast double tap therefore opens one dialog or starts one
    // query rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_check_city, "field 'tv_check_city' and method 'onClick'");
    target.tv_check_city = finder.castView(view, R.id.tv_check_city, "field 'tv_check_city'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_choose_place, "field 'tv_choose_place' and method 'onClick'");
    target.tv_choose_place = finder.castView(view, R.id.tv_choose_place, "field 'tv_choose_place'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_choose_number_str, "field 'tv_choose_number_str' and method 'onClick'");
    target.tv_choose_number_str = finder.castView(view, R.id.tv_choose_number_str, "field 'tv_choose_number_str'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three text inputs get no listener; the fragment reads their text only when the query
    // button is pressed.
    view = finder.findRequiredView(source, R.id.et_violation_num, "field 'et_violation_num'");
    target.et_violation_num = finder.castView(view, R.id.et_violation_num, "field 'et_violation_num'");
    view = finder.findRequiredView(source, R.id.et_violation_vin, "field 'et_violation_vin'");
    target.et_violation_vin = finder.castView(view, R.id.et_violation_vin, "field 'et_violation_vin'");
    view = finder.findRequiredView(source, R.id.et_violation_engine, "field 'et_violation_engine'");
    target.et_violation_engine = finder.castView(view, R.id.et_violation_engine, "field 'et_violation_engine'");
    view = finder.findRequiredView(source, R.id.iv_to_tips, "field 'iv_to_tips' and method 'onClick'");
    target.iv_to_tips = finder.castView(view, R.id.iv_to_tips, "field 'iv_to_tips'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_to_engine_tips, "field 'iv_to_engine_tips' and method 'onClick'");
    target.iv_to_engine_tips = finder.castView(view, R.id.iv_to_engine_tips, "field 'iv_to_engine_tips'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_query_violation, "field 'btn_query_violation' and method 'onClick'");
    target.btn_query_violation = finder.castView(view, R.id.btn_query_violation, "field 'btn_query_violation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two row containers are bound only so the fragment can show or hide the engine-number and
    // frame-number rows after a city is chosen.
    view = finder.findRequiredView(source, R.id.rl_car_engine, "field 'rl_car_engine'");
    target.rl_car_engine = finder.castView(view, R.id.rl_car_engine, "field 'rl_car_engine'");
    view = finder.findRequiredView(source, R.id.rl_car_vin, "field 'rl_car_vin'");
    target.rl_car_vin = finder.castView(view, R.id.rl_car_vin, "field 'rl_car_vin'");
  }

  /**
   * Nulls the same twelve fields that bind set, so the fragment stops holding the old view tree.
   * The click listeners stay attached to the views themselves.
   */
  @Override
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
