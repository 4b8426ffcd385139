/*
 * ButterKnife binder for MainActivity. bind looks up the required view main_tab in the source
 * through the finder, which fails if the view is absent, casts it and stores it in the target's
 * field; unbind sets that field back to null.
 */
package com.teldarel.movecar;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_tab, "field 'main_tab'");
    target.main_tab = finder.castView(view, R.id.main_tab, "field 'main_tab'");
  }

  @Override public void unbind(T target) {
    target.main_tab = null;
  }
}
