/*
 * Connects the friend screen's views to its fields and click handling. bind looks up six views in
 * source by resource id and casts each into the matching field of the target fragment. It also
 * gives four of those views a click listener that forwards to the fragment's single onClick
 * method. unbind clears the same six fields again.
 */
package com.teldarel.movecar.ui.fragments.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldarel.movecar.R;
import com.teldarel.movecar.ui.widgt.MyGridView;

public class FriendFragment$$ViewBinder<T extends com.teldarel.movecar.ui.fragments.main.FriendFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description string when the id is absent from source, so
    // every id bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.gv_friend_hot_lable, "field 'gvFriendHotLable'");
    target.gvFriendHotLable = finder.castView(view, R.id.gv_friend_hot_lable, "field 'gvFriendHotLable'");
    view = finder.findRequiredView(source, R.id.et_serach_contact, "field 'etSerachContact' and method 'onClick'");
    target.etSerachContact = finder.castView(view, R.id.et_serach_contact, "field 'etSerachContact'");
    // DebouncingOnClickListener suppresses rapid repeated clicks. All four listeners pass the
    // clicked view on, so onClick can branch by its id.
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
    view = finder.findRequiredView(source, R.id.ll_professor, "field 'llProfessor'");
    target.llProfessor = finder.castView(view, R.id.ll_professor, "field 'llProfessor'");
  }

  @Override public void unbind(T target) {
    // Only the field references are cleared; the listeners set in bind stay attached to the views.
    target.gvFriendHotLable = null;
    target.etSerachContact = null;
    target.tvCommonCar = null;
    target.tvIntrestedPerson = null;
    target.tvNearByPerson = null;
    target.llProfessor = null;
  }
}
