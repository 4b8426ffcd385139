/*
 * Lists car models, one car_child_item row per CarChildInfo, showing a picture loaded through
 * Glide and the model name. Unlike the brand list, it has no letter headers or section lookup.
 */
package com.teldarel.movecar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldarel.movecar.R;
import com.teldarel.movecar.model.CarChildInfo;

import java.util.ArrayList;

public class ChildCarAdapter extends BaseHolderAdapter<ChildCarAdapter.ChlidHolder, CarChildInfo> {

    private Context mContext;


    public ChildCarAdapter(Context context, ArrayList<CarChildInfo> list) {
        super(context, list);
        this.mContext = context;
    }

    @Override
    public ChlidHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflate(R.layout.car_child_item, parent);
        return new ChlidHolder(v);
    }

    @Override
    public void onBindViewHolder(ChlidHolder holder, int position) {
        CarChildInfo allCarInfo = getDatas().get(position);


        // Glide shows default_list_item until the picture arrives and caches both the original and
        // the resized image on disk under DiskCacheStrategy.ALL.
        Glide.with(mContext)
                .load(allCarInfo.pic)
                .placeholder(R.mipmap.default_list_item)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.car_img);


        holder.tv_car_name.setText(allCarInfo.name);
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    class ChlidHolder extends ViewHolder {
        @Bind(R.id.car_img)
        ImageView car_img;
        @Bind(R.id.tv_car_name)
        TextView tv_car_name;

        public ChlidHolder(View view) {
            super(view);
            // Binds car_img and tv_car_name from the row view, so both are set before
            // onBindViewHolder uses them.
            ButterKnife.bind(this, view);

        }

    }
}
