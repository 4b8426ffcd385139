/*
 * Binds one topic item in a RecyclerView list. ButterKnife fills the view fields at construction,
 * then bindTopicView copies a SerachInfo's author, time, place, car, content, images and counts
 * into them. The bind code and the like button's handler both read and write the SerachInfo's
 * is_dig, isDig and digcounts, so a like survives the row being recycled and rebound. A per-holder
 * nine-grid adapter loads images with Glide and opens PicsActivity when one is tapped. A
 * paid-request panel appears only when the topic carries order entries.
 */
package com.teldarel.carnum.support.holderview;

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
import com.teldarel.carnum.R;
import com.teldarel.carnum.model.SerachInfo;
import com.teldarel.carnum.model.TopicImage;
import com.teldarel.carnum.support.http.HttpUtils_2;
import com.teldarel.carnum.ui.activity.picture.PicsActivity;
import com.teldarel.carnum.ui.widgt.ShapedImageView;
import com.teldarel.carnum.ui.widgt.goodview.GoodView;
import com.teldarel.carnum.ui.widgt.nineimage.NineGridImageView;
import com.teldarel.carnum.ui.widgt.nineimage.NineGridImageViewAdapter;
import com.teldarel.carnum.utils.SysTools;
import com.teldarel.carnum.utils.emojUtils.WeiBoContentTextUtil;

import java.util.ArrayList;

public class TopicHolderView extends RecyclerView.ViewHolder {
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
    private Context mContext;
    private View mItem;
    /**
     * Set from topic.is_dig on each bind. Only the initial selected state of the like icon reads
     * it; the click handler checks topic.isDig instead.
     */
    private boolean isDig = false;
    /**
     * One adapter per holder is reused on every bind; setImagesData below supplies the list each
     * time.
     */
    private NineGridImageViewAdapter<TopicImage> imgAdapter = new NineGridImageViewAdapter<TopicImage>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, TopicImage topicImage) {
            Glide.with(context)
                    .load(topicImage.image)
                    .centerCrop()
                    .placeholder(R.mipmap.default_list_item)
                    .crossFade()
                    .into(imageView);
        }

        @Override
        protected ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }

        @Override
        protected void onItemImageClick(Context context, int index, ArrayList<TopicImage> list) {
            // After the base handling, PicsActivity is opened with the whole image list as "bean"
            // and the tapped position as "index".
            super.onItemImageClick(context, index, list);
            Intent intent=new Intent(context, PicsActivity.class);
            intent.putExtra("bean",list);
            intent.putExtra("index",index);
            context.startActivity(intent);
        }
    };

    public TopicHolderView(View itemView) {
        super(itemView);
        mItem = itemView;
        // Fills the @Bind fields through TopicHolderView$$ViewBinder; bindTopicView relies on them
        // being set.
        ButterKnife.bind(this, itemView);
    }

    public void bindTopicView(Activity context, final SerachInfo topic) {
        mContext = context;
        // An is_dig of 0 means not yet liked and gives grey text; any other value counts as liked
        // and gives blue. The topic's isDig flag is synced too, because the click handler reads
        // it.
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

        // The cut-off width for nicknames is whatever SysTools.getStrLength measures for this
        // thirteen-character reference string.
        int maxLength = SysTools.getStrLength("一二三四五六七八九十一二三");

        if (SysTools.getStrLength(topic.nickname) > maxLength) {
            StringBuffer sb = new StringBuffer();
            // Characters are appended until the measured length reaches maxLength, then "..." is
            // added. When the cut-off is 13 and each character measures 1, a twenty-character name
            // becomes its first 13 characters plus "...".
            for (int index = 0; SysTools.getStrLength(sb.toString()) < maxLength && index < topic.nickname.length(); index++) {
                sb.append(topic.nickname.charAt(index));
            }
            sb.append("...");
            tvTopicUsername.setText(sb.toString());
        } else
            tvTopicUsername.setText(topic.nickname);


        Glide.with(mContext)
                .load(topic.face_url)
                .placeholder(R.mipmap.default_user_face)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(topic_user_pic);

        tv_home_item_time.setText(topic.dateline);

        // A null or empty place hides the place view instead of leaving a blank line.
        setVisible(topic.baidupoicon, tv_home_item_user_place);
        tv_home_item_car.setText(topic.carname);
        // The plain text with HTML tags stripped is passed, together with the raw content, to
        // WeiBoContentTextUtil, which builds the displayed text.
        String content = Html.fromHtml(topic.content).toString();
        tv_home_item_from.setText("来自  " + topic.fromdevice);

        tv_home_item_content.setText(WeiBoContentTextUtil.getWeiBoContent(topic.content, content, mContext, tv_home_item_content));

        // A count of "0" shows the action label instead of the number; the reply count below
        // follows the same rule.
        if("0".equals(topic.digcounts))
            tv_home_item_dig.setText(R.string.action_home_dig);
        else tv_home_item_dig.setText(topic.digcounts);
    if("0".equals(topic.replys))
        tv_home_comment.setText(R.string.action_home_comment);
    else tv_home_comment.setText(topic.replys);
        // Only the first tap on an unliked topic counts; later taps just show a toast. The model
        // fields change with the view, so a rebind after recycling keeps the liked look and the
        // new count.
        ll_btn_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!topic.isDig) {
                    GoodView goodView = new GoodView(mContext);
                    goodView.setText("+1");
                    goodView.show(iv_isLike);
                    iv_isLike.setSelected(true);

                    topic.is_dig = 1;
                    topic.isDig = true;
                    // digcounts must be a numeric string, or parseInt throws. For example "4"
                    // becomes "5", and that text is written back to both the model and the view.
                    int currentLikesCount = Integer.parseInt(topic.digcounts);
                    currentLikesCount++;
                    topic.digcounts = String.valueOf(currentLikesCount);
                    tv_home_item_dig.setTextColor(Color.parseColor("#3d99fe"));
                    tv_home_item_dig.setText(currentLikesCount + "");
                    // The view and model are updated before this request is issued.
                    HttpUtils_2.getInstance(mContext).diaTopic(topic.tid);
                } else {
                    Toast.makeText(mContext, "已赞", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // A null order_topics list throws here; an empty one hides the panel. Only the first entry
        // supplies the amount and status.
        if (topic.order_topics.size() > 0) {
            rl_find_master_content.setVisibility(View.VISIBLE);
            tv_find_matser_price_tips.setText("助:付费找车主 " + topic.order_topics.get(0).totalmoney + "");
            // Status "2" shows unfinished and "3" finished. Any other value clears the status text.
            if ("2".equals(topic.order_topics.get(0).paystatus)) {
                tv_find_matser_price_status.setText("未完成");
            } else if ("3".equals(topic.order_topics.get(0).paystatus))
             {
                tv_find_matser_price_status.setText("完成");
            } else {
                tv_find_matser_price_status.setText("");
            }
        } else rl_find_master_content.setVisibility(View.GONE);


    }

    /**
     * Hides the view for null or empty text, otherwise shows the text and makes the view visible
     * again after an earlier hide on a recycled row.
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
