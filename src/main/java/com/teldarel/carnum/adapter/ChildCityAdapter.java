/*
 * Lists CityInfo items as rows built from child_city_item, each showing the item's cityname in one
 * text view.
 */
package com.teldarel.carnum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.teldarel.carnum.R;
import com.teldarel.carnum.model.CityInfo;

import java.util.ArrayList;

public class ChildCityAdapter extends BaseHolderAdapter<ChildCityAdapter.ChildCityHolder, CityInfo>{

    public ChildCityAdapter(Context mContext, ArrayList<CityInfo> listDatas) {
        super(mContext, listDatas);
    }

    @Override
    public ChildCityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflate(R.layout.child_city_item, parent);
        return new ChildCityHolder(v);
    }

    @Override
    public void onBindViewHolder(ChildCityHolder holder, int position) {

        final CityInfo cityInfo = getDatas().get(position);
        // The text is set on every bind, so a recycled row never shows the previous city.
        holder.tv_city_child_item.setText(cityInfo.cityname);
    }

    /**
     * Static holder whose constructor calls ButterKnife.bind, which fills tv_city_child_item
     * through the matching ViewBinder.
     */
    static class ChildCityHolder extends ViewHolder {
        @Bind(R.id.tv_city_child_item)
        TextView tv_city_child_item;

        public ChildCityHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
