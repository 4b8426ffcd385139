/*
 * Fills a ParentCityAdapter.ParentCityHolder from its row view: bind looks up the required
 * tv_city_item view and casts it into the holder's field, and unbind clears that field to null.
 */
package com.teldarel.movecar.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldarel.movecar.R;

public class ParentCityAdapter$ParentCityHolder$$ViewBinder<T extends ParentCityAdapter.ParentCityHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_city_item, "field 'tv_city_item'");
    target.tv_city_item = finder.castView(view, R.id.tv_city_item, "field 'tv_city_item'");
  }

  @Override public void unbind(T target) {
    target.tv_city_item = null;
  }
}
