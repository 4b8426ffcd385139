/*
 * Copies the three views behind RecommendFragment's bound fields out of the inflated layout,
 * casting each to its field's type, and clears those fields again on unbind so the fragment stops
 * holding them.
 */
package com.teldarel.illegalquery.ui.fragments.home;

import android.view.View;

import butterknife.ButterKnife;

import com.teldarel.illegalquery.R;

public class RecommendFragment$$ViewBinder<T extends RecommendFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent, so a
        // layout mismatch surfaces at bind time.
        view = finder.findRequiredView(source, R.id.lv_games, "field 'mLvGames'");
        target.mLvGames = finder.castView(view, R.id.lv_games, "field 'mLvGames'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.fl_empty_view, "field 'mFlEmptyView'");
        target.mFlEmptyView = finder.castView(view, R.id.fl_empty_view, "field 'mFlEmptyView'");
    }

    @Override public void unbind(T target) {
        target.mLvGames = null;
        target.mRefreshLayout = null;
        target.mFlEmptyView = null;
    }
}
