/*
 * Connects an OptionHolder to its row view for ButterKnife: bind fills the holder's item_text
 * field, and unbind clears it.
 */
package com.teldarel.carnum.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldarel.carnum.R;

public class OptionsAdapter$OptionHolder$$ViewBinder<T extends OptionsAdapter.OptionHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.item_text, "field 'item_text'");
    target.item_text = finder.castView(view, R.id.item_text, "field 'item_text'");
  }

  @Override
  public void unbind(T target) {
    target.item_text = null;
  }
}
