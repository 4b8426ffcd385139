/*
 * Binds the car_root LinearLayout of a CarActivity by its id when bind is called, and clears that
 * field again in unbind.
 */
package com.teldarel.carnum.ui.activity.aboutCar;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.teldarel.carnum.R;

public class CarActivity$$ViewBinder<T extends com.teldarel.carnum.ui.activity.aboutCar.CarActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if car_root is absent, so a finished bind
    // never leaves the field null.
    view = finder.findRequiredView(source, R.id.car_root, "field 'car_root'");
    target.car_root = finder.<LinearLayout>castView(view, R.id.car_root, "field 'car_root'");
  }

  @Override public void unbind(T target) {
    target.car_root = null;
  }
}
