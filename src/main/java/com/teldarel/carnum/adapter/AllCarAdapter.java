/*
 * Shows CarParentInfo items as rows with a picture, a name and a group letter that appears only on
 * the first row of each letter group. A section is the character code of an item's first sort
 * letter. onBindViewHolder asks getPositionForSection where that section starts and shows the
 * letter only on that row.
 */
package com.teldarel.carnum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldarel.carnum.R;
import com.teldarel.carnum.model.CarParentInfo;

import java.util.ArrayList;

/**
 * 全部车辆 adapter
 */
public class AllCarAdapter extends BaseHolderAdapter<AllCarAdapter.AllCarHolder, CarParentInfo> implements SectionIndexer {

    private Context mContext;

    public AllCarAdapter (Context context, ArrayList<CarParentInfo> listDatas) {
        super(context, listDatas);
        this.mContext = context;
    }

    @Override
    public AllCarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflate(R.layout.car_parent_item, parent);
        return new AllCarHolder(v);
    }

    @Override
    public void onBindViewHolder(AllCarHolder holder, int position) {
        final CarParentInfo allCarInfo = getDatas().get(position);

        // Example: with sort letters "A", "B", "B", row 2 has section 66, whose first row is 1, so
        // its letter is hidden.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            //车辆首字母
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(allCarInfo.getSortLetters());
        } else {
            // Hidden explicitly so that a recycled holder does not keep a letter from an earlier
            // row.
            holder.tvLetter.setVisibility(View.GONE);
        }

        Glide.with(mContext)
                .load(allCarInfo.pic)
                .placeholder(R.mipmap.default_list_item)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.car_img);

        holder.tv_car_name.setText(allCarInfo.name);

    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans from the first row on every call, comparing each upper-cased first character with
        // the index, and returns -1 when no row matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = getDatas().get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the first sort character's code, so each item needs a non-empty sort string.
        return getDatas().get(position).getSortLetters().charAt(0);
    }

    class AllCarHolder extends ViewHolder {
        @Bind(R.id.car_img)
        ImageView car_img;
        @Bind(R.id.tv_car_name)
        TextView tv_car_name;
        @Bind(R.id.tv_letter)
        TextView tvLetter;

        public AllCarHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
