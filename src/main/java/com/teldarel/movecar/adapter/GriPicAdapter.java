/*
 * Shows picked picture paths in a grid and, while fewer than maxCount are picked, one extra "add"
 * cell after them. Every cell uses the same layout. A picture cell hides the add label and loads
 * its path with Glide; the add cell clears the image and shows the label. setData keeps the given
 * list by reference and treats null as empty.
 */
package com.teldarel.movecar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.teldarel.movecar.R;

import java.util.ArrayList;

/**
 * Grid of picked picture paths. While fewer than maxCount are picked, a trailing "add" cell sits at
 * index paths.size(); the callers open the picker on a tap there.
 */
public class GriPicAdapter extends BaseAdapter {

    private Context mContext;
    private int maxCount;
    private ArrayList<String> paths = new ArrayList<>();

    public GriPicAdapter(Context context, int maxCount) {
        this.mContext = context;
        this.maxCount = maxCount;
    }

    public void setData(ArrayList<String> paths) {
        this.paths = paths != null ? paths : new ArrayList<String>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example with maxCount 3: 2 paths give 3 cells, the last being the add cell; 3 paths give
        // 3 cells and no add cell.
        return paths.size() < maxCount ? paths.size() + 1 : paths.size();
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no path, so getItem returns null for it.
        return position < paths.size() ? paths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_pic, parent, false);
        }
        ImageView ivGridPic = (ImageView) convertView.findViewById(R.id.iv_grid_pic);
        View tvGridAdd = convertView.findViewById(R.id.tv_grid_add);
        if (position < paths.size()) {
            tvGridAdd.setVisibility(View.GONE);
            Glide.with(mContext).load(paths.get(position)).centerCrop().into(ivGridPic);
        } else {
            // A recycled view may still have a Glide load pending. Clearing it stops a late
            // picture from appearing in the add cell.
            Glide.clear(ivGridPic);
            ivGridPic.setImageDrawable(null);
            tvGridAdd.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
