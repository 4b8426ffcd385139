/*
 * Fills the view fields of a TopicHeaderView from its inflated layout and later clears them.
 * ButterKnife.bind(this) in TopicHeaderView.onFinishInflate drives bind. For each field, bind
 * looks up a resource id under the source view through the Finder, casts the result to the field's
 * declared type and stores it on the target. unbind sets the same 17 fields back to null. The
 * description strings passed to the Finder only name the field in its error messages.
 */
package com.teldarel.carnum.ui.activity.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldarel.carnum.R;
import com.teldarel.carnum.ui.widgt.MyGridView;
import com.teldarel.carnum.ui.widgt.PDCTextView;
import com.teldarel.carnum.ui.widgt.ShapedImageView;
import com.teldarel.carnum.ui.widgt.nineimage.NineGridImageView;

/**
 * The type bound on T lets bind write TopicHeaderView's package-private fields directly, which
 * works because this class sits in the same package.
 */
public class TopicHeaderView$$ViewBinder<T extends com.teldarel.carnum.ui.activity.topic.TopicHeaderView>
        implements ButterKnife.ViewBinder<T> {

    /**
     * Each pair of calls is find-then-cast. findRequiredView throws an exception naming the field
     * if the id is absent under source, and castView fails if the found view cannot be assigned to
     * the field's type. A layout that drops or retypes any of these views therefore breaks binding
     * at inflate time instead of leaving a null for later.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; only the cast result is kept on the target.
        View view;
        view = finder.findRequiredView(source, R.id.topic_user_pic, "field 'topicUserPic'");
        target.topicUserPic = finder.castView(view, R.id.topic_user_pic, "field 'topicUserPic'");
        view = finder.findRequiredView(source, R.id.tv_topic_username, "field 'tvTopicUsername'");
        target.tvTopicUsername = finder.castView(view, R.id.tv_topic_username, "field 'tvTopicUsername'");
        view = finder.findRequiredView(source, R.id.iv_home_item_user_gender, "field 'ivHomeItemUserGender'");
        target.ivHomeItemUserGender = finder.castView(view, R.id.iv_home_item_user_gender, "field 'ivHomeItemUserGender'");
        view = finder.findRequiredView(source, R.id.tv_home_item_time, "field 'tvHomeItemTime'");
        target.tvHomeItemTime = finder.castView(view, R.id.tv_home_item_time, "field 'tvHomeItemTime'");
        view = finder.findRequiredView(source, R.id.tv_home_item_user_place, "field 'tvHomeItemUserPlace'");
        target.tvHomeItemUserPlace = finder.castView(view, R.id.tv_home_item_user_place, "field 'tvHomeItemUserPlace'");
        view = finder.findRequiredView(source, R.id.tv_home_item_car, "field 'tvHomeItemCar'");
        target.tvHomeItemCar = finder.castView(view, R.id.tv_home_item_car, "field 'tvHomeItemCar'");
        view = finder.findRequiredView(source, R.id.tv_home_item_content, "field 'tvHomeItemContent'");
        target.tvHomeItemContent = finder.castView(view, R.id.tv_home_item_content, "field 'tvHomeItemContent'");
        view = finder.findRequiredView(source, R.id.layout_nine_detail_grid, "field 'layoutNineGrid'");
        target.layoutNineGrid = finder.castView(view, R.id.layout_nine_detail_grid, "field 'layoutNineGrid'");
        view = finder.findRequiredView(source, R.id.tv_find_matser_price_tips, "field 'tvFindMatserPriceTips'");
        target.tvFindMatserPriceTips = finder.castView(view, R.id.tv_find_matser_price_tips, "field 'tvFindMatserPriceTips'");
        view = finder.findRequiredView(source, R.id.tv_find_matser_price_status, "field 'tvFindMatserPriceStatus'");
        target.tvFindMatserPriceStatus = finder.castView(view, R.id.tv_find_matser_price_status, "field 'tvFindMatserPriceStatus'");
        view = finder.findRequiredView(source, R.id.rl_find_master_content, "field 'rlFindMasterContent'");
        target.rlFindMasterContent = finder.castView(view, R.id.rl_find_master_content, "field 'rlFindMasterContent'");
        view = finder.findRequiredView(source, R.id.tv_home_item_from, "field 'tvHomeItemFrom'");
        target.tvHomeItemFrom = finder.castView(view, R.id.tv_home_item_from, "field 'tvHomeItemFrom'");
        view = finder.findRequiredView(source, R.id.iv_isLike, "field 'ivIsLike'");
        target.ivIsLike = finder.castView(view, R.id.iv_isLike, "field 'ivIsLike'");
        view = finder.findRequiredView(source, R.id.tv_home_item_dig, "field 'tvHomeItemDig'");
        target.tvHomeItemDig = finder.castView(view, R.id.tv_home_item_dig, "field 'tvHomeItemDig'");
        view = finder.findRequiredView(source, R.id.ll_btn_like, "field 'llBtnLike'");
        target.llBtnLike = finder.castView(view, R.id.ll_btn_like, "field 'llBtnLike'");
        // The liker-list fields keep their underscore names, so the error text quotes them as they
        // stand.
        view = finder.findRequiredView(source, R.id.rl_dig_content, "field 'rl_dig_content'");
        target.rl_dig_content = finder.castView(view, R.id.rl_dig_content, "field 'rl_dig_content'");
        view = finder.findRequiredView(source, R.id.gv_dig_list, "field 'gv_dig_list'");
        target.gv_dig_list = finder.castView(view, R.id.gv_dig_list, "field 'gv_dig_list'");
    }

    /**
     * Nulls exactly the fields bind assigned, in the same order, so the target holds no view
     * references afterwards. Any later call that touches these fields, such as
     * TopicHeaderView.setData, would then hit null until bind runs again.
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
