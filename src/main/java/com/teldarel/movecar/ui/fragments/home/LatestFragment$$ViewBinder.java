/*
 * Binds LatestFragment's three view fields to views found by id in the source and nulls them again
 * on unbind. BaseFragment reaches these two methods through ButterKnife.bind in layoutInit and
 * ButterKnife.unbind in onDestroyView.
 */
package com.teldarel.movecar.ui.fragments.home;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.teldarel.movecar.R;
import com.teldarel.movecar.ui.widgt.listviewFinal.ListViewFinal;
import com.teldarel.movecar.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;

public class LatestFragment$$ViewBinder<T extends LatestFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is not in the layout; the quoted text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.lv_games, "field 'mLvGames'");
    target.mLvGames = (ListViewFinal) finder.castView(view, R.id.lv_games, "field 'mLvGames'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = (SwipeRefreshLayoutFinal) finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.fl_empty_view, "field 'mFlEmptyView'");
    target.mFlEmptyView = (FrameLayout) finder.castView(view, R.id.fl_empty_view, "field 'mFlEmptyView'");
  }

  @Override
  public void unbind(T target) {
    // After this, callbacks that still fire must check these fields for null.
    target.mLvGames = null;
    target.mRefreshLayout = null;
    target.mFlEmptyView = null;
  }
}
