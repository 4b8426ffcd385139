/*
 * Lists cities, one child_city_item row per CityInfo, showing only the city name in a single
 * TextView.
 */
package com.teldarel.movecar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.teldarel.movecar.R;
import com.teldarel.movecar.model.CityInfo;

import java.util.ArrayList;

public class ChildCityAdapter extends BaseHolderAdapter<ChildCityAdapter.ChildCityHolder, CityInfo> {


    public ChildCityAdapter(Context context, ArrayList<CityInfo> list) {
        super(context, list);
    }

    @Override
    public ChildCityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflate(R.layout.child_city_item, parent);
        return new ChildCityHolder(v);
    }

    @Override
    public void onBindViewHolder(ChildCityHolder holder, int position) {
        CityInfo data = getDatas().get(position);

        // Only cityname is shown, and no other CityInfo field reaches the row.
        holder.tv_city_child_item.setText(data.cityname);
    }

    /**
     * Static nested class, so holders keep no reference to the adapter.
     */
    static class ChildCityHolder extends ViewHolder {
        @Bind(R.id.tv_city_child_item)
        TextView tv_city_child_item;

        public ChildCityHolder(View view) {
            super(view);
            // Sets tv_city_child_item from the row view before any bind uses it.
            ButterKnife.bind(this, view);
        }
    }
}
