/*
 * Shows a list of Topic records as rows, filling each TopicHolder in onBindViewHolder with the
 * author, avatar, gender icon, time, place, car, content, like and reply counts, a paid-search
 * banner and a picture grid. Click handlers set up at bind time change the bound Topic in place,
 * then send like, delete or recommend requests through HttpUtils_2. Whether delete and recommend
 * are shown depends on the stored user_id and role values. Comment taps go to a listener that
 * setCommenfLisnter must supply before any tap. One shared imgAdapter loads the grid pictures and
 * opens PicsActivity with the tapped index.
 */
package com.teldarel.movecar.adapter;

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
import com.teldarel.movecar.R;
import com.teldarel.movecar.model.Topic;
import com.teldarel.movecar.model.TopicImage;
import com.teldarel.movecar.support.helper.PdcSpHelper;
import com.teldarel.movecar.support.http.HttpUtils_2;
import com.teldarel.movecar.ui.activity.account.UserCenterAct;
import com.teldarel.movecar.ui.activity.picture.PicsActivity;
import com.teldarel.movecar.ui.widgt.ShapedImageView;
import com.teldarel.movecar.ui.widgt.goodview.GoodView;
import com.teldarel.movecar.ui.widgt.nineimage.NineGridImageView;
import com.teldarel.movecar.ui.widgt.nineimage.NineGridImageViewAdapter;
import com.teldarel.movecar.utils.SysTools;
import com.teldarel.movecar.utils.emojUtils.WeiBoContentTextUtil;

import java.util.ArrayList;

public class TopicAdapter extends BaseHolderAdapter<TopicAdapter.TopicHolder, Topic> {

    /**
     * Holds only the is_dig state of the most recently bound row, and is used to select the like
     * icon; per-row state lives in each Topic's isDig, which the like handler reads.
     */
    private boolean isDig = false;
    private Activity mContext;
    /**
     * When this value is 1, confirming a recommend toggle also removes the row from the list.
     */
    private int from;

    public TopicAdapter(Activity context, ArrayList<Topic> beanList, int where) {
        super(context, beanList);
        mContext = context;
        from = where;
    }

    @Override
    public TopicHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = inflate(R.layout.layout_topic_item, parent);
        return new TopicHolder(v);
    }

    @Override
    public void onBindViewHolder(TopicHolder holder, final int position) {


        // An is_dig of 0 means not liked, shown in grey; any other value means liked, shown in
        // blue. For example, is_dig 1 sets dataBean.isDig to true and colors the count #3d99fe.
        final Topic dataBean = getDatas().get(position);
        if (dataBean.is_dig == 0) {
            dataBean.isDig = false;
            isDig = false;
            holder.tv_home_item_dig.setTextColor(Color.parseColor("#9b9b9b"));
        } else {
            dataBean.isDig = true;
            isDig = true;
            holder.tv_home_item_dig.setTextColor(Color.parseColor("#3d99fe"));
        }

        holder.iv_isLike.setSelected(isDig);
        // Every row gets the same imgAdapter and then its own topic's image_list.
        holder.layout_nine_grid.setAdapter(imgAdapter);
        holder.layout_nine_grid.setImagesData(dataBean.image_list);
        //昵称，如果过长，则用省略号代替。
        int width = SysTools.getStrLength("一二三四五六七八九十一二三");
        if (SysTools.getStrLength(dataBean.nickname) > width) {
            StringBuffer str = new StringBuffer();
            // The length check runs before each append, so characters are added until the measured
            // length reaches the limit; the else branch ends the loop early if the nickname runs
            // out first.
            for (int i = 0; SysTools.getStrLength(str.toString()) < width; i++) {
                if (i < dataBean.nickname.length()) {
                    str.append(dataBean.nickname.charAt(i));
                } else {
                    break;
                }
            }
            str.append("...");
            holder.tvTopicUsername.setText(str.toString());
        } else {
            holder.tvTopicUsername.setText(dataBean.nickname);
        }

        // 通过判断Bean的性别字段,加载不同的性别图标
        if ("1".equals(dataBean.gender)) {
            holder.iv_home_item_user_gender.setImageResource(R.mipmap.icon_male);
        } else if ("2".equals(dataBean.gender)) {
            holder.iv_home_item_user_gender.setImageResource(R.mipmap.icon_female);
        } else {
            // Clearing the drawable for unknown gender values stops a recycled row from keeping
            // the previous topic's icon.
            holder.iv_home_item_user_gender.setImageDrawable(null);
        }

        // The default face is shown until the picture loads, and DiskCacheStrategy.ALL keeps the
        // loaded image in the disk cache.
        Glide.with(mContext).load(dataBean.face_url).placeholder(R.mipmap.default_user_face)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.topic_user_pic);
        holder.tv_home_item_time.setText(dataBean.dateline);
        // The place view is hidden when baidupoicon is empty, and shown with its text otherwise.
        setVisible(dataBean.baidupoicon, holder.tv_home_item_user_place);
        holder.tv_home_item_car.setText(dataBean.carname);
        // Html.fromHtml turns the raw content into plain text, and both the raw and the plain
        // forms are passed to WeiBoContentTextUtil.
        String strContent = Html.fromHtml(dataBean.content).toString();
        holder.tv_home_item_from.setText("来自  " + dataBean.fromdevice);
        holder.tv_home_item_content.setText(WeiBoContentTextUtil.getWeiBoContent(dataBean.content, strContent, mContext, holder.tv_home_item_content));
        // Own topics show an enabled delete button and a disabled recommend button; other users'
        // topics hide delete. A missing stored user_id reads as null and never matches. Recommend
        // visibility is not changed in either branch.
        if (dataBean.uid.equals(PdcSpHelper.getString("user_id", null))) {
            holder.tv_isSelf_delete.setVisibility(View.VISIBLE);
            holder.tv_isSelf_delete.setEnabled(true);
            holder.tv_isSelf_recommand.setEnabled(false);
        } else {
            holder.tv_isSelf_delete.setVisibility(View.INVISIBLE);
            holder.tv_isSelf_delete.setEnabled(false);
            holder.tv_isSelf_recommand.setEnabled(false);
        }
        // Role "2" overrides the ownership result and shows and enables both delete and recommend
        // on every row.
        if ("2".equals(PdcSpHelper.getString("role", null))) {
            holder.tv_isSelf_delete.setVisibility(View.VISIBLE);
            holder.tv_isSelf_recommand.setVisibility(View.VISIBLE);
            holder.tv_isSelf_delete.setEnabled(true);
            holder.tv_isSelf_recommand.setEnabled(true);
        }

        // A count of "0" shows the action label instead of the number; the same rule applies to
        // replys below.
        if ("0".equals(dataBean.digcounts)) {
            holder.tv_home_item_dig.setText(R.string.action_home_dig);
        } else {
            holder.tv_home_item_dig.setText(dataBean.digcounts);
        }

        if ("1".equals(dataBean.recommend)) {
            holder.tv_isSelf_recommand.setText("取消推荐");
        } else {
            holder.tv_isSelf_recommand.setText("推荐");

        }

        if ("0".equals(dataBean.replys)) {
            holder.tv_home_comment.setText(R.string.action_home_comment);
        } else {
            holder.tv_home_comment.setText(dataBean.replys);
        }

        //点赞
        holder.ll_btn_like.setOnClickListener(v -> {
            // A like is only applied when the topic is not yet liked. digcounts is parsed as an
            // int and incremented, so "4" becomes "5". It must hold digits, or parseInt throws.
            if (!dataBean.isDig) {
                GoodView mGoodView = new GoodView(mContext);
                mGoodView.setText("+1");
                mGoodView.show(holder.iv_isLike);
                holder.iv_isLike.setSelected(true);
                dataBean.is_dig = 1;
                dataBean.isDig = true;
                int likecount = Integer.parseInt(dataBean.digcounts);
                likecount++;
                dataBean.digcounts = "" + likecount;
                holder.tv_home_item_dig.setTextColor(Color.parseColor("#3d99fe"));
                holder.tv_home_item_dig.setText("" + likecount);
                // The request is sent after the row and the Topic are already updated, and no
                // reply is awaited here.
                HttpUtils_2.getInstance(mContext).diaTopic(dataBean.tid);
            } else {
                Toast.makeText(mContext, "已赞", Toast.LENGTH_SHORT).show();
            }
        });

        // Only the first order topic is shown. paystatus "2" and "3" set the status text, and
        // other values clear it.
        if (dataBean.order_topics.size() > 0) {
            // order_topics must be non-null, because size() is called on it for every row.
            holder.rl_find_master_content.setVisibility(View.VISIBLE);
            holder.tv_find_matser_price_tips.setText("助:付费找车主 " + dataBean.order_topics.get(0).totalmoney);
            if ("2".equals(dataBean.order_topics.get(0).paystatus)) {
                holder.tv_find_matser_price_status.setText("未完成");
            } else if ("3".equals(dataBean.order_topics.get(0).paystatus)) {
                holder.tv_find_matser_price_status.setText("完成");
            } else {
                holder.tv_find_matser_price_status.setText("");
            }

        } else {
            holder.rl_find_master_content.setVisibility(View.GONE);
        }


        //删除
        holder.tv_isSelf_delete.setOnClickListener(v -> new AlertDialogWrapper.Builder(mContext)
                .setTitle("提示")
                .setMessage("确认删除？")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (DialogInterface dialog, int which) -> {
                            // position is the index this row was bound with; notifyDataSetChanged
                            // rebinds every row, so the remaining rows capture their new indexes.
                            HttpUtils_2.getInstance(mContext).deleteTopic(dataBean.tid);
                            getDatas().remove(position);
                            notifyDataSetChanged();

                        }
                ).show());
        //推荐
        holder.tv_isSelf_recommand.setOnClickListener(v -> {
            // The wording follows the same "0"-or-not test as the toggle below, so the dialog
            // names the action that confirming will perform.
            final String strRecamendTips;
            if ("0".equals(dataBean.recommend)) {
                strRecamendTips = "推荐";
            } else {
                strRecamendTips = "取消推荐";
            }
            new AlertDialogWrapper.Builder(mContext)
                    .setTitle("提示")
                    .setMessage("确认" + strRecamendTips + "？")
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, (DialogInterface dialog, int which) -> {

                        // The local recommend flag and label are flipped first. When from is 1 the
                        // row is also dropped, and only then is the request sent.
                        if ("0".equals(dataBean.recommend)) {
                            dataBean.recommend = "1";
                            holder.tv_isSelf_recommand.setText("取消推荐");
                        } else {
                            dataBean.recommend = "0";
                            holder.tv_isSelf_recommand.setText("推荐");

                        }
                        if (from == 1) {
                            getDatas().remove(position);
                            notifyDataSetChanged();
                        }
                        HttpUtils_2.getInstance(mContext).recommendTopic(dataBean.tid);

                    }).show();
        });


        //评论
        holder.ll_action_comment.setOnClickListener(v -> commendLisnter.doCommend(dataBean));
        //头像
        holder.topic_user_pic.setOnClickListener(v -> {
            // Tapping the avatar opens UserCenterAct with the topic author's uid.
            Intent intent = new Intent(mContext, UserCenterAct.class);
            intent.putExtra("uid", dataBean.uid);
            mContext.startActivity(intent);
        });
    }

    /**
     * Stays null until setCommenfLisnter is called; the comment click calls doCommend on it with
     * no null check.
     */
    private CommendLisnter commendLisnter;

    public void setCommenfLisnter(CommendLisnter commenfLisnter) {
        this.commendLisnter = commenfLisnter;
    }

    /**
     * Receives the bound Topic when its row's comment area is tapped.
     */
    public interface CommendLisnter {

        void doCommend(Topic topic);
    }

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
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Hides the view for null or empty text; otherwise it sets the text and shows the view. Both
     * cases set visibility, so recycled rows never keep the old state.
     */
    private void setVisible(String result, TextView v) {
        if (TextUtils.isEmpty(result)) {
            v.setVisibility(View.GONE);
        } else {
            v.setText(result);
            v.setVisibility(View.VISIBLE);
        }
    }

    /*
    * 图片控件加载适配器
    * */
    private NineGridImageViewAdapter<TopicImage> imgAdapter = new NineGridImageViewAdapter<TopicImage>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, TopicImage dataBean) {

            // Each grid cell is center-cropped, shows the default list image until loaded, and
            // fades in.
            Glide.with(context).load(dataBean.image).centerCrop().placeholder(R.mipmap.default_list_item).crossFade().into(imageView);
        }

        @Override
        protected ImageView generateImageView(Context context) {
            // Returns the base adapter's image view unchanged.
            return super.generateImageView(context);
        }

        @Override
        protected void onItemImageClick(Context context, int index,
                                        ArrayList<TopicImage> imageInfo) {
            // PicsActivity receives the whole image list and the tapped index, and is started from
            // the adapter's Activity rather than the passed context.
            super.onItemImageClick(context, index, imageInfo);
            Intent pics = new Intent(mContext, PicsActivity.class);
            pics.putExtra("bean", imageInfo);
            pics.putExtra("index", index);
            mContext.startActivity(pics);

        }
    };
}
