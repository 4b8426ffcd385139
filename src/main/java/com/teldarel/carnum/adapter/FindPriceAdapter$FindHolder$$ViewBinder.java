/*
 * Fills the one price text field of a FindHolder from a row view by id, and clears it to null in
 * unbind.
 */
package com.teldarel.carnum.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.teldarel.carnum.R;

public class FindPriceAdapter$FindHolder$$ViewBinder<T extends com.teldarel.carnum.adapter.FindPriceAdapter.FindHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_price_item, "field 'tv_price_item'");
    target.tv_price_item = finder.castView(view, R.id.tv_price_item, "field 'tv_price_item'");
  }

  @Override public void unbind(T target) {
    target.tv_price_item = null;
  }
}
