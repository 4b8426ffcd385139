/*
 * Looks up the car_root view in the given source, casts it to LinearLayout and stores it in the
 * activity's field; unbind sets that field back to null.
 */
package com.teldarel.movecar.ui.activity.aboutCar;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.teldarel.movecar.R;

public class CarActivity$$ViewBinder<T extends CarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.car_root, "field 'car_root'");
    target.car_root = (LinearLayout) finder.castView(view, R.id.car_root, "field 'car_root'");
  }

  @Override public void unbind(T target) {
    target.car_root = null;
  }
}
