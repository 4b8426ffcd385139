/*
 * Wires the views and the submit button of PreCashSetAct from a view source into the activity's
 * fields, and clears those fields again on unbind. Each view is found by its resource ID and cast
 * to its field's type. The quoted description names the field or method in the error raised when a
 * required view is missing.
 */
package com.teldarel.carnum.ui.activity.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldarel.carnum.R;

public class PreCashSetAct$$ViewBinder<T extends com.teldarel.carnum.ui.activity.account.PreCashSetAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkBox_wetchat, "field 'checkBoxWetchat'");
    target.checkBoxWetchat = finder.castView(view, R.id.checkBox_wetchat, "field 'checkBoxWetchat'");
    view = finder.findRequiredView(source, R.id.checkBox_alipay, "field 'checkBoxAlipay'");
    target.checkBoxAlipay = finder.castView(view, R.id.checkBox_alipay, "field 'checkBoxAlipay'");
    view = finder.findRequiredView(source, R.id.editAccount, "field 'editAccount'");
    target.editAccount = finder.castView(view, R.id.editAccount, "field 'editAccount'");
    view = finder.findRequiredView(source, R.id.input_layout_account, "field 'inputLayoutAccount'");
    target.inputLayoutAccount = finder.castView(view, R.id.input_layout_account, "field 'inputLayoutAccount'");
    // Clicks on the submit button go through a debouncing listener, so a rapid second tap is
    // dropped before onClick runs.
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    ((View) view).setOnClickListener(
       new DebouncingOnClickListener() {
         @Override
         public void doClick(
           View p0
         ) {
           target.onClick(
           );
         }
       });
  }

  /**
   * Only the four field references are released; the listener set on the button stays in place.
   */
  @Override
  public void unbind(T target) {
    target.checkBoxWetchat = null;
    target.checkBoxAlipay = null;
    target.editAccount = null;
    target.inputLayoutAccount = null;
  }
}
