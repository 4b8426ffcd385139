/*
 * Holds one car row in a RecyclerView list. The constructor looks up the image and two text views
 * once. bindCarView then fills them from a SerachInfo and makes the whole row open CarCenterAct
 * for that car.
 */
package com.teldarel.carnum.support.holderview;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldarel.carnum.R;
import com.teldarel.carnum.model.SerachInfo;
import com.teldarel.carnum.ui.activity.aboutCar.CarCenterAct;

public class CarViewHolder extends RecyclerView.ViewHolder {

    private View mItem;
    private ImageView car_image;
    private TextView car_nnumber,attend_tips;
    public CarViewHolder(View itemView) {
        super(itemView);
        mItem=itemView;
        car_image=(ImageView)itemView.findViewById(R.id.car_image);
        car_nnumber=(TextView)itemView.findViewById(R.id.car_number);
        attend_tips=(TextView)itemView.findViewById(R.id.attend_tips);
    }
    public void bindCarView(final Activity mActivity,final SerachInfo serachInfo) {
        // Glide shows the placeholder until bg_pic loads and caches both the source and the
        // resized image on disk.
        Glide.with(mActivity)
                .load(serachInfo.bg_pic)
                .placeholder(R.mipmap.default_list_item)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(car_image);
        car_nnumber.setText(serachInfo.nickname);
         // For totalmsgcount 12 and search_new 5 this shows "12人关注   5人搜索  ".
         attend_tips.setText(serachInfo.totalmsgcount+"人关注   "+serachInfo.search_new+"人搜索  ");

        // A new listener is set on every bind and replaces the old one, so a recycled row always
        // opens the car it was last bound to.
        mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mActivity, CarCenterAct.class);
                // CarCenterAct receives the car's uid under the "carId" extra.
                intent.putExtra("carId",serachInfo.uid);
                mActivity.startActivity(intent);
            }
        });
    }
}
