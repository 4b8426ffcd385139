/*
 * Shows one car search result as a list row: the constructor looks up the image and two text views
 * once, and bindCarView fills them from a SerachInfo and makes the whole row open CarCenterAct for
 * that car. Bind must run again each time the row is reused.
 */
package com.teldarel.illegalquery.support.holderview;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldarel.illegalquery.R;
import com.teldarel.illegalquery.model.SerachInfo;
import com.teldarel.illegalquery.ui.activity.aboutCar.CarCenterAct;

public class CarViewHolder extends RecyclerView.ViewHolder {
    private View mItem;

    private ImageView car_image;
    private TextView car_nnumber;
    private TextView attend_tips;


    public CarViewHolder(View itemView) {
        super(itemView);
        mItem = itemView;
        car_image= (ImageView) itemView.findViewById(R.id.car_image);
        car_nnumber= (TextView) itemView.findViewById(R.id.car_number);
        attend_tips= (TextView) itemView.findViewById(R.id.attend_tips);
    }

    /**
     * Glide loads bg_pic into car_image, shows the placeholder until it arrives, and caches the
     * image on disk.
     */
    public void bindCarView(Activity mActivity, SerachInfo serachInfo) {

        Glide.with(mActivity)
                .load(serachInfo.bg_pic)
                .placeholder(R.mipmap.default_list_item)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(car_image);

        car_nnumber.setText(serachInfo.nickname);
        attend_tips.setText(serachInfo.totalmsgcount+"人关注   "+   serachInfo.search_new+"人搜索  ");

        // The listener is replaced on every bind, so a recycled row opens the car it currently
        // shows; uid is passed as the carId extra.
        mItem.setOnClickListener(view -> {
            Intent intent=new Intent(mActivity, CarCenterAct.class);
            intent.putExtra("carId",serachInfo.uid);
            mActivity.startActivity(intent);
        });
    }

}
