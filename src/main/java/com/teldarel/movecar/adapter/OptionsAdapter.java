/*
 * Shows a list of strings, one per row, through BaseHolderAdapter's holder pattern: each row
 * inflates option_item, its holder binds item_text through ButterKnife when built, and binding
 * puts the string at that position into it.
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

public class OptionsAdapter extends BaseHolderAdapter<OptionsAdapter.OptionHolder, String> {
    public OptionsAdapter(Context context, ArrayList<String> list) {
        super(context, list);
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int position) {
        View v = this.inflate(R.layout.option_item, parent);
        return new OptionHolder(v);
    }

    @Override
    public void onBindViewHolder(OptionHolder holder, int position) {
        // Reads straight from the adapter's list, so position must lie within getDatas().
        holder.item_text.setText(getDatas().get(position));
    }

    class OptionHolder extends ViewHolder {
        @Bind(R.id.item_text)
        TextView item_text;

        public OptionHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
