/*
 * Looks up the four views of TopicDetailAct by resource id, casts them into the activity's fields
 * and wires the comment button to onClick. Unbind nulls the same fields so the activity no longer
 * holds those views.
 */
package com.teldarel.movecar.ui.activity.topic;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldarel.movecar.R;

public class TopicDetailAct$$ViewBinder<T extends TopicDetailAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the source, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.tv_empty_message, "field 'tvEmptyMessage'");
    target.tvEmptyMessage = finder.castView(view, R.id.tv_empty_message, "field 'tvEmptyMessage'");
    view = finder.findRequiredView(source, R.id.lv_games, "field 'lvGames'");
    target.lvGames = finder.castView(view, R.id.lv_games, "field 'lvGames'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_detail_commend, "field 'btn_comment' and method 'onClick'");
    target.btn_comment = finder.castView(view, R.id.tv_detail_commend, "field 'btn_comment'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap starts
    // the publish screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvEmptyMessage = null;
    target.lvGames = null;
    target.refreshLayout = null;
    target.btn_comment = null;
  }
}
