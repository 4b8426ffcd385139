/*
 * Links EditPwdFragment's three password fields to their views by id in bind and clears them in
 * unbind. No listeners are attached. The field names differ from the ids, for example et_new_pwd
 * is bound to et_edit_new_pwd.
 */
package com.teldarel.carnum.ui.fragments.account;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.teldarel.carnum.R;

public class EditPwdFragment$$ViewBinder<T extends EditPwdFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_edit_new_pwd, "field 'et_new_pwd'");
    target.et_new_pwd = finder.castView(view, R.id.et_edit_new_pwd, "field 'et_new_pwd'");
    view = finder.findRequiredView(source, R.id.et_edit_new_pwd_again, "field 'et_new_pwd_again'");
    target.et_new_pwd_again = finder.castView(view, R.id.et_edit_new_pwd_again, "field 'et_new_pwd_again'");
    view = finder.findRequiredView(source, R.id.et_edit_old_pwd, "field 'et_old_pwd'");
    target.et_old_pwd = finder.castView(view, R.id.et_edit_old_pwd, "field 'et_old_pwd'");
  }

  @Override public void unbind(T target) {
    target.et_new_pwd = null;
    target.et_new_pwd_again = null;
    target.et_old_pwd = null;
  }
}
