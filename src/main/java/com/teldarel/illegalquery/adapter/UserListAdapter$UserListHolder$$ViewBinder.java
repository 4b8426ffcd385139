/*
 * Fills the four view fields of a user-list row holder from its layout and clears them again. bind
 * finds each view by resource id and casts it to the field's type; the quoted field name labels
 * the error ButterKnife throws if a view is missing or of the wrong type. unbind nulls the same
 * fields so the holder drops the views.
 */
package com.teldarel.illegalquery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldarel.illegalquery.R;
import com.teldarel.illegalquery.ui.widgt.ShapedImageView;

public class UserListAdapter$UserListHolder$$ViewBinder<T extends UserListAdapter.UserListHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_signle_img, "field 'iv_signle_img'");
    target.iv_signle_img = finder.<ShapedImageView>castView(view, R.id.iv_signle_img, "field 'iv_signle_img'");
    view = finder.findRequiredView(source, R.id.tv_single_name, "field 'tv_single_name'");
    target.tv_single_name = finder.<TextView>castView(view, R.id.tv_single_name, "field 'tv_single_name'");
    view = finder.findRequiredView(source, R.id.tv_single_signure, "field 'tv_single_signure'");
    target.tv_single_signure = finder.<TextView>castView(view, R.id.tv_single_signure, "field 'tv_single_signure'");
    view = finder.findRequiredView(source, R.id.iv_signle_gender, "field 'iv_signle_gender'");
    target.iv_signle_gender = finder.<ImageView>castView(view, R.id.iv_signle_gender, "field 'iv_signle_gender'");
  }

  /**
   * Clears the same four fields that bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.iv_signle_img = null;
    target.tv_single_name = null;
    target.tv_single_signure = null;
    target.iv_signle_gender = null;
  }
}
