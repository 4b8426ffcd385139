/*
 * Generated ButterKnife binder for MyCashAccoutFragment. bind looks up each required view by id in
 * the source, casts it to the field's type and assigns it, and routes clicks on the withdraw
 * button to the fragment's onClick. unbind clears the five view fields so the fragment stops
 * holding the views, but it leaves the click listener on the button.
 */
package com.teldarel.carnum.ui.fragments.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldarel.carnum.R;

public class MyCashAccoutFragment$$ViewBinder<T extends MyCashAccoutFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing, so a layout
    // without any of these views fails here at bind time instead of later with a null field.
    view = finder.findRequiredView(source, R.id.tv_empty_message, "field 'tvEmptyMessage'");
    target.tvEmptyMessage = finder.castView(view, R.id.tv_empty_message, "field 'tvEmptyMessage'");
    view = finder.findRequiredView(source, R.id.list_cash_record, "field 'listCashRecord'");
    target.listCashRecord = finder.castView(view, R.id.list_cash_record, "field 'listCashRecord'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_my_cash_account, "field 'tvMyCashAccount'");
    target.tvMyCashAccount = finder.castView(view, R.id.tv_my_cash_account, "field 'tvMyCashAccount'");
    view = finder.findRequiredView(source, R.id.rl_cash_title, "field 'rlCashTitle'");
    target.rlCashTitle = finder.castView(view, R.id.rl_cash_title, "field 'rlCashTitle'");
    view = finder.findRequiredView(source, R.id.btn_withdraw_cash, "method 'onClick'");
    // The debouncing listener ignores further clicks until the first one has been handled, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick();
      }
    });
  }

  /**
   * Only fields are nulled; the button listener keeps its reference to target.
   */
  @Override public void unbind(T target) {
    target.tvEmptyMessage = null;
    target.listCashRecord = null;
    target.refreshLayout = null;
    target.tvMyCashAccount = null;
    target.rlCashTitle = null;
  }
}
