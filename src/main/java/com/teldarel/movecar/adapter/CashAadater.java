/*
 * Lists cash records, one cash_item row per CashInfo, copying its amount, date and payment item
 * name into three TextViews.
 */
package com.teldarel.movecar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.teldarel.movecar.R;
import com.teldarel.movecar.model.CashInfo;

import java.util.ArrayList;

public class CashAadater extends BaseHolderAdapter<CashAadater.CashHolder, CashInfo> {

    public CashAadater(Context context, ArrayList<CashInfo> list) {
        super(context, list);
    }

    @Override
    public CashHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflate(R.layout.cash_item, parent);
        return new CashHolder(v);
    }

    @Override
    public void onBindViewHolder(CashHolder holder, int position) {
        CashInfo data = getDatas().get(position);

        // Values are shown exactly as stored, with no formatting applied here.
        holder.tvCash.setText(data.factmoney);
        holder.tvCashTime.setText(data.dateline);
        holder.tvCashDirect.setText(data.payitemname);
    }

    /**
     * Static nested class, so holders keep no reference to the adapter instance.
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
            // Fills the three @Bind fields from the row view before any bind reads them.
            ButterKnife.bind(this, view);
        }
    }
}
