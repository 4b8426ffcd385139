/*
 * Holds one row of a user list in a RecyclerView and fills that row from a SerachInfo. The
 * constructor keeps the Activity and the row view, then lets ButterKnife fill the annotated fields
 * that bindUserView writes to. bindUserView loads the face image with Glide and shortens long
 * nicknames. It also picks a signature text and a gender icon, and makes the whole row open
 * UserCenterAct for that user's uid.
 */
package com.teldarel.movecar.support.holderview;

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
import com.teldarel.movecar.R;
import com.teldarel.movecar.model.SerachInfo;
import com.teldarel.movecar.ui.activity.account.UserCenterAct;
import com.teldarel.movecar.ui.widgt.ShapedImageView;
import com.teldarel.movecar.utils.SysTools;

public class UserHolderView extends RecyclerView.ViewHolder {

    @Bind(R.id.iv_signle_img)
    ShapedImageView  iv_signle_img;
    @Bind(R.id.tv_single_name)
    TextView         tv_single_name;
    @Bind(R.id.tv_single_signure)
    TextView         tv_single_signure;
    @Bind(R.id.rl_item_person)
    RelativeLayout   rl_item_person;
    @Bind(R.id.iv_signle_gender)
    ImageView        iv_signle_gender;

    private Activity mContext;
    private View     mItem;

    public UserHolderView(Activity content, View view) {
        super(view);
        mContext = content;
        mItem = view;
        // This must run after super(view) and before any call to bindUserView, because the @Bind
        // fields stay null until it runs.
        ButterKnife.bind(this, view);
    }

    public void bindUserView(final SerachInfo data) {

        Glide.with(mContext)
                .load(data.face)
                .placeholder(R.mipmap.default_user_face)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv_signle_img);

        // Nicknames longer than this sample text are truncated and end with "..."
        int mmaxLength = SysTools.getStrLength("一二三四五六七八九十五六七八九十");
        if (SysTools.getStrLength(data.nickname) > mmaxLength) {
            int inindex = 0;
            StringBuffer sb = new StringBuffer();
            // Characters are appended one at a time until the measured length reaches the limit.
            // The kept prefix therefore measures at least the limit before "..." is added. The
            // index check stops the loop at the end of the nickname.
            while (SysTools.getStrLength(sb.toString()) < mmaxLength && inindex < data.nickname.length()) {
                sb.append(data.nickname.charAt(inindex));
                inindex++;
            }
            sb.append("...");
            tv_single_name.setText(sb.toString());
        } else {
            tv_single_name.setText(data.nickname);
        }
        // Only an exact empty string gets the placeholder text. A null signature goes to the else
        // branch and is passed to setText unchanged.
        if("".equals(data.signature)){
            tv_single_signure.setText(R.string.profile_des_none);
        }else{
            tv_single_signure.setText(data.signature);
        }
        // Any gender other than the string "1", null included, shows the female icon.
        if("1".equals(data.gender)){
            iv_signle_gender.setImageResource(R.mipmap.icon_male);
        }else{
            iv_signle_gender.setImageResource(R.mipmap.icon_female);
        }
        // The listener is replaced on every bind, so a recycled row opens the user it was most
        // recently bound to.
        mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, UserCenterAct.class);
                intent.putExtra("uid", data.uid);
                mContext.startActivity(intent);

            }
        });

    }
}
