/*
 * Binds the claim-car fragment's views and click handling. bind looks up each required view in the
 * source by id and casts it into the matching field of the target. It also attaches debounced
 * listeners that all forward to the target's single onClick, which tells the views apart by id.
 * unbind clears the five view fields afterward.
 */
package com.teldarel.carnum.ui.fragments.aboutCar;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldarel.carnum.R;

public class RecoveryCarFragment$$ViewBinder<T extends RecoveryCarFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, and the quoted text names the
    // field or method in that error.
    view = finder.findRequiredView(source, R.id.tv_mycar_model, "field 'tvMycarModel'");
    target.tvMycarModel = finder.castView(view, R.id.tv_mycar_model, "field 'tvMycarModel'");
    view = finder.findRequiredView(source, R.id.tv_mycar_gender, "field 'tvMycarGender'");
    target.tvMycarGender = finder.castView(view, R.id.tv_mycar_gender, "field 'tvMycarGender'");
    view = finder.findRequiredView(source, R.id.tv_mycar_color_model, "field 'tvMycarColorModel'");
    target.tvMycarColorModel = finder.castView(view, R.id.tv_mycar_color_model, "field 'tvMycarColorModel'");
    view = finder.findRequiredView(source, R.id.gv_edit_car_imgs, "field 'gvEditCarImgs'");
    target.gvEditCarImgs = finder.castView(view, R.id.gv_edit_car_imgs, "field 'gvEditCarImgs'");
    // The submit button both fills a field and routes its clicks, so it gets a listener right
    // after being cast.
    view = finder.findRequiredView(source, R.id.btn_submit_edit, "field 'btnSubmitEdit' and method 'onClick'");
    target.btnSubmitEdit = finder.castView(view, R.id.btn_submit_edit, "field 'btnSubmitEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three rows only get click routing, with no field stored for them.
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
   * Listeners set in bind stay on the views, and only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.tvMycarModel = null;
    target.tvMycarGender = null;
    target.tvMycarColorModel = null;
    target.gvEditCarImgs = null;
    target.btnSubmitEdit = null;
  }
}
