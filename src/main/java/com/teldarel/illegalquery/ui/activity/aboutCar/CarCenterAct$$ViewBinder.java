/*
 * Binds the three views of CarCenterAct's layout into the activity's fields and clears them again.
 * Each view is looked up by its resource id and cast to the field's type. A missing view fails
 * with a message naming the field.
 */
package com.teldarel.illegalquery.ui.activity.aboutCar;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldarel.illegalquery.R;
import com.teldarel.illegalquery.ui.widgt.listviewFinal.ListViewFinal;
import com.teldarel.illegalquery.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;

public class CarCenterAct$$ViewBinder<T extends CarCenterAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run before the activity touches tvEmptyMessage, listTopic or refreshLayout. The quoted
   * field names only appear in the error raised when a view is absent or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_empty_message, "field 'tvEmptyMessage'");
    target.tvEmptyMessage = (TextView) finder.castView(view, R.id.tv_empty_message, "field 'tvEmptyMessage'");
    view = finder.findRequiredView(source, R.id.list_topic, "field 'listTopic'");
    target.listTopic = (ListViewFinal) finder.castView(view, R.id.list_topic, "field 'listTopic'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayoutFinal) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  /**
   * Nulls the same three fields so the activity no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvEmptyMessage = null;
    target.listTopic = null;
    target.refreshLayout = null;
  }
}
