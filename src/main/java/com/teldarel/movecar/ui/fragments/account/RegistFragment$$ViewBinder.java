/*
 * Connects the registration fragment to its inflated layout. bind looks up each view by resource
 * id through the finder, casts it to the type of the matching target field and assigns it. It also
 * attaches click listeners that all forward to the target's single onClick. unbind clears the same
 * fields later, so bind must run before the fragment uses them and unbind after its views are
 * gone. The quoted descriptions appear only in errors the finder raises for an absent or mistyped
 * view.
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
import com.teldarel.movecar.ui.widgt.PasswordEditText;

public class RegistFragment$$ViewBinder<T extends com.teldarel.movecar.ui.fragments.account.RegistFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id fails binding at once with the given description
    // instead of leaving the field null; a layout that drops one of these ids breaks the screen as
    // soon as it is bound.
    view = (View) finder.findRequiredView(source, R.id.rl_regist_title, "field 'rl_regist_title'");
    target.rl_regist_title = (RelativeLayout) finder.castView(view, R.id.rl_regist_title, "field 'rl_regist_title'");
    view = (View) finder.findRequiredView(source, R.id.editAccount, "field 'editAccount'");
    target.editAccount = (EditText) finder.castView(view, R.id.editAccount, "field 'editAccount'");
    view = (View) finder.findRequiredView(source, R.id.input_layout_account, "field 'inputLayoutAccount'");
    target.inputLayoutAccount = (TextInputLayout) finder.castView(view, R.id.input_layout_account, "field 'inputLayoutAccount'");
    view = (View) finder.findRequiredView(source, R.id.editPassword, "field 'editPassword'");
    target.editPassword = (PasswordEditText) finder.castView(view, R.id.editPassword, "field 'editPassword'");
    view = (View) finder.findRequiredView(source, R.id.input_layout_password, "field 'inputLayoutPassword'");
    target.inputLayoutPassword = (TextInputLayout) finder.castView(view, R.id.input_layout_password, "field 'inputLayoutPassword'");
    view = (View) finder.findRequiredView(source, R.id.editCode, "field 'editCode'");
    target.editCode = (EditText) finder.castView(view, R.id.editCode, "field 'editCode'");
    view = (View) finder.findRequiredView(source, R.id.input_layout_identify_code, "field 'inputLayoutIdentifyCode'");
    target.inputLayoutIdentifyCode = (TextInputLayout) finder.castView(view, R.id.input_layout_identify_code, "field 'inputLayoutIdentifyCode'");
    view = (View) finder.findRequiredView(source, R.id.tv_get_identify_code, "field 'tvGetIdentifyCode' and method 'onClick'");
    target.tvGetIdentifyCode = (TextView) finder.castView(view, R.id.tv_get_identify_code, "field 'tvGetIdentifyCode'");
    // The debouncing listener drops a repeated click that arrives before the previous one was
    // handled, so a fast double tap does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_submit_regist, "field 'btn_submit_regist' and method 'onClick'");
    target.btn_submit_regist = (FancyButton) finder.castView(view, R.id.btn_submit_regist, "field 'btn_submit_regist'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The agreement link gets only a click handler and no field, which is why unbind has nothing
    // to clear for it.
    view = (View) finder.findRequiredView(source, R.id.tv_regist_deal, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only field references are cleared and the click listeners stay on the views; applyThemeColors
   * relies on the nulled title layout to skip work after this.
   */
  @Override
  public void unbind(T target) {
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
