/*
 * Binds the single city name TextView of a ChildCityAdapter row holder, and clears it on unbind.
 * findRequiredView throws if child_city_item lacks that id.
 */
package com.teldarel.movecar.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldarel.movecar.R;

public class ChildCityAdapter$ChildCityHolder$$ViewBinder<T extends ChildCityAdapter.ChildCityHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_city_child_item, "field 'tv_city_child_item'");
    target.tv_city_child_item = finder.castView(view, R.id.tv_city_child_item, "field 'tv_city_child_item'");
  }

  @Override public void unbind(T target) {
    target.tv_city_child_item = null;
  }
}
