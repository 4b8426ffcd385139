/*
 * Wires the three row views of an AllCarAdapter holder: bind looks each one up by resource id in
 * the source, casts it to the field's type and stores it, and unbind clears the same fields.
 */
package com.teldarel.carnum.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.teldarel.carnum.R;

public class AllCarAdapter$AllCarHolder$$ViewBinder<T extends AllCarAdapter.AllCarHolder> implements ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field name if the id is absent, so the row layout must
   * contain all three ids.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_letter, "field 'tvLetter'");
    target.tvLetter = finder.castView(view, R.id.tv_letter, "field 'tvLetter'");
    view = finder.findRequiredView(source, R.id.car_img, "field 'car_img'");
    target.car_img = finder.castView(view, R.id.car_img, "field 'car_img'");
    view = finder.findRequiredView(source, R.id.tv_car_name, "field 'tv_car_name'");
    target.tv_car_name = finder.castView(view, R.id.tv_car_name, "field 'tv_car_name'");
  }

  /**
   * Nulling the fields lets the holder drop its references to the views.
   */
  @Override public void unbind(T target) {
    target.tvLetter = null;
    target.car_img = null;
    target.tv_car_name = null;
  }
}
