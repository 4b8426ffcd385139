/*
 * Wires a ChildCarAdapter holder: bind looks up the image and name views by id in the source and
 * casts them into the holder's fields, and unbind clears both.
 */
package com.teldarel.carnum.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.teldarel.carnum.R;

public class ChildCarAdapter$ChlidHolder$$ViewBinder<T extends ChildCarAdapter.ChlidHolder> implements ViewBinder<T> {
  /**
   * Each lookup fails with the quoted field name if the layout lacks the id.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.car_img, "field 'car_img'");
    target.car_img = finder.castView(view, R.id.car_img, "field 'car_img'");
    view = finder.findRequiredView(source, R.id.tv_car_name, "field 'tv_car_name'");
    target.tv_car_name = finder.castView(view, R.id.tv_car_name, "field 'tv_car_name'");
  }

  @Override public void unbind(T target) {
    target.car_img = null;
    target.tv_car_name = null;
  }
}
