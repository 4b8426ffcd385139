/*
 * Shows one car's details in a header layout. Once inflation finishes, its view fields are bound;
 * setData then fills three styled texts, loads a background and a face image, and wires two
 * buttons that open CarActivity. setData relies on the bound fields, so it must run after
 * onFinishInflate. It also registers a listener that recolors both button borders when the theme
 * setting changes.
 */
package com.teldarel.movecar.ui.fragments.aboutCar;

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
import com.teldarel.movecar.R;
import com.teldarel.movecar.model.ClaimCarInfo;
import com.teldarel.movecar.support.lib.LiveViewManager;
import com.teldarel.movecar.support.lib.PdcPreference;
import com.teldarel.movecar.support.theme.ThemeManager;
import com.teldarel.movecar.ui.activity.aboutCar.CarActivity;
import com.teldarel.movecar.ui.widgt.FancyButton;

/**
 * 车辆信息
 */
public class CarCenterHeader extends LinearLayout{

    @Bind(R.id.iv_car_bg)
    ImageView iv_car_bg;

    @Bind(R.id.tv_car_type)
    TextView tv_car_type;

    @Bind(R.id.btn_edit_car)
    FancyButton btn_edit_car;

    @Bind(R.id.btn_at)
    FancyButton btn_at;

    @Bind(R.id.iv_car_head)
    ImageView iv_car_head;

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
        // Binding has to wait until the children exist. Before this call every @Bind field is
        // null.
        ButterKnife.bind(this);
    }

    public void setData(Activity activity, ClaimCarInfo claimCarInfo){
        // Any exception in setData is caught and dropped. A failure part-way through therefore
        // leaves the later views unfilled and the later listeners unset.
        try{
            //主题改变时刷新按钮边框颜色
            LiveViewManager.registerView(PdcPreference.THEME, this, key -> {
                // Checking one field covers the case where the callback runs before binding has
                // filled the fields.
                if(btn_edit_car!=null){
                    btn_edit_car.setBorderColor(ThemeManager.getThemeColor());
                    btn_at.setBorderColor(ThemeManager.getThemeColor());
                }
            });

            try{
                // A brand such as "X-Y" splits into ["X", "Y"] and shows "Y". With no dash the
                // array has one element, carTmp[1] throws, and the catch below shows the whole
                // brand instead.
                String[] carTmp=claimCarInfo.carbrand.split("-");
                // The first segment gets one font color and the type and color segments another.
                // The runs of spaces only separate the segments on screen.
                tv_car_cartory.setText(Html.fromHtml("<font  color=\"#212121\">"+carTmp[1]+"              </font><font color=\"#9b9b9b\">"+claimCarInfo.cartype+"              </font></font><font color=\"#9b9b9b\">"+claimCarInfo.carcolor+"</font>"));
            }catch (Exception e){
                tv_car_cartory.setText(Html.fromHtml("<font  color=\"#212121\">"+claimCarInfo.carbrand+"       </font><font color=\"#9b9b9b\">"+claimCarInfo.cartype+"       </font></font><font color=\"#9b9b9b\">"+claimCarInfo.carcolor+"</font>"));
            }
            // Shows the province in the first color and the city in the second, following the same
            // pattern as the line above.
            tv_car_place.setText(Html.fromHtml("<font  color=\"#212121\">"+claimCarInfo.carprovince+"       </font><font color=\"#9b9b9b\">"+claimCarInfo.carcity+"</font>"));
            tv_driver_gender.setText(Html.fromHtml("<font  color=\"#212121\">司机    </font><font color=\"#9b9b9b\">"+claimCarInfo.carowner+"</font>"));
            // Glide is bound to the activity's lifecycle and shows the placeholder until the image
            // arrives. DiskCacheStrategy.ALL keeps both the source and the resized image on disk.
            Glide.with(activity).load(claimCarInfo.bg_pic).placeholder(R.mipmap.default_squar).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_car_bg);
            Glide.with(activity).load(claimCarInfo.face).placeholder(R.mipmap.login_icon_img).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_car_head);
            // This button hands CarActivity the whole info object with 6, while the edit button
            // below passes only the nickname with 7.
            btn_at.setOnClickListener(view -> {
                CarActivity.newInstance(activity,6,claimCarInfo);
            });

            btn_edit_car.setOnClickListener(view -> {
                CarActivity.newInstance(activity,7,claimCarInfo.nickname);

            });
        }catch (Exception e){

        }

    }
}
