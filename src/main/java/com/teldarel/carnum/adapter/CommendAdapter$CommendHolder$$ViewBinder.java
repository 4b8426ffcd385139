/*
 * Fills the nine view fields of a CommendHolder from a row view and clears them again. bind looks
 * up each view by its resource id with findRequiredView, then castView converts it to the field's
 * declared type; the quoted text names the field in the error raised when a lookup fails. unbind
 * sets every field back to null so the holder stops referencing its views.
 */
package com.teldarel.carnum.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.teldarel.carnum.R;

public class CommendAdapter$CommendHolder$$ViewBinder<T extends com.teldarel.carnum.adapter.CommendAdapter.CommendHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topic_user_pic, "field 'topic_user_pic'");
    target.topic_user_pic = finder.castView(view, R.id.topic_user_pic, "field 'topic_user_pic'");
    view = finder.findRequiredView(source, R.id.tv_topic_username, "field 'tv_topic_username'");
    target.tv_topic_username = finder.castView(view, R.id.tv_topic_username, "field 'tv_topic_username'");
    view = finder.findRequiredView(source, R.id.tv_home_item_time, "field 'tv_home_item_time'");
    target.tv_home_item_time = finder.castView(view, R.id.tv_home_item_time, "field 'tv_home_item_time'");
    view = finder.findRequiredView(source, R.id.tv_home_item_content, "field 'tv_home_item_content'");
    target.tv_home_item_content = finder.castView(view, R.id.tv_home_item_content, "field 'tv_home_item_content'");
    // The resource id layout_nine_comend_item_grid fills the field layout_nine_grid, so the text
    // names the field and not the id.
    view = finder.findRequiredView(source, R.id.layout_nine_comend_item_grid, "field 'layout_nine_grid'");
    target.layout_nine_grid = finder.castView(view, R.id.layout_nine_comend_item_grid, "field 'layout_nine_grid'");
    view = finder.findRequiredView(source, R.id.tv_isBid_tag, "field 'tv_isBid_tag'");
    target.tv_isBid_tag = finder.castView(view, R.id.tv_isBid_tag, "field 'tv_isBid_tag'");
    view = finder.findRequiredView(source, R.id.rl_admin_cor, "field 'rl_admin_cor'");
    target.rl_admin_cor = finder.castView(view, R.id.rl_admin_cor, "field 'rl_admin_cor'");
    view = finder.findRequiredView(source, R.id.btn_submit_bid, "field 'btn_submit_bid'");
    target.btn_submit_bid = finder.castView(view, R.id.btn_submit_bid, "field 'btn_submit_bid'");
    view = finder.findRequiredView(source, R.id.tv_delete_commend, "field 'tv_delete_commend'");
    target.tv_delete_commend = finder.castView(view, R.id.tv_delete_commend, "field 'tv_delete_commend'");
  }

  /**
   * Clears the same nine fields that bind assigns; a field added to bind must also be cleared
   * here.
   */
  @Override public void unbind(T target) {
    target.topic_user_pic = null;
    target.tv_topic_username = null;
    target.tv_home_item_time = null;
    target.tv_home_item_content = null;
    target.layout_nine_grid = null;
    target.tv_isBid_tag = null;
    target.rl_admin_cor = null;
    target.btn_submit_bid = null;
    target.tv_delete_commend = null;
  }
}
