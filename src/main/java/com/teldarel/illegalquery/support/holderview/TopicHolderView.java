/*
 * Renders one topic post as a RecyclerView row: author, time, place, car, text, device, like and
 * reply counts, an image grid, and an optional paid-request block. The constructor binds the view
 * fields through ButterKnife, and bindTopicView fills them from a SerachInfo on every reuse. Each
 * branch sets or hides its view explicitly so the previous item's state does not carry over. The
 * like state lives in the model's is_dig and isDig fields, and the click handler updates the model
 * and the row together before it sends the like to the server.
 */
package com.teldarel.illegalquery.support.holderview;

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
import com.teldarel.illegalquery.R;
import com.teldarel.illegalquery.model.SerachInfo;
import com.teldarel.illegalquery.model.TopicImage;
import com.teldarel.illegalquery.support.http.HttpUtils_2;
import com.teldarel.illegalquery.ui.activity.picture.PicsActivity;
import com.teldarel.illegalquery.ui.widgt.ShapedImageView;
import com.teldarel.illegalquery.ui.widgt.goodview.GoodView;
import com.teldarel.illegalquery.ui.widgt.nineimage.NineGridImageView;
import com.teldarel.illegalquery.ui.widgt.nineimage.NineGridImageViewAdapter;
import com.teldarel.illegalquery.utils.SysTools;
import com.teldarel.illegalquery.utils.emojUtils.WeiBoContentTextUtil;

import java.util.ArrayList;

public class TopicHolderView extends RecyclerView.ViewHolder  {


    private View mItem;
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


    /**
     * Copy of the current topic's like state, used only to select the heart icon during bind; the
     * click handler reads topic.isDig instead.
     */
    private boolean isDig = false;

    /**
     * One adapter is shared by every bind of this holder; the grid calls it to load each
     * TopicImage and to handle taps on a picture.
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
            super.onItemImageClick(context, index, list);

            // The whole image list and the tapped index go to PicsActivity. The list is passed
            // through the Serializable overload of putExtra, so its elements must be serializable.
            Intent intet=new Intent(context,PicsActivity.class);
            intet.putExtra("bean",list);
            intet.putExtra("index",index);
            context.startActivity(intet);


        }
    };

    public TopicHolderView(View itemView) {
        super(itemView);
        mItem = itemView;
        ButterKnife.bind(this,itemView);

    }

    public void bindTopicView(Activity context, SerachInfo topic) {
        // Stored so that the like click, which runs later, builds its animation, toast and request
        // with the activity of the latest bind.
        mContext=context;
        /**判断是否点过赞**/
        if (topic.is_dig == 0) {
            // An is_dig of 0 means not liked and any other value means liked; the like click
            // checks the boolean copy on the model.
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




        // Truncate long nicknames and append an ellipsis
        int maxLength = SysTools.getStrLength("一二三四五六七八九十一二三");
      // The cap is whatever SysTools.getStrLength reports for the fixed sample string. Characters
      // are appended one at a time until the measured length reaches the cap or the name runs out,
      // so the kept prefix can end one character past the cap. The ellipsis is added after it.
      if(SysTools.getStrLength(topic.nickname)>maxLength){
          StringBuffer  sb=new StringBuffer();
          for (int i = 0; SysTools.getStrLength(sb.toString())<maxLength&&i<topic.nickname.length(); i++) {
              sb.append(topic.nickname.charAt(i));
          }
          sb.append("...");
          tvTopicUsername.setText(sb.toString());
      }else{
          tvTopicUsername.setText(topic.nickname);
      }

        Glide.with(mContext)
                .load(topic.face_url)
                .placeholder(R.mipmap.default_user_face)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(topic_user_pic);
        tv_home_item_time.setText(topic.dateline);
        setVisible(topic.baidupoicon,tv_home_item_user_place);
        tv_home_item_car.setText(topic.carname);
        // Both the raw content and its tag-stripped text are passed to WeiBoContentTextUtil, which
        // builds what the content view shows.
        String content = Html.fromHtml(topic.content).toString();
        tv_home_item_from.setText("来自  " + topic.fromdevice);
        tv_home_item_content.setText(WeiBoContentTextUtil.getWeiBoContent(topic.content, content, mContext, tv_home_item_content));

        // A count of exactly "0" shows the action label instead of a number; any other string is
        // shown as it stands.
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

        /**点赞**/
        ll_btn_like.setOnClickListener(view -> {
            // Only the first like on a topic does more than show a toast, because topic.isDig is
            // set to true below and stays on the model across rebinds.
            if (!topic.isDig) {
                GoodView mGoodView = new GoodView(mContext);
                mGoodView.setText("+1");
                mGoodView.show(iv_isLike);
                iv_isLike.setSelected(true);
                topic.is_dig = 1;
                topic.isDig = true;
                // digcounts must hold a decimal integer here. For example, "0" parses to 0 and
                // becomes 1, and then both the label and the model read "1".
                int currentLikesCount = Integer.parseInt(topic.digcounts);
                currentLikesCount++;
                tv_home_item_dig.setTextColor(Color.parseColor("#3d99fe"));
                tv_home_item_dig.setText("" + currentLikesCount);
                topic.digcounts = "" + currentLikesCount;

                /**点赞请求网络接口**/
                HttpUtils_2.getInstance(mContext).diaTopic(topic.tid);

            } else {
                Toast.makeText(mContext, "已赞", Toast.LENGTH_SHORT).show();
            }
        });

        // order_topics must not be null, and only its first entry feeds the block. A paystatus of
        // "2" or "3" gets its own status text, and any other value clears the text so that a
        // reused row shows none.
        if (topic.order_topics.size()>0){
            rl_find_master_content.setVisibility(View.VISIBLE);
            tv_find_matser_price_tips.setText("助:付费找车主 "+topic.order_topics.get(0).totalmoney);
            if ("2".equals(topic.order_topics.get(0).paystatus)){
                tv_find_matser_price_status.setText("未完成");
            }else if ("3".equals(topic.order_topics.get(0).paystatus)){
                tv_find_matser_price_status.setText("完成");
            }else{
                tv_find_matser_price_status.setText("");
            }
        }else{
            rl_find_master_content.setVisibility(View.GONE);
        }

    }
    /**
     * Hides v when result is null or empty. Otherwise it shows result and makes the view visible
     * again, which a recycled row needs if an earlier item hid it.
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
