/*
 * Fills the three view fields of ChooseCityAct from its layout and clears them again. bind looks
 * up each id in the source, casts the view to the field's type and assigns it, with the quoted
 * field name describing the view if the lookup or cast fails; unbind sets the same three fields
 * back to null.
 */
package com.teldarel.carnum.ui.activity.aboutCar;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.teldarel.carnum.R;

public class ChooseCityAct$$ViewBinder<T extends ChooseCityAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawer_layout'");
    target.drawer_layout = (DrawerLayout) finder.castView(view, R.id.drawer_layout, "field 'drawer_layout'");
    view = finder.findRequiredView(source, R.id.list_city_main_car, "field 'list_main_car'");
    target.list_main_car = (ListView) finder.castView(view, R.id.list_city_main_car, "field 'list_main_car'");
    view = finder.findRequiredView(source, R.id.list_city_detail_car, "field 'list_detail_car'");
    target.list_detail_car = (ListView) finder.castView(view, R.id.list_city_detail_car, "field 'list_detail_car'");
  }

  @Override public void unbind(T target) {
    target.drawer_layout = null;
    target.list_main_car = null;
    target.list_detail_car = null;
  }
}
