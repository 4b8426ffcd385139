/*
 * Binds SerachAct's three view fields to the views with matching ids in source, and sets them back
 * to null on unbind. findRequiredView fails with the given field description if the layout lacks
 * that id, and castView converts the found view to the field's type.
 */
package com.teldarel.carnum.ui.activity.serach;

import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldarel.carnum.R;
import com.teldarel.carnum.ui.widgt.LoadMoreRecyclerView;

public class SerachAct$$ViewBinder<T extends SerachAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.searchView, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.searchView, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.tv_empty_message, "field 'tvEmptyMessage'");
    target.tvEmptyMessage = finder.castView(view, R.id.tv_empty_message, "field 'tvEmptyMessage'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  /**
   * Nulling the fields drops the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.searchView = null;
    target.tvEmptyMessage = null;
    target.recyclerView = null;
  }
}
