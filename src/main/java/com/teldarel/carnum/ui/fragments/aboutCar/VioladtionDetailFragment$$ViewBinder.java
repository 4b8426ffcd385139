/*
 * Connects VioladtionDetailFragment's six view fields to the views of an inflated layout, and
 * later disconnects them. bind looks up each id in source through the Finder and casts the view to
 * the field's type. unbind sets the same six fields back to null, and the fragment's handler
 * checks for that before it touches ll_violation_detail_item.
 */
package com.teldarel.carnum.ui.fragments.aboutCar;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldarel.carnum.R;

public class VioladtionDetailFragment$$ViewBinder<T extends com.teldarel.carnum.ui.fragments.aboutCar.VioladtionDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description, rather than returning null, when the id
    // is absent, so a layout missing any of these views stops binding here.
    view = finder.findRequiredView(source, R.id.iv_violation_car_bg, "field 'iv_violation_car_bg'");
    // castView converts the View to the declared field type. If the layout holds a different kind
    // of view under this id, binding fails with a message naming the field.
    target.iv_violation_car_bg = finder.castView(view, R.id.iv_violation_car_bg, "field 'iv_violation_car_bg'");
    view = finder.findRequiredView(source, R.id.tv_car_violation_name, "field 'tv_car_violation_name'");
    target.tv_car_violation_name = finder.castView(view, R.id.tv_car_violation_name, "field 'tv_car_violation_name'");
    view = finder.findRequiredView(source, R.id.iv_car_violation_head, "field 'iv_car_violation_head'");
    target.iv_car_violation_head = finder.castView(view, R.id.iv_car_violation_head, "field 'iv_car_violation_head'");
    view = finder.findRequiredView(source, R.id.tv_rmb_violation, "field 'tv_rmb_violation'");
    target.tv_rmb_violation = finder.castView(view, R.id.tv_rmb_violation, "field 'tv_rmb_violation'");
    view = finder.findRequiredView(source, R.id.tv_point_violation, "field 'tv_point_violation'");
    target.tv_point_violation = finder.castView(view, R.id.tv_point_violation, "field 'tv_point_violation'");
    view = finder.findRequiredView(source, R.id.ll_violation_detail_item, "field 'll_violation_detail_item'");
    target.ll_violation_detail_item = finder.castView(view, R.id.ll_violation_detail_item, "field 'll_violation_detail_item'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, each field stays null until bind runs again, so any code that runs later, such
    // as a late network reply, must null-check these fields.
    target.iv_violation_car_bg = null;
    target.tv_car_violation_name = null;
    target.iv_car_violation_head = null;
    target.tv_rmb_violation = null;
    target.tv_point_violation = null;
    target.ll_violation_detail_item = null;
  }
}
