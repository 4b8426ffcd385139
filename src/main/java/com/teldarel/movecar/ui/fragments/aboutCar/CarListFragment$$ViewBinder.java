/*
 * Binds the five view fields of a CarListFragment to views found by id in a source, and clears
 * them again. bind uses findRequiredView, which throws when an id is missing, and castView
 * converts each view to its field's type. unbind sets each field back to null, so after it runs
 * the fragment must not touch these views.
 */
package com.teldarel.movecar.ui.fragments.aboutCar;

import android.view.View;

import butterknife.ButterKnife;

import com.teldarel.movecar.R;

@SuppressWarnings("ALL")
public class CarListFragment$$ViewBinder<T extends CarListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawer_layout'");
    target.drawer_layout = finder.castView(view, R.id.drawer_layout, "field 'drawer_layout'");
    view = finder.findRequiredView(source, R.id.list_main_car, "field 'list_main_car'");
    target.list_main_car = finder.castView(view, R.id.list_main_car, "field 'list_main_car'");
    view = finder.findRequiredView(source, R.id.list_detail_car, "field 'list_detail_car'");
    target.list_detail_car = finder.castView(view, R.id.list_detail_car, "field 'list_detail_car'");
    view = finder.findRequiredView(source, R.id.car_sidebar, "field 'car_sidebar'");
    target.car_sidebar = finder.castView(view, R.id.car_sidebar, "field 'car_sidebar'");
    view = finder.findRequiredView(source, R.id.book_dialog, "field 'book_dialog'");
    target.book_dialog = finder.castView(view, R.id.book_dialog, "field 'book_dialog'");
  }

  @Override
  public void unbind(T target) {
    target.drawer_layout = null;
    target.list_main_car = null;
    target.list_detail_car = null;
    target.car_sidebar = null;
    target.book_dialog = null;
  }
}
