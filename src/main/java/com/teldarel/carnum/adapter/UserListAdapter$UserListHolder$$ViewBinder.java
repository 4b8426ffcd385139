/*
 * Connects a UserListHolder to the four views of a user row for ButterKnife: iv_signle_img,
 * tv_single_name, tv_single_signure and iv_signle_gender. bind looks each one up by id and casts
 * it to the type of its field. unbind sets all four fields back to null.
 */
package com.teldarel.carnum.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldarel.carnum.R;
import com.teldarel.carnum.ui.widgt.ShapedImageView;

public class UserListAdapter$UserListHolder$$ViewBinder<T extends UserListAdapter.UserListHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup fails with its quoted description if its id is missing, so the row layout must
    // contain all four views.
    view = finder.findRequiredView(source, R.id.iv_signle_img, "field 'iv_signle_img'");
    target.iv_signle_img = finder.castView(view, R.id.iv_signle_img, "field 'iv_signle_img'");
    view = finder.findRequiredView(source, R.id.tv_single_name, "field 'tv_single_name'");
    target.tv_single_name = finder.castView(view, R.id.tv_single_name, "field 'tv_single_name'");
    view = finder.findRequiredView(source, R.id.tv_single_signure, "field 'tv_single_signure'");
    target.tv_single_signure = finder.castView(view, R.id.tv_single_signure, "field 'tv_single_signure'");
    view = finder.findRequiredView(source, R.id.iv_signle_gender, "field 'iv_signle_gender'");
    target.iv_signle_gender = finder.castView(view, R.id.iv_signle_gender, "field 'iv_signle_gender'");
  }

  @Override
  public void unbind(T target) {
    target.iv_signle_img = null;
    target.tv_single_name = null;
    target.tv_single_signure = null;
    target.iv_signle_gender = null;
  }
}
