/*
 * Displays one topic post in a RecyclerView row. ButterKnife fills the view fields in the
 * constructor, and bindTopicView copies a SerachInfo into them: the author name (shortened when
 * long), avatar, time, place, car, rich content, dig and reply counts, a nine-image grid and an
 * optional paid-order strip. The like button updates that same SerachInfo object in place and
 * sends a dig request, so the liked state and count survive a rebind of the item. A single image
 * adapter loads grid images through Glide and opens PicsActivity when an image is tapped.
 */
package com.teldarel.movecar.support.holderview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldarel.movecar.R;
import com.teldarel.movecar.model.SerachInfo;
import com.teldarel.movecar.model.TopicImage;
import com.teldarel.movecar.support.http.HttpUtils_2;
import com.teldarel.movecar.ui.activity.picture.PicsActivity;
import com.teldarel.movecar.ui.widgt.ShapedImageView;
import com.teldarel.movecar.ui.widgt.goodview.GoodView;
import com.teldarel.movecar.ui.widgt.nineimage.NineGridImageView;
import com.teldarel.movecar.ui.widgt.nineimage.NineGridImageViewAdapter;
import com.teldarel.movecar.utils.SysTools;
import com.teldarel.movecar.utils.emojUtils.WeiBoContentTextUtil;

import java.util.ArrayList;

public class TopicHolderView extends RecyclerView.ViewHolder {
    private View mItem;
    /**
     * Mirrors topic.isDig for the last bound item. It is only used to set the selected state of
     * iv_isLike.
     */
    private boolean isDig = false;
    /**
     * Set in bindTopicView. The like listener and the Glide avatar load both use it.
     */
    private Context mContext;

    @Bind(R.id.tv_topic_username)
    TextView tvTopicUsername;
    @Bind(R.id.topic_user_pic)
    ShapedImageView topic_user_pic;
    @Bind(R.id.tv_home_item_time)
    TextView tv_home_item_time;
    @Bind(R.id.tv_home_item_user_place)
    TextView tv_home_item_user_place;
    @Bind(R.id.tv_home_item_car)
    TextView tv_home_item_car;
    @Bind(R.id.tv_home_item_content)
    TextView tv_home_item_content;
    @Bind(R.id.tv_home_item_from)
    TextView tv_home_item_from;
    @Bind(R.id.ll_btn_like)
    LinearLayout ll_btn_like;
    @Bind(R.id.iv_isLike)
    ImageView iv_isLike;
    @Bind(R.id.tv_home_item_dig)
    TextView tv_home_item_dig;
    @Bind(R.id.tv_home_comment)
    TextView tv_home_comment;
    @Bind(R.id.rl_find_master_content)
    RelativeLayout rl_find_master_content;
    @Bind(R.id.tv_find_matser_price_tips)
    TextView tv_find_matser_price_tips;
    @Bind(R.id.tv_find_matser_price_status)
    TextView tv_find_matser_price_status;
    @Bind(R.id.layout_nine_grid)
    NineGridImageView layout_nine_grid;

    /**
     * One adapter per holder, reused across binds. setAdapter in bindTopicView attaches it again
     * on each bind.
     */
    private NineGridImageViewAdapter<TopicImage> imgAdapter = new NineGridImageViewAdapter<TopicImage>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, TopicImage topicImage) {
            Glide.with(context)
                    .load(topicImage.image)
                    .centerCrop()
                    .placeholder(R.mipmap.default_list_item)
                    .crossFade().into(imageView);
        }

        @Override
        protected ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }

        // Calls super first, then sends the whole image list under "bean" and the tapped position
        // under "index" to PicsActivity.
        @Override
        protected void onItemImageClick(Context context, int index, ArrayList<TopicImage> list) {
            super.onItemImageClick(context, index, list);
            Intent intent_pics = new Intent(context, PicsActivity.class);
            intent_pics.putExtra("bean", list);
            intent_pics.putExtra("index", index);
            context.startActivity(intent_pics);
        }
    };

    public TopicHolderView(View itemView) {
        super(itemView);
        mItem = itemView;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Every bind resets each shown view and replaces the like listener, because the holder is
     * recycled between items.
     */
    public void bindTopicView(Activity context, SerachInfo topic) {
        mContext = context;
        // An is_dig of 0 means not liked. Any other value counts as liked and paints the dig count
        // blue.
        if (topic.is_dig == 0) {
            topic.isDig = false;
            isDig = false;
            tv_home_item_dig.setTextColor(Color.parseColor("#9b9b9b"));
        } else {
            topic.isDig = true;
            isDig = true;
            tv_home_item_dig.setTextColor(Color.parseColor("#3d99fe"));
        }
        iv_isLike.setSelected(isDig);

        layout_nine_grid.setAdapter(imgAdapter);
        layout_nine_grid.setImagesData(topic.image_list);
        // The limit is whatever SysTools.getStrLength returns for this thirteen-character string,
        // so names are compared in that same measure.
        int maxLength = SysTools.getStrLength("一二三四五六七八九十一二三");
        if (SysTools.getStrLength(topic.nickname) > maxLength) {
            StringBuffer sb = new StringBuffer();
            int index = 0;
            // Characters are appended until the measured length reaches the limit or the name runs
            // out. The last character added can push the length past the limit before "..." is
            // appended.
            while (SysTools.getStrLength(sb.toString()) < maxLength && index < topic.nickname.length()) {
                sb.append(topic.nickname.charAt(index));
                index++;
            }
            sb.append("..." );
            tvTopicUsername.setText(sb.toString());
        } else {
            tvTopicUsername.setText(topic.nickname);
        }
        Glide.with(mContext)
                .load(topic.face_url)
                .placeholder(R.mipmap.default_user_face)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(topic_user_pic);
        tv_home_item_time.setText(topic.dateline);
        // A null or empty baidupoicon hides the place view instead of showing blank text.
        setVisible(topic.baidupoicon, tv_home_item_user_place);
        tv_home_item_car.setText(topic.carname);
        // This is the HTML-stripped text. Both the raw HTML and this plain text are passed to
        // WeiBoContentTextUtil.
        String content = Html.fromHtml(topic.content).toString();
        tv_home_item_from.setText("来自  " + topic.fromdevice);

        tv_home_item_content.setText(WeiBoContentTextUtil.
                getWeiBoContent(topic.content, content, mContext, tv_home_item_content));

        // The string "0" shows the action label in place of a count. Any other value is shown as
        // it is.
        if ("0".equals(topic.digcounts)) {
            tv_home_item_dig.setText(R.string.action_home_dig);
        } else {
            tv_home_item_dig.setText(topic.digcounts);
        }
        if ("0".equals(topic.replys)) {
            tv_home_comment.setText(R.string.action_home_comment);
        } else {
            tv_home_comment.setText(topic.replys);
        }
        ll_btn_like.setOnClickListener(v -> {
            // topic.isDig decides here, not the field, so a second tap on the same item only shows
            // the 已赞 toast.
            if (!topic.isDig) {
                final GoodView goodView = new GoodView(mContext);
                goodView.setText("+1");
                goodView.show(iv_isLike);
                iv_isLike.setSelected(true);
                topic.is_dig = 1;
                topic.isDig = true;
                // digcounts must parse as an int; for example, "4" becomes "5". A non-numeric
                // value throws NumberFormatException.
                int currentLikesCount = Integer.parseInt(topic.digcounts);
                ++currentLikesCount;
                topic.digcounts = String.valueOf(currentLikesCount);
                tv_home_item_dig.setTextColor(Color.parseColor("#3d99fe"));
                tv_home_item_dig.setText(currentLikesCount + "");
                // The view and the model are updated before this request, and its result is not
                // read here.
                HttpUtils_2.getInstance(mContext)
                        .diaTopic(topic.tid);
            } else {
                Toast.makeText(mContext, "已赞", Toast.LENGTH_SHORT).show();
            }
        });
        // Only the first order is shown. A paystatus other than "2" or "3" clears the status text.
        if (topic.order_topics.size() > 0) {
            // Visibility is set in both branches because a recycled row may still carry the
            // previous item's state.
            rl_find_master_content.setVisibility(View.VISIBLE);
            // For example, a totalmoney of 20 shows "助:付费找车主 20".
            tv_find_matser_price_tips.setText("助:付费找车主 " + topic.order_topics.get(0).totalmoney);
            if ("2".equals(topic.order_topics.get(0).paystatus)) {
                tv_find_matser_price_status.setText("未完成");
            } else if ("3".equals(topic.order_topics.get(0).paystatus)) {
                tv_find_matser_price_status.setText("完成");
            } else {
                tv_find_matser_price_status.setText("");
            }
        } else {
            rl_find_master_content.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the result in v, or hides v when the result is null or empty.
     */
    private void setVisible(String result, TextView v) {
        if (TextUtils.isEmpty(result)) {
            v.setVisibility(View.GONE);
        } else {
            v.setText(result);
            v.setVisibility(View.VISIBLE);
        }
    }
}
