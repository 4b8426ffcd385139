/*
 * Binds the single avatar view of a DigListHolder by id dig_user_img and clears it on unbind; bind
 * throws if the layout lacks that id or holds a different view type.
 */
package com.teldarel.movecar.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.teldarel.movecar.R;

public class DigListAdapter$DigListHolder$$ViewBinder<T extends DigListAdapter.DigListHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dig_user_img, "field 'dig_user_img'");
    target.dig_user_img = finder.castView(view, R.id.dig_user_img, "field 'dig_user_img'");
  }

  @Override public void unbind(T target) {
    target.dig_user_img = null;
  }
}
