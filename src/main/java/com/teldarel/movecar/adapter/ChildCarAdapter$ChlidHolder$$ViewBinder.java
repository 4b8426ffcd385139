/*
 * Binds the image and name views of a ChildCarAdapter row holder by id and clears them on unbind.
 * findRequiredView throws if car_child_item lacks either id.
 */
package com.teldarel.movecar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldarel.movecar.R;

public class ChildCarAdapter$ChlidHolder$$ViewBinder<T extends ChildCarAdapter.ChlidHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.car_img, "field 'car_img'");
    target.car_img = finder.castView(view, R.id.car_img, "field 'car_img'");
    view = finder.findRequiredView(source, R.id.tv_car_name, "field 'tv_car_name'");
    target.tv_car_name = finder.castView(view, R.id.tv_car_name, "field 'tv_car_name'");
  }

  /**
   * Dropping the references lets the row's views be released with the holder.
   */
  @Override public void unbind(T target) {
    target.car_img = null;
    target.tv_car_name = null;
  }
}
