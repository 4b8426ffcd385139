/*
 * Assigns AccountActivity's root field from the view with id root on bind, failing and naming the
 * field if the layout lacks it, and clears the field on unbind.
 */
package com.teldarel.movecar.ui.activity.account;

import android.view.View;

import butterknife.ButterKnife;

import com.teldarel.movecar.R;

public class AccountActivity$$ViewBinder<T extends AccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
  }

  @Override
  public void unbind(T target) {
    target.root = null;
  }
}
