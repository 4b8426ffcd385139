/*
 * Shows a list of Topic posts, one comment_item row each, with avatar, shortened nickname, time,
 * formatted content and an image grid. onBindViewHolder takes the Topic at the position from
 * getDatas(), fills the holder's views and wires click handlers. These handlers open the image
 * viewer or the user page, or show confirmation dialogs. A confirmed delete removes the row
 * locally after sending the request. A confirmed bid goes to the ClickBid callback set through
 * setConfimClick. The stored role preference decides whether the admin controls and the bid tag
 * appear.
 */
package com.teldarel.movecar.adapter;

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
import com.teldarel.movecar.R;
import com.teldarel.movecar.model.Topic;
import com.teldarel.movecar.model.TopicImage;
import com.teldarel.movecar.support.asynchttp.HttpUtil;
import com.teldarel.movecar.support.helper.PdcSpHelper;
import com.teldarel.movecar.ui.activity.account.UserCenterAct;
import com.teldarel.movecar.ui.activity.picture.PicsActivity;
import com.teldarel.movecar.ui.widgt.LabelView;
import com.teldarel.movecar.ui.widgt.PDCTextView;
import com.teldarel.movecar.ui.widgt.ShapedImageView;
import com.teldarel.movecar.ui.widgt.nineimage.NineGridImageView;
import com.teldarel.movecar.ui.widgt.nineimage.NineGridImageViewAdapter;
import com.teldarel.movecar.utils.SysTools;
import com.teldarel.movecar.utils.emojUtils.WeiBoContentTextUtil;

import java.util.ArrayList;

public class CommendAdapter extends BaseHolderAdapter<CommendAdapter.CommendHolder, Topic> {

    /**
     * The Activity is used to start activities and build dialogs; it is the same object passed to
     * the base adapter.
     */
    private Activity mContext;
    /**
     * Stays null until setConfimClick is called, and the bid dialog's confirm button calls it
     * directly, so a caller must set it before a user can confirm a bid.
     */
    private ClickBid clickBid;

    /**
     * One grid adapter is shared by every row; each bind points the row's grid at it and then
     * passes that row's image list, so it keeps no per-row state.
     */
    private NineGridImageViewAdapter<TopicImage> imgAdapter = new NineGridImageViewAdapter<TopicImage>() {

        protected void onDisplayImage(Context context, ImageView imageView, TopicImage t) {
            Glide.with(context).load(t.image).centerCrop().placeholder(R.mipmap.default_list_item).crossFade().into(imageView);
        }

        @Override
        protected ImageView generateImageView(Context context) {
            return super.generateImageView(context);
        }

        // The viewer receives the whole image list and the tapped index, so it can open on the
        // tapped image and page through the rest.
        @Override
        protected void onItemImageClick(Context context, int index, ArrayList<TopicImage> list) {
            super.onItemImageClick(context, index, list);
            Intent intent = new Intent(mContext,
                    PicsActivity.class);
            intent.putExtra("bean", list);
            intent.putExtra("index", index);
            mContext.startActivity(intent);
        }
    };

    @Override
    public CommendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflate(R.layout.comment_item, parent);
        return new CommendHolder(v);
    }

    public CommendAdapter(Activity context, ArrayList<Topic> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    public void onBindViewHolder(CommendHolder holder, final int position) {
        // The position is final so the click handlers below act on the Topic and index seen at
        // bind time.
        final Topic topic = getDatas().get(position);
        Glide.with(mContext).load(topic.face_url).placeholder(R.mipmap.default_user_face).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.topic_user_pic);
        holder.layout_nine_grid.setAdapter(imgAdapter);
        holder.layout_nine_grid.setImagesData(topic.image_list);
        // The nickname limit is the measured length of a fixed thirteen-character sample, taken
        // with the same SysTools measure as the name so both use one unit.
        int length = SysTools.getStrLength("一二三四五六七八九十一二三");
        if (SysTools.getStrLength(topic.nickname) > length) {
            StringBuffer buffer = new StringBuffer();
            // Characters are copied while the copy is still under the limit, so the last appended
            // character can push it past the limit; the ellipsis is always added because this
            // branch runs only for names over the limit.
            for (int i = 0; (SysTools.getStrLength(buffer.toString())) < length && i < topic.nickname
                    .length(); i++) {
                buffer.append(topic.nickname.charAt(i));
            }
            buffer.append("...");
            holder.tv_topic_username.setText(buffer.toString());
        } else {
            holder.tv_topic_username.setText(topic.nickname);
        }
        holder.tv_home_item_time.setText(topic.dateline);
        // Html.fromHtml strips markup to plain text; WeiBoContentTextUtil gets both the raw and
        // the plain content plus the target view, and its result becomes the row text.
        String content = Html.fromHtml(topic.content).toString();
        holder.tv_home_item_content.setText(WeiBoContentTextUtil
                .getWeiBoContent(topic.content, content, mContext, holder.tv_home_item_content));
        // The constants sit on the left of equals, so a null paystatus or an unset role (read with
        // a null default) hides the tag instead of throwing.
        if ("3".equals(topic.paystatus) && "2".equals(PdcSpHelper.getString("role", null))) {
            holder.tv_isBid_tag.setVisibility(View.VISIBLE);
        } else {
            holder.tv_isBid_tag.setVisibility(View.GONE);
        }
        // The admin area is shown only for the same role value that also enables the tag above.
        if ("2".equals(PdcSpHelper.getString("role", null))) {
            holder.rl_admin_cor.setVisibility(View.VISIBLE);
        } else {
            holder.rl_admin_cor.setVisibility(View.GONE);
        }
        holder.tv_delete_commend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogWrapper.Builder builder = new AlertDialogWrapper.Builder(
                        mContext);
                builder.setTitle("提示").setMessage("确认删除？")
                        .setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row is dropped from the local list right after the delete call, and
                        // notifyDataSetChanged rebinds every row so the remaining handlers capture
                        // their new positions.
                        HttpUtil.getInstance().deleteTopic(topic.tid, mContext);
                        getDatas().remove(position);
                        notifyDataSetChanged();
                    }
                }).show();
            }
        });
        holder.btn_submit_bid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialogWrapper.Builder builder = new AlertDialogWrapper.Builder(
                        mContext);
                builder.setTitle("提示").setMessage("确认中标？")
                        .setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The adapter changes nothing itself on confirm; the callback receives the
                        // whole Topic.
                        clickBid.doSubmit(topic);
                    }
                }).show();
            }
        });
        holder.topic_user_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UserCenterAct.class);
                intent.putExtra("uid", topic.uid);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Fields are package-private because ButterKnife.bind in the constructor assigns them directly
     * from outside the class.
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
            ButterKnife.bind(this, view);
        }
    }

    public void setConfimClick(ClickBid confimClick) {
        this.clickBid = confimClick;
    }

    public interface ClickBid {
        public void doSubmit(Topic topic);
    }
}
