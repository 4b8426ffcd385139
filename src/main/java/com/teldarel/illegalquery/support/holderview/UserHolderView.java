/*
 * Shows one user search result as a list row with avatar, name, signature and gender icon, and
 * opens that user's UserCenterAct when the row is tapped. The constructor keeps the Activity and
 * binds the view fields, and bindUserView fills them on each reuse.
 */
package com.teldarel.illegalquery.support.holderview;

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
import com.teldarel.illegalquery.R;
import com.teldarel.illegalquery.model.SerachInfo;
import com.teldarel.illegalquery.ui.activity.account.UserCenterAct;
import com.teldarel.illegalquery.ui.widgt.ShapedImageView;
import com.teldarel.illegalquery.utils.SysTools;

public  class UserHolderView extends RecyclerView.ViewHolder{
    @Bind(R.id.iv_signle_img)
    ShapedImageView iv_signle_img;
    @Bind(R.id.tv_single_name)
    TextView tv_single_name;
    @Bind(R.id.tv_single_signure)
    TextView tv_single_signure;
    @Bind(R.id.rl_item_person)
    RelativeLayout rl_item_person;
    @Bind(R.id.iv_signle_gender)
    ImageView iv_signle_gender;



    private View mItem;
    /**
     * Used both for Glide loading and for starting the user page, so the holder must be created
     * with the hosting Activity.
     */
    private Activity mContext;

    public UserHolderView(Activity content,View itemView) {
        super(itemView);
        mContext=content;
        mItem = itemView;
        ButterKnife.bind(this,itemView);

    }
    public void bindUserView(SerachInfo data) {

        Glide.with(mContext)
                .load(data.face)
                .placeholder(R.mipmap.default_user_face)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv_signle_img);

        // Truncate long nicknames and append an ellipsis
        int maxLength = SysTools.getStrLength("一二三四五六七八九十五六七八九十");
        // Shortens the name the same way as for topic authors, but with a longer sample string as
        // the cap: characters are added until the measured length reaches the cap, and then an
        // ellipsis follows.
        if(SysTools.getStrLength(data.nickname)>maxLength){
            StringBuffer  sb=new StringBuffer();
            for (int i = 0; SysTools.getStrLength(sb.toString())<maxLength&&i<data.nickname.length(); i++) {
                sb.append(data.nickname.charAt(i));
            }
            sb.append("...");
            tv_single_name.setText(sb.toString());
        }else{
            tv_single_name.setText(data.nickname);
        }

        // Only an exactly empty signature gets the placeholder text; a null one reaches setText,
        // which shows nothing.
        if ("".equals(data.signature)){
            tv_single_signure.setText(R.string.profile_des_none);
        }else {
            tv_single_signure.setText(data.signature);
        }
        // Only "1" selects the male icon; every other value, including null or empty, shows the
        // female icon.
        if ("1".equals(data.gender)){
            iv_signle_gender.setImageResource(R.mipmap.icon_male);
        }else{
            iv_signle_gender.setImageResource(R.mipmap.icon_female);

        }
        mItem.setOnClickListener(view -> {
            Intent intent=new Intent(mContext, UserCenterAct.class);
            intent.putExtra("uid",data.uid);
            mContext.startActivity(intent);
        });
    }

}
