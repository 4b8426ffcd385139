/*
 * Lists cars, each row showing a background picture loaded through Glide, the car number, and a
 * review status label drawn as an outline in the current theme color. The label text is looked up
 * in Constants.REVIEW_STATUS by the item's is_audit value.
 */
package com.teldarel.movecar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldarel.movecar.R;
import com.teldarel.movecar.model.CarItem;
import com.teldarel.movecar.support.common.Constants;
import com.teldarel.movecar.support.theme.ThemeManager;
import com.teldarel.movecar.ui.widgt.FancyButton;
import com.teldarel.movecar.ui.widgt.ShapedImageView;

import java.util.ArrayList;

public class AuhCarListAdapter extends BaseHolderAdapter<AuhCarListAdapter.AuthCarHolder, CarItem> {

    private Context mContext;

    public AuhCarListAdapter(Context context, ArrayList<CarItem> list) {
        super(context, list);
        this.mContext = context;
    }

    @Override
    public AuthCarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflate(R.layout.auth_car_item, parent);
        return new AuthCarHolder(v);
    }

    @Override
    public void onBindViewHolder(AuthCarHolder holder, int position) {
        CarItem carItem = getDatas().get(position);

        //设置颜色
        holder.tv_car_status.setBorderColor(ThemeManager.getThemeColor());
        // Gives an outline style, with a transparent fill and the border and text in the theme
        // color. It is reapplied on every bind, so a reused row picks up the current theme.
        holder.tv_car_status.setBackgroundColor(Color.TRANSPARENT);
        holder.tv_car_status.setTextColor(ThemeManager.getThemeColor());

        Glide.with(mContext)
                .load(carItem.bg_pic)
                .placeholder(R.mipmap.default_list_item)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.carImg);

        holder.tv_auth_car_name.setText(carItem.carnumber);

        // is_audit is parsed as a decimal index, so "1" selects REVIEW_STATUS[1]. A non-numeric
        // value throws NumberFormatException, and an index outside the array throws
        // ArrayIndexOutOfBoundsException.
        holder.tv_car_status.setText(Constants.REVIEW_STATUS[Integer.parseInt(carItem.is_audit)]);

    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    class AuthCarHolder extends ViewHolder {

        @Bind(R.id.car_img)
        ShapedImageView carImg;
        @Bind(R.id.tv_auth_car_name)
        TextView tv_auth_car_name;
        @Bind(R.id.tv_car_status)
        FancyButton tv_car_status;

        public AuthCarHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields so that onBindViewHolder can use them right away.
            ButterKnife.bind(this, itemView);
        }
    }
}
