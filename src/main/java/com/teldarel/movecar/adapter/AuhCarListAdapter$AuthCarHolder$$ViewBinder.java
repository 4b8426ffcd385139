/*
 * Binds the car image, car number and status views of an AuhCarListAdapter row holder, and clears
 * them on unbind. castView casts to each field's type, so in the row layout car_img must be a
 * ShapedImageView and tv_car_status must be a FancyButton. Otherwise the cast fails, and
 * findRequiredView throws when an id is absent.
 */
package com.teldarel.movecar.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldarel.movecar.R;
import com.teldarel.movecar.ui.widgt.FancyButton;
import com.teldarel.movecar.ui.widgt.ShapedImageView;

public class AuhCarListAdapter$AuthCarHolder$$ViewBinder<T extends AuhCarListAdapter.AuthCarHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.car_img, "field 'carImg'");
    target.carImg = finder.castView(view, R.id.car_img, "field 'carImg'");
    view = finder.findRequiredView(source, R.id.tv_auth_car_name, "field 'tv_auth_car_name'");
    target.tv_auth_car_name = finder.castView(view, R.id.tv_auth_car_name, "field 'tv_auth_car_name'");
    view = finder.findRequiredView(source, R.id.tv_car_status, "field 'tv_car_status'");
    target.tv_car_status = finder.castView(view, R.id.tv_car_status, "field 'tv_car_status'");
  }

  /**
   * Dropping the three references lets the row's views be released with the holder.
   */
  @Override public void unbind(T target) {
    target.carImg = null;
    target.tv_auth_car_name = null;
    target.tv_car_status = null;
  }
}
