/*
 * Shows a list of plain strings as rows of the option_item layout, each row holding a single text
 * view. OptionHolder gets that view from ButterKnife when it is created. onBindViewHolder then
 * only writes the string at the row's position into it.
 */
package com.teldarel.carnum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.teldarel.carnum.R;

import java.util.ArrayList;

public class OptionsAdapter extends BaseHolderAdapter<OptionsAdapter.OptionHolder, String>{

    public OptionsAdapter(Context context, ArrayList<String> list) {
        super(context, list);
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int position) {
        View itemView = inflate(R.layout.option_item, parent);
        return new OptionHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OptionHolder holder, int position) {
        // The row text is the string at this index in the adapter's data.
        holder.item_text.setText(getDatas().get(position));
    }

    class OptionHolder extends BaseHolderAdapter.ViewHolder{

        @Bind(R.id.item_text)
        TextView item_text;


        public OptionHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }

    }

}
