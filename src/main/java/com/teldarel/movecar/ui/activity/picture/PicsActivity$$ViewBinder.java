/*
 * Binds the picture pager of the picture viewer to its field when the layout is set and clears the
 * field on unbind.
 */
package com.teldarel.movecar.ui.activity.picture;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.teldarel.movecar.R;

public class PicsActivity$$ViewBinder<T extends PicsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_pics, "field 'vpPics'");
    target.vpPics = (ViewPager) finder.castView(view, R.id.vp_pics, "field 'vpPics'");
  }

  @Override public void unbind(T target) {
    target.vpPics = null;
  }
}
