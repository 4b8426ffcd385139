/*
 * Lists users with an avatar, a possibly shortened nickname, a second text line and a gender icon.
 * The pos value given to the constructor picks the second line: 4 shows the user's distance, and
 * any other value shows the signature. Rows inflate single_user_item, and their holder gets its
 * views through ButterKnife.
 */
package com.teldarel.movecar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldarel.movecar.R;
import com.teldarel.movecar.model.UserInfo;
import com.teldarel.movecar.ui.widgt.ShapedImageView;
import com.teldarel.movecar.utils.SysTools;

import java.util.ArrayList;

public class UserListAdapter extends BaseHolderAdapter<UserListAdapter.UserListHolder, UserInfo> {
    private Context mContext;
    /**
     * Read only in onBindViewHolder, where it is compared with 4 to pick distance over signature.
     */
    private int fromPos;

    public UserListAdapter(Context context, ArrayList<UserInfo> list, int pos) {
        super(context, list);
        this.mContext = context;
        this.fromPos = pos;
    }

    @Override
    public UserListHolder onCreateViewHolder(ViewGroup parent, int position) {
        View v = this.inflate(R.layout.single_user_item, parent);
        return new UserListHolder(v);
    }

    @Override
    public void onBindViewHolder(UserListHolder holder, int position) {
        UserInfo userInfo = getDatas().get(position);
        // Glide shows the default face until the image loads and caches it on disk with
        // DiskCacheStrategy.ALL.
        Glide.with(mContext).load(userInfo.face).placeholder(R.mipmap.default_user_face)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_signle_img);
        // The name limit is whatever SysTools.getStrLength reports for a sixteen-character
        // reference string, so nicknames are measured by that same rule.
        int maxLength = SysTools.getStrLength("一二三四五六七八九十五六七八九十");
        if (SysTools.getStrLength(userInfo.nickname) > maxLength) {
            StringBuffer sb = new StringBuffer();
            // Copies characters until the measured prefix is no longer below the limit or the name
            // ends, then adds an ellipsis; since the check runs before each append, the kept
            // prefix can end at the limit or one character past it.
            for (int i = 0; SysTools.getStrLength(sb.toString()) < maxLength && i < userInfo.nickname.length(); i++) {
                sb.append(userInfo.nickname.charAt(i));
            }
            sb.append("...");
            holder.tv_single_name.setText(sb.toString());
        } else {
            holder.tv_single_name.setText(userInfo.nickname);
        }
        if (fromPos == 4) {
            holder.tv_single_signure.setText(userInfo.distance + "m");
        } else {
            // Only an empty string gets the placeholder text; any other signature value is shown
            // as is.
            if ("".equals(userInfo.signature)) {
                holder.tv_single_signure.setText(R.string.profile_des_none);
            } else {
                holder.tv_single_signure.setText(userInfo.signature);
            }
        }
        // Gender "1" gives the male icon; every other value, null included, gives the female icon.
        if ("1".equals(userInfo.gender)) {
            holder.iv_signle_gender.setImageResource(R.mipmap.icon_male);
        } else {
            holder.iv_signle_gender.setImageResource(R.mipmap.icon_female);
        }
    }

    class UserListHolder extends ViewHolder {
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
            ButterKnife.bind(this, view);
        }
    }
}
