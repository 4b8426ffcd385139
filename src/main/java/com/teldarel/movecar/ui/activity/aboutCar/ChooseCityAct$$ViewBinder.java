/*
 * Copies three views from the inflated layout into ChooseCityAct's fields by id, and sets them
 * back to null on unbind. Each lookup uses findRequiredView, so a layout that lacks any of the
 * three ids fails at bind time, naming the quoted field, instead of leaving that field null.
 */
package com.teldarel.movecar.ui.activity.aboutCar;

import android.view.View;

import butterknife.ButterKnife;

import com.teldarel.movecar.R;

public class ChooseCityAct$$ViewBinder<T extends ChooseCityAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawer_layout'");
    target.drawer_layout = finder.castView(view, R.id.drawer_layout, "field 'drawer_layout'");
    view = finder.findRequiredView(source, R.id.list_city_main_car, "field 'list_main_car'");
    target.list_main_car = finder.castView(view, R.id.list_city_main_car, "field 'list_main_car'");
    view = finder.findRequiredView(source, R.id.list_city_detail_car, "field 'list_detail_car'");
    target.list_detail_car = finder.castView(view, R.id.list_city_detail_car, "field 'list_detail_car'");
  }

  @Override
  public void unbind(T target) {
    target.drawer_layout = null;
    target.list_main_car = null;
    target.list_detail_car = null;
  }
}
