/*
 * Looks up the empty-message text, the user list and the pull-to-refresh layout, and assigns them
 * to the user-list fragment's fields. It fails when any of these views is missing. unbind nulls
 * the same three fields.
 */
package com.teldarel.carnum.ui.fragments.account;

import android.view.View;

import butterknife.ButterKnife;

import com.teldarel.carnum.R;

public class UserListFragment$$ViewBinder<T extends com.teldarel.carnum.ui.fragments.account.UserListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_empty_message, "field 'tvEmptyMessage'");
    target.tvEmptyMessage = finder.castView(view, R.id.tv_empty_message, "field 'tvEmptyMessage'");
    view = finder.findRequiredView(source, R.id.list_user, "field 'listUser'");
    target.listUser = finder.castView(view, R.id.list_user, "field 'listUser'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // After this call the fragment's handler callbacks would find these fields null.
    target.tvEmptyMessage = null;
    target.listUser = null;
    target.refreshLayout = null;
  }
}
