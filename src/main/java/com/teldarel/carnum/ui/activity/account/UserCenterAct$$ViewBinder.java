/*
 * Finds the empty-message text, the topic list and the refresh layout of UserCenterAct by resource
 * ID, casts each to its field's type and assigns it; a missing view raises an error naming the
 * field. unbind sets the three fields back to null.
 */
package com.teldarel.carnum.ui.activity.account;

import android.view.View;

import butterknife.ButterKnife;

import com.teldarel.carnum.R;

public class UserCenterAct$$ViewBinder<T extends com.teldarel.carnum.ui.activity.account.UserCenterAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_empty_message, "field 'tvEmptyMessage'");
    target.tvEmptyMessage = finder.castView(view, R.id.tv_empty_message, "field 'tvEmptyMessage'");
    view = finder.findRequiredView(source, R.id.list_topic, "field 'listTopic'");
    target.listTopic = finder.castView(view, R.id.list_topic, "field 'listTopic'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.tvEmptyMessage = null;
    target.listTopic = null;
    target.refreshLayout = null;
  }
}
