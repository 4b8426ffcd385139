/*
 * Wires FriendFragment's views and click handling through ButterKnife. bind looks up each required
 * view by id in source and casts it into the matching field of target. For the search field and
 * the three text entries, it also attaches a debouncing listener that forwards to target.onClick.
 * unbind clears the same six fields, so bind must run before the fields are used, and they read
 * null after unbind.
 */
package com.teldarel.illegalquery.ui.fragments.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldarel.illegalquery.R;
import com.teldarel.illegalquery.ui.widgt.MyGridView;

public class FriendFragment$$ViewBinder<T extends FriendFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.gv_friend_hot_lable, "field 'gvFriendHotLable'");
    target.gvFriendHotLable = finder.castView(view, R.id.gv_friend_hot_lable, "field 'gvFriendHotLable'");
    view = finder.findRequiredView(source, R.id.et_serach_contact, "field 'etSerachContact' and method 'onClick'");
    target.etSerachContact = finder.castView(view, R.id.et_serach_contact, "field 'etSerachContact'");
    // The debouncing listener ignores a click that arrives before it resets, so a quick double tap
    // forwards only one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_common_car, "field 'tvCommonCar' and method 'onClick'");
    target.tvCommonCar = finder.castView(view, R.id.tv_common_car, "field 'tvCommonCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_intrested_person, "field 'tvIntrestedPerson' and method 'onClick'");
    target.tvIntrestedPerson = finder.castView(view, R.id.tv_intrested_person, "field 'tvIntrestedPerson'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_near_by_person, "field 'tvNearByPerson' and method 'onClick'");
    target.tvNearByPerson = finder.castView(view, R.id.tv_near_by_person, "field 'tvNearByPerson'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llProfessor gets no listener here; the rows that setProfessor adds inside it carry their
    // own.
    view = finder.findRequiredView(source, R.id.ll_professor, "field 'llProfessor'");
    target.llProfessor = finder.castView(view, R.id.ll_professor, "field 'llProfessor'");
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.gvFriendHotLable = null;
    target.etSerachContact = null;
    target.tvCommonCar = null;
    target.tvIntrestedPerson = null;
    target.tvNearByPerson = null;
    target.llProfessor = null;
  }
}
