/*
 * Shows CarChildInfo items as rows with a picture loaded through Glide and the item's name,
 * without any letter grouping. Rows are built from car_child_item, and their views are bound
 * through ChlidHolder.
 */
package com.teldarel.carnum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldarel.carnum.R;
import com.teldarel.carnum.model.CarChildInfo;

import java.util.ArrayList;

public class ChildCarAdapter extends BaseHolderAdapter<ChildCarAdapter.ChlidHolder, CarChildInfo> {

    /**
     * Context kept only to start Glide requests.
     */
    private Context mContext;

    public ChildCarAdapter (Context mContext, ArrayList<CarChildInfo> listDatas) {
        super(mContext, listDatas);
        this.mContext = mContext;
    }

    @Override
    public ChlidHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflate(R.layout.car_child_item, parent);
        return new ChlidHolder(v);
    }

    @Override
    public void onBindViewHolder(ChlidHolder holder, int position) {
        final CarChildInfo allCarInfo = getDatas().get(position);

        // Shows default_list_item until the picture arrives and caches it on disk; into replaces
        // any request still pending on a recycled image view.
        Glide.with(mContext)
                .load(allCarInfo.pic)
                .placeholder(R.mipmap.default_list_item)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.car_img);

        holder.tv_car_name.setText(allCarInfo.name);

    }

    /**
     * Inner rather than static, so each holder keeps a reference to its adapter.
     */
    class ChlidHolder extends ViewHolder {
        @Bind(R.id.car_img)
        ImageView car_img;
        @Bind(R.id.tv_car_name)
        TextView tv_car_name;

        public ChlidHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
