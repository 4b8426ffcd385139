/*
 * Attaches each of the nineteen view fields of a TopicAdapter.TopicHolder to the view with the
 * matching id inside one topic item layout, and detaches them again. ButterKnife.bind on a holder
 * reaches this class and calls bind with the holder's root view as the source. Every field is
 * filled by a lookup followed by a cast, in the same fixed order. unbind then sets the same
 * nineteen fields back to null, so the two methods must list the same fields.
 */
package com.teldarel.carnum.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.teldarel.carnum.R;

/**
 * The type bound lets this binder serve TopicHolder and any subclass. The holder's fields have
 * package access, so this class can assign them directly only while it stays in the same package.
 */
public class TopicAdapter$TopicHolder$$ViewBinder<T extends TopicAdapter.TopicHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first requires a view with the given id under source, then casts it to the
   * declared type of the field. The quoted field text is only used in the error message
   * ButterKnife raises when the id is absent or the view has another type. So a layout missing any
   * of these ids fails here instead of leaving a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is needed only until it has been
    // assigned to its field.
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
    view = finder.findRequiredView(source, R.id.tv_isSelf_recommand, "field 'tv_isSelf_recommand'");
    target.tv_isSelf_recommand = finder.castView(view, R.id.tv_isSelf_recommand, "field 'tv_isSelf_recommand'");
    view = finder.findRequiredView(source, R.id.tv_isSelf_delete, "field 'tv_isSelf_delete'");
    target.tv_isSelf_delete = finder.castView(view, R.id.tv_isSelf_delete, "field 'tv_isSelf_delete'");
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
    // The view with this id must really be a NineGridImageView, because the cast targets the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.layout_nine_grid, "field 'layout_nine_grid'");
    target.layout_nine_grid = finder.castView(view, R.id.layout_nine_grid, "field 'layout_nine_grid'");
    view = finder.findRequiredView(source, R.id.ll_action_comment, "field 'll_action_comment'");
    target.ll_action_comment = finder.castView(view, R.id.ll_action_comment, "field 'll_action_comment'");
    view = finder.findRequiredView(source, R.id.iv_home_item_user_gender, "field 'iv_home_item_user_gender'");
    target.iv_home_item_user_gender = finder.castView(view, R.id.iv_home_item_user_gender, "field 'iv_home_item_user_gender'");
  }

  @Override
  public void unbind(T target) {
    target.tvTopicUsername = null;
    target.topic_user_pic = null;
    target.tv_home_item_time = null;
    target.tv_home_item_user_place = null;
    target.tv_home_item_car = null;
    target.tv_home_item_content = null;
    target.tv_home_item_from = null;
    target.tv_isSelf_recommand = null;
    target.tv_isSelf_delete = null;
    target.ll_btn_like = null;
    target.iv_isLike = null;
    target.tv_home_item_dig = null;
    target.tv_home_comment = null;
    target.rl_find_master_content = null;
    target.tv_find_matser_price_tips = null;
    target.tv_find_matser_price_status = null;
    target.layout_nine_grid = null;
    target.ll_action_comment = null;
    target.iv_home_item_user_gender = null;
  }
}
