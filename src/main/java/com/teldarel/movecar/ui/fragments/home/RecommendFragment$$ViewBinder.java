/*
 * Connects RecommendFragment's three annotated view fields to the views with matching ids. bind
 * fills the fields through the ButterKnife finder, and unbind clears them.
 */
package com.teldarel.movecar.ui.fragments.home;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.teldarel.movecar.R;
import com.teldarel.movecar.ui.widgt.listviewFinal.ListViewFinal;
import com.teldarel.movecar.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;

public class RecommendFragment$$ViewBinder<T extends RecommendFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id makes binding fail instead of leaving the field null.
   * castView converts the found view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_games, "field 'mLvGames'");
    target.mLvGames = finder.castView(view, R.id.lv_games, "field 'mLvGames'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.fl_empty_view, "field 'mFlEmptyView'");
    target.mFlEmptyView = finder.castView(view, R.id.fl_empty_view, "field 'mFlEmptyView'");
  }

  /**
   * Clearing the fields drops the fragment's hold on its views, so any later use must allow for
   * null.
   */
  @Override public void unbind(T target) {
    target.mLvGames = null;
    target.mRefreshLayout = null;
    target.mFlEmptyView = null;
  }
}
