/*
 * Attaches the three views that RecommendFragment marks with @Bind to its fields by id, and unbind
 * sets those fields back to null. bind must run on the inflated layout before the fields are used.
 */
package com.teldarel.carnum.ui.fragments.home;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.teldarel.carnum.R;
import com.teldarel.carnum.ui.widgt.listviewFinal.ListViewFinal;
import com.teldarel.carnum.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;

public class RecommendFragment$$ViewBinder<T extends RecommendFragment> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // findRequiredView fails with this field description if the id is absent from source;
        // castView then casts the view to the field's type.
        view = finder.findRequiredView(source, R.id.lv_games, "field 'mLvGames'");
        target.mLvGames = finder.castView(view, R.id.lv_games, "field 'mLvGames'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.fl_empty_view, "field 'mFlEmptyView'");
        target.mFlEmptyView = finder.castView(view, R.id.fl_empty_view, "field 'mFlEmptyView'");
    }

    @Override
    public void unbind(T target)
    {
        target.mLvGames = null;
        target.mRefreshLayout = null;
        target.mFlEmptyView = null;
    }
}
