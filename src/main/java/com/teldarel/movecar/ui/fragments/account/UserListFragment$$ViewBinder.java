/*
 * Binds UserListFragment's empty-message text, user list and refresh layout by resource id,
 * failing through findRequiredView when any id is absent from the layout.
 */
package com.teldarel.movecar.ui.fragments.account;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldarel.movecar.R;
import com.teldarel.movecar.ui.widgt.listviewFinal.ListViewFinal;
import com.teldarel.movecar.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;

public class UserListFragment$$ViewBinder<T extends UserListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_empty_message, "field 'tvEmptyMessage'");
    target.tvEmptyMessage = finder.castView(view, R.id.tv_empty_message, "field 'tvEmptyMessage'");
    view = finder.findRequiredView(source, R.id.list_user, "field 'listUser'");
    target.listUser = finder.castView(view, R.id.list_user, "field 'listUser'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  /**
   * Clears only the three view fields that bind set, and leaves the fragment's adapter and paging
   * state untouched.
   */
  @Override public void unbind(T target) {
    target.tvEmptyMessage = null;
    target.listUser = null;
    target.refreshLayout = null;
  }
}
