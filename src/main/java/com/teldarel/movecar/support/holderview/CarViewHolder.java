/*
 * Holds one car list row. The constructor looks up the image view and two text views once.
 * bindCarView fills them from a SerachInfo and makes the whole row open CarCenterAct with that
 * entry's uid.
 */
package com.teldarel.movecar.support.holderview;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldarel.movecar.R;
import com.teldarel.movecar.model.SerachInfo;
import com.teldarel.movecar.ui.activity.aboutCar.CarCenterAct;

public class CarViewHolder extends RecyclerView.ViewHolder {
    private View mItem;
    private ImageView car_image;
    private TextView car_nnumber;
    private TextView attend_tips;

    public CarViewHolder(View itemView) {
        super(itemView);
        mItem = itemView;

        car_image = (ImageView) itemView.findViewById(R.id.car_image);
        car_nnumber = (TextView) itemView.findViewById(R.id.car_number);
        attend_tips = (TextView) itemView.findViewById(R.id.attend_tips);
    }

    /**
     * Call this after construction for each bound item. The row's click listener is replaced on
     * every call, so a recycled row opens the car of the entry it was most recently bound to.
     */
    public void bindCarView(Activity mActivity, SerachInfo serachInfo) {

        Glide.with(mActivity)
                .load(serachInfo.bg_pic)
                .placeholder(R.mipmap.default_list_item)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(car_image);
        car_nnumber.setText(serachInfo.nickname);
        // For example, totalmsgcount 5 and search_new 12 give "5人关注   12人搜索  ", trailing spaces
        // included.
        attend_tips.setText(serachInfo.totalmsgcount + "人关注" + "   " + serachInfo.search_new + "人搜索" + "  ");
        mItem.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, CarCenterAct.class);
            // The entry's uid is passed under the "carId" extra key.
            intent.putExtra("carId", serachInfo.uid);
            mActivity.startActivity(intent);
        });
    }
}
