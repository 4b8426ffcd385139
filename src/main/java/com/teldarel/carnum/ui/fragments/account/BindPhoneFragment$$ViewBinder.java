/*
 * Connects BindPhoneFragment's view fields to the views found by id in a source, and later removes
 * those links. bind looks up each required view, casts it to the field's type and stores it on the
 * target. The code-request label and the submit button also get a click listener that forwards to
 * target.onClick. unbind nulls the same fields so the fragment holds no views after teardown, but
 * it leaves the click listeners on the views.
 */
package com.teldarel.carnum.ui.fragments.account;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldarel.carnum.R;
import com.teldarel.carnum.ui.widgt.FancyButton;
import com.teldarel.carnum.ui.widgt.PasswordEditText;

public class BindPhoneFragment$$ViewBinder<T extends BindPhoneFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted text names the field, and the method where there is one, in the error reported when
   * the layout lacks an id, so the layout must contain all nine ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_regist_title, "field 'rl_regist_title'");
    target.rl_regist_title = finder.castView(view, R.id.rl_regist_title, "field 'rl_regist_title'");
    view = finder.findRequiredView(source, R.id.editAccount, "field 'editAccount'");
    target.editAccount = finder.castView(view, R.id.editAccount, "field 'editAccount'");
    view = finder.findRequiredView(source, R.id.input_layout_account, "field 'inputLayoutAccount'");
    target.inputLayoutAccount = finder.castView(view, R.id.input_layout_account, "field 'inputLayoutAccount'");
    view = finder.findRequiredView(source, R.id.editPassword, "field 'editPassword'");
    target.editPassword = finder.castView(view, R.id.editPassword, "field 'editPassword'");
    view = finder.findRequiredView(source, R.id.input_layout_password, "field 'inputLayoutPassword'");
    target.inputLayoutPassword = finder.castView(view, R.id.input_layout_password, "field 'inputLayoutPassword'");
    view = finder.findRequiredView(source, R.id.editCode, "field 'editCode'");
    target.editCode = finder.castView(view, R.id.editCode, "field 'editCode'");
    view = finder.findRequiredView(source, R.id.input_layout_identify_code, "field 'inputLayoutIdentifyCode'");
    target.inputLayoutIdentifyCode = finder.castView(view, R.id.input_layout_identify_code, "field 'inputLayoutIdentifyCode'");
    // This description names both a field and a method because this view is stored and also drives
    // onClick.
    view = finder.findRequiredView(source, R.id.tv_get_identify_code, "field 'tvGetIdentifyCode' and method 'onClick'");
    target.tvGetIdentifyCode = finder.castView(view, R.id.tv_get_identify_code, "field 'tvGetIdentifyCode'");
    // DebouncingOnClickListener drops clicks that come right after one it has already passed on,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Both clickable views forward to the same onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btn_submit_regist, "field 'btn_submit_regist' and method 'onClick'");
    target.btn_submit_regist = finder.castView(view, R.id.btn_submit_regist, "field 'btn_submit_regist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears all nine fields set in bind, which is why the theme listener and the countdown in the
   * fragment check their views for null before using them.
   */
  @Override public void unbind(T target) {
    target.rl_regist_title = null;
    target.editAccount = null;
    target.inputLayoutAccount = null;
    target.editPassword = null;
    target.inputLayoutPassword = null;
    target.editCode = null;
    target.inputLayoutIdentifyCode = null;
    target.tvGetIdentifyCode = null;
    target.btn_submit_regist = null;
  }
}
