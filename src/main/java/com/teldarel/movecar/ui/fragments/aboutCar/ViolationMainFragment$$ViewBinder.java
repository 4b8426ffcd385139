/*
 * Looks up the header image, violation list, empty-state text and add button of the violation
 * overview fragment, and stores them on its fields. It makes both the empty-state text and the add
 * button call the same onClick. unbind nulls the fields, and the fragment's handler tests those
 * fields before updating views.
 */
package com.teldarel.movecar.ui.fragments.aboutCar;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldarel.movecar.R;

public class ViolationMainFragment$$ViewBinder<T extends ViolationMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_header_view_pic, "field 'ivHeaderViewPic'");
    target.ivHeaderViewPic = finder.castView(view, R.id.iv_header_view_pic, "field 'ivHeaderViewPic'");
    view = finder.findRequiredView(source, R.id.rv_violation_list, "field 'rvViolationList'");
    target.rvViolationList = finder.castView(view, R.id.rv_violation_list, "field 'rvViolationList'");
    view = finder.findRequiredView(source, R.id.tv_no_violation, "field 'tvNoViolation' and method 'onClick'");
    target.tvNoViolation = finder.castView(view, R.id.tv_no_violation, "field 'tvNoViolation'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap starts the add screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_violation, "field 'btnAddViolation' and method 'onClick'");
    target.btnAddViolation = finder.castView(view, R.id.btn_add_violation, "field 'btnAddViolation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivHeaderViewPic = null;
    target.rvViolationList = null;
    target.tvNoViolation = null;
    target.btnAddViolation = null;
  }
}
