/*
 * Copies the three views of LatestFragment's layout into its bound fields and clears them again.
 * bind looks each id up in the source view; findRequiredView fails with a message naming the field
 * when the id is absent, and castView converts the view to the field's type. unbind, reached
 * through ButterKnife.unbind in BaseFragment.onDestroyView, nulls the same fields.
 */
package com.teldarel.carnum.ui.fragments.home;

import android.view.View;

import butterknife.ButterKnife;

import com.teldarel.carnum.R;

public class LatestFragment$$ViewBinder<T extends LatestFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_games, "field 'mLvGames'");
        target.mLvGames = finder.castView(view, R.id.lv_games, "field 'mLvGames'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.fl_empty_view, "field 'mFlEmptyView'");
        target.mFlEmptyView = finder.castView(view, R.id.fl_empty_view, "field 'mFlEmptyView'");
    }

    @Override
    public void unbind(T target) {
        target.mLvGames = null;
        target.mRefreshLayout = null;
        target.mFlEmptyView = null;
    }
}
