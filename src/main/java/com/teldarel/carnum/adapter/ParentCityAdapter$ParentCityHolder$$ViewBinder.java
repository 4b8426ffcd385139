/*
 * Connects a ParentCityHolder to its row view for ButterKnife: bind stores the tv_city_item text
 * view in the holder, and unbind sets it back to null.
 */
package com.teldarel.carnum.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldarel.carnum.R;

public class ParentCityAdapter$ParentCityHolder$$ViewBinder<T extends ParentCityAdapter.ParentCityHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_city_item, "field 'tv_city_item'");
    target.tv_city_item = finder.castView(view, R.id.tv_city_item, "field 'tv_city_item'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the field drops the holder's reference to the row view.
    target.tv_city_item = null;
  }
}
