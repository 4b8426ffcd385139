/*
 * Connects the empty-message text, the topic list and the refresh layout of a TopicListFragment to
 * its fields by resource id. unbind sets the same three fields back to null.
 */
package com.teldarel.carnum.ui.fragments.topic;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldarel.carnum.R;
import com.teldarel.carnum.ui.widgt.listviewFinal.ListViewFinal;
import com.teldarel.carnum.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;

public class TopicListFragment$$ViewBinder<T extends com.teldarel.carnum.ui.fragments.topic.TopicListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must exist in source or findRequiredView fails. castView checks the view's type, and
    // the field name string serves only for error messages.
    view = finder.findRequiredView(source, R.id.tv_empty_message, "field 'tvEmptyMessage'");
    target.tvEmptyMessage = (TextView) finder.castView(view, R.id.tv_empty_message, "field 'tvEmptyMessage'");
    view = finder.findRequiredView(source, R.id.list_topic, "field 'listTopic'");
    target.listTopic = (ListViewFinal) finder.castView(view, R.id.list_topic, "field 'listTopic'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayoutFinal) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.tvEmptyMessage = null;
    target.listTopic = null;
    target.refreshLayout = null;
  }
}
