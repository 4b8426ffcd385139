/*
 * Wires a CashAadater holder's time, amount and direction text views: bind finds each required
 * view by id in the source and casts it into its field, and unbind sets the three fields back to
 * null.
 */
package com.teldarel.carnum.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.teldarel.carnum.R;

public class CashAadater$CashHolder$$ViewBinder<T extends CashAadater.CashHolder> implements ViewBinder<T> {
  /**
   * A missing id makes findRequiredView fail, naming the field in its message.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cash_time, "field 'tvCashTime'");
    target.tvCashTime = finder.castView(view, R.id.tv_cash_time, "field 'tvCashTime'");
    view = finder.findRequiredView(source, R.id.tv_cash, "field 'tvCash'");
    target.tvCash = finder.castView(view, R.id.tv_cash, "field 'tvCash'");
    view = finder.findRequiredView(source, R.id.tv_cash_direct, "field 'tvCashDirect'");
    target.tvCashDirect = finder.castView(view, R.id.tv_cash_direct, "field 'tvCashDirect'");
  }

  @Override public void unbind(T target) {
    target.tvCashTime = null;
    target.tvCash = null;
    target.tvCashDirect = null;
  }
}
