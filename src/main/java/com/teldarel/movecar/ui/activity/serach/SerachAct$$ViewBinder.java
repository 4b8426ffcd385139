/*
 * Binds SerachAct's three view fields to views found by id in the given source, and clears them
 * again on unbind.
 */
package com.teldarel.movecar.ui.activity.serach;

import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldarel.movecar.R;
import com.teldarel.movecar.ui.widgt.LoadMoreRecyclerView;

public class SerachAct$$ViewBinder<T extends SerachAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks the id, so a
    // renamed id shows up at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.searchView, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.searchView, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.tv_empty_message, "field 'tvEmptyMessage'");
    target.tvEmptyMessage = finder.castView(view, R.id.tv_empty_message, "field 'tvEmptyMessage'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the fields so the activity stops holding its views after unbind.
    target.searchView = null;
    target.tvEmptyMessage = null;
    target.recyclerView = null;
  }
}
