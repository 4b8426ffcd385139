/*
 * Generic list base for BaseAdapter subclasses: it keeps items in an ArrayList that getCount and
 * getItem read directly, plus an inflater built from the context for subclasses to use.
 */
package com.teldarel.movecar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.Filter;

import java.util.ArrayList;

public abstract class MyBaseAdapter<T> extends BaseAdapter {
	protected ArrayList<T> listData;
	protected LayoutInflater listContainer;
	protected int itemViewResource;
	protected Context context;
	protected boolean isLinkViewClick = false;

	public MyBaseAdapter(Context context, ArrayList<T> data) {
		this.context = context;
		this.listContainer = LayoutInflater.from(context);
		// A null list becomes a new empty one, so getCount never meets null; a non-null list is
		// kept as the same reference, so outside changes to it show up here.
		if (data == null) {
			this.listData = new ArrayList<T>();
		} else {
			this.listData = data;
		}
	}

	/**
	 * Replaces the current items rather than appending, and does not call notifyDataSetChanged.
	 */
	public void addNews(ArrayList<T> newNewss) {
		if (listData.size() > 0) {
			listData.clear();
		}
		this.listData.addAll(newNewss);
	}

	public ArrayList<T> getNewss() {
		return this.listData;
	}

	public boolean isLinkViewClick() {
		return isLinkViewClick;
	}

	public void setLinkViewClick(boolean isLinkViewClick) {
		this.isLinkViewClick = isLinkViewClick;
	}

	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public T getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public Filter getFilter() {
		return null;
	}

	public void clear() {
		if (listData != null || !listData.isEmpty()) {
			listData.clear();
			this.notifyDataSetChanged();
		}
	}
}
