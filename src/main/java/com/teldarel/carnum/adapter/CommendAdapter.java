/*
 * Shows Topic entries as rows of R.layout.comment_item with avatar, shortened nickname, time, rich
 * content and an image grid. onBindViewHolder reads the saved "role" value from PdcSpHelper on
 * every bind to decide whether the bid tag and the admin controls are shown. Delete and bid
 * actions each ask for confirmation first. Delete calls HttpUtil and drops the row locally, while
 * bid is passed to the ClickBid callback installed with setConfimClick. One imgAdapter instance
 * draws the images of every row and opens PicsActivity on a tap.
 */
package com.teldarel.carnum.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.teldarel.carnum.R;
import com.teldarel.carnum.model.Topic;
import com.teldarel.carnum.model.TopicImage;
import com.teldarel.carnum.support.asynchttp.HttpUtil;
import com.teldarel.carnum.support.helper.PdcSpHelper;
import com.teldarel.carnum.ui.activity.account.UserCenterAct;
import com.teldarel.carnum.ui.activity.picture.PicsActivity;
import com.teldarel.carnum.ui.widgt.LabelView;
import com.teldarel.carnum.ui.widgt.PDCTextView;
import com.teldarel.carnum.ui.widgt.ShapedImageView;
import com.teldarel.carnum.ui.widgt.nineimage.NineGridImageView;
import com.teldarel.carnum.ui.widgt.nineimage.NineGridImageViewAdapter;
import com.teldarel.carnum.utils.SysTools;
import com.teldarel.carnum.utils.emojUtils.WeiBoContentTextUtil;

import java.util.ArrayList;

/**
 * @ClassName: CommendAdapter.java
 * @Description: 报价列表
 */

public class CommendAdapter extends
		BaseHolderAdapter<CommendAdapter.CommendHolder, Topic> {
	/**
	 * Kept as an Activity because it starts activities and hosts the confirmation dialogs.
	 */
	private Activity mContext;
	/**
	 * Used without a null check when a bid is confirmed, so setConfimClick must be called before
	 * that.
	 */
	private ClickBid clickBid;

	public CommendAdapter(Activity context, ArrayList<Topic> mDatas) {
		super(context, mDatas);
		this.mContext = context;
	}

	@Override
	public CommendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = inflate(R.layout.comment_item, parent);
		CommendHolder hold = new CommendHolder(v);
		return hold;
	}

	@Override
	public void onBindViewHolder(final CommendHolder holder, final int position) {
		final Topic topic = getDatas().get(position);
		Glide.with(mContext)
				.load(topic.face_url)
				.placeholder(R.mipmap.default_user_face)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.into(holder.topic_user_pic);
		// Every row shares the single imgAdapter, and only the image list set next differs per
		// row.
		holder.layout_nine_grid.setAdapter(imgAdapter);
		holder.layout_nine_grid.setImagesData(topic.image_list);
		// The 13-character string only sets the length limit, as measured by
		// SysTools.getStrLength. A nickname measuring more than that is cut, and "..." is added;
		// any other nickname is shown whole.
		String charset = "一二三四五六七八九十一二三";
		int alllenth = SysTools.getStrLength(charset);
		if (SysTools.getStrLength(topic.nickname) > alllenth) {
			StringBuffer chars =  new StringBuffer();
			// Characters are copied until the kept prefix measures at least the limit or the
			// nickname ends, so the prefix can go past the limit by the length of its last
			// character.
			for (int j = 0; j < topic.nickname.length() && SysTools.getStrLength(chars.toString()) < alllenth; j++) {
				char c =  topic.nickname.charAt(j);
				chars.append(c);
			}
			chars.append("...");
			holder.tv_topic_username.setText(chars.toString());
		} else {
			holder.tv_topic_username.setText(topic.nickname);
		}
		holder.tv_home_item_time.setText(topic.dateline);
		// Html.fromHtml turns the markup into plain text; both the raw and the plain forms go to
		// WeiBoContentTextUtil, which builds the displayed text.
		String content = Html.fromHtml(topic.content).toString();
		holder.tv_home_item_content.setText(WeiBoContentTextUtil
				.getWeiBoContent(topic.content, content, mContext,
						holder.tv_home_item_content));
		// 中标
		if ("3".equals(topic.paystatus)
				&& "2".equals(PdcSpHelper.getString("role", null))) {
			holder.tv_isBid_tag.setVisibility(View.VISIBLE);
		} else {
			holder.tv_isBid_tag.setVisibility(View.GONE);
		}
		// 管理员操作
		if ("2".equals(PdcSpHelper.getString("role", null))) {
			holder.rl_admin_cor.setVisibility(View.VISIBLE);
		} else {
			holder.rl_admin_cor.setVisibility(View.GONE);
		}

		holder.tv_delete_commend.setOnClickListener(v -> {

			new AlertDialogWrapper.Builder(mContext).setTitle("提示")
					.setMessage("确认删除？")
					.setNegativeButton(R.string.cancel, null)
					.setPositiveButton(R.string.confirm, (dialog,which) -> {
						// The row is removed right after the delete request is issued. position is
						// the value captured at bind time, and notifyDataSetChanged rebinds all
						// rows so their listeners get current positions.
						HttpUtil.getInstance().deleteTopic(
								topic.tid, mContext);
						getDatas().remove(position);
						notifyDataSetChanged();
					}).show();
		});
		holder.btn_submit_bid.setOnClickListener(v -> new AlertDialogWrapper.Builder(mContext).setTitle("提示")
				.setMessage("确认中标？")
				.setNegativeButton(R.string.cancel, null)
				.setPositiveButton(R.string.confirm, (dialog,which) -> clickBid.doSubmit(topic)).show());
		holder.topic_user_pic.setOnClickListener(v -> {
			// Opens the poster's user page, passing the topic's uid under the key "uid".
			Intent mIntent = new Intent(mContext, UserCenterAct.class);
			mIntent.putExtra("uid", topic.uid);
			mContext.startActivity(mIntent);
		});
	}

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

	/**
	 * Created when the adapter is built and attached to every row's NineGridImageView in
	 * onBindViewHolder.
	 */
	private NineGridImageViewAdapter<TopicImage> imgAdapter = new NineGridImageViewAdapter<TopicImage>() {
		@Override
		protected void onDisplayImage(Context context, ImageView imageView,
				TopicImage t) {
			Glide.with(context)
					.load(t.image)
					.centerCrop()
					.placeholder(R.mipmap.default_list_item)
					.crossFade()
					.into(imageView);
		}

		protected ImageView generateImageView(Context context) {
			return super.generateImageView(context);
		}

		@Override
		protected void onItemImageClick(Context context, int index,
				ArrayList<TopicImage> list) {
			super.onItemImageClick(context, index, list);
			// Passes the row's whole image list as "bean" plus the tapped index, so PicsActivity
			// can start at that image.
			Intent mintent = new Intent(mContext, PicsActivity.class);
			mintent.putExtra("bean", list);
			mintent.putExtra("index", index);
			mContext.startActivity(mintent);
		}
	};

	/**
	 * @Description: 设置点击监听
	 */
	public void setConfimClick(ClickBid clickBid) {
		this.clickBid = clickBid;
	}

	/**
	 * Receives the Topic whose bid the user confirmed in a row.
	 */
	public interface ClickBid {
		void doSubmit(Topic topic);
	}
}
