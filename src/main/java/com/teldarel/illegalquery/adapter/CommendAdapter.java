/*
 * Fills each row of a comment list from a Topic: avatar, shortened nickname, time, rich content
 * text, an image grid and admin-only controls. Rows come from the data list and inflate helper of
 * BaseHolderAdapter. Each bind reads the stored "role" string from PdcSpHelper, and only the value
 * "2" shows the admin bar with its delete and bid buttons. Deleting asks for confirmation, sends
 * the delete through HttpUtil, drops the item from the local list and refreshes every row.
 * Confirming a bid hands the topic to the ClickBid callback. One shared image-grid adapter loads
 * thumbnails with Glide and opens PicsActivity when an image is tapped.
 */
package com.teldarel.illegalquery.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldarel.illegalquery.R;
import com.teldarel.illegalquery.model.Topic;
import com.teldarel.illegalquery.model.TopicImage;
import com.teldarel.illegalquery.support.asynchttp.HttpUtil;
import com.teldarel.illegalquery.support.helper.PdcSpHelper;
import com.teldarel.illegalquery.ui.activity.account.UserCenterAct;
import com.teldarel.illegalquery.ui.activity.picture.PicsActivity;
import com.teldarel.illegalquery.ui.widgt.LabelView;
import com.teldarel.illegalquery.ui.widgt.PDCTextView;
import com.teldarel.illegalquery.ui.widgt.ShapedImageView;
import com.teldarel.illegalquery.ui.widgt.nineimage.NineGridImageView;
import com.teldarel.illegalquery.ui.widgt.nineimage.NineGridImageViewAdapter;
import com.teldarel.illegalquery.utils.SysTools;
import com.teldarel.illegalquery.utils.emojUtils.WeiBoContentTextUtil;

import java.util.ArrayList;

public class CommendAdapter extends BaseHolderAdapter<CommendAdapter.CommendHolder, Topic> {

    /**
     * Kept as an Activity because it is used both to build the confirm dialogs and to start other
     * screens.
     */
    private Activity mContext;
    /**
     * Stays null until setConfimClick is called, so the callback must be set before a user can
     * confirm a bid.
     */
    private ClickBid clickBid;

    public CommendAdapter(Activity context, ArrayList<Topic> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    public CommendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflate(R.layout.comment_item, parent);
        return new CommendHolder(v);
    }

    @Override
    public void onBindViewHolder(final CommendHolder holder, final int position) {
        final Topic topic = getDatas().get(position);
        // The default face shows until the image arrives. DiskCacheStrategy.ALL keeps both the
        // source and the resized image on disk.
        Glide.with(mContext).load(topic.face_url).placeholder(R.mipmap.default_user_face).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.topic_user_pic);
        // The adapter is set before the data so the grid already knows how to draw each TopicImage
        // when setImagesData runs.
        holder.layout_nine_grid.setAdapter(imgAdapter);
        holder.layout_nine_grid.setImagesData(topic.image_list);
        // The cap is whatever SysTools.getStrLength reports for a fixed thirteen-character string,
        // so it uses the same measure as the check below.
        int maxLength = SysTools.getStrLength("一二三四五六七八九十一二三");
        if (SysTools.getStrLength(topic.nickname) > maxLength) {
            StringBuffer sb = new StringBuffer();
            // The cap is checked before each character is added, so the last character can push
            // the measured length past the cap before "..." is appended.
            for (int i = 0; SysTools.getStrLength(sb.toString()) < maxLength && i < topic.nickname.length(); i++) {
                sb.append(topic.nickname.charAt(i));
            }
            sb.append("...");
            holder.tv_topic_username.setText(sb.toString());
        } else
            holder.tv_topic_username.setText(topic.nickname);

        holder.tv_home_item_time.setText(topic.dateline);
        // Html.fromHtml strips the markup to plain text. Both the raw and the plain content go to
        // WeiBoContentTextUtil, which produces the text that is shown.
        String strContent = Html.fromHtml(topic.content).toString();
        holder.tv_home_item_content.setText(WeiBoContentTextUtil.getWeiBoContent(topic.content, strContent, mContext, holder.tv_home_item_content));
        // Calling equals on the literals means a null paystatus or a missing role gives false, and
        // the tag is hidden.
        if ("3".equals(topic.paystatus) && "2".equals(PdcSpHelper.getString("role", null))) {
            holder.tv_isBid_tag.setVisibility(View.VISIBLE);
        } else
            holder.tv_isBid_tag.setVisibility(View.GONE);

        if ("2".equals(PdcSpHelper.getString("role", null))) {
            holder.rl_admin_cor.setVisibility(View.VISIBLE);
        } else
            holder.rl_admin_cor.setVisibility(View.GONE);

        // Rebinding replaces this listener, so it always holds the topic and position from the
        // latest bind of this row.
        holder.tv_delete_commend.setOnClickListener(v -> {
            new AlertDialogWrapper.Builder(mContext).setTitle("提示").setMessage("确认删除？")
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, (dialog1, which) -> {
                        HttpUtil.getInstance().deleteTopic(topic.tid, mContext);
                        // The row is dropped locally as soon as deleteTopic returns.
                        // notifyDataSetChanged then rebinds every row, so each listener picks up
                        // its shifted position.
                        getDatas().remove(position);
                        notifyDataSetChanged();
                    }).show();
        });

        holder.btn_submit_bid.setOnClickListener(v -> new AlertDialogWrapper.Builder(mContext).setTitle("提示").setMessage("确认中标？")
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, (dialog1, which) -> clickBid.doSubmit(topic)).show());

        // Tapping the avatar opens the user centre for that topic's author, whose id is passed as
        // the "uid" extra.
        holder.topic_user_pic.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, UserCenterAct.class);
            intent.putExtra("uid", topic.uid);
            mContext.startActivity(intent);
        });

    }

    /**
     * The fields have package access so that the generated ViewBinder in the same package can
     * assign them.
     */
    static class CommendHolder extends ViewHolder {
        @Bind(R.id.topic_user_pic)
        ShapedImageView topic_user_pic;
        @Bind(R.id.tv_topic_username)
        PDCTextView tv_topic_username;
        @Bind(R.id.tv_home_item_time)
        TextView tv_home_item_time;
        @Bind(R.id.tv_home_item_content)
        TextView tv_home_item_content;
        @Bind(R.id.layout_nine_comend_item_grid)
        NineGridImageView layout_nine_grid;
        @Bind(R.id.tv_isBid_tag)
        LabelView tv_isBid_tag;
        @Bind(R.id.rl_admin_cor)
        RelativeLayout rl_admin_cor;
        @Bind(R.id.btn_submit_bid)
        TextView btn_submit_bid;
        @Bind(R.id.tv_delete_commend)
        TextView tv_delete_commend;

        public CommendHolder(View view) {
            super(view);
            // Runs the generated ViewBinder, which throws if any bound view is missing from the
            // inflated layout.
            ButterKnife.bind(this, view);
        }
    }

    //中标按钮回调
    public interface ClickBid {
        void doSubmit(Topic topic);
    }

    /**
     * A later call replaces the earlier callback; only one listener is kept.
     */
    public void setConfimClick(ClickBid confimClick) {
        this.clickBid = confimClick;
    }

    //处理9组件，添加图片并处理image点击事件
    private NineGridImageViewAdapter<TopicImage> imgAdapter = new NineGridImageViewAdapter<TopicImage>() {

        @Override
        protected void onDisplayImage(Context context, ImageView imageView, TopicImage t) {
            // Each thumbnail is centre-cropped into its cell, showing the list placeholder and
            // then cross-fading to the loaded image.
            Glide.with(context).load(t.image).centerCrop().placeholder(R.mipmap.default_list_item).crossFade().into(imageView);
        }

        @Override
        protected ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }

        @Override
        protected void onItemImageClick(Context context, int index, ArrayList<TopicImage> list) {
            // The base click handling runs first. Then the tapped image's index and the whole
            // image list are sent to PicsActivity, which is started from the adapter's activity,
            // not the context passed in.
            super.onItemImageClick(context, index, list);
            Intent intent = new Intent(CommendAdapter.this.mContext, PicsActivity.class);
            intent.putExtra("bean", list);
            intent.putExtra("index", index);
            CommendAdapter.this.mContext.startActivity(intent);
        }
    };
}
