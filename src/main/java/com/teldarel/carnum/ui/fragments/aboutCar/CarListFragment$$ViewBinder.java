/*
 * Connects CarListFragment to its five layout views: bind finds each id in the source and casts it
 * into the fragment's field, and unbind nulls the same five fields. layoutInit uses these fields,
 * so bind must have run before it.
 */
package com.teldarel.carnum.ui.fragments.aboutCar;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldarel.carnum.R;
import com.teldarel.carnum.ui.widgt.SideBar;

public class CarListFragment$$ViewBinder<T extends CarListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, if the layout lacks the id, and castView throws
    // if the view does not fit the field's type.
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

  @Override public void unbind(T target) {
    target.drawer_layout = null;
    target.list_main_car = null;
    target.list_detail_car = null;
    target.car_sidebar = null;
    target.book_dialog = null;
  }
}
