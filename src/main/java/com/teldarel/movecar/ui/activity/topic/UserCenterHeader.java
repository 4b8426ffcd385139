/*
 * Shows a user's profile header with avatar, signature, follow and fan counts, a follow toggle and
 * a private-chat button. Child views are bound once inflation finishes, so setData must run only
 * after onFinishInflate. setData fills the views from a UserInfo, registers a theme listener that
 * recolors both button borders, and installs the click handlers. Follow state lives in isAttend,
 * which is seeded from the relation flag and flipped by each click that also sends the matching
 * add or cancel request. The chat button packs both users' identities into a ChatInfo and opens
 * ChatActivity with it.
 */
package com.teldarel.movecar.ui.activity.topic;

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
import com.teldarel.movecar.R;
import com.teldarel.movecar.model.UserInfo;
import com.teldarel.movecar.support.chat.ChatActivity;
import com.teldarel.movecar.support.common.NetConfig;
import com.teldarel.movecar.support.helper.PdcSpHelper;
import com.teldarel.movecar.support.http.HttpUtils_2;
import com.teldarel.movecar.support.lib.LiveView;
import com.teldarel.movecar.support.lib.LiveViewManager;
import com.teldarel.movecar.support.lib.PdcPreference;
import com.teldarel.movecar.support.theme.ThemeManager;
import com.teldarel.movecar.ui.widgt.FancyButton;
import com.teldarel.movecar.ui.widgt.ShapedImageView;

public class UserCenterHeader extends LinearLayout {

	//头像
	@Bind(R.id.user_center_img)
	ShapedImageView user_center_img;
	
	@Bind(R.id.rl_center_head)
	RelativeLayout rl_center_head;

	//私聊按钮
	@Bind(R.id.btn_to_chat)
	FancyButton btnToChat;

	//关注按钮
	@Bind(R.id.btn_to_attention)
	FancyButton btnToAttention;

	@Bind(R.id.tv_user_signture)
	TextView tv_user_signture;

	@Bind(R.id.tv_user_follows)
	TextView tv_user_follows;

	/**
	 * Decides which request the next follow click sends and which label it shows afterwards.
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
		// Binding after inflation guarantees the child views exist; before this call every bound
		// field is null.
		ButterKnife.bind(this);

	}

	public void setData(final Activity activity,final UserInfo userInfo) {
		
		// Registered on each setData call under the THEME key; refresh reapplies the current theme
		// color to both button borders.
		LiveViewManager.registerView(PdcPreference.THEME, this, new LiveView() {
			@Override
			public void refresh(String s) {
				if(btnToChat != null){
					btnToChat.setBorderColor(ThemeManager.getThemeColor());
					btnToAttention.setBorderColor(ThemeManager.getThemeColor());
				}
			}
		});

		//对方或当前登录身份的角色为120时隐藏私聊按钮
		if ("120".equals(userInfo.role_id) || "120".equals(PdcSpHelper.getString("role", null))) {
			btnToChat.setVisibility(View.GONE);
		} else {
			btnToChat.setVisibility(View.VISIBLE);
		}

		//设置头像
        Glide.with(activity)
             .load(userInfo.face)
             .placeholder(R.mipmap.default_user_face)
			 .diskCacheStrategy(DiskCacheStrategy.ALL)
             .into(user_center_img);


		//设置签名
		if(TextUtils.isEmpty(userInfo.signature)){
			// TextUtils.isEmpty covers both null and "", so either case falls back to the fixed
			// placeholder text.
			tv_user_signture.setText("此处应该有简介");
		}else{
			tv_user_signture.setText(userInfo.signature);
		}

		//设置关注和粉丝
		tv_user_follows.setText("关注  " + userInfo.follow_count + "   粉丝" + userInfo.fans_count);

		//设置关注
		if (userInfo.is_follow_relation == 0) {
			btnToAttention.setText("关注");
			isAttend = false;
		} else {
			// Any nonzero relation value, for instance 1 or 2, counts as already followed.
			btnToAttention.setText("取消关注");
			isAttend = true;
		}

		btnToAttention.setOnClickListener(v -> {
			if (!isAttend) {
				// The label and isAttend flip as soon as the request call returns, so the next
				// click sends the opposite request.
				HttpUtils_2.getInstance(activity).attend(NetConfig.ADD_ATTENTION_POST,userInfo.uid);
				btnToAttention.setText("取消关注");
				isAttend = true;
			} else {
				HttpUtils_2.getInstance(activity).attend(NetConfig.CANCLE_ATTENTION_POST,userInfo.uid);
				btnToAttention.setText("关注");
				isAttend = false;
			}
		});

		//私聊
		btnToChat.setOnClickListener(v -> {
			Intent intent =new Intent(activity, ChatActivity.class);
			ChatInfo info = new ChatInfo();
			info.face = userInfo.face;
			info.nickname = userInfo.nickname;
			// userid and userid_other both hold the other user's uid.
			info.userid = userInfo.uid;

			// The self fields are read through PdcSpHelper with a null default.
			info.selfname = PdcSpHelper.getString("nick_name", null);
			info.userid_other = userInfo.uid;
			info.userid_self = PdcSpHelper.getString("user_id", null);
			info.face_self = PdcSpHelper.getString("face", null);

			info.chat_type = 1;
			// The ChatInfo travels to ChatActivity as an extra under the key chat.
			intent.putExtra("chat", info);
			activity.startActivity(intent);
		});
	}
}
