/*
 * Fills a UserListAdapter.UserListHolder from its row view: bind looks up the four required views
 * iv_signle_img, tv_single_name, tv_single_signure and iv_signle_gender and casts each into the
 * holder field of the same name; unbind sets all four fields back to null.
 */
package com.teldarel.movecar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldarel.movecar.R;
import com.teldarel.movecar.ui.widgt.ShapedImageView;

public class UserListAdapter$UserListHolder$$ViewBinder<T extends UserListAdapter.UserListHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup passes a field description that ButterKnife puts in its error if the id is
    // missing from the view.
    view = finder.findRequiredView(source, R.id.iv_signle_img, "field 'iv_signle_img'");
    // The cast target comes from the field type: ShapedImageView here, TextView for the two text
    // fields, ImageView for iv_signle_gender.
    target.iv_signle_img = finder.castView(view, R.id.iv_signle_img, "field 'iv_signle_img'");
    view = finder.findRequiredView(source, R.id.tv_single_name, "field 'tv_single_name'");
    target.tv_single_name = finder.castView(view, R.id.tv_single_name, "field 'tv_single_name'");
    view = finder.findRequiredView(source, R.id.tv_single_signure, "field 'tv_single_signure'");
    target.tv_single_signure = finder.castView(view, R.id.tv_single_signure, "field 'tv_single_signure'");
    view = finder.findRequiredView(source, R.id.iv_signle_gender, "field 'iv_signle_gender'");
    target.iv_signle_gender = finder.castView(view, R.id.iv_signle_gender, "field 'iv_signle_gender'");
  }

  @Override public void unbind(T target) {
    target.iv_signle_img = null;
    target.tv_single_name = null;
    target.tv_single_signure = null;
    target.iv_signle_gender = null;
  }
}
