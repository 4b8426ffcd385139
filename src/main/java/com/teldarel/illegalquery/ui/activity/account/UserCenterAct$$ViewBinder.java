/*
 * Looks up the empty-message text, the topic list and the refresh layout of a UserCenterAct by
 * their ids. Each lookup fails when its view is absent, and each found view is cast to its field's
 * type. unbind sets all three fields back to null.
 */
package com.teldarel.illegalquery.ui.activity.account;

import android.view.View;

import butterknife.ButterKnife;

import com.teldarel.illegalquery.R;

public class UserCenterAct$$ViewBinder<T extends UserCenterAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_empty_message, "field 'tvEmptyMessage'");
    target.tvEmptyMessage = finder.castView(view, R.id.tv_empty_message, "field 'tvEmptyMessage'");
    view = finder.findRequiredView(source, R.id.list_topic, "field 'listTopic'");
    target.listTopic = finder.castView(view, R.id.list_topic, "field 'listTopic'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  /**
   * The same three fields that bind sets are cleared here.
   */
  @Override
  public void unbind(T target) {
    target.tvEmptyMessage = null;
    target.listTopic = null;
    target.refreshLayout = null;
  }
}
