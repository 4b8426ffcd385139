/*
 * Finds three required views by id in the source (the empty-message text, the topic list and the
 * refresh layout), casts each to its widget type and assigns it to the matching CarCenterAct
 * field.
 */
package com.teldarel.movecar.ui.activity.aboutCar;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.teldarel.movecar.R;
import com.teldarel.movecar.ui.widgt.listviewFinal.ListViewFinal;
import com.teldarel.movecar.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;

public class CarCenterAct$$ViewBinder<T extends CarCenterAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_empty_message, "field 'tvEmptyMessage'");
    target.tvEmptyMessage = (TextView) finder.castView(view, R.id.tv_empty_message, "field 'tvEmptyMessage'");
    view = (View) finder.findRequiredView(source, R.id.list_topic, "field 'listTopic'");
    target.listTopic = (ListViewFinal) finder.castView(view, R.id.list_topic, "field 'listTopic'");
    view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayoutFinal) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
  }

  /**
   * Nulls the same three fields so the activity stops referencing the views; bind must run again
   * before they are used.
   */
  @Override public void unbind(T target) {
    target.tvEmptyMessage = null;
    target.listTopic = null;
    target.refreshLayout = null;
  }
}
