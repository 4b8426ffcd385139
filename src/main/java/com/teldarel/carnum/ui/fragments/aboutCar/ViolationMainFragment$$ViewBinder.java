/*
 * Binds ViolationMainFragment's header image, list, empty-state text and add button. Clicks on the
 * last two are routed to the fragment's single onClick. unbind nulls the four fields, and the
 * fragment's theme callback checks for that before recoloring the button.
 */
package com.teldarel.carnum.ui.fragments.aboutCar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melnykov.fab.FloatingActionButton;
import com.teldarel.carnum.R;

public class ViolationMainFragment$$ViewBinder<T extends com.teldarel.carnum.ui.fragments.aboutCar.ViolationMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_header_view_pic, "field 'ivHeaderViewPic'");
    target.ivHeaderViewPic = finder.castView(view, R.id.iv_header_view_pic, "field 'ivHeaderViewPic'");
    view = finder.findRequiredView(source, R.id.rv_violation_list, "field 'rvViolationList'");
    target.rvViolationList = finder.castView(view, R.id.rv_violation_list, "field 'rvViolationList'");
    // The description names both the field and the method, so a failure message fits whichever
    // binding needed this view.
    view = finder.findRequiredView(source, R.id.tv_no_violation, "field 'tvNoViolation' and method 'onClick'");
    target.tvNoViolation = finder.castView(view, R.id.tv_no_violation, "field 'tvNoViolation'");
    // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap does not
    // start ViolationActivity twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
    // Both views call the same no-argument onClick, so tapping either opens the add screen in the
    // same way.
    view = finder.findRequiredView(source, R.id.btn_add_violation, "field 'btnAddViolation' and method 'onClick'");
    target.btnAddViolation = finder.castView(view, R.id.btn_add_violation, "field 'btnAddViolation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Nulling these lets the fragment tell that its views are gone, as the theme callback's
    // btnAddViolation check does.
    target.ivHeaderViewPic = null;
    target.rvViolationList = null;
    target.tvNoViolation = null;
    target.btnAddViolation = null;
  }
}
