/*
 * Generated ButterKnife binder that looks up the empty-state frame, the game list and the refresh
 * layout of AtListFragment by id in bind and clears those fields again in unbind. Each lookup is
 * required, so a layout missing one of these ids fails while binding instead of leaving a null
 * field.
 */
package com.teldarel.movecar.ui.fragments.publish;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.teldarel.movecar.R;
import com.teldarel.movecar.ui.widgt.listviewFinal.ListViewFinal;
import com.teldarel.movecar.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;

public class AtListFragment$$ViewBinder<T extends AtListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The field name passed as the last argument only labels the error raised when the id is
    // absent or the view has the wrong type.
    view = (View) finder.findRequiredView(source, R.id.fl_empty_view, "field 'flEmptyView'");
    target.flEmptyView = (FrameLayout) finder.castView(view, R.id.fl_empty_view, "field 'flEmptyView'");
    view = (View) finder.findRequiredView(source, R.id.lv_games, "field 'lvGames'");
    target.lvGames = (ListViewFinal) finder.castView(view, R.id.lv_games, "field 'lvGames'");
    view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayoutFinal) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the fragment's views be released once it is unbound; the fields
    // are unusable until the next bind.
    target.flEmptyView = null;
    target.lvGames = null;
    target.refreshLayout = null;
  }
}
