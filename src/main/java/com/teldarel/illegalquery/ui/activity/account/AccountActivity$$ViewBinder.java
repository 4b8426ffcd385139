/*
 * Binds the root layout of an AccountActivity by its id, failing when the view is absent, and
 * clears that field again when the binding is released.
 */
package com.teldarel.illegalquery.ui.activity.account;

import android.view.View;

import butterknife.ButterKnife;

import com.teldarel.illegalquery.R;

public class AccountActivity$$ViewBinder<T extends AccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
  }

  @Override
  public void unbind(T target) {
    target.root = null;
  }
}
