/*
 * Binds the edit-profile fragment's views and click handling. bind looks up each required view in
 * the source through the Finder, casts it and assigns it to the matching field on the target.
 * Where a view takes clicks, it attaches a DebouncingOnClickListener that forwards to
 * target.onClick, so rapid repeat taps are dropped. unbind clears the six view fields again.
 */
package com.teldarel.movecar.ui.fragments.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldarel.movecar.R;

public class EditUserCenterFragment$$ViewBinder<T extends com.teldarel.movecar.ui.fragments.account.EditUserCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, so each listener is attached to the view
    // found by the lookup just before it.
    View view;
    // findRequiredView fails, naming this description, when the id is absent from the source, so
    // the layout must contain every id used in this method.
    view = finder.findRequiredView(source, R.id.iv_user_self_img, "field 'ivUserSelfImg' and method 'onClick'");
    target.ivUserSelfImg = finder.castView(view, R.id.iv_user_self_img, "field 'ivUserSelfImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_self_username, "field 'tvSelfUsername'");
    target.tvSelfUsername = finder.castView(view, R.id.tv_self_username, "field 'tvSelfUsername'");
    view = finder.findRequiredView(source, R.id.tv_self_phone, "field 'tvSelfPhone' and method 'onClick'");
    target.tvSelfPhone = finder.castView(view, R.id.tv_self_phone, "field 'tvSelfPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_edit_pwd, "field 'llEditPwd' and method 'onClick'");
    target.llEditPwd = finder.castView(view, R.id.ll_edit_pwd, "field 'llEditPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_self_gender, "field 'tvSelfGender' and method 'onClick'");
    target.tvSelfGender = finder.castView(view, R.id.tv_self_gender, "field 'tvSelfGender'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_self_signure, "field 'tvSelfSignure'");
    target.tvSelfSignure = finder.castView(view, R.id.tv_self_signure, "field 'tvSelfSignure'");
    // rl_edit_name and rl_edit_signture are looked up only to attach listeners. The fragment has
    // no fields for them, so unbind has nothing to clear for these two.
    view = finder.findRequiredView(source, R.id.rl_edit_name, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_edit_signture, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay attached to the
    // views.
    target.ivUserSelfImg = null;
    target.tvSelfUsername = null;
    target.tvSelfPhone = null;
    target.llEditPwd = null;
    target.tvSelfGender = null;
    target.tvSelfSignure = null;
  }
}
