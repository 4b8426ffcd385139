/*
 * Connects UserCenterHeader's @BindView fields to views found in the header's layout and clears
 * them again on unbind. The header binds itself after inflation, so the header is also the root
 * searched for ids. Each lookup casts to the field's declared type and throws if the id is missing
 * or the type differs. unbind nulls the same set of fields once.
 */
package com.teldarel.illegalquery.ui.activity.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teldarel.illegalquery.R;
import com.teldarel.illegalquery.ui.widgt.FancyButton;
import com.teldarel.illegalquery.ui.widgt.ShapedImageView;

public class UserCenterHeader_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private UserCenterHeader target;

  /**
   * Delegates with the header as its own search root.
   */
  @UiThread
  public UserCenterHeader_ViewBinding(UserCenterHeader target) {
    this(target, target);
  }

  @UiThread
  public UserCenterHeader_ViewBinding(UserCenterHeader target, View source) {
    this.target = target;

    // Lookups run in the order listed; the first missing id aborts construction with an
    // IllegalStateException naming that field, leaving later fields unset.
    target.user_center_img = Utils.findRequiredViewAsType(source, R.id.user_center_img, "field 'user_center_img'", ShapedImageView.class);
    target.rl_center_head = Utils.findRequiredViewAsType(source, R.id.rl_center_head, "field 'rl_center_head'", RelativeLayout.class);
    target.tv_user_signture = Utils.findRequiredViewAsType(source, R.id.tv_user_signture, "field 'tv_user_signture'", TextView.class);
    target.tv_attention_count = Utils.findRequiredViewAsType(source, R.id.tv_attention_count, "field 'tv_attention_count'", TextView.class);
    target.tv_fans_count = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'tv_fans_count'", TextView.class);
    target.tv_dig_count = Utils.findRequiredViewAsType(source, R.id.tv_dig_count, "field 'tv_dig_count'", TextView.class);
    target.tv_gift_count = Utils.findRequiredViewAsType(source, R.id.tv_gift_count, "field 'tv_gift_count'", TextView.class);
    target.tv_user_location = Utils.findRequiredViewAsType(source, R.id.tv_user_location, "field 'tv_user_location'", TextView.class);
    target.ll_has_car = Utils.findRequiredViewAsType(source, R.id.ll_has_car, "field 'll_has_car'", LinearLayout.class);
    target.tv_user_car_name = Utils.findRequiredViewAsType(source, R.id.tv_user_car_name, "field 'tv_user_car_name'", TextView.class);
    target.ll_has_carNum = Utils.findRequiredViewAsType(source, R.id.ll_has_carNum, "field 'll_has_carNum'", LinearLayout.class);
    target.tv_user_car_num = Utils.findRequiredViewAsType(source, R.id.tv_user_car_num, "field 'tv_user_car_num'", TextView.class);
    target.ll_has_honor = Utils.findRequiredViewAsType(source, R.id.ll_has_honor, "field 'll_has_honor'", LinearLayout.class);
    // ll_admin_manage and btn_admin_manage_user must exist in the layout even for users who never
    // see the admin row, because these lookups are required and visibility is decided later in
    // setData.
    target.ll_admin_manage = Utils.findRequiredViewAsType(source, R.id.ll_admin_manage, "field 'll_admin_manage'", LinearLayout.class);
    target.btn_admin_manage_user = Utils.findRequiredViewAsType(source, R.id.btn_admin_manage_user, "field 'btn_admin_manage_user'", FancyButton.class);
    target.ll_honor_content = Utils.findRequiredViewAsType(source, R.id.ll_honor_content, "field 'll_honor_content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterHeader target = this.target;
    // A second unbind throws, because the reference was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the sixteen assignments above; keep both lists in step when a @BindView field is
    // added to the header.
    target.user_center_img = null;
    target.rl_center_head = null;
    target.tv_user_signture = null;
    target.tv_attention_count = null;
    target.tv_fans_count = null;
    target.tv_dig_count = null;
    target.tv_gift_count = null;
    target.tv_user_location = null;
    target.ll_has_car = null;
    target.tv_user_car_name = null;
    target.ll_has_carNum = null;
    target.tv_user_car_num = null;
    target.ll_has_honor = null;
    target.ll_admin_manage = null;
    target.btn_admin_manage_user = null;
    target.ll_honor_content = null;
  }
}
