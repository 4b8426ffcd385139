/*
 * Shows the same brand list through a plain list adapter. getView builds each row from
 * car_parent_item and shows the sort-letter header only on the first item with that letter. It
 * then loads the picture with Glide and sets the name. Rows and data come from the listContainer
 * inflater and the listData list inherited from MyBaseAdapter, and views are found by id rather
 * than by annotation binding.
 */
package com.teldarel.movecar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.teldarel.movecar.R;
import com.teldarel.movecar.model.CarParentInfo;

import java.util.ArrayList;

public class AllCarMyAdapter extends MyBaseAdapter<CarParentInfo> implements SectionIndexer {
    private Context mContext;

    public AllCarMyAdapter(Context context, ArrayList<CarParentInfo> data) {
        super(context, data);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new holder and a new row are made on every call and convertView is not used, so the
        // holder only groups the views found below.
        ViewHolder holder = new ViewHolder();

        CarParentInfo allCarInfo = listData.get(position);

        // Inflated with a null parent, so the root layout parameters from the XML are not applied.
        View view = listContainer.inflate(R.layout.car_parent_item, null);

        holder.tvLetter = (TextView) view.findViewById(R.id.tv_letter);
        holder.car_img = (ImageView) view.findViewById(R.id.car_img);
        holder.car_name = (TextView) view.findViewById(R.id.tv_car_name);

        //根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);

        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            // For example, with sort letters A, B, B, row 1 shows B and row 2 hides its header
            // because getPositionForSection returns 1 for B.
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(allCarInfo.sortLetters);
        } else {
            holder.tvLetter.setVisibility(View.GONE);
        }

        //填数据
        Glide.with(mContext)
                .load(allCarInfo.pic)
                .placeholder(R.mipmap.default_list_item)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.car_img);


        holder.car_name.setText(allCarInfo.name);
        return view;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the first character of sortLetters as an int code, so "C" gives 67. An empty
        // string throws here.
        return listData.get(position).sortLetters.charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan in which the first item whose upper-cased first character matches decides
        // the section start.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = listData.get(i).sortLetters;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        // Returns -1 when no item starts with that character.
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Holds the three looked-up views of one row. It is never stored as a view tag here.
     */
    public static final class ViewHolder {
        ImageView car_img;
        TextView tvLetter;
        TextView car_name;
    }
}
