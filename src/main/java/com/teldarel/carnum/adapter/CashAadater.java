/*
 * Lists CashInfo records one row each, showing the record's dateline, factmoney and payitemname as
 * text.
 */
package com.teldarel.carnum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.teldarel.carnum.R;
import com.teldarel.carnum.model.CashInfo;

import java.util.ArrayList;

public class CashAadater extends BaseHolderAdapter<CashAadater.CashHolder,CashInfo>{

    public CashAadater(Context mContext, ArrayList<CashInfo> listDatas) {
        super(mContext, listDatas);
    }

    @Override
    public CashHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflate(R.layout.cash_item, parent);
        return new CashHolder(v);
    }

    /**
     * Values go to setText as stored, and every bind sets all three views, so a recycled holder
     * never keeps old text.
     */
    @Override
    public void onBindViewHolder(CashHolder holder, int position) {

        CashInfo data = getDatas().get(position);
        holder.tvCash.setText(data.factmoney);
        holder.tvCashTime.setText(data.dateline);
        holder.tvCashDirect.setText(data.payitemname);

    }

    /**
     * Static, so holders keep no reference to the adapter; ButterKnife.bind fills the three fields
     * from the row view.
     */
    static class CashHolder extends ViewHolder {
        @Bind(R.id.tv_cash_time)
        TextView tvCashTime;
        @Bind(R.id.tv_cash)
        TextView tvCash;
        @Bind(R.id.tv_cash_direct)
        TextView tvCashDirect;

        public CashHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
