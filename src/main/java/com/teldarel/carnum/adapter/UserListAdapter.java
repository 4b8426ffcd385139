/*
 * Shows UserInfo entries as rows with a face image, a nickname, a second line of text and a gender
 * icon. fromPos is set at construction and chooses the second line: the distance in meters when it
 * is 4, the signature otherwise. Nicknames longer than a fixed measured length are cut and end in
 * "...".
 */
package com.teldarel.carnum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldarel.carnum.R;
import com.teldarel.carnum.model.UserInfo;
import com.teldarel.carnum.ui.widgt.ShapedImageView;
import com.teldarel.carnum.utils.SysTools;

import java.util.ArrayList;

public class UserListAdapter extends BaseHolderAdapter<UserListAdapter.UserListHolder, UserInfo>{

    private Context mContext;
    private int fromPos;

    public UserListAdapter(Context context, ArrayList<UserInfo> list, int fromPos) {
        super(context, list);
        this.mContext = context;
        this.fromPos = fromPos;
    }

    @Override
    public UserListHolder onCreateViewHolder(ViewGroup parent, int position) {
        View itemView = inflate(R.layout.single_user_item, parent);
        return new UserListHolder(itemView);
    }

    @Override
    public void onBindViewHolder(UserListHolder holder, int position) {
        UserInfo bean = getDatas().get(position);
        // Glide loads the face URL into the image, shows default_user_face until it arrives, and
        // caches both the source and the resized image on disk.
        Glide.with(mContext).load(bean.face)
                .placeholder(R.mipmap.default_user_face)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.iv_signle_img);

        // The limit is the SysTools.getStrLength measure of a fixed 16-character sample string,
        // and the nickname is compared using that same measure.
        int closest_str_length = SysTools.getStrLength("一二三四五六七八九十五六七八九十");
        if (SysTools.getStrLength(bean.nickname) > closest_str_length) {
            StringBuffer sb = new StringBuffer();
            // Characters are copied one at a time until the copy's measured length reaches the
            // limit, so the last character added may take it past the limit before "..." is
            // appended.
            for (int i = 0; i < bean.nickname.length() && SysTools.getStrLength(sb.toString()) < closest_str_length; i++) {
                sb.append(bean.nickname.charAt(i));
            }
            sb.append("...");
            holder.tv_single_name.setText(sb.toString());
        } else {
            holder.tv_single_name.setText(bean.nickname);
        }

        if (fromPos == 4) {
            holder.tv_single_signure.setText(bean.distance + "m");
        } else {
            // Only an empty signature gets the profile_des_none text; any other value, null
            // included, is passed to setText as is.
            if ("".equals(bean.signature)) {
                holder.tv_single_signure.setText(R.string.profile_des_none);
            } else {
                holder.tv_single_signure.setText(bean.signature);
            }
        }

        // Any gender other than "1", null included, shows the female icon.
        if ("1".equals(bean.gender)) {
            holder.iv_signle_gender.setImageResource(R.mipmap.icon_male);
        } else {
            holder.iv_signle_gender.setImageResource(R.mipmap.icon_female);
        }
    }

    class UserListHolder extends BaseHolderAdapter.ViewHolder{

        @Bind(R.id.iv_signle_img)
        ShapedImageView iv_signle_img;
        @Bind(R.id.tv_single_name)
        TextView tv_single_name;
        @Bind(R.id.tv_single_signure)
        TextView tv_single_signure;
        @Bind(R.id.iv_signle_gender)
        ImageView iv_signle_gender;

        public UserListHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }

    }
}
