/*
 * Connects the user-center screen to its layout: bind looks up the empty-message text, the topic
 * list and the refresh layout by id, casts each one and assigns it to the target's fields. A
 * missing id makes bind fail.
 */
package com.teldarel.movecar.ui.activity.account;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldarel.movecar.R;
import com.teldarel.movecar.ui.widgt.listviewFinal.ListViewFinal;
import com.teldarel.movecar.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;

public class UserCenterAct$$ViewBinder<T extends UserCenterAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_empty_message, "field 'tvEmptyMessage'");
    target.tvEmptyMessage = (TextView) finder.castView(view, R.id.tv_empty_message, "field 'tvEmptyMessage'");
    view = finder.findRequiredView(source, R.id.list_topic, "field 'listTopic'");
    target.listTopic = (ListViewFinal) finder.castView(view, R.id.list_topic, "field 'listTopic'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayoutFinal) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  /**
   * Nulls the three view references so the target no longer points at released views.
   */
  @Override public void unbind(T target) {
    target.tvEmptyMessage = null;
    target.listTopic = null;
    target.refreshLayout = null;
  }
}
