/*
 * Binds the ten view fields of AuthCarFragment from the inflated layout and routes six of those
 * views' clicks to its single onClick method. bind must run after the layout exists, because each
 * id is looked up as required. unbind clears the same fields so the fragment stops holding its
 * views.
 */
package com.teldarel.movecar.ui.fragments.aboutCar;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldarel.movecar.R;
import com.teldarel.movecar.ui.widgt.FancyButton;
import com.teldarel.movecar.ui.widgt.PDCImageView;

public class AuthCarFragment$$ViewBinder<T extends AuthCarFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is only needed until its field and
    // listener are set.
    View view;
    // The description string only feeds the failure message ButterKnife raises when the id is
    // absent from source, so a missing view fails at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.tv_mycar_model, "field 'tvMycarModel' and method 'onClick'");
    target.tvMycarModel = finder.castView(view, R.id.tv_mycar_model, "field 'tvMycarModel'");
    // The debouncing listener drops clicks that arrive before the current one has been dispatched,
    // so a double tap does not launch two dialogs or two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_car_place, "field 'tvCarPlace' and method 'onClick'");
    target.tvCarPlace = finder.castView(view, R.id.tv_car_place, "field 'tvCarPlace'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_choose_number_str, "field 'tvChooseNumberStr' and method 'onClick'");
    target.tvChooseNumberStr = finder.castView(view, R.id.tv_choose_number_str, "field 'tvChooseNumberStr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text field and the two image views get no listener because they are only read or filled
    // by the fragment.
    view = finder.findRequiredView(source, R.id.et_mycar_num, "field 'etMycarNum'");
    target.etMycarNum = finder.castView(view, R.id.et_mycar_num, "field 'etMycarNum'");
    view = finder.findRequiredView(source, R.id.iv_drive_book, "field 'ivDriveBook'");
    target.ivDriveBook = finder.castView(view, R.id.iv_drive_book, "field 'ivDriveBook'");
    view = finder.findRequiredView(source, R.id.iv_take_pic, "field 'ivTakePic'");
    target.ivTakePic = finder.castView(view, R.id.iv_take_pic, "field 'ivTakePic'");
    view = finder.findRequiredView(source, R.id.rl_take_pic_drive_book, "field 'rlTakePicDriveBook' and method 'onClick'");
    target.rlTakePicDriveBook = finder.castView(view, R.id.rl_take_pic_drive_book, "field 'rlTakePicDriveBook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_drive_book, "field 'btnAddDriveBook' and method 'onClick'");
    target.btnAddDriveBook = finder.castView(view, R.id.btn_add_drive_book, "field 'btnAddDriveBook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_add_drive_car, "field 'll_add_drive_car'");
    target.ll_add_drive_car = finder.castView(view, R.id.ll_add_drive_car, "field 'll_add_drive_car'");
    view = finder.findRequiredView(source, R.id.btn_return, "field 'btn_return' and method 'onClick'");
    target.btn_return = finder.castView(view, R.id.btn_return, "field 'btn_return'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The order matches bind; a field added there must also be cleared here.
    target.tvMycarModel = null;
    target.tvCarPlace = null;
    target.tvChooseNumberStr = null;
    target.etMycarNum = null;
    target.ivDriveBook = null;
    target.ivTakePic = null;
    target.rlTakePicDriveBook = null;
    target.btnAddDriveBook = null;
    target.ll_add_drive_car = null;
    target.btn_return = null;
  }
}
