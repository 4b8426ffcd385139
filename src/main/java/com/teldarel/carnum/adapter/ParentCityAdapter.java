/*
 * Lists AllCityInfo entries as rows of the city_item layout, and each row shows the entry's city
 * name. ParentCityHolder gets its tv_city_item view from ButterKnife in its constructor.
 * onBindViewHolder therefore only has to look up the entry at the position and set the text.
 */
package com.teldarel.carnum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.teldarel.carnum.R;
import com.teldarel.carnum.model.AllCityInfo;

import java.util.ArrayList;

public class ParentCityAdapter extends BaseHolderAdapter<ParentCityAdapter.ParentCityHolder, AllCityInfo>{


    public ParentCityAdapter(Context context, ArrayList<AllCityInfo> list) {
        super(context, list);

    }

    @Override
    public ParentCityHolder onCreateViewHolder(ViewGroup parent, int position) {
        View itemView = inflate(R.layout.city_item, parent);
        return new ParentCityHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ParentCityHolder holder, int position) {
        // Only the cityname field of the entry is shown in the row.
        AllCityInfo info = getDatas().get(position);
        holder.tv_city_item.setText(info.cityname);
    }

    class ParentCityHolder extends BaseHolderAdapter.ViewHolder{

        @Bind(R.id.tv_city_item)
        TextView tv_city_item;

        public ParentCityHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
