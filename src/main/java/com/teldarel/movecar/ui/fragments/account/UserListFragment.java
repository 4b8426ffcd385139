/*
 * Shows a paged list of users whose source is picked by the "from" value given to newInstance.
 * Pulling to refresh resets mPage to 1, and loading more requests the current mPage. getFens sends
 * page, count 10 and the extra parameters for that list type, passing the handler along. In the
 * handler, 10007 puts the returned users into userInfos (replacing them on page 1), advances mPage
 * and decides whether more pages exist. 10002 stops the active spinner and notifies the adapter,
 * which was given userInfos, so new rows show only once 10002 is handled. Tapping a row opens
 * UserCenterAct for that user's uid.
 */
package com.teldarel.movecar.ui.fragments.account;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import butterknife.Bind;

import com.selvidex.okhttp.RequestParams;
import com.teldarel.movecar.R;
import com.teldarel.movecar.adapter.UserListAdapter;
import com.teldarel.movecar.app.PdcApplication;
import com.teldarel.movecar.model.UserInfo;
import com.teldarel.movecar.model.UsersInfo;
import com.teldarel.movecar.support.common.NetConfig;
import com.teldarel.movecar.support.helper.PdcSpHelper;
import com.teldarel.movecar.support.http.HttpUtils_2;
import com.teldarel.movecar.ui.activity.account.UserCenterAct;
import com.teldarel.movecar.ui.fragments.base.BaseFragment;
import com.teldarel.movecar.ui.widgt.listviewFinal.ListViewFinal;
import com.teldarel.movecar.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;

import java.util.ArrayList;

public class UserListFragment extends BaseFragment {

    @Bind(R.id.tv_empty_message)
    TextView tvEmptyMessage;
    @Bind(R.id.list_user)
    ListViewFinal listUser;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayoutFinal refreshLayout;

    private UserListAdapter userListAdapter;

    /**
     * Next page to request. It starts at 1, the refresh listener resets it to 1, and each 10007
     * message adds one.
     */
    private int mPage = 1;
    /**
     * This list is changed in place (clear, addAll) and never reassigned, so the instance handed
     * to UserListAdapter stays the one being filled.
     */
    private ArrayList<UserInfo> userInfos = new ArrayList<>();
    /**
     * Holds the last page received; its size decides whether load-more stays on.
     */
    private ArrayList<UserInfo> userInfosTmp = new ArrayList<>();

    /**
     * List type from 0 to 4 as in getFens' Javadoc. Any other value sends no request.
     */
    private int fromPos = 0;

    /**
     * Stores pos under "from", which layoutInit reads back on first creation.
     */
    public static UserListFragment newInstance(int pos) {
        UserListFragment readilyFragment = new UserListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from", pos);
        readilyFragment.setArguments(bundle);
        return readilyFragment;
    }

    private Handler handler = new Handler() {
        public void handleMessage(final android.os.Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 10002:
                        // If a pull-to-refresh is running, that spinner is stopped; otherwise the
                        // load-more footer is stopped.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.onRefreshComplete();
                        } else {
                            listUser.onLoadMoreComplete();
                        }
                        userListAdapter.notifyDataSetChanged();
                        break;
                    case 10007:
                        userInfosTmp.clear();
                        UsersInfo sInfos = (UsersInfo) msg.obj;
                        userInfosTmp = sInfos.users;
                        // Example: after a refresh with mPage 1, 10 users clear the list and are
                        // added, mPage becomes 2 and load-more stays on. A next page of 4 users
                        // brings the total to 14, sets mPage to 3 and turns load-more off.
                        if (mPage == 1) {
                            userInfos.clear();
                        }
                        mPage++;
                        userInfos.addAll(userInfosTmp);
                        // A page shorter than the count of 10 sent in getFens is taken as the last
                        // page.
                        if (userInfosTmp.size() < 10) {
                            listUser.setHasLoadMore(false);
                        } else {
                            listUser.setHasLoadMore(true);
                        }
                        break;
                }
            } catch (Exception e) {

            }
        }

        ;
    };

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_user_list;
    }

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);
        // First creation needs the arguments set by newInstance. After recreation the value comes
        // from the state written in onSaveInstanceState.
        if (savedInstanceSate == null) {
            fromPos = getArguments().getInt("from");
        } else {
            fromPos = savedInstanceSate.getInt("from");
        }

        userListAdapter = new UserListAdapter(getContext(), userInfos,fromPos);
        listUser.setAdapter(userListAdapter);

        refreshLayout.setOnRefreshListener(() -> {
            mPage = 1;
            getFens(mPage);
        });

        // Load-more asks for mPage, which the last 10007 already advanced past the page shown.
        listUser.setOnLoadMoreListener(() -> getFens(mPage));
        refreshLayout.autoRefresh();

        listUser.setOnItemClickListener((parent, view, position, id) -> UserCenterAct.newInstance(getActivity(), userInfos.get(position).uid));

    }


    /**
     * 0:粉丝，1，关注2常驻车辆3.关注车辆4周边
     */
    private void getFens(int p) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("count", "10");
        params.addFormDataPart("page", "" + p);
        // Types 2 and 3 send no uid. Type 4 also sends the coordinates held by PdcApplication.
        if (fromPos == 0) {
            params.addFormDataPart("uid", PdcSpHelper.getString("user_id", null));
            HttpUtils_2.getInstance(getActivity()).getUserList(NetConfig.GET_FANS_LIST, params, handler);
        } else if (fromPos == 1) {
            params.addFormDataPart("uid", PdcSpHelper.getString("user_id", null));
            HttpUtils_2.getInstance(getActivity()).getUserList(NetConfig.GET_ATTENTION_LIST, params, handler);
        } else if (fromPos == 2) {
            HttpUtils_2.getInstance(getActivity()).getUserList(NetConfig.GET_COMMON_CAR_LIST, params, handler);
        } else if (fromPos == 3) {
            HttpUtils_2.getInstance(getActivity()).getUserList(NetConfig.Get_INTRESTED_LIST, params, handler);
        } else if (fromPos == 4) {
            params.addFormDataPart("lat", "" + PdcApplication.getInstance().mLat);
            params.addFormDataPart("lng", "" + PdcApplication.getInstance().mLong);
            params.addFormDataPart("uid", PdcSpHelper.getString("user_id", null));
            HttpUtils_2.getInstance(getActivity()).getUserList(NetConfig.GET_NEAR_BY_LIST, params, handler);

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("from", fromPos);
    }
}
