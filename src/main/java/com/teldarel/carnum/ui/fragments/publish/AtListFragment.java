/*
 * Shows a paged list of users fetched through getFollowList for the stored user_id, under a header
 * view, and hands the tapped user's nickname back to the host activity as its result.
 * Pull-to-refresh resets the page to 1, while load-more reuses the current page. Both call
 * getFens, whose reply arrives as messages on handler. One message code appends the page to
 * userInfos, the list the adapter shows, advances mPage and allows more loading only after a full
 * page. The other code ends both indicators and redraws the list.
 */
package com.teldarel.carnum.ui.fragments.publish;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.selvidex.okhttp.RequestParams;
import com.teldarel.carnum.R;
import com.teldarel.carnum.adapter.UserListAdapter;
import com.teldarel.carnum.model.UserInfo;
import com.teldarel.carnum.model.UsersInfo;
import com.teldarel.carnum.support.helper.PdcSpHelper;
import com.teldarel.carnum.support.http.HttpUtils_2;
import com.teldarel.carnum.ui.fragments.base.BaseFragment;
import com.teldarel.carnum.ui.widgt.AtListHeaderView;
import com.teldarel.carnum.ui.widgt.listviewFinal.ListViewFinal;
import com.teldarel.carnum.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;

import java.util.ArrayList;

public class AtListFragment extends BaseFragment {

    @Bind(R.id.fl_empty_view)
    FrameLayout flEmptyView;
    @Bind(R.id.lv_games)
    ListViewFinal lvGames;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayoutFinal refreshLayout;
    /**
     * Next page to request, starting at 1. The handler increments it after each page arrives, so
     * load-more asks for the following page.
     */
    private int mPage = 1;

    private UserListAdapter userListAdapter;

    private ArrayList<UserInfo> userInfos = new ArrayList<>();

    /**
     * Holds only the most recent page, since the handler replaces it with each response's list.
     */
    private ArrayList<UserInfo> userInfosTmp = new ArrayList<>();
    /**
     * Bound to the looper of the thread that constructs the fragment, so list and view updates run
     * there. Any exception thrown in a branch is swallowed.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 10002:
                        refreshLayout.onRefreshComplete();
                        lvGames.onLoadMoreComplete();
                        userListAdapter.notifyDataSetChanged();
                        break;
                    case 10007:
                        userInfosTmp.clear();
                        UsersInfo sInfos = (UsersInfo) msg.obj;
                        userInfosTmp = sInfos.users;

                        // mPage is still 1 only after a refresh, so old rows are dropped first.
                        // Later pages accumulate: two pages of ten give twenty rows.
                        if (mPage == 1) {
                            userInfos.clear();
                        }
                        mPage++;
                        userInfos.addAll(userInfosTmp);
                        // Ten matches the count sent in getFens, so a full page keeps load-more
                        // on, while a page of 7 turns it off.
                        if (userInfosTmp.size() >= 10) {
                            lvGames.setHasLoadMore(true);
                        } else {
                            lvGames.setHasLoadMore(false);
                        }
                        break;

                }
            } catch (Exception e) {

            }
        }
    };

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_at_list;
    }

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);
        // Inflated without a parent, then added as the list header, which shifts every item
        // position by one.
        @SuppressLint("InflateParams") AtListHeaderView atListHeaderView = (AtListHeaderView) LayoutInflater.from(getActivity()).inflate(R.layout.at_list_head_view, null);
        atListHeaderView.setData(getActivity());
        userListAdapter = new UserListAdapter(getContext(), userInfos, 0);
        lvGames.setAdapter(userListAdapter);
        lvGames.setEmptyView(flEmptyView);
        lvGames.addHeaderView(atListHeaderView);
        refreshLayout.setOnRefreshListener(() -> {
            mPage = 1;
            getFens(mPage);
        });
        lvGames.setOnLoadMoreListener(() -> {
            getFens(mPage);
        });
        // Fires the refresh listener at start, so the first page loads without a user gesture.
        refreshLayout.autoRefresh();

        lvGames.setOnItemClickListener((adapterView, view, position, l) -> {
            if (position == 0) {
                return;
            }
            Intent intent = new Intent();
            // the header view occupies position 0
            intent.putExtra("name", userInfos.get(position - 1).nickname);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        });
    }

    /**
     * The parameter shadows the field, so the page sent is the value passed in. The fixed count of
     * 10 is what the handler's full-page test relies on.
     */
    private void getFens(int mPage) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("count", "10");
        params.addFormDataPart("page", mPage + "");
        params.addFormDataPart("uid", PdcSpHelper.getString("user_id", null));
        HttpUtils_2.getInstance(getActivity()).getFollowList(params, handler, getActivity());
    }
}
