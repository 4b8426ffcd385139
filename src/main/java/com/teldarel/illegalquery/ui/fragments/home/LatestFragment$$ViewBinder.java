/*
 * Attaches the three views that LatestFragment marks with Bind to its fields: bind looks each one
 * up by id in the given source and casts it, and unbind clears the fields again.
 */
package com.teldarel.illegalquery.ui.fragments.home;

import android.view.View;

import butterknife.ButterKnife;

import com.teldarel.illegalquery.R;

public class LatestFragment$$ViewBinder<T extends LatestFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // source view, so a layout without these ids breaks here rather than at later use.
    view = finder.findRequiredView(source, R.id.lv_games, "field 'mLvGames'");
    target.mLvGames = finder.castView(view, R.id.lv_games, "field 'mLvGames'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.fl_empty_view, "field 'mFlEmptyView'");
    target.mFlEmptyView = finder.castView(view, R.id.fl_empty_view, "field 'mFlEmptyView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields after unbind is why LatestFragment checks mRefreshLayout for null in its
    // delayed runnable.
    target.mLvGames = null;
    target.mRefreshLayout = null;
    target.mFlEmptyView = null;
  }
}
