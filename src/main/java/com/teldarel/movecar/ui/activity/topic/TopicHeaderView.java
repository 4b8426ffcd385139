/*
 * Shows the header of one topic: author avatar and name, time, place, car, formatted content, a
 * nine-image grid, the block built from topic.order_topics, the like button and the grid of users
 * who liked it. ButterKnife fills the child fields in onFinishInflate, so the view must be
 * inflated from XML before setData or setDigList is called. setData copies a Topic into the views
 * and installs the like handler. That handler updates the topic and views locally, then sends the
 * like through HttpUtils_2. setDigList fills the liker grid separately.
 */
package com.teldarel.movecar.ui.activity.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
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
import com.teldarel.movecar.adapter.DigListAdapter;
import com.teldarel.movecar.model.Topic;
import com.teldarel.movecar.model.TopicImage;
import com.teldarel.movecar.model.UserInfo;
import com.teldarel.movecar.support.http.HttpUtils_2;
import com.teldarel.movecar.ui.activity.account.UserCenterAct;
import com.teldarel.movecar.ui.activity.picture.PicsActivity;
import com.teldarel.movecar.ui.widgt.MyGridView;
import com.teldarel.movecar.ui.widgt.PDCTextView;
import com.teldarel.movecar.ui.widgt.ShapedImageView;
import com.teldarel.movecar.ui.widgt.goodview.GoodView;
import com.teldarel.movecar.ui.widgt.nineimage.NineGridImageView;
import com.teldarel.movecar.ui.widgt.nineimage.NineGridImageViewAdapter;
import com.teldarel.movecar.utils.SysTools;
import com.teldarel.movecar.utils.emojUtils.WeiBoContentTextUtil;

import java.util.ArrayList;

public class TopicHeaderView extends LinearLayout {

    @Bind(R.id.topic_user_pic)
    ShapedImageView topicUserPic;
    @Bind(R.id.tv_topic_username)
    PDCTextView tvTopicUsername;
    @Bind(R.id.iv_home_item_user_gender)
    ImageView ivHomeItemUserGender;
    @Bind(R.id.tv_home_item_time)
    TextView tvHomeItemTime;
    @Bind(R.id.tv_home_item_user_place)
    TextView tvHomeItemUserPlace;
    @Bind(R.id.tv_home_item_car)
    TextView tvHomeItemCar;
    @Bind(R.id.tv_home_item_content)
    TextView tvHomeItemContent;
    @Bind(R.id.layout_nine_detail_grid)
    NineGridImageView layoutNineGrid;
    @Bind(R.id.tv_find_matser_price_tips)
    TextView tvFindMatserPriceTips;
    @Bind(R.id.tv_find_matser_price_status)
    TextView tvFindMatserPriceStatus;
    @Bind(R.id.rl_find_master_content)
    RelativeLayout rlFindMasterContent;
    @Bind(R.id.tv_home_item_from)
    TextView tvHomeItemFrom;
    @Bind(R.id.iv_isLike)
    ImageView ivIsLike;
    @Bind(R.id.tv_home_item_dig)
    TextView tvHomeItemDig;
    @Bind(R.id.ll_btn_like)
    LinearLayout llBtnLike;
    @Bind(R.id.rl_dig_content)
    RelativeLayout rl_dig_content;
    @Bind(R.id.gv_dig_list)
    MyGridView gv_dig_list;
    /**
     * Mirrors topic.is_dig for the last Topic passed to setData. The like handler reads
     * topic.isDig instead of this field.
     */
    private boolean isDig = false;
    /**
     * One adapter instance is shared by every setData call.
     */
    private NineGridImageViewAdapter<TopicImage> imgAdapter = new NineGridImageViewAdapter<TopicImage>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, TopicImage topicImage) {
            Glide.with(context).load(topicImage.image)
                    .centerCrop()
                    .placeholder(R.mipmap.default_list_item)
                    .crossFade()
                    .into(imageView);
        }

        @Override
        protected ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }

        // Passes the full image list under "bean" and the tapped position under "index", so the
        // picture activity can open at that image.
        @Override
        protected void onItemImageClick(Context context, int index, ArrayList<TopicImage> list) {
            super.onItemImageClick(context, index, list);
            Intent intent = new Intent(context, PicsActivity.class);
            intent.putExtra("bean", list);
            intent.putExtra("index", index);
            context.startActivity(intent);
        }
    };


    public TopicHeaderView(Context context) {
        super(context);
    }

    public TopicHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    /**
     * The liker grid is shown only when users is non-empty, with a DigListAdapter built on that
     * list. The click listener is attached in both cases and opens UserCenterAct with
     * users.get(position).uid from the same list.
     */
    public void setDigList(Activity from, final ArrayList<UserInfo> users) {
        if (users.size() > 0) {
            rl_dig_content.setVisibility(VISIBLE);

            DigListAdapter digListAdapter = new DigListAdapter(from, users);
            gv_dig_list.setAdapter(digListAdapter);
        } else {
            rl_dig_content.setVisibility(GONE);
        }
        gv_dig_list.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) ->
                {
                    Intent intent = new Intent(from, UserCenterAct.class);

                    intent.putExtra("uid", users.get(position).uid);
                    from.startActivity(intent);
                }
        );
    }

    /**
     * Each call replaces the image data and the like click listener, so a reused header acts on
     * the latest Topic.
     */
    public void setData(final Activity from, final Topic topic) {
        layoutNineGrid.setAdapter(imgAdapter);
        layoutNineGrid.setImagesData(topic.image_list);
        // An is_dig of 0 counts as not liked, and any other value as liked. The topic flag, this
        // view's field and the icon are all set from it.
        if (topic.is_dig == 0) {
            topic.isDig = false;
            isDig = false;
            tvHomeItemDig.setTextColor(Color.parseColor("#9b9b9b"));
        } else {
            topic.isDig = true;
            isDig = true;
            tvHomeItemDig.setTextColor(Color.parseColor("#3d99fe"));
        }
        ivIsLike.setSelected(isDig);

        // Nicknames longer than the width of thirteen CJK characters are cut and ellipsized
        int maxLength = SysTools.getStrLength("一二三四五六七八九十一二三");

        // The loop keeps adding characters until the prefix's measured length reaches maxLength or
        // the name runs out. The kept prefix can therefore measure slightly over maxLength before
        // the ellipsis is added.
        if (SysTools.getStrLength(topic.nickname) > maxLength) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; SysTools.getStrLength(sb.toString()) < maxLength &&
                    i < topic.nickname.length(); i++) {
                sb.append(topic.nickname.charAt(i));
            }
            sb.append("...");
            tvTopicUsername.setText(sb.toString());
        } else {
            tvTopicUsername.setText(topic.nickname);
        }

        Glide.with(from)
                .load(topic.face_url).placeholder(R.mipmap.default_user_face)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(topicUserPic);
        tvHomeItemTime.setText(topic.dateline);

        // Hides the place line when baidupoicon is null or empty.
        setVisible(topic.baidupoicon, tvHomeItemUserPlace);

        tvHomeItemCar.setText(topic.carname);
        // content is the text with HTML markup removed. Both the raw and the stripped text go to
        // WeiBoContentTextUtil to build the displayed text.
        String content = Html.fromHtml(topic.content).toString();
        tvHomeItemFrom.setText("来自  " + topic.fromdevice);
        tvHomeItemContent.setText(WeiBoContentTextUtil.getWeiBoContent(topic.content, content,
                from, tvHomeItemContent));
        // A count of exactly "0" shows the action label instead of a number. Any other string is
        // shown as it is.
        if ("0".equals(topic.digcounts)) {
            tvHomeItemDig.setText(R.string.action_home_dig);
        } else {
            tvHomeItemDig.setText(topic.digcounts);

        }


        // Only the first order is shown. A paystatus other than "2" or "3" leaves the status text
        // as it was.
        if (topic.order_topics.size() > 0) {


            rlFindMasterContent.setVisibility(VISIBLE);
            tvFindMatserPriceTips.setText("助:付费找车主 " + topic.order_topics.get(0).totalmoney);

            if ("2".equals(topic.order_topics.get(0).paystatus)) {
                tvFindMatserPriceStatus.setText("未完成");
            } else if ("3".equals(topic.order_topics.get(0).paystatus)) {
                tvFindMatserPriceStatus.setText("完成");
            }
        } else {
            rlFindMasterContent.setVisibility(GONE);
        }
        // Liking is one-way: once topic.isDig is true, taps only show a toast. The first tap sets
        // the icon, colour and count before sending the request; for example, digcounts "4" is
        // shown as "5".
        llBtnLike.setOnClickListener(v -> {
            if (!topic.isDig) {
                GoodView goodView = new GoodView(from);
                goodView.setText("+1");
                goodView.show(ivIsLike);

                ivIsLike.setSelected(true);
                topic.is_dig = 1;
                topic.isDig = true;
                int currentLikesCount = Integer.parseInt(topic.digcounts);
                currentLikesCount++;
                tvHomeItemDig.setTextColor(Color.parseColor("#3d99fe"));
                tvHomeItemDig.setText(currentLikesCount + "");
                HttpUtils_2.getInstance(from).diaTopic(topic.tid);
            } else {
                Toast.makeText(from, "已赞", Toast.LENGTH_SHORT).show();
            }

        });

    }

    /**
     * Shows result in v when it has text, otherwise hides v. A null result counts as empty.
     */
    private void setVisible(String result, TextView v) {
        if (TextUtils.isEmpty(result)) {
            v.setVisibility(GONE);
        } else {
            v.setText(result);
            v.setVisibility(VISIBLE);
        }
    }
}
