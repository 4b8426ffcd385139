/*
 * Fills each row of a user list from a UserInfo: avatar, a nickname shortened past a length cap, a
 * second text line and a gender icon. The second line depends on fromPos, given when the adapter
 * is built. A value of 4 shows the user's distance in metres; any other value shows the signature,
 * or a stock "none" text when it is empty. Rows and data come from BaseHolderAdapter.
 */
package com.teldarel.illegalquery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldarel.illegalquery.R;
import com.teldarel.illegalquery.model.UserInfo;
import com.teldarel.illegalquery.ui.widgt.ShapedImageView;
import com.teldarel.illegalquery.utils.SysTools;

import java.util.ArrayList;

public class UserListAdapter extends BaseHolderAdapter<UserListAdapter.UserListHolder, UserInfo> {

    private Context mContext;
    /**
     * Fixed at construction, so one adapter instance always shows either distances or signatures,
     * never a mix.
     */
    private int fromPos;

    public UserListAdapter(Context context, ArrayList<UserInfo> list, int pos) {
        super(context, list);
        mContext = context;
        fromPos = pos;
    }

    @Override
    public UserListHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = inflate(R.layout.single_user_item, viewGroup);
        return new UserListHolder(v);
    }

    @Override
    public void onBindViewHolder(UserListHolder holder, int position) {
        UserInfo userInfo = getDatas().get(position);
        Glide.with(mContext).load(userInfo.face).placeholder(R.mipmap.default_user_face).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.iv_signle_img);
        // The cap is the getStrLength measure of a fixed sixteen-character string, the same
        // measure used on the nickname.
        int maxLength = SysTools.getStrLength("一二三四五六七八九十五六七八九十");
        if (SysTools.getStrLength(userInfo.nickname) > maxLength) {
            StringBuffer sb = new StringBuffer();
            // The cap is tested before each character is added, so the kept text may end one
            // character past the cap; "..." follows.
            for (int i = 0; SysTools.getStrLength(sb.toString()) < maxLength && i < userInfo.nickname.length(); i++) {
                sb.append(userInfo.nickname.charAt(i));
            }
            sb.append("...");
            holder.tv_single_name.setText(sb.toString());
        } else
            holder.tv_single_name.setText(userInfo.nickname);
        if (fromPos == 4) {
            // Plain string concatenation; for example, a distance of 350 shows "350m".
            holder.tv_single_signure.setText(userInfo.distance + "m");
        } else {
            // Only an exact empty string gets the placeholder; a null signature falls through to
            // the else branch.
            if ("".equals(userInfo.signature)) {
                holder.tv_single_signure.setText(R.string.profile_des_none);
            } else {
                holder.tv_single_signure.setText(userInfo.signature);
            }
        }
        // Only the string "1" gives the male icon; any other value, null included, shows the
        // female icon.
        if ("1".equals(userInfo.gender))
            holder.iv_signle_gender.setImageResource(R.mipmap.icon_male);
        else
            holder.iv_signle_gender.setImageResource(R.mipmap.icon_female);
    }

    /**
     * A non-static inner class; its fields have package access so that the generated ViewBinder
     * can set them.
     */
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
