/*
 * Lists price strings, one price_item row each, showing every entry as given followed by the yuan
 * sign.
 */
package com.teldarel.movecar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.teldarel.movecar.R;

import java.util.ArrayList;

public class FindPriceAdapter extends BaseHolderAdapter<FindPriceAdapter.FindHolder, String> {

    public FindPriceAdapter(Context context, ArrayList<String> list) {
        super(context, list);
    }

    @Override
    public FindHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflate(R.layout.price_item, parent);
        return new FindHolder(v);
    }

    @Override
    public void onBindViewHolder(FindHolder holder, int position) {
        // The string is shown unparsed, so any formatting must already be in the data; a null
        // entry would show as "null元" through string concatenation.
        holder.tv_price_item.setText(getDatas().get(position) + "元");
    }


    static class FindHolder extends ViewHolder {
        @Bind(R.id.tv_price_item)
        TextView tv_price_item;

        public FindHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
