/*
 * Binds a list of Topic items to home-feed rows: author, avatar, gender icon, time, place, car,
 * content, image grid, like count, comment count and a paid-request banner. Each bind reads the
 * Topic fields and the stored user id and role, sets the row's views, and installs click handlers
 * that close over that topic and position. Like, delete and recommend change the Topic in place
 * and update the row at once, then send a request through HttpUtils_2. Delete always removes the
 * row, and recommend removes it too when the adapter was built with fromPos 1. Comment taps go to
 * a listener that must be set through setCommenfLisnter.
 */
package com.teldarel.carnum.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldarel.carnum.R;
import com.teldarel.carnum.model.Topic;
import com.teldarel.carnum.model.TopicImage;
import com.teldarel.carnum.support.helper.PdcSpHelper;
import com.teldarel.carnum.support.http.HttpUtils_2;
import com.teldarel.carnum.ui.activity.account.UserCenterAct;
import com.teldarel.carnum.ui.activity.picture.PicsActivity;
import com.teldarel.carnum.ui.widgt.ShapedImageView;
import com.teldarel.carnum.ui.widgt.goodview.GoodView;
import com.teldarel.carnum.ui.widgt.nineimage.NineGridImageView;
import com.teldarel.carnum.ui.widgt.nineimage.NineGridImageViewAdapter;
import com.teldarel.carnum.utils.SysTools;
import com.teldarel.carnum.utils.emojUtils.WeiBoContentTextUtil;

import java.util.ArrayList;

/**
 * 首页话题Adapter
 */
public class TopicAdapter extends BaseHolderAdapter<TopicAdapter.TopicHolder, Topic> {

    /**
     * Called directly from the comment button's click handler, with no null check, so it has to be
     * set before any row's comment area can be tapped.
     */
    private CommendLisnter commendLisnter;

    /**
     * fromPos is kept in from. A value of 1 makes a confirmed recommend toggle also remove the row
     * from the list.
     */
    public TopicAdapter(Activity context, ArrayList<Topic> list, int fromPos) {
        super(context, list);
        mContext = context;
        from = fromPos;
    }


    /**
     * Scratch value shared by all rows. Each bind overwrites it from the current topic before
     * using it to select the like icon, so it carries no state between rows.
     */
    private boolean isDig = false;

    private Activity mContext;

    private int from;


    /**
     * One grid adapter is shared by every row's NineGridImageView. Each row supplies its own image
     * list through setImagesData.
     */
    private NineGridImageViewAdapter<TopicImage> imgAdapter = new NineGridImageViewAdapter<TopicImage>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView,
                                      TopicImage t) {
            // Images are centre-cropped into each cell and show the default list image while
            // loading.
            Glide.with(context).load(t.image).centerCrop()
                    .placeholder(R.mipmap.default_list_item)
                    .crossFade().into(imageView);
        }

        @Override
        protected ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }


        @Override
        protected void onItemImageClick(Context context, int index,
                                        ArrayList<TopicImage> list) {

            super.onItemImageClick(context, index, list);

            // Opens the picture viewer with the whole image list of the row and the tapped index,
            // so the viewer can start at that picture.
            Intent intent = new Intent(mContext, PicsActivity.class);
            intent.putExtra("bean", list);
            intent.putExtra("index", index);
            mContext.startActivity(intent);
        }
    };


    @Override
    public TopicHolder onCreateViewHolder(ViewGroup parent, int position) {
        View v = inflate(R.layout.layout_topic_item, parent);

        return new TopicHolder(v);
    }

    @Override
    public void onBindViewHolder(TopicHolder holder, int position) {
        // The Topic is read again on each bind and is changed in place by the click handlers
        // below, so later binds of the same item show the updated state.
        final Topic topic = getDatas().get(position);

        // is_dig 0 means not liked and any other value means liked. The result is copied into
        // topic.isDig, which the like click handler tests.
        if (topic.is_dig == 0) {
            topic.isDig = false;
            isDig = false;
            holder.tv_home_item_dig.setTextColor(Color.parseColor("#9b9b9b"));
        } else {
            topic.isDig = true;
            isDig = true;
            holder.tv_home_item_dig.setTextColor(Color.parseColor("#3d99fe"));
        }

        holder.iv_isLike.setSelected(isDig);

        holder.layout_nine_grid.setAdapter(imgAdapter);
        holder.layout_nine_grid.setImagesData(topic.image_list);

        // The limit is the measured length of a fixed 13-character reference string. A longer
        // nickname is cut at the first prefix whose measured length reaches that limit (or at its
        // end), then "..." is appended.
        int maxLength = SysTools.getStrLength("一二三四五六七八九十一二三");
        if (SysTools.getStrLength(topic.nickname) > maxLength) {
            StringBuffer sb = new StringBuffer();
            int index = 0;
            while (SysTools.getStrLength(sb.toString()) < maxLength && index < topic.nickname.length()) {
                sb.append(topic.nickname.charAt(index++));
            }
            sb.append("...");
            holder.tvTopicUsername.setText(sb.toString());
        } else {
            holder.tvTopicUsername.setText(topic.nickname);
        }

        // Only "1" and "2" set a gender icon. Any other value clears the image.
        if ("1".equals(topic.gender)) {
            holder.iv_home_item_user_gender.setImageResource(R.mipmap.icon_male);
        } else if ("2".equals(topic.gender)) {
            holder.iv_home_item_user_gender.setImageResource(R.mipmap.icon_female);
        } else {
            holder.iv_home_item_user_gender.setImageDrawable(null);
        }

        // The avatar is cached on disk with DiskCacheStrategy.ALL and shows the default face while
        // loading.
        Glide.with(mContext).load(topic.face_url).placeholder(R.mipmap.default_user_face).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.topic_user_pic);
        holder.tv_home_item_time.setText(topic.dateline);
        // Hides the place line when baidupoicon is null or empty.
        setVisible(topic.baidupoicon, holder.tv_home_item_user_place);
        holder.tv_home_item_car.setText(topic.carname);
        // Html.fromHtml strips markup to plain text. The raw and plain versions are both passed to
        // WeiBoContentTextUtil, which builds the text shown for the content.
        String content = Html.fromHtml(topic.content).toString();
        holder.tv_home_item_from.setText("来自  " + topic.fromdevice);

        holder.tv_home_item_content.setText(WeiBoContentTextUtil.getWeiBoContent(topic.content, content, mContext, holder.tv_home_item_content));

        // Own post: delete is shown and enabled, recommend stays disabled. Other posts: delete is
        // hidden and disabled. topic.uid must be non-null for this comparison.
        if (topic.uid.equals(PdcSpHelper.getString("user_id", null))) { // 是本人，则显示删除，不显示推荐
            holder.tv_isSelf_delete.setVisibility(View.VISIBLE);
            holder.tv_isSelf_delete.setEnabled(true);
            holder.tv_isSelf_recommand.setEnabled(false);
        } else {
            holder.tv_isSelf_delete.setVisibility(View.INVISIBLE);
            holder.tv_isSelf_delete.setEnabled(false);
            holder.tv_isSelf_recommand.setEnabled(false);
        }

        // Role "2" overrides the owner check: both delete and recommend become visible and enabled
        // on every row.
        if ("2".equals(PdcSpHelper.getString("role", null))) {
            holder.tv_isSelf_delete.setVisibility(View.VISIBLE);
            holder.tv_isSelf_recommand.setVisibility(View.VISIBLE);
            holder.tv_isSelf_delete.setEnabled(true);
            holder.tv_isSelf_recommand.setEnabled(true);
        }
        // A count of "0" shows a label string instead of the number, and the same applies to
        // replys below.
        if ("0".equals(topic.digcounts)) {
            holder.tv_home_item_dig.setText(R.string.action_home_dig);
        } else {
            holder.tv_home_item_dig.setText(topic.digcounts);
        }

        if ("1".equals(topic.recommend)) {
            holder.tv_isSelf_recommand.setText("取消推荐");
        } else {
            holder.tv_isSelf_recommand.setText("推荐");
        }

        if ("0".equals(topic.replys)) {
            holder.tv_home_comment.setText(R.string.action_home_comment);
        } else {
            holder.tv_home_comment.setText(topic.replys);
        }
        // A like is recorded only once per topic. The row and model are updated before the request
        // is sent, and a second tap only shows a toast.
        holder.ll_btn_like.setOnClickListener(v -> {
            if (!topic.isDig) {
                // +1
                final GoodView goodView = new GoodView(mContext);
                goodView.setText("+1");
                goodView.show(holder.iv_isLike);
                holder.iv_isLike.setSelected(true);
                topic.is_dig = 1;
                topic.isDig = true;
                // digcounts is parsed as a decimal integer. For example "4" becomes 5, is written
                // back as "5" and shown in the liked colour.
                int currentLikesCount = Integer.parseInt(topic.digcounts);
                currentLikesCount++;
                topic.digcounts = String.valueOf(currentLikesCount);
                holder.tv_home_item_dig.setTextColor(Color.parseColor("#3d99fe"));
                holder.tv_home_item_dig.setText(""
                        + currentLikesCount);
                // 请求点赞接口
                HttpUtils_2.getInstance(mContext).diaTopic(topic.tid);
            } else {
                Toast.makeText(mContext, "已赞", Toast.LENGTH_SHORT).show();
            }
        });

        // Only the first order entry is shown. paystatus "2" and "3" map to two status labels, and
        // any other value shows empty text.
        if (topic.order_topics.size() > 0) {
            holder.rl_find_master_content.setVisibility(View.VISIBLE);
            holder.tv_find_matser_price_tips.setText("助:付费找车主 " + topic.order_topics.get(0).totalmoney);
            if ("2".equals(topic.order_topics.get(0).paystatus)) {
                holder.tv_find_matser_price_status.setText("未完成");
            } else if ("3".equals(topic.order_topics.get(0).paystatus)) {
                holder.tv_find_matser_price_status.setText("完成");
            } else {
                holder.tv_find_matser_price_status.setText("");
            }
        } else {
            holder.rl_find_master_content.setVisibility(View.GONE);
        }

        // 删除
        holder.tv_isSelf_delete.setOnClickListener((View v) -> new AlertDialogWrapper.Builder(mContext)
                .setTitle("提示").setMessage("确认删除？")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    // The delete request is sent, then the row is dropped locally without waiting
                    // for a reply.
                    HttpUtils_2.getInstance(mContext).deleteTopic(topic.tid);

                    // position is the one captured when this row was bound. notifyDataSetChanged
                    // then rebinds every row, so each handler receives a fresh position.
                    getDatas().remove(position);
                    notifyDataSetChanged();
                }).show());

        // 推荐
        holder.tv_isSelf_recommand.setOnClickListener((View v) -> {
            // The dialog wording follows the current recommend value: "0" asks to recommend,
            // anything else asks to cancel.
            String strRecamendTips = "";
            if ("0".equals(topic.recommend)) {
                strRecamendTips = "推荐";
            } else {
                strRecamendTips = "取消推荐";
            }
            new AlertDialogWrapper.Builder(mContext)
                    .setTitle("提示").setMessage("确认" + strRecamendTips + "？")
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, (dialog, which) -> {
                        // Toggles recommend between "0" and "1" and updates the button text to
                        // match before the request is sent.
                        if ("0".equals(topic.recommend)) {
                            topic.recommend = "1";
                            holder.tv_isSelf_recommand.setText("取消推荐");
                        } else {
                            topic.recommend = "0";
                            holder.tv_isSelf_recommand
                                    .setText("推荐");
                        }

                        // When from is 1, a toggled item no longer belongs in this list and is
                        // removed.
                        if (from == 1) {
                            getDatas().remove(position);
                            notifyDataSetChanged();
                        }

                        HttpUtils_2.getInstance(mContext).recommendTopic(topic.tid);
                    }).show();
        });

        // 评论
        holder.ll_action_comment.setOnClickListener((View v) -> commendLisnter.doCommend(topic));

        // 跳转到个人中心
        holder.topic_user_pic.setOnClickListener(v -> {
            // Opens the author's user centre, passing the topic's uid.
            Intent intent = new Intent(mContext, UserCenterAct.class);
            intent.putExtra("uid", topic.uid);
            mContext.startActivity(intent);
        });
    }

    /**
     * Stores the listener used by every row's comment button.
     */
    public void setCommenfLisnter(CommendLisnter commenfLisnter) {
        commendLisnter = commenfLisnter;
    }

    /**
     * Callback for a comment tap on a row, given that row's Topic.
     */
    public interface CommendLisnter {

        void doCommend(Topic topic);
    }

    /**
     * Holds the views of one topic row. Fields are package-visible so ButterKnife can assign them.
     */
    static class TopicHolder extends ViewHolder {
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
        @Bind(R.id.tv_isSelf_recommand)
        TextView tv_isSelf_recommand;
        @Bind(R.id.tv_isSelf_delete)
        TextView tv_isSelf_delete;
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
        @Bind(R.id.ll_action_comment)
        LinearLayout ll_action_comment;
        @Bind(R.id.iv_home_item_user_gender)
        ImageView iv_home_item_user_gender;

        public TopicHolder(View view) {
            // ButterKnife.bind fills every @Bind field from the inflated row view and fails if a
            // required id is missing.
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either hides the view with GONE. Any other
     * value is shown.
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
