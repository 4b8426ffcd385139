package com.teldarel.movecar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView adapter with row holders: a new row gets its holder from onCreateViewHolder,
 * which is kept in the row's tag, and every row (new or reused) is filled by onBindViewHolder.
 * The list handed in is kept by reference, so getDatas() is the live list.
 */
public abstract class BaseHolderAdapter<VH extends BaseHolderAdapter.ViewHolder, T> extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<T> mDatas;

    public BaseHolderAdapter(Context context, List<T> list) {
        this.mInflater = LayoutInflater.from(context);
        this.mDatas = list;
    }

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, int position);

    /**
     * Inflates an item layout with the parent's layout params, not attached to it.
     */
    protected View inflate(int layoutId, ViewGroup parent) {
        return mInflater.inflate(layoutId, parent, false);
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * Shows the given list (kept by reference) and redraws the rows.
     */
    public void setData(List<T> data) {
        this.mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            holder = onCreateViewHolder(parent, getItemViewType(position));
            convertView = holder.itemView;
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        onBindViewHolder(holder, position);
        return convertView;
    }

    /**
     * Holds one row's view; subclasses add the row's child views.
     */
    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
