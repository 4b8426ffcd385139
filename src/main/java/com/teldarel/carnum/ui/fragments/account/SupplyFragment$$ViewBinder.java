/*
 * Looks up the five views the withdrawal fragment needs and stores them in its fields, and routes
 * taps on the submit button to the fragment's onClick. bind must run before the fragment touches
 * these fields, and unbind clears the same fields afterwards.
 */
package com.teldarel.carnum.ui.fragments.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldarel.carnum.R;

public class SupplyFragment$$ViewBinder<T extends com.teldarel.carnum.ui.fragments.account.SupplyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_supply_tips, "field 'tvSupplyTips'");
    target.tvSupplyTips = finder.castView(view, R.id.tv_supply_tips, "field 'tvSupplyTips'");
    view = finder.findRequiredView(source, R.id.rl_supply_title, "field 'rlSupplyTitle'");
    target.rlSupplyTitle = finder.castView(view, R.id.rl_supply_title, "field 'rlSupplyTitle'");
    view = finder.findRequiredView(source, R.id.editAccount, "field 'editAccount'");
    target.editAccount = finder.castView(view, R.id.editAccount, "field 'editAccount'");
    view = finder.findRequiredView(source, R.id.input_layout_account, "field 'inputLayoutAccount'");
    target.inputLayoutAccount = finder.castView(view, R.id.input_layout_account, "field 'inputLayoutAccount'");
    // The description names both the field and the click method, because this one view feeds both
    // bindings; it appears in the error raised if the view is absent.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    // The debouncing listener drops taps that arrive right after one it has just handled, so a
    // quick double tap does not submit the withdrawal twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field lets the views be released once the layout is gone; code that
    // runs later must expect these fields to be null.
    target.tvSupplyTips = null;
    target.rlSupplyTitle = null;
    target.editAccount = null;
    target.inputLayoutAccount = null;
    target.btnLogin = null;
  }
}
