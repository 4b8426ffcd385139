/*
 * Connects a TopicDetailAct's views to its fields. bind finds each required view by id in the
 * source, casts it into the matching field and gives the comment button a click listener that
 * calls target.onClick. unbind clears the same four fields.
 */
package com.teldarel.carnum.ui.activity.topic;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.melnykov.fab.FloatingActionButton;
import com.teldarel.carnum.R;
import com.teldarel.carnum.ui.widgt.listviewFinal.ListViewFinal;
import com.teldarel.carnum.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;

public class TopicDetailAct$$ViewBinder<T extends TopicDetailAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and appears in the error ButterKnife raises if this
    // view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_empty_message, "field 'tvEmptyMessage'");
    target.tvEmptyMessage = (TextView) finder.castView(view, R.id.tv_empty_message, "field 'tvEmptyMessage'");
    view = finder.findRequiredView(source, R.id.lv_games, "field 'lvGames'");
    target.lvGames = (ListViewFinal) finder.castView(view, R.id.lv_games, "field 'lvGames'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayoutFinal) finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    // A single lookup serves both the btn_comment field and the click listener, so the description
    // names both.
    view = finder.findRequiredView(source, R.id.tv_detail_commend, "field 'btn_comment' and method 'onClick'");
    target.btn_comment = (FloatingActionButton) finder.castView(view, R.id.tv_detail_commend, "field 'btn_comment'");
    // The debouncing listener folds rapid repeat taps into one, so a quick double tap does not
    // open the publish screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Clears the same four fields that bind set, so the target stops holding the views after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.tvEmptyMessage = null;
    target.lvGames = null;
    target.refreshLayout = null;
    target.btn_comment = null;
  }
}
