/*
 * Fills the nine view fields of a comment-row holder from its inflated layout, and later clears
 * them. bind looks up each view by resource id with findRequiredView and casts it to the field's
 * widget type with castView. The quoted field name sent with each call is what ButterKnife puts in
 * the error it throws when a view is missing or has the wrong type. unbind sets the same nine
 * fields back to null, so the holder stops pointing at those views. bind must run before any of
 * the fields are read.
 */
package com.teldarel.illegalquery.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldarel.illegalquery.R;
import com.teldarel.illegalquery.ui.widgt.LabelView;
import com.teldarel.illegalquery.ui.widgt.PDCTextView;
import com.teldarel.illegalquery.ui.widgt.ShapedImageView;
import com.teldarel.illegalquery.ui.widgt.nineimage.NineGridImageView;

/**
 * The bound on T lets one binder serve CommendHolder and any subclass, since only the fields
 * declared there are touched.
 */
public class CommendAdapter$CommendHolder$$ViewBinder<T extends CommendAdapter.CommendHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topic_user_pic, "field 'topic_user_pic'");
    target.topic_user_pic = finder.<ShapedImageView>castView(view, R.id.topic_user_pic, "field 'topic_user_pic'");
    view = finder.findRequiredView(source, R.id.tv_topic_username, "field 'tv_topic_username'");
    target.tv_topic_username = finder.<PDCTextView>castView(view, R.id.tv_topic_username, "field 'tv_topic_username'");
    view = finder.findRequiredView(source, R.id.tv_home_item_time, "field 'tv_home_item_time'");
    target.tv_home_item_time = finder.<TextView>castView(view, R.id.tv_home_item_time, "field 'tv_home_item_time'");
    view = finder.findRequiredView(source, R.id.tv_home_item_content, "field 'tv_home_item_content'");
    target.tv_home_item_content = finder.<TextView>castView(view, R.id.tv_home_item_content, "field 'tv_home_item_content'");
    // The field and the resource id have different names here, so a layout change must keep the id
    // layout_nine_comend_item_grid, not one named after the field.
    view = finder.findRequiredView(source, R.id.layout_nine_comend_item_grid, "field 'layout_nine_grid'");
    target.layout_nine_grid = finder.<NineGridImageView>castView(view, R.id.layout_nine_comend_item_grid, "field 'layout_nine_grid'");
    view = finder.findRequiredView(source, R.id.tv_isBid_tag, "field 'tv_isBid_tag'");
    target.tv_isBid_tag = finder.<LabelView>castView(view, R.id.tv_isBid_tag, "field 'tv_isBid_tag'");
    view = finder.findRequiredView(source, R.id.rl_admin_cor, "field 'rl_admin_cor'");
    target.rl_admin_cor = finder.<RelativeLayout>castView(view, R.id.rl_admin_cor, "field 'rl_admin_cor'");
    view = finder.findRequiredView(source, R.id.btn_submit_bid, "field 'btn_submit_bid'");
    target.btn_submit_bid = finder.<TextView>castView(view, R.id.btn_submit_bid, "field 'btn_submit_bid'");
    view = finder.findRequiredView(source, R.id.tv_delete_commend, "field 'tv_delete_commend'");
    target.tv_delete_commend = finder.<TextView>castView(view, R.id.tv_delete_commend, "field 'tv_delete_commend'");
  }

  /**
   * Clears exactly the fields that bind set; a field added to bind also needs a line here.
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
