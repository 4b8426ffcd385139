/*
 * Shows a paged list of users fetched from the follow list for the stored user id, and returns the
 * nickname of the tapped user to the hosting activity. Pull-to-refresh resets to page 1 and
 * load-more asks for the current mPage. Both go through getFens, whose response comes back on the
 * handler as two messages. 10007 merges the new page into userInfos, and 10002 ends the spinner
 * and redraws the adapter. mPage and userInfos are shared between the listeners and the handler,
 * so the page counter only advances when a page actually arrives.
 */
package com.teldarel.movecar.ui.fragments.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.selvidex.okhttp.RequestParams;
import com.teldarel.movecar.R;
import com.teldarel.movecar.adapter.UserListAdapter;
import com.teldarel.movecar.model.UserInfo;
import com.teldarel.movecar.model.UsersInfo;
import com.teldarel.movecar.support.helper.PdcSpHelper;
import com.teldarel.movecar.support.http.HttpUtils_2;
import com.teldarel.movecar.ui.fragments.base.BaseFragment;
import com.teldarel.movecar.ui.widgt.AtListHeaderView;
import com.teldarel.movecar.ui.widgt.listviewFinal.ListViewFinal;
import com.teldarel.movecar.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;

import java.util.ArrayList;

public class AtListFragment extends BaseFragment {

    @Bind(R.id.fl_empty_view)
    FrameLayout flEmptyView;
    @Bind(R.id.lv_games)
    ListViewFinal lvGames;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayoutFinal refreshLayout;

    /**
     * Next page to request, starting at 1; refresh resets it and each received page increments it.
     */
    private int mPage = 1;
    private UserListAdapter userListAdapter;
    /**
     * Backing list owned by the adapter; it is cleared and refilled in place so the adapter keeps
     * seeing the same instance.
     */
    private ArrayList<UserInfo> userInfos = new ArrayList<>();
    /**
     * Holds the last received page, used to decide whether more pages exist.
     */
    private ArrayList<UserInfo> userInfosTmp = new ArrayList<>();
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    // A received page is appended, or replaces the list when it is page 1. With 10
                    // items per request, a reply of 7 users turns load-more off, while a full
                    // reply of 10 keeps it on and moves mPage from 1 to 2 for the next request.
                    case 10007:
                        userInfosTmp.clear();
                        UsersInfo sInfos = (UsersInfo) msg.obj;
                        userInfosTmp = sInfos.users;
                        if (mPage == 1) {
                            userInfos.clear();
                        }
                        mPage += 1;
                        userInfos.addAll(userInfosTmp);
                        if (userInfosTmp.size() < 10) {
                            lvGames.setHasLoadMore(false);
                        } else {
                            lvGames.setHasLoadMore(true);
                        }
                        break;
                    // Rows added under 10007 appear only here, when the adapter is notified;
                    // whichever of refresh or load-more is in progress is ended.
                    case 10002:
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.onRefreshComplete();
                        } else {
                            lvGames.onLoadMoreComplete();
                        }
                        userListAdapter.notifyDataSetChanged();
                        break;
                    default:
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

        AtListHeaderView atListHeaderView = (AtListHeaderView) LayoutInflater.from(getActivity()).inflate(R.layout.at_list_head_view, null);
        atListHeaderView.setData(getActivity());
        userListAdapter = new UserListAdapter(getContext(), userInfos, 0);
        lvGames.setAdapter(userListAdapter);

        lvGames.addHeaderView(atListHeaderView);
        refreshLayout.setOnRefreshListener(() -> {
            mPage = 1;
            getFens(mPage);

        });
        lvGames.setOnLoadMoreListener(() -> getFens(mPage));
        refreshLayout.autoRefresh();
        // position is offset by one for the header view
        lvGames.setOnItemClickListener((parent, view, position, id) -> {
            // Position 0 is the header, and anything past the last user is outside the data. With
            // 3 users, positions 1 to 3 map to indexes 0 to 2.
            if (position < 1 || position > userInfos.size()) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("name", userInfos.get(position - 1).nickname);
            // The caller reads the picked nickname from the "name" extra.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        });
    }

    /**
     * Requests a page of 10 entries for the user id kept in PdcSpHelper; the result is delivered
     * to handler, not returned.
     */
    private void getFens(int page) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("count", "10");
        params.addFormDataPart("page", page + "");
        params.addFormDataPart("uid", PdcSpHelper.getString("user_id", null));
        HttpUtils_2.getInstance(getActivity()).getFollowList(params, handler, getActivity());

    }

}
