/*
 * Fills one RecyclerView row with a searched user's avatar, nickname, signature and gender icon,
 * and makes a tap on the row open UserCenterAct for that user. The constructor keeps the Activity
 * for Glide and for starting the page, then binds the annotated fields through ButterKnife, which
 * must happen before bindUserView touches them. bindUserView runs once per data item and sets a
 * new click listener each time, so a recycled row opens the user it currently shows.
 */
package com.teldarel.carnum.support.holderview;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldarel.carnum.R;
import com.teldarel.carnum.model.SerachInfo;
import com.teldarel.carnum.ui.activity.account.UserCenterAct;
import com.teldarel.carnum.ui.widgt.ShapedImageView;
import com.teldarel.carnum.utils.SysTools;

public class UserHolderView extends RecyclerView.ViewHolder {

    @Bind(R.id.iv_signle_img)ShapedImageView iv_signle_img;
    @Bind(R.id.tv_single_name)TextView tv_single_name;
    @Bind(R.id.tv_single_signure)TextView tv_single_signure;
    @Bind(R.id.rl_item_person)RelativeLayout rl_item_person;
    @Bind(R.id.iv_signle_gender)
    ImageView iv_signle_gender;

    private Activity mContext;
    private View mItem;

    public UserHolderView(Activity content,View itemView) {
        super(itemView);
        mContext=content;
        mItem=itemView;
        ButterKnife.bind(this,itemView);
    }

    public void bindUserView(SerachInfo data) {
        Glide.with(mContext)
                .load( data.face)
                .placeholder(R.mipmap.default_user_face)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv_signle_img);
        //名字
        int leng= SysTools.getStrLength("一二三四五六七八九十五六七八九十");
        if (SysTools.getStrLength(data.nickname)>leng){
            StringBuffer sb = new StringBuffer();
            // The length check runs before each append, so the last character added can take the
            // text past the cap before "..." is added.
            for (int i = 0; SysTools.getStrLength(sb.toString()) < leng&&i<data.nickname.length(); i++) {
                sb.append(data.nickname.charAt(i));
            }
            sb.append("...");
            tv_single_name.setText(sb.toString());
        }else {
            tv_single_name.setText(data.nickname);
        }

        // Only an exactly empty signature shows the placeholder text, while a null one takes the
        // else branch.
        if("".equals(data.signature)){
            tv_single_signure.setText(R.string.profile_des_none);
        }else {
            tv_single_signure.setText(data.signature);
        }
        // Only gender "1" gets the male icon, and any other value, null included, gets the female
        // icon.
        if("1".equals(data.gender)){
            iv_signle_gender.setImageResource(R.mipmap.icon_male);
        }else {
            iv_signle_gender.setImageResource(R.mipmap.icon_female);
        }

        mItem.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, UserCenterAct.class);
            intent.putExtra("uid",data.uid);
            mContext.startActivity(intent);
        });
    }
}
