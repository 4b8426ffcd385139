/*
 * Connects the account-setup screen's fields to its layout: bind looks up the two payment check
 * boxes, the account text field and its input layout by resource id, casts each one and stores it
 * on the target. It also routes clicks on the submit button to the target's onClick. unbind later
 * clears the stored field references.
 */
package com.teldarel.movecar.ui.activity.account;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldarel.movecar.R;
import com.teldarel.movecar.ui.widgt.SmoothCheckBox;

public class PreCashSetAct$$ViewBinder<T extends PreCashSetAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the inflated
    // layout, so every one of these views must exist in that layout.
    view = finder.findRequiredView(source, R.id.checkBox_wetchat, "field 'checkBoxWetchat'");
    target.checkBoxWetchat = (SmoothCheckBox) finder.castView(view, R.id.checkBox_wetchat, "field 'checkBoxWetchat'");
    view = finder.findRequiredView(source, R.id.checkBox_alipay, "field 'checkBoxAlipay'");
    target.checkBoxAlipay = (SmoothCheckBox) finder.castView(view, R.id.checkBox_alipay, "field 'checkBoxAlipay'");
    view = finder.findRequiredView(source, R.id.editAccount, "field 'editAccount'");
    target.editAccount = (EditText) finder.castView(view, R.id.editAccount, "field 'editAccount'");
    view = finder.findRequiredView(source, R.id.input_layout_account, "field 'inputLayoutAccount'");
    target.inputLayoutAccount = (TextInputLayout) finder.castView(view, R.id.input_layout_account, "field 'inputLayoutAccount'");
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    // The button is not stored on the target. DebouncingOnClickListener drops rapid repeat taps,
    // so quick double presses do not fire onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick();
      }
    });
  }

  /**
   * Only the four field references are nulled. The click listener set in bind stays on the button
   * view.
   */
  @Override public void unbind(T target) {
    target.checkBoxWetchat = null;
    target.checkBoxAlipay = null;
    target.editAccount = null;
    target.inputLayoutAccount = null;
  }
}
