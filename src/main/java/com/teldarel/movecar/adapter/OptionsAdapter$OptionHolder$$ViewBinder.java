/*
 * Fills an OptionsAdapter.OptionHolder from its row view: bind finds the required item_text view
 * and casts it into the holder's field, and unbind sets that field back to null.
 */
package com.teldarel.movecar.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldarel.movecar.R;

public class OptionsAdapter$OptionHolder$$ViewBinder<T extends OptionsAdapter.OptionHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_text, "field 'item_text'");
    target.item_text = finder.castView(view, R.id.item_text, "field 'item_text'");
  }

  @Override public void unbind(T target) {
    target.item_text = null;
  }
}
