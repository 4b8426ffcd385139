/*
 * Binds the time, amount and direction TextViews of a CashAadater row holder by id, and clears
 * them on unbind. findRequiredView throws with the quoted field name if cash_item lacks one of the
 * ids.
 */
package com.teldarel.movecar.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldarel.movecar.R;

public class CashAadater$CashHolder$$ViewBinder<T extends CashAadater.CashHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cash_time, "field 'tvCashTime'");
    target.tvCashTime = finder.castView(view, R.id.tv_cash_time, "field 'tvCashTime'");
    view = finder.findRequiredView(source, R.id.tv_cash, "field 'tvCash'");
    target.tvCash = finder.castView(view, R.id.tv_cash, "field 'tvCash'");
    view = finder.findRequiredView(source, R.id.tv_cash_direct, "field 'tvCashDirect'");
    target.tvCashDirect = finder.castView(view, R.id.tv_cash_direct, "field 'tvCashDirect'");
  }

  /**
   * Dropping the references lets the row's views be released with the holder.
   */
  @Override public void unbind(T target) {
    target.tvCashTime = null;
    target.tvCash = null;
    target.tvCashDirect = null;
  }
}
