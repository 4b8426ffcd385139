/*
 * Connects TopicHolderView's annotated fields to their views. ButterKnife.bind locates this class
 * by the holder's class name and calls bind with the item view. unbind later releases the same
 * fields.
 */
package com.teldarel.carnum.support.holderview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldarel.carnum.R;
import com.teldarel.carnum.ui.widgt.ShapedImageView;
import com.teldarel.carnum.ui.widgt.nineimage.NineGridImageView;

public class TopicHolderView$$ViewBinder<T extends TopicHolderView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up by resource id with findRequiredView, which fails with the quoted
   * field description if the layout lacks that id. castView then casts the view to the field's
   * declared type. Every one of the fifteen ids must therefore exist in the item layout, with a
   * matching view type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_topic_username, "field 'tvTopicUsername'");
    target.tvTopicUsername = finder.castView(view, R.id.tv_topic_username, "field 'tvTopicUsername'");
    view = finder.findRequiredView(source, R.id.topic_user_pic, "field 'topic_user_pic'");
    target.topic_user_pic = finder.castView(view, R.id.topic_user_pic, "field 'topic_user_pic'");
    view = finder.findRequiredView(source, R.id.tv_home_item_time, "field 'tv_home_item_time'");
    target.tv_home_item_time = finder.castView(view, R.id.tv_home_item_time, "field 'tv_home_item_time'");
    view = finder.findRequiredView(source, R.id.tv_home_item_user_place, "field 'tv_home_item_user_place'");
    target.tv_home_item_user_place = finder.castView(view, R.id.tv_home_item_user_place, "field 'tv_home_item_user_place'");
    view = finder.findRequiredView(source, R.id.tv_home_item_car, "field 'tv_home_item_car'");
    target.tv_home_item_car = finder.castView(view, R.id.tv_home_item_car, "field 'tv_home_item_car'");
    view = finder.findRequiredView(source, R.id.tv_home_item_content, "field 'tv_home_item_content'");
    target.tv_home_item_content = finder.castView(view, R.id.tv_home_item_content, "field 'tv_home_item_content'");
    view = finder.findRequiredView(source, R.id.tv_home_item_from, "field 'tv_home_item_from'");
    target.tv_home_item_from = finder.castView(view, R.id.tv_home_item_from, "field 'tv_home_item_from'");
    view = finder.findRequiredView(source, R.id.ll_btn_like, "field 'll_btn_like'");
    target.ll_btn_like = finder.castView(view, R.id.ll_btn_like, "field 'll_btn_like'");
    view = finder.findRequiredView(source, R.id.iv_isLike, "field 'iv_isLike'");
    target.iv_isLike = finder.castView(view, R.id.iv_isLike, "field 'iv_isLike'");
    view = finder.findRequiredView(source, R.id.tv_home_item_dig, "field 'tv_home_item_dig'");
    target.tv_home_item_dig = finder.castView(view, R.id.tv_home_item_dig, "field 'tv_home_item_dig'");
    view = finder.findRequiredView(source, R.id.tv_home_comment, "field 'tv_home_comment'");
    target.tv_home_comment = finder.castView(view, R.id.tv_home_comment, "field 'tv_home_comment'");
    view = finder.findRequiredView(source, R.id.rl_find_master_content, "field 'rl_find_master_content'");
    target.rl_find_master_content = finder.castView(view, R.id.rl_find_master_content, "field 'rl_find_master_content'");
    view = finder.findRequiredView(source, R.id.tv_find_matser_price_tips, "field 'tv_find_matser_price_tips'");
    target.tv_find_matser_price_tips = finder.castView(view, R.id.tv_find_matser_price_tips, "field 'tv_find_matser_price_tips'");
    view = finder.findRequiredView(source, R.id.tv_find_matser_price_status, "field 'tv_find_matser_price_status'");
    target.tv_find_matser_price_status = finder.castView(view, R.id.tv_find_matser_price_status, "field 'tv_find_matser_price_status'");
    view = finder.findRequiredView(source, R.id.layout_nine_grid, "field 'layout_nine_grid'");
    target.layout_nine_grid = finder.castView(view, R.id.layout_nine_grid, "field 'layout_nine_grid'");
  }

  /**
   * Clears the same fifteen fields that bind set, so the holder stops referencing the views once
   * it is unbound.
   */
  @Override public void unbind(T target) {
    target.tvTopicUsername = null;
    target.topic_user_pic = null;
    target.tv_home_item_time = null;
    target.tv_home_item_user_place = null;
    target.tv_home_item_car = null;
    target.tv_home_item_content = null;
    target.tv_home_item_from = null;
    target.ll_btn_like = null;
    target.iv_isLike = null;
    target.tv_home_item_dig = null;
    target.tv_home_comment = null;
    target.rl_find_master_content = null;
    target.tv_find_matser_price_tips = null;
    target.tv_find_matser_price_status = null;
    target.layout_nine_grid = null;
  }
}
