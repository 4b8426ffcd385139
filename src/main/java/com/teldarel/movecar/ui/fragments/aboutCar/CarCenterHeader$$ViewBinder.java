/*
 * Binds the eight view fields of a CarCenterHeader to views found by id in a source, and clears
 * them again. bind fetches each view with findRequiredView and casts it to the field's type with
 * castView; unbind sets every field back to null.
 */
package com.teldarel.movecar.ui.fragments.aboutCar;

import android.view.View;

import butterknife.ButterKnife;

import com.teldarel.movecar.R;

@SuppressWarnings("ALL")
public class CarCenterHeader$$ViewBinder<T extends CarCenterHeader> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_car_bg, "field 'iv_car_bg'");
    target.iv_car_bg = finder.castView(view, R.id.iv_car_bg, "field 'iv_car_bg'");
    view = finder.findRequiredView(source, R.id.tv_car_type, "field 'tv_car_type'");
    target.tv_car_type = finder.castView(view, R.id.tv_car_type, "field 'tv_car_type'");
    view = finder.findRequiredView(source, R.id.btn_edit_car, "field 'btn_edit_car'");
    target.btn_edit_car = finder.castView(view, R.id.btn_edit_car, "field 'btn_edit_car'");
    view = finder.findRequiredView(source, R.id.btn_at, "field 'btn_at'");
    target.btn_at = finder.castView(view, R.id.btn_at, "field 'btn_at'");
    view = finder.findRequiredView(source, R.id.iv_car_head, "field 'iv_car_head'");
    target.iv_car_head = finder.castView(view, R.id.iv_car_head, "field 'iv_car_head'");
    view = finder.findRequiredView(source, R.id.tv_car_place, "field 'tv_car_place'");
    target.tv_car_place = finder.castView(view, R.id.tv_car_place, "field 'tv_car_place'");
    view = finder.findRequiredView(source, R.id.tv_car_cartory, "field 'tv_car_cartory'");
    target.tv_car_cartory = finder.castView(view, R.id.tv_car_cartory, "field 'tv_car_cartory'");
    view = finder.findRequiredView(source, R.id.tv_driver_gender, "field 'tv_driver_gender'");
    target.tv_driver_gender = finder.castView(view, R.id.tv_driver_gender, "field 'tv_driver_gender'");
  }

  @Override
  public void unbind(T target) {
    target.iv_car_bg = null;
    target.tv_car_type = null;
    target.btn_edit_car = null;
    target.btn_at = null;
    target.iv_car_head = null;
    target.tv_car_place = null;
    target.tv_car_cartory = null;
    target.tv_driver_gender = null;
  }
}
