/*
 * Binds the fragment's twelve view fields to views found by id in the given source, and nulls them
 * again on unbind. bind looks up each required view, casts it to the field's declared type and
 * stores it on the target. The code-request text and the submit button also get a debounced click
 * listener that forwards to the target's single onClick. unbind clears every field that bind set.
 */
package com.teldarel.movecar.ui.fragments.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldarel.movecar.R;

public class ForgetPwdFragment$$ViewBinder<T extends ForgetPwdFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so a
    // layout lacking any of these ids stops binding at that view; castView then converts the found
    // view to the field's type.
    view = finder.findRequiredView(source, R.id.rl_pwd_title, "field 'rlPwdTitle'");
    target.rlPwdTitle = finder.castView(view, R.id.rl_pwd_title, "field 'rlPwdTitle'");
    view = finder.findRequiredView(source, R.id.login_root, "field 'loginRoot'");
    target.loginRoot = finder.castView(view, R.id.login_root, "field 'loginRoot'");
    view = finder.findRequiredView(source, R.id.editPhone, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.editPhone, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.input_layout_phone, "field 'inputLayoutPhone'");
    target.inputLayoutPhone = finder.castView(view, R.id.input_layout_phone, "field 'inputLayoutPhone'");
    view = finder.findRequiredView(source, R.id.tv_get_identify_code, "field 'tvGetIdentifyCode' and method 'onClick'");
    target.tvGetIdentifyCode = finder.castView(view, R.id.tv_get_identify_code, "field 'tvGetIdentifyCode'");
    // The debouncing listener ignores further clicks until the main thread re-enables it after the
    // current click, so a fast double tap does not run onClick twice; both listeners share one
    // onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.editiDenCode, "field 'editiDenCode'");
    target.editiDenCode = finder.castView(view, R.id.editiDenCode, "field 'editiDenCode'");
    view = finder.findRequiredView(source, R.id.input_layout_iDenCode, "field 'inputLayoutIDenCode'");
    target.inputLayoutIDenCode = finder.castView(view, R.id.input_layout_iDenCode, "field 'inputLayoutIDenCode'");
    view = finder.findRequiredView(source, R.id.editPassword, "field 'editPassword'");
    target.editPassword = finder.castView(view, R.id.editPassword, "field 'editPassword'");
    view = finder.findRequiredView(source, R.id.input_layout_password, "field 'inputLayoutPassword'");
    target.inputLayoutPassword = finder.castView(view, R.id.input_layout_password, "field 'inputLayoutPassword'");
    view = finder.findRequiredView(source, R.id.editPasswodAgain, "field 'editPasswodAgain'");
    target.editPasswodAgain = finder.castView(view, R.id.editPasswodAgain, "field 'editPasswodAgain'");
    view = finder.findRequiredView(source, R.id.input_layout_password_again, "field 'inputLayoutPasswordAgain'");
    target.inputLayoutPasswordAgain = finder.castView(view, R.id.input_layout_password_again, "field 'inputLayoutPasswordAgain'");
    view = finder.findRequiredView(source, R.id.btn_submit_confim_pwd, "field 'btnSubmitConfimPwd' and method 'onClick'");
    target.btnSubmitConfimPwd = finder.castView(view, R.id.btn_submit_confim_pwd, "field 'btnSubmitConfimPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the same twelve fields bind set, so the target keeps no view references afterward; the
   * click listeners attached to the views are not removed here.
   */
  @Override public void unbind(T target) {
    target.rlPwdTitle = null;
    target.loginRoot = null;
    target.editPhone = null;
    target.inputLayoutPhone = null;
    target.tvGetIdentifyCode = null;
    target.editiDenCode = null;
    target.inputLayoutIDenCode = null;
    target.editPassword = null;
    target.inputLayoutPassword = null;
    target.editPasswodAgain = null;
    target.inputLayoutPasswordAgain = null;
    target.btnSubmitConfimPwd = null;
  }
}
