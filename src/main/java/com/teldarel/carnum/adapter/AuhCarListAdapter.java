/*
 * Shows the user's CarItem list as rows with a background image, the car number and a review
 * status button. Each bind restyles the status button in the current theme color. It turns the
 * item's is_audit string into a label by using it as an index into Constants.REVIEW_STATUS.
 */
package com.teldarel.carnum.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldarel.carnum.R;
import com.teldarel.carnum.model.CarItem;
import com.teldarel.carnum.support.common.Constants;
import com.teldarel.carnum.support.theme.ThemeManager;
import com.teldarel.carnum.ui.widgt.FancyButton;
import com.teldarel.carnum.ui.widgt.ShapedImageView;

import java.util.ArrayList;

/**
 * 我的车辆列表 adapter
 */
public class AuhCarListAdapter extends BaseHolderAdapter<AuhCarListAdapter.AuthCarHolder,CarItem> {

    private Context mContext;

    public AuhCarListAdapter(Context mContext, ArrayList<CarItem> listDatas) {
        super(mContext, listDatas);
        this.mContext = mContext;
    }

    @Override
    public AuthCarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflate(R.layout.auth_car_item, parent);
        return new AuthCarHolder(v);
    }

    @Override
    public void onBindViewHolder(AuthCarHolder holder, int position) {
        CarItem carItem =  getDatas().get(position);
        // Restyled on every bind, so a row takes the theme color current at bind time and a
        // recycled holder keeps no old styling.
        holder.tv_car_status.setBorderColor(ThemeManager.getThemeColor());
        holder.tv_car_status.setBackgroundColor(Color.TRANSPARENT);
        holder.tv_car_status.setTextColor(ThemeManager.getThemeColor());

        // Loads bg_pic, showing default_list_item until it arrives and caching it on disk.
        Glide.with(mContext)
                .load(carItem.bg_pic)
                .placeholder(R.mipmap.default_list_item)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.carImg);

        holder.tv_auth_car_name.setText(carItem.carnumber);
        // is_audit must be a decimal index inside REVIEW_STATUS: "1" shows REVIEW_STATUS[1], while
        // a non-number throws NumberFormatException and an out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        holder.tv_car_status.setText(Constants.REVIEW_STATUS[Integer.parseInt((carItem.is_audit))]);
    }

    class AuthCarHolder extends ViewHolder {
        @Bind(R.id.car_img)
        ShapedImageView carImg;
        @Bind(R.id.tv_auth_car_name)
        TextView tv_auth_car_name;
        @Bind(R.id.tv_car_status)
        FancyButton tv_car_status;

        public AuthCarHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
