/*
 * Lists plain price strings, one R.layout.price_item row each. The holder binds its TextView, and
 * onBindViewHolder shows each string followed by the yuan unit.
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

/**
 * @ClassName: FindPriceAdapter.java
 * @Description: 报价列表
 */

public class FindPriceAdapter extends
		BaseHolderAdapter<FindPriceAdapter.FindHolder,String> {

	public FindPriceAdapter(Context context, ArrayList<String> mDatas) {
		super(context, mDatas);
	}

	@Override
	public FindHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = inflate(R.layout.price_item, parent);
		FindHolder hold = new FindHolder(v);
		return hold;
	}

	@Override
	public void onBindViewHolder(FindHolder holder, int position) {
		String price = getDatas().get(position);
		// The string is shown unparsed with "元" appended, so "120" displays as "120元".
		holder.tv_price_item.setText(price+"元");
	}

	static class FindHolder extends ViewHolder {
		@Bind(R.id.tv_price_item) TextView tv_price_item;

		public FindHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this,itemView);
		}
	}
}
