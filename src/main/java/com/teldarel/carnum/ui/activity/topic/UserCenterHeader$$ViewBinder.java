/*
 * Connects the six view fields of a UserCenterHeader to the child views of its inflated layout,
 * then clears them again on unbind. Each field is found by its resource id and then cast to the
 * field's declared type.
 */
package com.teldarel.carnum.ui.activity.topic;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldarel.carnum.R;
import com.teldarel.carnum.ui.widgt.FancyButton;
import com.teldarel.carnum.ui.widgt.ShapedImageView;

public class UserCenterHeader$$ViewBinder<T extends UserCenterHeader> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in source through the finder and then cast. findRequiredView fails with
   * an error naming the field if an id is missing, so the layout must contain all six ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_center_img, "field 'user_center_img'");
    target.user_center_img = finder.castView(view, R.id.user_center_img, "field 'user_center_img'");
    view = finder.findRequiredView(source, R.id.rl_center_head, "field 'rl_center_head'");
    target.rl_center_head = finder.castView(view, R.id.rl_center_head, "field 'rl_center_head'");
    view = finder.findRequiredView(source, R.id.btn_to_chat, "field 'btnToChat'");
    target.btnToChat = finder.castView(view, R.id.btn_to_chat, "field 'btnToChat'");
    view = finder.findRequiredView(source, R.id.btn_to_attention, "field 'btnToAttention'");
    target.btnToAttention = finder.castView(view, R.id.btn_to_attention, "field 'btnToAttention'");
    view = finder.findRequiredView(source, R.id.tv_user_signture, "field 'tv_user_signture'");
    target.tv_user_signture = finder.castView(view, R.id.tv_user_signture, "field 'tv_user_signture'");
    view = finder.findRequiredView(source, R.id.tv_user_follows, "field 'tv_user_follows'");
    target.tv_user_follows = finder.castView(view, R.id.tv_user_follows, "field 'tv_user_follows'");
  }

  /**
   * Nulls every bound field, so the target keeps no references to the views.
   */
  @Override public void unbind(T target) {
    target.user_center_img = null;
    target.rl_center_head = null;
    target.btnToChat = null;
    target.btnToAttention = null;
    target.tv_user_signture = null;
    target.tv_user_follows = null;
  }
}
