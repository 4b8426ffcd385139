/*
 * Connects three views of an AtListFragment layout to its fields by resource id, and unbind
 * releases them. bind must run before the fragment uses these fields. unbind sets all three back
 * to null so the fragment stops holding the views.
 */
package com.teldarel.carnum.ui.fragments.publish;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.teldarel.carnum.R;
import com.teldarel.carnum.ui.widgt.listviewFinal.ListViewFinal;
import com.teldarel.carnum.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;

public class AtListFragment$$ViewBinder<T extends com.teldarel.carnum.ui.fragments.publish.AtListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source, so every one of these ids must exist
    // in the inflated layout. castView then checks the view's type, and the quoted field name only
    // labels error messages.
    view = finder.findRequiredView(source, R.id.fl_empty_view, "field 'flEmptyView'");
    target.flEmptyView = (FrameLayout) finder.castView(view, R.id.fl_empty_view, "field 'flEmptyView'");
    view = finder.findRequiredView(source, R.id.lv_games, "field 'lvGames'");
    target.lvGames = (ListViewFinal) finder.castView(view, R.id.lv_games, "field 'lvGames'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayoutFinal) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.flEmptyView = null;
    target.lvGames = null;
    target.refreshLayout = null;
  }
}
