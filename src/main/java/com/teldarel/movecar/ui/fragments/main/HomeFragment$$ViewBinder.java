/*
 * Connects HomeFragment's view fields and its click handler to the inflated layout. bind looks up
 * each required view by id in the source, casts it to the field's type and assigns it. It then
 * attaches a click listener to five ids, and every one of them forwards to target.onClick. unbind
 * clears the six view fields, but the listeners stay on the views.
 */
package com.teldarel.movecar.ui.fragments.main;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldarel.movecar.R;
import com.teldarel.movecar.ui.widgt.home.TouchCallbackLayout;
import com.teldarel.movecar.ui.widgt.home.pager.CirclePageIndicator;
import com.teldarel.movecar.ui.widgt.home.pager.MyViewPager;

/**
 * T is bounded by HomeFragment so bind can write that class's package-private fields and call its
 * onClick directly.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every listed
    // view must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.home_root, "field 'home_root'");
    target.home_root = finder.castView(view, R.id.home_root, "field 'home_root'");
    view = finder.findRequiredView(source, R.id.home_content_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.home_content_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.home_banner, "field 'mHeaderLayoutView'");
    // The header field is declared as a plain View, so the found view is assigned without a cast.
    target.mHeaderLayoutView = view;
    view = finder.findRequiredView(source, R.id.home_banner_viewpager, "field 'home_banner_viewpager'");
    target.home_banner_viewpager = finder.castView(view, R.id.home_banner_viewpager, "field 'home_banner_viewpager'");
    view = finder.findRequiredView(source, R.id.home_indicator, "field 'home_indicator'");
    target.home_indicator = finder.castView(view, R.id.home_indicator, "field 'home_indicator'");
    view = finder.findRequiredView(source, R.id.home_tab, "field 'home_tab'");
    target.home_tab = finder.castView(view, R.id.home_tab, "field 'home_tab'");
    view = finder.findRequiredView(source, R.id.tv_to_move_car, "method 'onClick'");
    // DebouncingOnClickListener filters rapid repeated taps, so a double tap does not open a
    // screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // Each of the five ids funnels into the same onClick, which tells them apart by
          // switching on the view id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_find_master, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_to_auth_car, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_to_take_violation, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_to_voilation, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared; the views keep their click listeners, which still hold a
    // reference to target.
    target.home_root = null;
    target.mViewPager = null;
    target.mHeaderLayoutView = null;
    target.home_banner_viewpager = null;
    target.home_indicator = null;
    target.home_tab = null;
  }
}
