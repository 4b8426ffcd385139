/*
 * Binds the five row views of a UserHolderView by looking each one up in the source by resource id
 * and casting it to its field's type, and clears them again in unbind. bind must run before the
 * holder reads its fields. unbind nulls every field it set, so the holder no longer references
 * those views.
 */
package com.teldarel.carnum.support.holderview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldarel.carnum.R;
import com.teldarel.carnum.ui.widgt.ShapedImageView;

public class UserHolderView$$ViewBinder<T extends UserHolderView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the source, and the description string names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.iv_signle_img, "field 'iv_signle_img'");
    target.iv_signle_img = finder.castView(view, R.id.iv_signle_img, "field 'iv_signle_img'");
    view = finder.findRequiredView(source, R.id.tv_single_name, "field 'tv_single_name'");
    target.tv_single_name = finder.castView(view, R.id.tv_single_name, "field 'tv_single_name'");
    view = finder.findRequiredView(source, R.id.tv_single_signure, "field 'tv_single_signure'");
    target.tv_single_signure = finder.castView(view, R.id.tv_single_signure, "field 'tv_single_signure'");
    view = finder.findRequiredView(source, R.id.rl_item_person, "field 'rl_item_person'");
    target.rl_item_person = finder.castView(view, R.id.rl_item_person, "field 'rl_item_person'");
    view = finder.findRequiredView(source, R.id.iv_signle_gender, "field 'iv_signle_gender'");
    target.iv_signle_gender = finder.castView(view, R.id.iv_signle_gender, "field 'iv_signle_gender'");
  }

  @Override public void unbind(T target) {
    target.iv_signle_img = null;
    target.tv_single_name = null;
    target.tv_single_signure = null;
    target.rl_item_person = null;
    target.iv_signle_gender = null;
  }
}
