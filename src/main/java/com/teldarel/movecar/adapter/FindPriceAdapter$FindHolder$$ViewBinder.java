/*
 * Binds the one price TextView of a FindHolder by id tv_price_item and nulls it on unbind; bind
 * throws if the row layout lacks that id or the view is not a TextView.
 */
package com.teldarel.movecar.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.teldarel.movecar.R;

public class FindPriceAdapter$FindHolder$$ViewBinder<T extends FindPriceAdapter.FindHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_price_item, "field 'tv_price_item'");
    target.tv_price_item = finder.castView(view, R.id.tv_price_item, "field 'tv_price_item'");
  }

  @Override public void unbind(T target) {
    target.tv_price_item = null;
  }
}
