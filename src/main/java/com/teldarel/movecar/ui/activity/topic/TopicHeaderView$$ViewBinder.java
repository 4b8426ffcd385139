/*
 * Connects a TopicHeaderView to the child views of its layout and releases them again. bind looks
 * up each required child by its resource id in source, casts it to the field's declared type and
 * stores it on the target. unbind sets the same seventeen fields back to null. bind has to run
 * before any code reads these fields, and after unbind they stay null until bind runs again.
 */
package com.teldarel.movecar.ui.activity.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldarel.movecar.R;
import com.teldarel.movecar.ui.widgt.MyGridView;
import com.teldarel.movecar.ui.widgt.PDCTextView;
import com.teldarel.movecar.ui.widgt.ShapedImageView;
import com.teldarel.movecar.ui.widgt.nineimage.NineGridImageView;

/**
 * The binder is typed on T, so it serves TopicHeaderView and any subclass of it. It writes the
 * target's package-private fields directly, which only works because it sits in the same package.
 */
public class TopicHeaderView$$ViewBinder<T extends TopicHeaderView> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView throws when the id is absent from source, and
   * castView throws when the view found is not of the expected class. Either error names the
   * quoted field. bind stops at the first failure, leaving earlier fields set and later ones null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view is reused for every lookup. Each pair of lines finds a view by id and then
    // casts it, using the same description string for any error.
    view = finder.findRequiredView(source, R.id.topic_user_pic, "field 'topicUserPic'");
    target.topicUserPic = (ShapedImageView) finder.castView(view, R.id.topic_user_pic, "field 'topicUserPic'");
    view = finder.findRequiredView(source, R.id.tv_topic_username, "field 'tvTopicUsername'");
    target.tvTopicUsername = (PDCTextView) finder.castView(view, R.id.tv_topic_username, "field 'tvTopicUsername'");
    view = finder.findRequiredView(source, R.id.iv_home_item_user_gender, "field 'ivHomeItemUserGender'");
    target.ivHomeItemUserGender = (ImageView) finder.castView(view, R.id.iv_home_item_user_gender, "field 'ivHomeItemUserGender'");
    view = finder.findRequiredView(source, R.id.tv_home_item_time, "field 'tvHomeItemTime'");
    target.tvHomeItemTime = (TextView) finder.castView(view, R.id.tv_home_item_time, "field 'tvHomeItemTime'");
    view = finder.findRequiredView(source, R.id.tv_home_item_user_place, "field 'tvHomeItemUserPlace'");
    target.tvHomeItemUserPlace = (TextView) finder.castView(view, R.id.tv_home_item_user_place, "field 'tvHomeItemUserPlace'");
    view = finder.findRequiredView(source, R.id.tv_home_item_car, "field 'tvHomeItemCar'");
    target.tvHomeItemCar = (TextView) finder.castView(view, R.id.tv_home_item_car, "field 'tvHomeItemCar'");
    view = finder.findRequiredView(source, R.id.tv_home_item_content, "field 'tvHomeItemContent'");
    target.tvHomeItemContent = (TextView) finder.castView(view, R.id.tv_home_item_content, "field 'tvHomeItemContent'");
    // The resource id layout_nine_detail_grid differs from the field name layoutNineGrid. The
    // description string uses the field name, so an error points to the Java field rather than the
    // id.
    view = finder.findRequiredView(source, R.id.layout_nine_detail_grid, "field 'layoutNineGrid'");
    target.layoutNineGrid = (NineGridImageView) finder.castView(view, R.id.layout_nine_detail_grid, "field 'layoutNineGrid'");
    view = finder.findRequiredView(source, R.id.tv_find_matser_price_tips, "field 'tvFindMatserPriceTips'");
    target.tvFindMatserPriceTips = (TextView) finder.castView(view, R.id.tv_find_matser_price_tips, "field 'tvFindMatserPriceTips'");
    view = finder.findRequiredView(source, R.id.tv_find_matser_price_status, "field 'tvFindMatserPriceStatus'");
    target.tvFindMatserPriceStatus = (TextView) finder.castView(view, R.id.tv_find_matser_price_status, "field 'tvFindMatserPriceStatus'");
    view = finder.findRequiredView(source, R.id.rl_find_master_content, "field 'rlFindMasterContent'");
    target.rlFindMasterContent = (RelativeLayout) finder.castView(view, R.id.rl_find_master_content, "field 'rlFindMasterContent'");
    view = finder.findRequiredView(source, R.id.tv_home_item_from, "field 'tvHomeItemFrom'");
    target.tvHomeItemFrom = (TextView) finder.castView(view, R.id.tv_home_item_from, "field 'tvHomeItemFrom'");
    view = finder.findRequiredView(source, R.id.iv_isLike, "field 'ivIsLike'");
    target.ivIsLike = (ImageView) finder.castView(view, R.id.iv_isLike, "field 'ivIsLike'");
    view = finder.findRequiredView(source, R.id.tv_home_item_dig, "field 'tvHomeItemDig'");
    target.tvHomeItemDig = (TextView) finder.castView(view, R.id.tv_home_item_dig, "field 'tvHomeItemDig'");
    view = finder.findRequiredView(source, R.id.ll_btn_like, "field 'llBtnLike'");
    target.llBtnLike = (LinearLayout) finder.castView(view, R.id.ll_btn_like, "field 'llBtnLike'");
    view = finder.findRequiredView(source, R.id.rl_dig_content, "field 'rl_dig_content'");
    target.rl_dig_content = (RelativeLayout) finder.castView(view, R.id.rl_dig_content, "field 'rl_dig_content'");
    view = finder.findRequiredView(source, R.id.gv_dig_list, "field 'gv_dig_list'");
    target.gv_dig_list = (MyGridView) finder.castView(view, R.id.gv_dig_list, "field 'gv_dig_list'");
  }

  /**
   * Clears, in bind's order, every field that bind set, which drops the target's references to its
   * views.
   */
  @Override
  public void unbind(T target) {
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
    target.tvHomeItemFrom = null;
    target.ivIsLike = null;
    target.tvHomeItemDig = null;
    target.llBtnLike = null;
    target.rl_dig_content = null;
    target.gv_dig_list = null;
  }
}
