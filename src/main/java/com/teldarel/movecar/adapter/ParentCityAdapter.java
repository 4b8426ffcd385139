/*
 * Lists cities by name: each row inflates city_item, its ParentCityHolder gets tv_city_item bound
 * through ButterKnife when constructed, and binding writes the cityname of the AllCityInfo at that
 * position.
 */
package com.teldarel.movecar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.teldarel.movecar.R;
import com.teldarel.movecar.model.AllCityInfo;

import java.util.ArrayList;

public class ParentCityAdapter extends BaseHolderAdapter<ParentCityAdapter.ParentCityHolder, AllCityInfo> {
    public ParentCityAdapter(Context context, ArrayList<AllCityInfo> list) {
        super(context, list);
    }

    @Override
    public ParentCityHolder onCreateViewHolder(ViewGroup parent, int position) {
        View v = this.inflate(R.layout.city_item, parent);
        return new ParentCityHolder(v);
    }

    @Override
    public void onBindViewHolder(ParentCityHolder holder, int position) {
        // Only the cityname field of the item is displayed.
        holder.tv_city_item.setText(getDatas().get(position).cityname);
    }

    class ParentCityHolder extends ViewHolder {
        @Bind(R.id.tv_city_item)
        TextView tv_city_item;

        /**
         * The holder must be built from a city_item view, because binding requires tv_city_item to
         * be present in it.
         */
        public ParentCityHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
