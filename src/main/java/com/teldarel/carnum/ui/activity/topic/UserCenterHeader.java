/*
 * A profile header that shows another user's avatar, signature, and follow and fan counts, plus
 * follow and chat buttons. After inflation, onFinishInflate binds the child view fields. setData
 * needs those fields, so it must be called only after inflation has finished. setData registers a
 * theme listener that recolors the button borders, then fills the views from a UserInfo. It also
 * installs click listeners: one toggles the follow state through HTTP requests, the other opens
 * ChatActivity with a ChatInfo built from the profile and the locally stored values for the
 * current user.
 */
package com.teldarel.carnum.ui.activity.topic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.easeui.model.ChatInfo;
import com.teldarel.carnum.R;
import com.teldarel.carnum.model.UserInfo;
import com.teldarel.carnum.support.chat.ChatActivity;
import com.teldarel.carnum.support.common.NetConfig;
import com.teldarel.carnum.support.helper.PdcSpHelper;
import com.teldarel.carnum.support.http.HttpUtils_2;
import com.teldarel.carnum.support.lib.LiveView;
import com.teldarel.carnum.support.lib.LiveViewManager;
import com.teldarel.carnum.support.lib.PdcPreference;
import com.teldarel.carnum.support.theme.ThemeManager;
import com.teldarel.carnum.ui.widgt.FancyButton;
import com.teldarel.carnum.ui.widgt.ShapedImageView;

public class UserCenterHeader extends LinearLayout {
    @Bind(R.id.user_center_img)
    ShapedImageView user_center_img;
    @Bind(R.id.rl_center_head)
    RelativeLayout rl_center_head;
    @Bind(R.id.btn_to_chat)
    FancyButton btnToChat;
    @Bind(R.id.btn_to_attention)
    FancyButton btnToAttention;
    @Bind(R.id.tv_user_signture)
    TextView tv_user_signture;
    @Bind(R.id.tv_user_follows)
    TextView tv_user_follows;
    /**
     * True while the viewer is shown as following this user. setData sets it from
     * is_follow_relation, and each click flips it, so the button text and the next request type
     * stay in step.
     */
    private boolean isAttend = false;

    public UserCenterHeader(Context context) {
        super(context);
    }

    public UserCenterHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserCenterHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs here rather than in the constructors because the child views exist only once
        // inflation has finished.
        ButterKnife.bind(this);

    }

    public void setData(final Activity activity, final UserInfo userInfo) {
        // Under the THEME key, refresh sets both button borders to the current theme color. It
        // checks only btnToChat for null and assumes btnToAttention is bound whenever btnToChat
        // is.
        LiveViewManager.registerView(PdcPreference.THEME, this, new LiveView() {
            @Override
            public void refresh(String key) {
                if (btnToChat != null) {
                    btnToChat.setBorderColor(ThemeManager.getThemeColor());
                    btnToAttention.setBorderColor(ThemeManager.getThemeColor());
                }
            }
        });
        // 聊天按钮对角色 "120" 隐藏
        if ("120".equals(userInfo.role_id) || "120".equals(PdcSpHelper.getString("role",null))){

            // The button is hidden if either the shown user's role_id or the stored "role" equals
            // "120". A missing stored role yields null, which never matches, so the button stays
            // visible.
            btnToChat.setVisibility(View.GONE);
        }else {
            btnToChat.setVisibility(View.VISIBLE);

        }
        // 头像
        Glide.with(activity).load(userInfo.face).placeholder(R.mipmap.default_user_face)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(user_center_img);
        // 签名
        if (TextUtils.isEmpty(userInfo.signature)){
            // TextUtils.isEmpty treats both null and "" as empty, so either case shows the
            // fallback text.
            tv_user_signture.setText("此处应该有简介");
        }else {
            tv_user_signture.setText(userInfo.signature);
        }
        // 关注数 粉丝数
        tv_user_follows.setText("关注  "+userInfo.follow_count + "   粉丝"+userInfo.fans_count);
        // 是否关注
       if ( userInfo.is_follow_relation==0){
           // Only 0 counts as not following. Any other value, for example 1, shows the unfollow
           // text and sets isAttend to true.
           btnToAttention.setText("关注");
           isAttend = false;
       }else {
           btnToAttention.setText("取消关注");
           isAttend = true;
       }
        btnToAttention.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text and the flag switch right after attend is called, whatever the
                // request's outcome. For example, from "关注" a click posts to ADD_ATTENTION_POST
                // with the uid and shows "取消关注"; the next click posts to CANCLE_ATTENTION_POST.
                if (!isAttend) {
                    HttpUtils_2.getInstance(activity).attend(NetConfig.ADD_ATTENTION_POST, userInfo.uid);
                    btnToAttention.setText("取消关注");
                    isAttend = true;
                } else {
                    HttpUtils_2.getInstance(activity).attend(NetConfig.CANCLE_ATTENTION_POST, userInfo.uid);
                    btnToAttention.setText("关注");
                    isAttend = false;
                }
            }
        });
        btnToChat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The other user's uid fills both userid and userid_other. The current user's
                // name, id and face come from stored preferences and are null if they were never
                // saved.
                Intent intent = new Intent(activity, ChatActivity.class);
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.face = userInfo.face;
                chatInfo.nickname = userInfo.nickname;
                chatInfo.userid = userInfo.uid;
                chatInfo.selfname = PdcSpHelper.getString("nick_name", null);
                chatInfo.userid_other = userInfo.uid;
                chatInfo.userid_self = PdcSpHelper.getString("user_id", null);
                chatInfo.face_self = PdcSpHelper.getString("face", null);

                chatInfo.chat_type = 1;
                intent.putExtra("chat", chatInfo);
                activity.startActivity(intent);
            }
        });
    }

}
