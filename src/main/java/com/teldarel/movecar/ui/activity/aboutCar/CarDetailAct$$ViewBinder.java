/*
 * Binds the views of the car detail screen to the activity's fields and routes taps on the delete
 * button to onClick. ButterKnife calls bind once the layout is set and calls unbind when the
 * screen is torn down.
 */
package com.teldarel.movecar.ui.activity.aboutCar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldarel.movecar.R;

public class CarDetailAct$$ViewBinder<T extends CarDetailAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout has no view with this
    // id, so any renamed id shows up at bind time.
    view = finder.findRequiredView(source, R.id.tv_car_detail_name, "field 'tvCarDetailName'");
    target.tvCarDetailName = (TextView) finder.castView(view, R.id.tv_car_detail_name, "field 'tvCarDetailName'");
    view = finder.findRequiredView(source, R.id.tv_car_detail_number, "field 'tvCarDetailNumber'");
    target.tvCarDetailNumber = (TextView) finder.castView(view, R.id.tv_car_detail_number, "field 'tvCarDetailNumber'");
    view = finder.findRequiredView(source, R.id.tv_car_detail_status, "field 'tvCarDetailStatus'");
    target.tvCarDetailStatus = (TextView) finder.castView(view, R.id.tv_car_detail_status, "field 'tvCarDetailStatus'");
    view = finder.findRequiredView(source, R.id.ll_car_detail_pics, "field 'llCarDetailPics'");
    target.llCarDetailPics = (LinearLayout) finder.castView(view, R.id.ll_car_detail_pics, "field 'llCarDetailPics'");
    view = finder.findRequiredView(source, R.id.btn_delete_car, "method 'onClick'");
    // The debouncing listener drops a second tap that arrives before the first one is handled, so
    // one double tap opens one delete dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Only the fields are cleared here; the button keeps its listener until the view itself is gone.
   */
  @Override public void unbind(T target) {
    target.tvCarDetailName = null;
    target.tvCarDetailNumber = null;
    target.tvCarDetailStatus = null;
    target.llCarDetailPics = null;
  }
}
