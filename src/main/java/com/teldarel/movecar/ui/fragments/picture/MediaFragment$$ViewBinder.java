/*
 * Binds the media grid and the finish button to the picker fragment's fields, and sends
 * finish-button taps to onClick. The same view is looked up once and serves both as the field and
 * as the click source.
 */
package com.teldarel.movecar.ui.fragments.picture;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldarel.movecar.R;
import com.teldarel.movecar.ui.widgt.FancyButton;

public class MediaFragment$$ViewBinder<T extends MediaFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_media, "field 'rvMedia'");
    target.rvMedia = (RecyclerView) finder.castView(view, R.id.rv_media, "field 'rvMedia'");
    // A single lookup feeds both the field cast and the listener, so the button must exist for
    // either to work.
    view = finder.findRequiredView(source, R.id.btn_choose_complite, "field 'btnChooseComplite' and method 'onClick'");
    target.btnChooseComplite = (FancyButton) finder.castView(view, R.id.btn_choose_complite, "field 'btnChooseComplite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * The button's click listener is not removed here, only the field references.
   */
  @Override public void unbind(T target) {
    target.rvMedia = null;
    target.btnChooseComplite = null;
  }
}
