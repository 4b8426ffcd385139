/*
 * Shows a list of UserInfo entries as avatar images only, one R.layout.dig_item row per user.
 * onCreateViewHolder inflates the row and lets the holder bind its ShapedImageView.
 * onBindViewHolder then loads each user's face with Glide. Glide shows the default face
 * placeholder until the image arrives and caches it on disk.
 */
package com.teldarel.carnum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldarel.carnum.R;
import com.teldarel.carnum.model.UserInfo;
import com.teldarel.carnum.ui.widgt.ShapedImageView;

import java.util.ArrayList;

/**
 * @ClassName: DigListAdapter.java
 * @Description: 用户头像列表
 */

public class DigListAdapter extends
		BaseHolderAdapter<DigListAdapter.DigListHolder, UserInfo> {
	private Context mContext;

	public DigListAdapter(Context context, ArrayList<UserInfo> mDatas) {
		super(context, mDatas);
		this.mContext = context;
	}

	@Override
	public DigListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = inflate(R.layout.dig_item, parent);
		DigListHolder hold = new DigListHolder(v);
		return hold;
	}

	@Override
	public void onBindViewHolder(DigListHolder holder, int position) {
		// Only the face field of each UserInfo is used; the placeholder covers a slow or failed
		// load.
		final UserInfo user = getDatas().get(position);
		Glide.with(mContext).load(user.face).placeholder(R.mipmap.default_user_face)
				.diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.dig_user_img);
	}

	static class DigListHolder extends ViewHolder {
		@Bind(R.id.dig_user_img) ShapedImageView dig_user_img;
		public DigListHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}
}
