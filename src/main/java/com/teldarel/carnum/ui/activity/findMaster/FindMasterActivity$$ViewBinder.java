/*
 * Wires the find-owner screen's views to its activity. bind looks up each required view in source
 * and casts it into the matching field of target. For clickable views it also attaches a listener
 * that forwards to target.onClick, so one method receives every tap and tells them apart by view
 * id. unbind reverses only the field assignments.
 */
package com.teldarel.carnum.ui.activity.findMaster;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldarel.carnum.R;
import com.teldarel.carnum.ui.widgt.FancyButton;
import com.teldarel.carnum.ui.widgt.PDCSwitch;
import com.teldarel.carnum.ui.widgt.PDCTextView;

public class FindMasterActivity$$ViewBinder<T extends com.teldarel.carnum.ui.activity.findMaster.FindMasterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks any of these ids fails here at bind
   * time rather than later with a null field. The text argument only names the field or method in
   * that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_choose_car_place, "field 'tvChooseCarPlace' and method 'onClick'");
    target.tvChooseCarPlace = (TextView) finder.castView(view, R.id.tv_choose_car_place, "field 'tvChooseCarPlace'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, which keeps a quick double tap from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_choose_car_city, "field 'tvChooseCarCity' and method 'onClick'");
    target.tvChooseCarCity = (TextView) finder.castView(view, R.id.tv_choose_car_city, "field 'tvChooseCarCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_car_last_number, "field 'etCarLastNumber'");
    target.etCarLastNumber = (EditText) finder.castView(view, R.id.et_car_last_number, "field 'etCarLastNumber'");
    // The switch is looked up by the framework id android.R.id.checkbox rather than an app id, so
    // the layout must declare it with exactly that id.
    view = finder.findRequiredView(source, android.R.id.checkbox, "field 'checkbox' and method 'onClick'");
    target.checkbox = (PDCSwitch) finder.castView(view, android.R.id.checkbox, "field 'checkbox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_find_reason, "field 'et_find_reason'");
    target.et_find_reason = (EditText) finder.castView(view, R.id.et_find_reason, "field 'et_find_reason'");
    view = finder.findRequiredView(source, R.id.tv_find_total_fee, "field 'tvFindTotalFee'");
    target.tvFindTotalFee = (PDCTextView) finder.castView(view, R.id.tv_find_total_fee, "field 'tvFindTotalFee'");
    view = finder.findRequiredView(source, R.id.btn_find_submit, "field 'btnFindSubmit' and method 'onClick'");
    target.btnFindSubmit = (FancyButton) finder.castView(view, R.id.btn_find_submit, "field 'btnFindSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gv_edit_user_imgs, "field 'gv_edit_user_imgs'");
    target.gv_edit_user_imgs = (GridView) finder.castView(view, R.id.gv_edit_user_imgs, "field 'gv_edit_user_imgs'");
    view = finder.findRequiredView(source, R.id.tv_choose_carshape, "field 'tv_choose_carshape' and method 'onClick'");
    target.tv_choose_carshape = (TextView) finder.castView(view, R.id.tv_choose_carshape, "field 'tv_choose_carshape'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two views are needed only for their clicks, so they get a listener but no field, and
    // unbind leaves them out.
    view = finder.findRequiredView(source, R.id.rl_add_fee, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_check_car_color, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvChooseCarPlace = null;
    target.tvChooseCarCity = null;
    target.etCarLastNumber = null;
    target.checkbox = null;
    target.et_find_reason = null;
    target.tvFindTotalFee = null;
    target.btnFindSubmit = null;
    target.gv_edit_user_imgs = null;
    target.tv_choose_carshape = null;
  }
}
