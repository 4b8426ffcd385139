/*
 * Generated ButterKnife binder that fills TopicListFragment's empty-message text, topic list and
 * refresh layout from the inflated view in bind, and nulls them in unbind. Every lookup is
 * required, so a missing id or a view of the wrong type stops binding with an error naming the
 * field.
 */
package com.teldarel.movecar.ui.fragments.topic;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldarel.movecar.R;
import com.teldarel.movecar.ui.widgt.listviewFinal.ListViewFinal;
import com.teldarel.movecar.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;

public class TopicListFragment$$ViewBinder<T extends TopicListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted field name only appears in the error raised when the view cannot be found or
    // cast.
    view = (View) finder.findRequiredView(source, R.id.tv_empty_message, "field 'tvEmptyMessage'");
    target.tvEmptyMessage = (TextView) finder.castView(view, R.id.tv_empty_message, "field 'tvEmptyMessage'");
    view = (View) finder.findRequiredView(source, R.id.list_topic, "field 'listTopic'");
    target.listTopic = (ListViewFinal) finder.castView(view, R.id.list_topic, "field 'listTopic'");
    view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayoutFinal) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Dropping these references after unbind keeps the fragment from holding on to destroyed
    // views.
    target.tvEmptyMessage = null;
    target.listTopic = null;
    target.refreshLayout = null;
  }
}
