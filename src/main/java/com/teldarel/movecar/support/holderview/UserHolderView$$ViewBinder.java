/*
 * Connects the five view fields of a UserHolderView to views found by resource id in a source
 * object, and clears them again. bind goes through each id with the ButterKnife finder, asking for
 * a required view and casting it to the field's declared type. unbind sets the same five fields
 * back to null.
 */
package com.teldarel.movecar.support.holderview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldarel.movecar.R;
import com.teldarel.movecar.ui.widgt.ShapedImageView;

public class UserHolderView$$ViewBinder<T extends UserHolderView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first finds the view as required and then casts it to its field's type. The quoted
    // text names the field in any error the finder reports.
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

  /**
   * Clearing the fields means the target stops holding the row's views once it is unbound.
   */
  @Override public void unbind(T target) {
    target.iv_signle_img = null;
    target.tv_single_name = null;
    target.tv_single_signure = null;
    target.rl_item_person = null;
    target.iv_signle_gender = null;
  }
}
