/*
 * Shows a single topic as a header: author avatar and name, time, place, car, rich content, a
 * nine-image grid, a paid find-owner block, and a like button with a grid of users who liked.
 * Views are injected by ButterKnife once inflation finishes, so setData and setDigList must only
 * be called after that. setData copies the topic into the views and installs a like click handler
 * that updates both the topic object and the views. setDigList fills and wires the liker grid
 * separately.
 */
package com.teldarel.carnum.ui.activity.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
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
import com.teldarel.carnum.R;
import com.teldarel.carnum.adapter.DigListAdapter;
import com.teldarel.carnum.model.Topic;
import com.teldarel.carnum.model.TopicImage;
import com.teldarel.carnum.model.UserInfo;
import com.teldarel.carnum.support.http.HttpUtils_2;
import com.teldarel.carnum.ui.activity.account.UserCenterAct;
import com.teldarel.carnum.ui.activity.picture.PicsActivity;
import com.teldarel.carnum.ui.widgt.MyGridView;
import com.teldarel.carnum.ui.widgt.PDCTextView;
import com.teldarel.carnum.ui.widgt.ShapedImageView;
import com.teldarel.carnum.ui.widgt.goodview.GoodView;
import com.teldarel.carnum.ui.widgt.nineimage.NineGridImageView;
import com.teldarel.carnum.ui.widgt.nineimage.NineGridImageViewAdapter;
import com.teldarel.carnum.utils.SysTools;
import com.teldarel.carnum.utils.emojUtils.WeiBoContentTextUtil;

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
     * Mirrors topic.isDig as of the last setData; the click handler reads topic.isDig, not this
     * field.
     */
    private boolean isDig = false;

    /**
     * Reused on every setData call; the grid hands it each image to draw and each tap to handle.
     */
    private NineGridImageViewAdapter<TopicImage> imgAdapter = new NineGridImageViewAdapter<TopicImage>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, TopicImage topicImage) {
            Glide.with(context).load(topicImage.image).centerCrop().placeholder(R.mipmap.default_list_item).crossFade().into(imageView);
        }

        @Override
        protected ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }

        @Override
        protected void onItemImageClick(Context context, int index, ArrayList<TopicImage> list) {
            super.onItemImageClick(context, index, list);
            // PicsActivity receives the whole image list under "bean" and the tapped position
            // under "index".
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
        // Binding here rather than in a constructor is needed because the child views exist only
        // after inflation; until then every @Bind field is null.
        ButterKnife.bind(this);
    }

    //设置点赞的图标
    public void setDigList(Activity from, ArrayList<UserInfo> users) {

        // users must be non-null; an empty list hides the whole liker block instead of showing an
        // empty grid.
        if (users.size() > 0) {
            rl_dig_content.setVisibility(View.VISIBLE);
            DigListAdapter digListAdapter = new DigListAdapter(from, users);
            gv_dig_list.setAdapter(digListAdapter);
        } else {
            rl_dig_content.setVisibility(View.GONE);
        }

        // The listener indexes the same list given to the adapter, so position maps straight to
        // the tapped user, whose uid is passed to UserCenterAct.
        gv_dig_list.setOnItemClickListener((parent, view, position, id) -> {
	        Intent intent = new Intent(from, UserCenterAct.class);
	        intent.putExtra("uid", users.get(position).uid);
	        from.startActivity(intent);
        });
    }

    public void setData(Activity from, Topic topic) {
        layoutNineGrid.setAdapter(imgAdapter);
        layoutNineGrid.setImagesData(topic.image_list);
        // Any nonzero is_dig counts as liked. For example, is_dig 1 sets topic.isDig and the field
        // to true and turns the count text #3d99fe, while 0 leaves it #9b9b9b.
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

        // The width of this fixed 13-character string, as measured by SysTools.getStrLength, is
        // the cap for the displayed nickname.
        String nickNames = "一二三四五六七八九十一二三";
        int maxLength = SysTools.getStrLength(nickNames);
        if (SysTools.getStrLength(topic.nickname) > maxLength) {
            StringBuffer sb = new StringBuffer();
            // Characters are added while the measured prefix is still under the cap, so the loop
            // stops at the first prefix that reaches or passes it; that prefix plus "..." is
            // shown.
            for (int i = 0; SysTools.getStrLength(sb.toString()) < maxLength && i < topic.nickname.length(); i ++)
                sb.append(topic.nickname.charAt(i));
            sb.append("...");
            tvTopicUsername.setText(sb.toString());
        } else {
            tvTopicUsername.setText(topic.nickname);
        }

        Glide.with(from).load(topic.face_url).placeholder(R.mipmap.default_user_face).diskCacheStrategy
                (DiskCacheStrategy.ALL).into(topicUserPic);
        tvHomeItemTime.setText(topic.dateline);
        setVisible(topic.baidupoicon, tvHomeItemUserPlace);
        tvHomeItemCar.setText(topic.carname);
        // The plain-text form of the HTML content goes to WeiBoContentTextUtil along with the raw
        // content to build the displayed text.
        String contentstr = Html.fromHtml(topic.content).toString();
        tvHomeItemFrom.setText("来自  " + topic.fromdevice);
        tvHomeItemContent.setText(WeiBoContentTextUtil.getWeiBoContent(topic.content, contentstr, from, tvHomeItemContent));
        // A count of exactly "0" shows the action label instead of a number.
        if ("0".equals(topic.digcounts)) {
            tvHomeItemDig.setText(R.string.action_home_dig);
        } else {
            tvHomeItemDig.setText(topic.digcounts);
        }
        // Only the first paid order drives this block; a paystatus other than "2" or "3" leaves
        // the status text unchanged.
        if (topic.order_topics.size() > 0) {
            rlFindMasterContent.setVisibility(View.VISIBLE);
            tvFindMatserPriceTips.setText("助:付费找车主 " + topic.order_topics.get(0).totalmoney);
            if ("2".equals(topic.order_topics.get(0).paystatus)) {
                tvFindMatserPriceStatus.setText("未完成");
            } else if ("3".equals(topic.order_topics.get(0).paystatus)) {
                tvFindMatserPriceStatus.setText("完成");
            }
        } else {
            rlFindMasterContent.setVisibility(View.GONE);
        }

        // The handler is reinstalled on every setData and captures the current topic. It checks
        // topic.isDig, so a second tap only shows a toast.
        llBtnLike.setOnClickListener(v -> {
            if (!topic.isDig) {
	            //这里实现点赞
                GoodView gv = new GoodView(from);
                gv.setText("+1");
                gv.show(ivIsLike);
                ivIsLike.setSelected(true);
                topic.is_dig = 1;
                topic.isDig = true;
                // The new count is derived from digcounts, which itself stays unchanged; for
                // example, "4" displays 5. A digcounts that is not an integer makes parseInt throw
                // after the topic is marked liked but before the count text changes or the request
                // is made.
                int newCount = Integer.parseInt(topic.digcounts) + 1;
                tvHomeItemDig.setTextColor(Color.parseColor("#3d99fe"));
                tvHomeItemDig.setText(newCount + "");
                // The local state and views are already updated by the time the request is made.
                HttpUtils_2.getInstance(from).diaTopic(topic.tid);
            } else {
                Toast.makeText(from, "已赞", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Null or empty text hides the view; any other text is set and shown.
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
