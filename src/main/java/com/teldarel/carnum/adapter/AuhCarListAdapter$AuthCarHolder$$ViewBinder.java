/*
 * Wires an AuhCarListAdapter holder's image, car number and status views: bind finds each by id in
 * the source, casts it to the field's declared type and stores it, and unbind nulls all three
 * fields.
 */
package com.teldarel.carnum.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.teldarel.carnum.R;

public class AuhCarListAdapter$AuthCarHolder$$ViewBinder<T extends AuhCarListAdapter.AuthCarHolder> implements ViewBinder<T> {
  /**
   * The casts target ShapedImageView, TextView and FancyButton, so the layout ids must hold views
   * of those types.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.car_img, "field 'carImg'");
    target.carImg = finder.castView(view, R.id.car_img, "field 'carImg'");
    view = finder.findRequiredView(source, R.id.tv_auth_car_name, "field 'tv_auth_car_name'");
    target.tv_auth_car_name = finder.castView(view, R.id.tv_auth_car_name, "field 'tv_auth_car_name'");
    view = finder.findRequiredView(source, R.id.tv_car_status, "field 'tv_car_status'");
    target.tv_car_status = finder.castView(view, R.id.tv_car_status, "field 'tv_car_status'");
  }

  @Override public void unbind(T target) {
    target.carImg = null;
    target.tv_auth_car_name = null;
    target.tv_car_status = null;
  }
}
