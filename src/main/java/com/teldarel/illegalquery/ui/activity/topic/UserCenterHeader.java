/*
 * Shows a user's profile header (avatar, counts, location, car, masked plate, medals and an admin
 * button), all filled from one UserInfo. Its fields are bound by the generated
 * UserCenterHeader_ViewBinding once inflation finishes, so setData works only after the view has
 * been inflated from XML. setData fills each part in turn and hands medal icons to setHornor. The
 * admin button passes the user's uid to the listener given through setManageLisnter.
 */
package com.teldarel.illegalquery.ui.activity.topic;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.teldarel.illegalquery.support.http.PdcSPUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gseve.gautolayout.AutoLinearLayout;
import com.teldarel.illegalquery.R;
import com.teldarel.illegalquery.model.MedalInfo;
import com.teldarel.illegalquery.model.UserInfo;
import com.teldarel.illegalquery.support.lib.LiveViewManager;
import com.teldarel.illegalquery.support.lib.PdcPreference;
import com.teldarel.illegalquery.support.theme.ThemeManager;
import com.teldarel.illegalquery.ui.widgt.FancyButton;
import com.teldarel.illegalquery.ui.widgt.ShapedImageView;

import java.util.ArrayList;

public class UserCenterHeader extends AutoLinearLayout {

  @BindView(R.id.user_center_img)
  ShapedImageView user_center_img;
  @BindView(R.id.rl_center_head)
  RelativeLayout rl_center_head;
  @BindView(R.id.tv_user_signture)
  TextView tv_user_signture;
  @BindView(R.id.tv_attention_count)
  TextView tv_attention_count;
  @BindView(R.id.tv_fans_count)
  TextView tv_fans_count;
  @BindView(R.id.tv_dig_count)
  TextView tv_dig_count;
  @BindView(R.id.tv_gift_count)
  TextView tv_gift_count;
  @BindView(R.id.tv_user_location)
  TextView tv_user_location;
  @BindView(R.id.ll_has_car)
  LinearLayout ll_has_car;
  @BindView(R.id.tv_user_car_name)
  TextView tv_user_car_name;
  @BindView(R.id.ll_has_carNum)
  LinearLayout ll_has_carNum;
  @BindView(R.id.tv_user_car_num)
  TextView tv_user_car_num;
  @BindView(R.id.ll_has_honor)
  LinearLayout ll_has_honor;
  @BindView(R.id.ll_honor_content)
  LinearLayout ll_honor_content;
  @BindView(R.id.ll_admin_manage)
  LinearLayout ll_admin_manage;
  @BindView(R.id.btn_admin_manage_user)
  FancyButton btn_admin_manage_user;
  /**
   * Read when the admin button is clicked, not when setData runs, so it can be set before or after
   * setData as long as it is set before a click.
   */
  private ManagerClickLisnter managerClickLisnter;


  public UserCenterHeader(Context context) {
    super(context);
  }

  public UserCenterHeader(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public UserCenterHeader(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }


  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Fields stay null until this runs. Creating the view in code without inflating it skips
    // onFinishInflate, so setData would then meet null views.
    ButterKnife.bind(this);
  }

  public void setData(final Activity activity, final UserInfo userInfo) {
    //注册主题切换，修改按钮边框颜色

    LiveViewManager.registerView(PdcPreference.THEME, this, key -> {
      // The callback may fire later on a theme change, so the button is null-checked rather than
      // assumed bound.
      if (btn_admin_manage_user != null) {
        btn_admin_manage_user.setBorderColor(ThemeManager.getThemeColor());
      }
    });

    //加载图片
    Glide.with(activity).load(userInfo.face).placeholder(R.mipmap.default_user_face)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .into(user_center_img);

    tv_attention_count.setText(userInfo.follow_count);
    tv_fans_count.setText(userInfo.fans_count);
    tv_dig_count.setText(userInfo.digcounts);
    // Appending "" turns giftcounts into a String; if it were an int, setText would treat it as a
    // string resource id instead.
    tv_gift_count.setText(userInfo.giftcounts + "");
    // Province and city are joined by two spaces, e.g. "Hebei  Shijiazhuang".
    tv_user_location.setText(userInfo.province + "  " + userInfo.city);
    // TextUtils.isEmpty covers both null and "", so either one hides the car row.
    if (TextUtils.isEmpty(userInfo.carname)) {
      ll_has_car.setVisibility(GONE);
    } else {
      ll_has_car.setVisibility(VISIBLE);
      tv_user_car_name.setText(userInfo.carname);
    }
    if (TextUtils.isEmpty(userInfo.signature)) {
      tv_user_signture.setText(R.string.str_defalut_sign);
    } else {
      tv_user_signture.setText(userInfo.signature);
    }

    if (userInfo.cars.size() > 0) {
      ll_has_carNum.setVisibility(VISIBLE);
      // Only the first car's first two characters are shown, e.g. "AB1234" becomes "AB***"; a
      // shorter nickname is shown whole.
      String nickname = userInfo.cars.get(0).nickname;
      tv_user_car_num.setText(nickname.substring(0, Math.min(2, nickname.length())) + "***");

    } else {
      ll_has_carNum.setVisibility(GONE);
    }

    if (userInfo.medal.size() > 0) {
      ll_has_honor.setVisibility(VISIBLE);
      setHornor(userInfo.medal, activity);
    } else {
      ll_has_honor.setVisibility(GONE);
    }

    // Only a stored role string exactly equal to "2" shows the admin row; any other value,
    // including null, hides it.
    if ("2".equals(PdcSPUtils.getUserRole())) {
      ll_admin_manage.setVisibility(VISIBLE);
    } else {
      ll_admin_manage.setVisibility(GONE);
    }
    // The listener is attached whether or not the admin row is visible, and it captures this
    // userInfo's uid.
    btn_admin_manage_user.setOnClickListener(v -> managerClickLisnter.setOnClick(userInfo.uid));

  }

  private void setHornor(ArrayList<MedalInfo.ListEntity> horors, Activity activity) {
    // Clearing first keeps repeated setData calls from stacking medal icons from earlier data.
    ll_honor_content.removeAllViews();
    for (int i = 0; i < horors.size(); i++) {
      ImageView imageView = new ImageView(activity);
      imageView.setPadding(5, 0, 5, 0);
      // Each icon is 100 by 100 pixels with 5 pixels of horizontal padding, raw values not scaled
      // by screen density.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 100);
      imageView.setLayoutParams(params);

      Glide.with(activity).load(horors.get(i).getMedal_img())
          .placeholder(R.mipmap.default_user_face)
          .diskCacheStrategy(DiskCacheStrategy.ALL)
          .into(imageView);
      ll_honor_content.addView(imageView);
    }
  }

  public interface ManagerClickLisnter {

    void setOnClick(String uid);

  }

  public void setManageLisnter(ManagerClickLisnter manageLisnter) {
    this.managerClickLisnter = manageLisnter;
  }

}
