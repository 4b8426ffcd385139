/*
 * Connects SupplyFragment's annotated fields to the views in its layout by resource id, and sends
 * taps on the btn_login view to the fragment's onClick. bind looks up each view through the Finder
 * and casts it to the field's type, while unbind sets the same five fields back to null, so
 * fragment code that can run after unbind has to null-check them.
 */
package com.teldarel.movecar.ui.fragments.account;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldarel.movecar.R;
import com.teldarel.movecar.ui.widgt.FancyButton;

public class SupplyFragment$$ViewBinder<T extends SupplyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_supply_tips, "field 'tvSupplyTips'");
    target.tvSupplyTips = finder.castView(view, R.id.tv_supply_tips, "field 'tvSupplyTips'");
    view = finder.findRequiredView(source, R.id.rl_supply_title, "field 'rlSupplyTitle'");
    target.rlSupplyTitle = finder.castView(view, R.id.rl_supply_title, "field 'rlSupplyTitle'");
    view = finder.findRequiredView(source, R.id.editAccount, "field 'editAccount'");
    target.editAccount = finder.castView(view, R.id.editAccount, "field 'editAccount'");
    view = finder.findRequiredView(source, R.id.input_layout_account, "field 'inputLayoutAccount'");
    target.inputLayoutAccount = finder.castView(view, R.id.input_layout_account, "field 'inputLayoutAccount'");
    // This one view fills btnLogin and also gets the listener. findRequiredView fails when an id
    // is missing from the layout and names the field in its message.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvSupplyTips = null;
    target.rlSupplyTitle = null;
    target.editAccount = null;
    target.inputLayoutAccount = null;
    target.btnLogin = null;
  }
}
