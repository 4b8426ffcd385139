/*
 * Fills the single avatar image field of a DigListHolder from a row view by id in bind, and sets
 * it to null again in unbind.
 */
package com.teldarel.carnum.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.teldarel.carnum.R;

public class DigListAdapter$DigListHolder$$ViewBinder<T extends com.teldarel.carnum.adapter.DigListAdapter.DigListHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dig_user_img, "field 'dig_user_img'");
    target.dig_user_img = finder.castView(view, R.id.dig_user_img, "field 'dig_user_img'");
  }

  @Override public void unbind(T target) {
    target.dig_user_img = null;
  }
}
