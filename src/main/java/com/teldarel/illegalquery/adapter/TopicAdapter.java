/*
 * Fills each row of a topic feed from a Topic object and wires the row's buttons to network calls
 * and other screens. onCreateViewHolder inflates one row layout into a TopicHolder, and
 * ButterKnife binds that holder's views. onBindViewHolder copies the nickname, gender icon,
 * avatar, time, place, car, content, counts and first paid order into those views. The like,
 * delete and recommend actions first change the Topic and the row, then call HttpUtils_2. Delete,
 * and recommend when from is 1, also remove the item from getDatas() and refresh the whole list.
 */
package com.teldarel.illegalquery.adapter;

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
import com.teldarel.illegalquery.R;
import com.teldarel.illegalquery.model.Topic;
import com.teldarel.illegalquery.model.TopicImage;
import com.teldarel.illegalquery.support.helper.PdcSpHelper;
import com.teldarel.illegalquery.support.http.HttpUtils_2;
import com.teldarel.illegalquery.ui.activity.account.UserCenterAct;
import com.teldarel.illegalquery.ui.activity.picture.PicsActivity;
import com.teldarel.illegalquery.ui.widgt.ShapedImageView;
import com.teldarel.illegalquery.ui.widgt.goodview.GoodView;
import com.teldarel.illegalquery.ui.widgt.nineimage.NineGridImageView;
import com.teldarel.illegalquery.ui.widgt.nineimage.NineGridImageViewAdapter;
import com.teldarel.illegalquery.utils.SysTools;
import com.teldarel.illegalquery.utils.emojUtils.WeiBoContentTextUtil;

import java.util.ArrayList;

public class TopicAdapter extends BaseHolderAdapter<TopicAdapter.TopicHolder,Topic> {

    /**
     * Kept as an Activity so click handlers can start screens and build dialogs with it directly.
     */
    private Activity mContext;
    /**
     * Only the value 1 changes behaviour: it makes a confirmed recommend toggle also remove the
     * topic from the list.
     */
    private int from;
    /**
     * Scratch value rewritten on every bind from topic.is_dig and read once for the like icon; the
     * per-item state lives in topic.isDig.
     */
    private boolean isDig = false;

    /**
     * Receives the whole Topic when a row's comment area is tapped; it must be set through
     * setCommenfLisnter before any such tap, since the click handler calls it without a null
     * check.
     */
    private CommendLisnter commendLisnter;

    public interface CommendLisnter {
        void doCommend(Topic bean);
    }

    public void setCommenfLisnter(CommendLisnter commenfLisnter) {
        this.commendLisnter = commenfLisnter;
    }


    public TopicAdapter(Activity context,ArrayList<Topic> list,int from) {
        super(context, list);
        mContext = context;
        this.from = from;
    }

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    @Override
    public TopicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflate(R.layout.layout_topic_item,parent);
        return new TopicHolder(v);
    }

    /**
     * One instance serves every row's grid; it keeps no per-row state, because each callback
     * receives the image or list it works on.
     */
    private NineGridImageViewAdapter<TopicImage> imgAdapter = new NineGridImageViewAdapter<TopicImage>() {

        @Override
        protected void onDisplayImage(Context context, ImageView imageView, TopicImage image) {
            // Loads the image URL center-cropped, with a placeholder until it arrives and a
            // cross-fade when it does.
            Glide.with(context).load(image.image).centerCrop().placeholder(R.mipmap.default_list_item).crossFade().into(imageView);

        }

        @Override
        protected ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }

        @Override
        protected void onItemImageClick(Context context, int index, ArrayList<TopicImage> list) {
            super.onItemImageClick(context, index, list);
            // Opens the picture viewer with the whole image list as a Serializable extra under
            // "bean" and the tapped index, as received, under "index".
            Intent i = new Intent(TopicAdapter.this.mContext,PicsActivity.class);
            i.putExtra("bean",list);
            i.putExtra("index",index);
            TopicAdapter.this.mContext.startActivity(i);
        }
    };


    @Override
    public void onBindViewHolder(final TopicHolder holder, final int position) {

        final Topic topic = (Topic) getDatas().get(position);

        // is_dig 0 means not liked and gives grey count text; any other value counts as liked and
        // gives blue text. topic.isDig is set to match so the like click handler can check it.
        if(topic.is_dig == 0){
            topic.isDig = false;
            isDig = false;
            holder.tv_home_item_dig.setTextColor(Color.parseColor("#9b9b9b"));
        }else{
            topic.isDig = true;
            isDig = true;
            holder.tv_home_item_dig.setTextColor(Color.parseColor("#3d99fe"));
        }
        holder.iv_isLike.setSelected(isDig);
        holder.layout_nine_grid.setAdapter(imgAdapter);
        // Each bind replaces the grid's images with this topic's image_list.
        holder.layout_nine_grid.setImagesData(topic.image_list);

        // Nicknames longer than thirteen CJK characters are cut and end with "..."
        int maxLength = SysTools.getStrLength("一二三四五六七八九十一二三");
        if (SysTools.getStrLength(topic.nickname) > maxLength) {
            StringBuffer sb = new StringBuffer();
            // Copies one character at a time and stops once the prefix's measured length reaches
            // maxLength, so the last character added may take it past that limit before "..." is
            // appended.
            for (int k = 0; SysTools.getStrLength(sb.toString()) < maxLength && k < topic.nickname.length(); k++) {
                sb.append(topic.nickname.charAt(k));
            }
            sb.append("...");
            holder.tvTopicUsername.setText(sb.toString());
        } else {
            holder.tvTopicUsername.setText(topic.nickname);
        }


        // Only "1" and "2" set an icon; other values clear the icon view.
        if ("1".equals(topic.gender)) {
            holder.iv_home_item_user_gender.setImageResource(R.mipmap.icon_male);
        } else if ("2".equals(topic.gender)) {
            holder.iv_home_item_user_gender.setImageResource(R.mipmap.icon_female);
        } else {
            holder.iv_home_item_user_gender.setImageDrawable(null);
        }
        // DiskCacheStrategy.ALL keeps both the downloaded and the resized avatar on disk; the
        // placeholder shows while it loads.
        Glide.with(mContext).load(topic.face_url).placeholder(R.mipmap.default_user_face).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.topic_user_pic);

        holder.tv_home_item_time.setText(topic.dateline);

        // An empty or null place hides the place view entirely instead of leaving a blank line.
        setVisible(topic.baidupoicon, holder.tv_home_item_user_place);

        holder.tv_home_item_car.setText(topic.carname);
        // Parsing content as HTML and taking its text drops tags and decodes entities; both this
        // plain text and the raw content go to WeiBoContentTextUtil, whose result becomes the
        // displayed text.
        String result = Html.fromHtml(topic.content).toString();
        holder.tv_home_item_from.setText("来自  " + topic.fromdevice);

        holder.tv_home_item_content.setText(WeiBoContentTextUtil.getWeiBoContent(topic.content,result,mContext,holder.tv_home_item_content));

        // Compares the author with the stored user id. The author gets an enabled delete button;
        // others get an invisible, disabled one that still holds its space. The recommend button
        // is disabled in both branches, and its visibility is not touched here.
        if(topic.uid.equals(PdcSpHelper.getString("user_id",null))){
            holder.tv_isSelf_delete.setVisibility(View.VISIBLE);
            holder.tv_isSelf_delete.setEnabled(true);
            holder.tv_isSelf_recommand.setEnabled(false);
        }else{
            holder.tv_isSelf_delete.setVisibility(View.INVISIBLE);
            holder.tv_isSelf_delete.setEnabled(false);
            holder.tv_isSelf_recommand.setEnabled(false);
        }

        // role "2" may delete and recommend any topic
        if("2".equals(PdcSpHelper.getString("role",null))){
            // Because this check runs after the author check, it overrides that check's result for
            // this role.
            holder.tv_isSelf_delete.setVisibility(View.VISIBLE);
            holder.tv_isSelf_recommand.setVisibility(View.VISIBLE);
            holder.tv_isSelf_delete.setEnabled(true);
            holder.tv_isSelf_recommand.setEnabled(true);
        }

        if("0".equals(topic.digcounts)){
            // A count of "0" shows the label resource instead of a number; any other string is
            // shown as it is. Replies follow the same rule below.
            holder.tv_home_item_dig.setText(R.string.action_home_dig);
        }else{
            holder.tv_home_item_dig.setText(topic.digcounts);
        }
        if("1".equals(topic.recommend)){
            // The label names the action a tap would take: "1" offers to cancel, any other value
            // offers to recommend.
            holder.tv_isSelf_recommand.setText("取消推荐");
        }else{
            holder.tv_isSelf_recommand.setText("推荐");
        }

        if("0".equals(topic.replys)){
            holder.tv_home_comment.setText(R.string.action_home_comment);
        }else{
            holder.tv_home_comment.setText(topic.replys);
        }

        holder.ll_btn_like.setOnClickListener(v -> {
            // A second tap on an already liked topic only shows a toast and sends nothing.
            if (!topic.isDig) {
                final GoodView goodView = new GoodView(mContext);
                goodView.setText("+1");
                goodView.show(holder.iv_isLike);
                holder.iv_isLike.setSelected(true);
                // Both flags are set so a later rebind of this row still shows the liked state.
                topic.is_dig = 1;
                topic.isDig = true;
                // 以下根据是否点赞的状态,设置不同的值

                int currentLikesCount = Integer.parseInt(topic.digcounts);

                // For example, digcounts "4" becomes 5, is stored back as "5" and shown; diaTopic
                // is requested only after this local update.
                currentLikesCount = currentLikesCount + 1;
                topic.digcounts = "" + currentLikesCount;
                holder.tv_home_item_dig.setTextColor(Color.parseColor("#3d99fe"));
                holder.tv_home_item_dig.setText("" + currentLikesCount);
                HttpUtils_2.getInstance(mContext).diaTopic(topic.tid);
            } else {
                Toast.makeText(mContext,"已赞",Toast.LENGTH_SHORT).show();
            }
        });

        // Only the first order is shown. A paystatus of "2" reads as unfinished and "3" as
        // finished; other values clear the status text.
        if(topic.order_topics.size()>0){
            holder.rl_find_master_content.setVisibility(View.VISIBLE);

            // The tip joins a fixed prefix with the first order's totalmoney.
            holder.tv_find_matser_price_tips.setText("助:付费找车主"+" "+topic.order_topics.get(0).totalmoney);

            if("2".equals(topic.order_topics.get(0).paystatus)){
                holder.tv_find_matser_price_status.setText("未完成");
            }else if("3".equals(topic.order_topics.get(0).paystatus)){
                holder.tv_find_matser_price_status.setText("完成");
            }else{
                holder.tv_find_matser_price_status.setText("");
            }
        }else{
            holder.rl_find_master_content.setVisibility(View.GONE);
        }

        holder.tv_isSelf_delete.setOnClickListener(v -> {

            // On confirm it requests the server delete, removes the item at the position captured
            // when this row was bound, and refreshes the whole list.
            new AlertDialogWrapper.Builder(mContext)
                    .setTitle("提示")
                    .setMessage("确认删除？")
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, (dialogInterface, i) -> {
                        HttpUtils_2.getInstance(mContext).deleteTopic(topic.tid);
                        getDatas().remove(position);
                        notifyDataSetChanged();
                    }).show();
        });

        holder.tv_isSelf_recommand.setOnClickListener(v -> {
            String strRecamendTips;

            // The dialog wording follows the current flag: "0" asks to recommend, any other value
            // asks to cancel.
            if("0".equals(topic.recommend)){
                strRecamendTips = "推荐";
            }else {
                strRecamendTips = "取消推荐";
            }

            new AlertDialogWrapper.Builder(mContext)
                    .setTitle("提示")
                    .setMessage("确认" + strRecamendTips + "？")
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, (dialogInterface, i) -> {
                        // Toggles recommend between "0" and "1" and relabels the button before the
                        // request is sent.
                        if("0".equals(topic.recommend)){
                            topic.recommend = "1";
                            holder.tv_isSelf_recommand.setText("取消推荐");
                        }else{
                            topic.recommend = "0";
                            holder.tv_isSelf_recommand.setText("推荐");
                        }

                        // With from equal to 1, a toggled topic leaves this list at the position
                        // captured at bind time.
                        if(from == 1){
                            getDatas().remove(position);
                            notifyDataSetChanged();
                        }

                        HttpUtils_2.getInstance(mContext).recommendTopic(topic.tid);

                    }).show();
        });

        holder.ll_action_comment.setOnClickListener(v -> {
            // Passes the tapped row's topic to the listener set by setCommenfLisnter.
            commendLisnter.doCommend(topic);
        });

        holder.topic_user_pic.setOnClickListener(v -> {
            // Opens the user center for the topic's author, passing the author id under "uid".
            Intent i = new Intent(mContext,UserCenterAct.class);
            i.putExtra("uid",topic.uid);
            mContext.startActivity(i);
        });

    }

    /**
     * A null or empty string hides the view with GONE; any other string is shown and makes the
     * view visible again, which recycled rows need after an earlier hide.
     */
    private void setVisible(String result, TextView v) {
        if (TextUtils.isEmpty(result)) {
            v.setVisibility(View.GONE);
        } else {
            v.setText(result);
            v.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each row's view references, filled once per holder, so onBindViewHolder only reads fields
     * and never looks views up again.
     */
    static
    class TopicHolder extends BaseHolderAdapter.ViewHolder {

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
            // Fills every @Bind field through TopicAdapter$TopicHolder$$ViewBinder; it runs in the
            // constructor so the fields are set before onBindViewHolder reads them.
            ButterKnife.bind(this, view);
        }
    }

}
