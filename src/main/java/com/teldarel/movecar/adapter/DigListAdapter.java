/*
 * Shows a list of UserInfo entries as avatar images, one dig_item row each. onCreateViewHolder
 * inflates the row and the holder binds its image view. onBindViewHolder loads the user's face URL
 * into it through Glide, showing the default face until loading finishes.
 */
package com.teldarel.movecar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldarel.movecar.R;
import com.teldarel.movecar.model.UserInfo;
import com.teldarel.movecar.ui.widgt.ShapedImageView;

import java.util.ArrayList;

public class DigListAdapter extends BaseHolderAdapter<DigListAdapter.DigListHolder, UserInfo> {

    /**
     * Kept only as the Glide context for image loads.
     */
    private Context mContext;

    public DigListAdapter(Context context, ArrayList<UserInfo> list) {
        super(context, list);
        mContext = context;
    }

    @Override
    public DigListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflate(R.layout.dig_item, parent);
        return new DigListHolder(v);
    }

    @Override
    public void onBindViewHolder(DigListHolder holder, int position) {
        UserInfo ui = getDatas().get(position);
        // DiskCacheStrategy.ALL keeps both the source and the resized image on disk, so avatars
        // scrolled back into view load without a new download.
        Glide.with(mContext).load(ui.face).placeholder(R.mipmap.default_user_face).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.dig_user_img);
    }

    static class DigListHolder extends ViewHolder {

        @Bind(R.id.dig_user_img)
        ShapedImageView dig_user_img;

        public DigListHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
