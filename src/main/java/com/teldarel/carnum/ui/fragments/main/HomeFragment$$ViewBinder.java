/*
 * Wires a HomeFragment to its inflated layout. bind looks up each view by id in source, casts it
 * to the type of the target's field and stores it there. It then gives five buttons a listener
 * that forwards to the fragment's single onClick(View), which tells the buttons apart by view id.
 * unbind clears the six view fields so the fragment stops holding the views, while the click
 * listeners stay on them.
 */
package com.teldarel.carnum.ui.fragments.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldarel.carnum.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout lacking one of these ids stops binding with an error
    // that names the field given in the quoted text.
    view = finder.findRequiredView(source, R.id.home_root, "field 'home_root'");
    target.home_root = finder.castView(view, R.id.home_root, "field 'home_root'");
    view = finder.findRequiredView(source, R.id.home_content_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.home_content_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.home_banner, "field 'mHeaderLayoutView'");
    // Stored as a plain View, so no cast step is needed for this field.
    target.mHeaderLayoutView = view;
    view = finder.findRequiredView(source, R.id.home_banner_viewpager, "field 'home_banner_viewpager'");
    target.home_banner_viewpager = finder.castView(view, R.id.home_banner_viewpager, "field 'home_banner_viewpager'");
    view = finder.findRequiredView(source, R.id.home_indicator, "field 'home_indicator'");
    target.home_indicator = finder.castView(view, R.id.home_indicator, "field 'home_indicator'");
    view = finder.findRequiredView(source, R.id.home_tab, "field 'home_tab'");
    target.home_tab = finder.castView(view, R.id.home_tab, "field 'home_tab'");
    view = finder.findRequiredView(source, R.id.tv_to_move_car, "method 'onClick'");
    // The debouncing listener ignores clicks that arrive in quick succession, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_find_master, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_to_auth_car, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_to_take_violation, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_to_voilation, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.home_root = null;
    target.mViewPager = null;
    target.mHeaderLayoutView = null;
    target.home_banner_viewpager = null;
    target.home_indicator = null;
    target.home_tab = null;
  }
}
