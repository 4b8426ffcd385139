/*
 * Binds the views of a TopicHeaderView layout to that view's fields, and later releases them,
 * under the ButterKnife Unbinder contract. The two-argument constructor does all the lookups
 * against a source view. The one-argument form passes the target as its own source. Each field is
 * found by its resource id and cast to its declared widget type, so a missing id or a type
 * mismatch stops construction with an exception that names the field. unbind reverses this once,
 * clearing the binder's reference and every field it assigned.
 */
package com.teldarel.illegalquery.ui.activity.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.teldarel.illegalquery.ui.widgt.ProgressButton;

import com.teldarel.illegalquery.R;
import com.teldarel.illegalquery.ui.widgt.PDCTextView;
import com.teldarel.illegalquery.ui.widgt.ShapedImageView;
import com.teldarel.illegalquery.ui.widgt.nineimage.NineGridImageView;

public class TopicHeaderView_ViewBinding implements Unbinder {
  /**
   * Holds the bound view until unbind and is null afterwards, which is how a second unbind call is
   * detected.
   */
  private TopicHeaderView target;

  /**
   * Used when the header view itself contains every bound id.
   */
  @UiThread
  public TopicHeaderView_ViewBinding(TopicHeaderView target) {
    this(target, target);
  }

  /**
   * The source may differ from the target, for example a parent layout holding the header's
   * children; ids are searched under source, not under target.
   */
  @UiThread
  public TopicHeaderView_ViewBinding(TopicHeaderView target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent from source, with the quoted
    // field description in the message. A layout edit that drops or renames an id therefore fails
    // here rather than leaving a null field.
    target.topicUserPic = Utils.findRequiredViewAsType(source, R.id.topic_user_pic, "field 'topicUserPic'", ShapedImageView.class);
    target.tvTopicUsername = Utils.findRequiredViewAsType(source, R.id.tv_topic_username, "field 'tvTopicUsername'", PDCTextView.class);
    target.ivHomeItemUserGender = Utils.findRequiredViewAsType(source, R.id.iv_home_item_user_gender, "field 'ivHomeItemUserGender'", ImageView.class);
    target.tvHomeItemTime = Utils.findRequiredViewAsType(source, R.id.tv_home_item_time, "field 'tvHomeItemTime'", TextView.class);
    target.tvHomeItemUserPlace = Utils.findRequiredViewAsType(source, R.id.tv_home_item_user_place, "field 'tvHomeItemUserPlace'", TextView.class);
    target.tvHomeItemCar = Utils.findRequiredViewAsType(source, R.id.tv_home_item_car, "field 'tvHomeItemCar'", TextView.class);
    target.tvHomeItemContent = Utils.findRequiredViewAsType(source, R.id.tv_home_item_content, "field 'tvHomeItemContent'", TextView.class);
    // The id is layout_nine_detail_grid although the field is layoutNineGrid, so a layout change
    // must keep that id, not one matching the field name.
    target.layoutNineGrid = Utils.findRequiredViewAsType(source, R.id.layout_nine_detail_grid, "field 'layoutNineGrid'", NineGridImageView.class);
    target.tvFindMatserPriceTips = Utils.findRequiredViewAsType(source, R.id.tv_find_matser_price_tips, "field 'tvFindMatserPriceTips'", TextView.class);
    target.tvFindMatserPriceStatus = Utils.findRequiredViewAsType(source, R.id.tv_find_matser_price_status, "field 'tvFindMatserPriceStatus'", TextView.class);
    target.rlFindMasterContent = Utils.findRequiredViewAsType(source, R.id.rl_find_master_content, "field 'rlFindMasterContent'", RelativeLayout.class);
    target.rl_dig_content = Utils.findRequiredViewAsType(source, R.id.rl_dig_content, "field 'rl_dig_content'", LinearLayout.class);
    target.ll_dig_master = Utils.findRequiredViewAsType(source, R.id.ll_dig_master, "field 'll_dig_master'", LinearLayout.class);
    target.ll_trash_car = Utils.findRequiredViewAsType(source, R.id.ll_trash_car, "field 'll_trash_car'", LinearLayout.class);
    // divider_dig1 is fetched as a plain View with no cast, so any widget type in the layout is
    // accepted for it.
    target.divider_dig1 = Utils.findRequiredView(source, R.id.divider_dig1, "field 'divider_dig1'");
    target.ry_dig_master = Utils.findRequiredViewAsType(source, R.id.ry_dig_master, "field 'ry_dig_master'", RecyclerView.class);
    target.ry_belittle_car = Utils.findRequiredViewAsType(source, R.id.ry_belittle_car, "field 'ry_belittle_car'", RecyclerView.class);
    target.ll_car_info = Utils.findRequiredViewAsType(source, R.id.ll_car_info, "field 'll_car_info'", LinearLayout.class);
    target.ll_fs_info = Utils.findRequiredViewAsType(source, R.id.ll_fs_info, "field 'll_fs_info'", LinearLayout.class);
    target.tv_report_status = Utils.findRequiredViewAsType(source, R.id.tv_report_status, "field 'tv_report_status'", TextView.class);
    target.tv_order_status = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tv_order_status'", TextView.class);
    target.tv_order_car_info = Utils.findRequiredViewAsType(source, R.id.tv_order_car_info, "field 'tv_order_car_info'", TextView.class);
    target.tv_youhao = Utils.findRequiredViewAsType(source, R.id.tv_youhao, "field 'tv_youhao'", TextView.class);
    target.tv_vincar_type = Utils.findRequiredViewAsType(source, R.id.tv_vincar_type, "field 'tv_vincar_type'", TextView.class);
    target.tv_oil_standed = Utils.findRequiredViewAsType(source, R.id.tv_oil_standed, "field 'tv_oil_standed'", TextView.class);
    target.tv_engine_box = Utils.findRequiredViewAsType(source, R.id.tv_engine_box, "field 'tv_engine_box'", TextView.class);
    target.iv_check_more = Utils.findRequiredViewAsType(source, R.id.iv_check_more, "field 'iv_check_more'", ImageView.class);
    target.tv_vin_detail = Utils.findRequiredViewAsType(source, R.id.tv_vin_detail, "field 'tv_vin_detail'", TextView.class);
    // The cast check is against the ProgressButton imported from the cn.teldarel package, so the
    // layout must use that class for this id.
    target.btn_check_result = Utils.findRequiredViewAsType(source, R.id.btn_check_result, "field 'btn_check_result'", ProgressButton.class);
    target.tv_engine = Utils.findRequiredViewAsType(source, R.id.tv_engine, "field 'tv_engine'", TextView.class);
    target.tv_drive_type = Utils.findRequiredViewAsType(source, R.id.tv_drive_type, "field 'tv_drive_type'", TextView.class);
    target.tv_car_body = Utils.findRequiredViewAsType(source, R.id.tv_car_body, "field 'tv_car_body'", TextView.class);
    target.tv_front_wheel = Utils.findRequiredViewAsType(source, R.id.tv_front_wheel, "field 'tv_front_wheel'", TextView.class);
    target.tv_behind_wheel = Utils.findRequiredViewAsType(source, R.id.tv_behind_wheel, "field 'tv_behind_wheel'", TextView.class);
    target.ll_car_detail = Utils.findRequiredViewAsType(source, R.id.ll_car_detail, "field 'll_car_detail'", LinearLayout.class);
  }

  /**
   * Call this at most once per binder. The target is captured locally and the field cleared before
   * the views are nulled, so a repeat call throws instead of touching the view again.
   */
  @Override
  @CallSuper
  public void unbind() {
    TopicHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here. A field added to one list must be added to
    // the other, or the view keeps a reference after unbinding.
    target.topicUserPic = null;
    target.tvTopicUsername = null;
    target.ivHomeItemUserGender = null;
    target.tvHomeItemTime = null;
    target.tvHomeItemUserPlace = null;
    target.tvHomeItemCar = null;
    target.tvHomeItemContent = null;
    target.layoutNineGrid = null;
    target.tvFindMatserPriceTips = null;
    target.tvFindMatserPriceStatus = null;
    target.rlFindMasterContent = null;
    target.rl_dig_content = null;
    target.ll_dig_master = null;
    target.ll_trash_car = null;
    target.divider_dig1 = null;
    target.ry_dig_master = null;
    target.ry_belittle_car = null;
    target.ll_car_info = null;
    target.ll_fs_info = null;
    target.tv_report_status = null;
    target.tv_order_status = null;
    target.tv_order_car_info = null;
    target.tv_youhao = null;
    target.tv_vincar_type = null;
    target.tv_oil_standed = null;
    target.tv_engine_box = null;
    target.iv_check_more = null;
    target.tv_vin_detail = null;
    target.btn_check_result = null;
    target.tv_engine = null;
    target.tv_drive_type = null;
    target.tv_car_body = null;
    target.tv_front_wheel = null;
    target.tv_behind_wheel = null;
    target.ll_car_detail = null;
  }
}
