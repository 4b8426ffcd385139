/*
 * Wires the single city name view of a ChildCityAdapter holder: bind finds it by id in the source
 * and casts it to its field, and unbind sets that field to null so the holder drops the view.
 */
package com.teldarel.carnum.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.teldarel.carnum.R;

public class ChildCityAdapter$ChildCityHolder$$ViewBinder<T extends ChildCityAdapter.ChildCityHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_city_child_item, "field 'tv_city_child_item'");
    target.tv_city_child_item = finder.castView(view, R.id.tv_city_child_item, "field 'tv_city_child_item'");
  }

  @Override public void unbind(T target) {
    target.tv_city_child_item = null;
  }
}
