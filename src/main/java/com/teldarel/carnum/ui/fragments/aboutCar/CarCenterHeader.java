/*
 * A LinearLayout header that shows one ClaimCarInfo: brand, type and colour, province and city,
 * owner, a background picture and a face picture, plus two buttons that open CarActivity. Its
 * child views are injected in onFinishInflate, so setData may only be called after inflation
 * finishes. setData also registers a theme listener so both button borders follow the theme
 * colour.
 */
package com.teldarel.carnum.ui.fragments.aboutCar;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldarel.carnum.R;
import com.teldarel.carnum.model.ClaimCarInfo;
import com.teldarel.carnum.support.lib.LiveView;
import com.teldarel.carnum.support.lib.LiveViewManager;
import com.teldarel.carnum.support.lib.PdcPreference;
import com.teldarel.carnum.support.theme.ThemeManager;
import com.teldarel.carnum.ui.activity.aboutCar.CarActivity;
import com.teldarel.carnum.ui.widgt.FancyButton;

public class CarCenterHeader extends LinearLayout {
    @Bind(R.id.iv_car_bg)
     ImageView iv_car_bg;
    @Bind(R.id.iv_car_head)
     ImageView iv_car_head;
    @Bind(R.id.tv_car_type)
     TextView tv_car_type;
    @Bind(R.id.btn_edit_car)
     FancyButton btn_edit_car;
    @Bind(R.id.btn_at)
     FancyButton btn_at;

    @Bind(R.id.tv_car_place)
    TextView tv_car_place;
    @Bind(R.id.tv_car_cartory)
    TextView tv_car_cartory;
    @Bind(R.id.tv_driver_gender)
    TextView tv_driver_gender;



    public CarCenterHeader(Context context) {
        super(context);
    }

    public CarCenterHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarCenterHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);


    }

    public void setData(final Activity activity, ClaimCarInfo chooseInfo){

        // Any exception in the body ends setup where it was thrown and is ignored, so views not
        // yet reached keep their previous content.
        try {
            // The listener is registered under PdcPreference.THEME, and each refresh recolours
            // both button borders with the current theme colour. The btn_edit_car check keeps it
            // from touching views once unbind has nulled the fields.
            LiveViewManager.registerView(PdcPreference.THEME, this, new LiveView() {
                @Override
                public void refresh(String key) {
                    if (btn_edit_car != null){
                        btn_edit_car.setBorderColor(ThemeManager.getThemeColor());
                        btn_at.setBorderColor(ThemeManager.getThemeColor());
                    }

                }
            });
            try {
                // Only the second dash-separated part of carbrand is shown, so "X-Y" splits into
                // ["X","Y"] and Y is displayed. With no dash, split[1] throws and the catch shows
                // the whole carbrand with shorter spacing instead.
                String[] split = chooseInfo.carbrand.split("-");
                tv_car_cartory.setText(Html.fromHtml("<font  color=\"#212121\">" + split[1] + "              </font><font color=\"#9b9b9b\">" + chooseInfo.cartype + "              </font></font><font color=\"#9b9b9b\">" + chooseInfo.carcolor + "</font>"));
            }catch (Exception e){
                tv_car_cartory.setText(Html.fromHtml("<font  color=\"#212121\">" + chooseInfo.carbrand + "       </font><font color=\"#9b9b9b\">" + chooseInfo.cartype + "       </font></font><font color=\"#9b9b9b\">" + chooseInfo.carcolor + "</font>"));
            }

            tv_car_place.setText(Html.fromHtml("<font  color=\"#212121\">" + chooseInfo.carprovince + "       </font><font color=\"#9b9b9b\">" + chooseInfo.carcity+"</font>"));
            tv_driver_gender.setText(Html.fromHtml("<font  color=\"#212121\">司机    </font><font color=\"#9b9b9b\">" +  chooseInfo.carowner + "</font>"));
            // Glide ties each load to the activity, shows a placeholder until the image arrives
            // and caches it with DiskCacheStrategy.ALL.
            Glide.with(activity).load(chooseInfo.bg_pic).placeholder(R.mipmap.default_squar).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_car_bg);
            Glide.with(activity).load(chooseInfo.face).placeholder(R.mipmap.login_icon_img).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_car_head);

            // Both handlers capture activity and chooseInfo from this call, so each setData
            // replaces them. btn_at passes the whole info with code 6, while btn_edit_car passes
            // only nickname with code 7.
            btn_at.setOnClickListener(v -> CarActivity.newInstance(activity, 6,chooseInfo));

            btn_edit_car.setOnClickListener(v -> CarActivity.newInstance(activity,7,chooseInfo.nickname));
        } catch (Exception e) {
        }
    }

}
