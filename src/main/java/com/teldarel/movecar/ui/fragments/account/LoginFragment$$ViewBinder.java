/*
 * Binds LoginFragment's layout to its fields. bind looks up each view by id in the given source,
 * casts it into the matching field, and attaches debounced click listeners that all forward to the
 * fragment's single onClick. unbind clears the six fields, so fragment code that runs later must
 * tolerate nulls.
 */
package com.teldarel.movecar.ui.fragments.account;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldarel.movecar.R;
import com.teldarel.movecar.ui.widgt.FancyButton;
import com.teldarel.movecar.ui.widgt.PasswordEditText;

public class LoginFragment$$ViewBinder<T extends com.teldarel.movecar.ui.fragments.account.LoginFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids makes ButterKnife fail with the
   * quoted description rather than leave a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editAccount, "field 'editAccount'");
    target.editAccount = (EditText) finder.castView(view, R.id.editAccount, "field 'editAccount'");
    view = finder.findRequiredView(source, R.id.editPassword, "field 'editPassword'");
    target.editPassword = (PasswordEditText) finder.castView(view, R.id.editPassword, "field 'editPassword'");
    // btn_login is both a field and a click source, so the same view is cast into the field and
    // then gets a listener.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = (FancyButton) finder.castView(view, R.id.btn_login, "field 'btn_login'");
    // The debouncing listener drops a click that closely follows another, so a double tap on login
    // sends one request. The view is passed on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_login_title, "field 'rl_login_title'");
    target.rl_login_title = (RelativeLayout) finder.castView(view, R.id.rl_login_title, "field 'rl_login_title'");
    view = finder.findRequiredView(source, R.id.input_layout_account, "field 'input_layout_account'");
    target.input_layout_account = (TextInputLayout) finder.castView(view, R.id.input_layout_account, "field 'input_layout_account'");
    view = finder.findRequiredView(source, R.id.input_layout_password, "field 'input_layout_password'");
    target.input_layout_password = (TextInputLayout) finder.castView(view, R.id.input_layout_password, "field 'input_layout_password'");
    // This view and the two after it only receive clicks; no field keeps them, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_action_forget_pwd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_action_speed_registe, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_login_wechat, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are nulled; the click listeners stay on the views and still point at
   * target.
   */
  @Override public void unbind(T target) {
    target.editAccount = null;
    target.editPassword = null;
    target.btn_login = null;
    target.rl_login_title = null;
    target.input_layout_account = null;
    target.input_layout_password = null;
  }
}
