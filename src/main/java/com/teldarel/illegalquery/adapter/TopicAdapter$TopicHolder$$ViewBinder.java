/*
 * Connects each view of a topic list row to the matching field of a TopicAdapter.TopicHolder, and
 * later drops those references. bind looks up every view by its layout id in the source, casts it
 * to the field's declared widget type and stores it in the holder. unbind sets the same fields
 * back to null. ButterKnife.bind in the holder's constructor reaches this binder, so every field
 * is filled before the adapter's bind step reads it.
 */
package com.teldarel.illegalquery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldarel.illegalquery.R;
import com.teldarel.illegalquery.ui.widgt.ShapedImageView;
import com.teldarel.illegalquery.ui.widgt.nineimage.NineGridImageView;

/**
 * Typed on T so the same binder also fills subclasses of TopicHolder; it keeps no state of its
 * own, and all it knows about a row is the ids listed in bind.
 */
public class TopicAdapter$TopicHolder$$ViewBinder<T extends TopicAdapter.TopicHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * The source is the row's root view, and finder decides how an id is resolved against it. Each
     * field takes two steps: findRequiredView looks the id up and throws, quoting the field text,
     * if the layout lacks it. castView then converts the view to the field type and throws the
     * same way on a type mismatch. The quoted string is used only in those error messages.
     */
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {

        // One local is reused for every lookup; each pair of lines overwrites it before its cast,
        // so the pairs do not depend on each other's order.
        View view;
        view = finder.findRequiredView(source, R.id.tv_topic_username, "field 'tvTopicUsername'");
        target.tvTopicUsername = (TextView) finder.castView(view, R.id.tv_topic_username, "field 'tvTopicUsername'");
        view = finder.findRequiredView(source, R.id.topic_user_pic, "field 'topic_user_pic'");
        target.topic_user_pic = (ShapedImageView) finder.castView(view, R.id.topic_user_pic, "field 'topic_user_pic'");
        view = finder.findRequiredView(source, R.id.tv_home_item_time, "field 'tv_home_item_time'");
        target.tv_home_item_time = (TextView) finder.castView(view, R.id.tv_home_item_time, "field 'tv_home_item_time'");
        view = finder.findRequiredView(source, R.id.tv_home_item_user_place, "field 'tv_home_item_user_place'");
        target.tv_home_item_user_place = (TextView) finder.castView(view, R.id.tv_home_item_user_place, "field 'tv_home_item_user_place'");
        view = finder.findRequiredView(source, R.id.tv_home_item_car, "field 'tv_home_item_car'");
        target.tv_home_item_car = (TextView) finder.castView(view, R.id.tv_home_item_car, "field 'tv_home_item_car'");
        view = finder.findRequiredView(source, R.id.tv_home_item_content, "field 'tv_home_item_content'");
        target.tv_home_item_content = (TextView) finder.castView(view, R.id.tv_home_item_content, "field 'tv_home_item_content'");
        view = finder.findRequiredView(source, R.id.tv_home_item_from, "field 'tv_home_item_from'");
        target.tv_home_item_from = (TextView) finder.castView(view, R.id.tv_home_item_from, "field 'tv_home_item_from'");
        view = finder.findRequiredView(source, R.id.tv_isSelf_recommand, "field 'tv_isSelf_recommand'");
        target.tv_isSelf_recommand = (TextView) finder.castView(view, R.id.tv_isSelf_recommand, "field 'tv_isSelf_recommand'");
        view = finder.findRequiredView(source, R.id.tv_isSelf_delete, "field 'tv_isSelf_delete'");
        target.tv_isSelf_delete = (TextView) finder.castView(view, R.id.tv_isSelf_delete, "field 'tv_isSelf_delete'");
        view = finder.findRequiredView(source, R.id.ll_btn_like, "field 'll_btn_like'");
        target.ll_btn_like = (LinearLayout) finder.castView(view, R.id.ll_btn_like, "field 'll_btn_like'");
        view = finder.findRequiredView(source, R.id.iv_isLike, "field 'iv_isLike'");
        target.iv_isLike = (ImageView) finder.castView(view, R.id.iv_isLike, "field 'iv_isLike'");
        view = finder.findRequiredView(source, R.id.tv_home_item_dig, "field 'tv_home_item_dig'");
        target.tv_home_item_dig = (TextView) finder.castView(view, R.id.tv_home_item_dig, "field 'tv_home_item_dig'");
        view = finder.findRequiredView(source, R.id.tv_home_comment, "field 'tv_home_comment'");
        target.tv_home_comment = (TextView) finder.castView(view, R.id.tv_home_comment, "field 'tv_home_comment'");
        view = finder.findRequiredView(source, R.id.rl_find_master_content, "field 'rl_find_master_content'");
        target.rl_find_master_content = (RelativeLayout) finder.castView(view, R.id.rl_find_master_content, "field 'rl_find_master_content'");
        view = finder.findRequiredView(source, R.id.tv_find_matser_price_tips, "field 'tv_find_matser_price_tips'");
        target.tv_find_matser_price_tips = (TextView) finder.castView(view, R.id.tv_find_matser_price_tips, "field 'tv_find_matser_price_tips'");
        view = finder.findRequiredView(source, R.id.tv_find_matser_price_status, "field 'tv_find_matser_price_status'");
        target.tv_find_matser_price_status = (TextView) finder.castView(view, R.id.tv_find_matser_price_status, "field 'tv_find_matser_price_status'");
        // The nine-image grid is cast to the custom NineGridImageView, which TopicAdapter later
        // gives its shared image adapter and each topic's image list.
        view = finder.findRequiredView(source, R.id.layout_nine_grid, "field 'layout_nine_grid'");
        target.layout_nine_grid = (NineGridImageView) finder.castView(view, R.id.layout_nine_grid, "field 'layout_nine_grid'");
        view = finder.findRequiredView(source, R.id.ll_action_comment, "field 'll_action_comment'");
        target.ll_action_comment = (LinearLayout) finder.castView(view, R.id.ll_action_comment, "field 'll_action_comment'");
        // TopicAdapter sets or clears this icon on every bind, so the view must exist in the
        // layout even when no icon is shown.
        view = finder.findRequiredView(source, R.id.iv_home_item_user_gender, "field 'iv_home_item_user_gender'");
        target.iv_home_item_user_gender = (ImageView) finder.castView(view, R.id.iv_home_item_user_gender, "field 'iv_home_item_user_gender'");
    }

    /**
     * Clears the same nineteen fields that bind set, so the holder no longer keeps the row's
     * views; reading any of them afterwards gives null until bind runs again.
     */
    @Override public void unbind(T target) {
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
