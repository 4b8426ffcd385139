/*
 * Binds the letter header, car image and car name of an AllCarAdapter row holder by id, and clears
 * them on unbind. findRequiredView throws if an id is missing from the row, naming the quoted
 * field in its message, and castView converts the found view to the field's declared type.
 */
package com.teldarel.movecar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldarel.movecar.R;

public class AllCarAdapter$AllCarHolder$$ViewBinder<T extends AllCarAdapter.AllCarHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_letter, "field 'tvLetter'");
    target.tvLetter = finder.castView(view, R.id.tv_letter, "field 'tvLetter'");
    view = finder.findRequiredView(source, R.id.car_img, "field 'car_img'");
    target.car_img = finder.castView(view, R.id.car_img, "field 'car_img'");
    view = finder.findRequiredView(source, R.id.tv_car_name, "field 'tv_car_name'");
    target.tv_car_name = finder.castView(view, R.id.tv_car_name, "field 'tv_car_name'");
  }

  /**
   * Dropping the three references lets the row's views be released with the holder.
   */
  @Override public void unbind(T target) {
    target.tvLetter = null;
    target.car_img = null;
    target.tv_car_name = null;
  }
}
