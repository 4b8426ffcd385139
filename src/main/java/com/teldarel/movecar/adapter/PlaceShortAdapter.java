/*
 * Shows the given strings as text cells, one per array element, each inflated from
 * item_place_short. A position maps straight to the array index, so callers can read the same
 * array with the clicked position.
 */
package com.teldarel.movecar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldarel.movecar.R;

/**
 * Text cells of the plate prefix pickers, in the order of the given array (callers index the same
 * array by the clicked position).
 */
public class PlaceShortAdapter extends BaseAdapter {

    private Context mContext;
    private String[] items;

    public PlaceShortAdapter(Context context, String[] items) {
        this.mContext = context;
        // The array is kept by reference and must not be null, because getCount reads its length.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new cell is inflated only when there is no view to recycle; the text is set on
            // every call.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_place_short, parent, false);
        }
        TextView tvPlaceShort = (TextView) convertView.findViewById(R.id.tv_place_short);
        tvPlaceShort.setText(items[position]);
        return convertView;
    }
}
