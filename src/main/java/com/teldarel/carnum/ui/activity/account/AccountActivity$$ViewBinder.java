/*
 * Binds AccountActivity's root field to the R.id.root view, cast to LinearLayout, and sets it back
 * to null on unbind so the activity keeps no view reference.
 */
package com.teldarel.carnum.ui.activity.account;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.teldarel.carnum.R;

public class AccountActivity$$ViewBinder<T extends AccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = (LinearLayout) finder.castView(view, R.id.root, "field 'root'");
  }

  @Override public void unbind(T target) {
    target.root = null;
  }
}
