/*
 * Shows a paged list of users and opens a user's centre when a row is tapped; which list is shown
 * depends on the "from" mode, 0 to 4. layoutInit reads the mode, attaches an adapter built over
 * userInfos, hooks refresh and load-more to getFens, and starts a refresh. getFens sends the
 * request for the current mode and page. The handler receives the reply: 10007 carries one page of
 * users and advances mPage, and 10002 stops the indicators and redraws the list. The mode is kept
 * across recreation through onSaveInstanceState.
 */
package com.teldarel.carnum.ui.fragments.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import android.widget.TextView;

import butterknife.Bind;

import com.selvidex.okhttp.RequestParams;
import com.teldarel.carnum.R;
import com.teldarel.carnum.adapter.UserListAdapter;
import com.teldarel.carnum.app.PdcApplication;
import com.teldarel.carnum.model.UserInfo;
import com.teldarel.carnum.model.UsersInfo;
import com.teldarel.carnum.support.common.NetConfig;
import com.teldarel.carnum.support.helper.PdcSpHelper;
import com.teldarel.carnum.support.http.HttpUtils_2;
import com.teldarel.carnum.ui.activity.account.UserCenterAct;
import com.teldarel.carnum.ui.fragments.base.BaseFragment;
import com.teldarel.carnum.ui.widgt.listviewFinal.ListViewFinal;
import com.teldarel.carnum.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;

import java.util.ArrayList;

/**
 * Description:用户列表
 */

public class UserListFragment extends BaseFragment {
    @Bind(R.id.tv_empty_message)
    TextView tvEmptyMessage;
    @Bind(R.id.list_user)
    ListViewFinal listUser;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayoutFinal refreshLayout;

    private UserListAdapter userListAdapter;
    /**
     * Next page to request: reset to 1 by a refresh and incremented after each page arrives.
     */
    private int mPage = 1;
    /**
     * Rows behind the adapter; the handler clears it and appends to it in place rather than
     * replacing it.
     */
    private ArrayList<UserInfo> userInfos = new ArrayList<>();
    private ArrayList<UserInfo> userInfosTmp = new ArrayList<>();
    /**
     * Selects the request in getFens: 0 fans, 1 followed users, 2 and 3 other lists, 4 nearby
     * users.
     */
    private int fromPos = 0;

    /**
     * Stores pos under "from", the key that layoutInit reads on first creation.
     */
    public static UserListFragment newInstance(int pos) {
        UserListFragment readilyFragment = new UserListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from", pos);
        readilyFragment.setArguments(bundle);
        return readilyFragment;
    }

    @Override
    protected int inflateContentView() {

        return R.layout.fragment_user_list;
    }

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);
        // On first creation the mode comes from the arguments; on recreation it comes from the
        // state saved in onSaveInstanceState.
        if (savedInstanceSate == null) {
            fromPos = getArguments().getInt("from");
        } else {
            fromPos = savedInstanceSate.getInt("from");
        }
        userListAdapter = new UserListAdapter(getContext(), userInfos, fromPos);
        listUser.setAdapter(userListAdapter);
        refreshLayout.setOnRefreshListener(() -> {
            // A refresh always restarts at page 1, which makes the 10007 branch drop the old rows.
            mPage = 1;
            getFens(mPage);
        });
        listUser.setOnLoadMoreListener(() -> getFens(mPage));
        refreshLayout.autoRefresh();
        // The tapped position indexes userInfos directly to get the uid of the user to open.
        listUser.setOnItemClickListener((parent, view, position, id) -> UserCenterAct.newInstance(getActivity(), userInfos.get(position).uid));

    }

    /**
     * Every mode sends count and page; modes 0, 1 and 4 add the stored user_id, and mode 4 also
     * adds the app's latitude and longitude. Any other mode value sends no request.
     */
    private void getFens(int p) {
        RequestParams params = new RequestParams();
        // Page size 10; this matches the size-below-10 test in the handler.
        params.addFormDataPart("count", "" + 10);
        params.addFormDataPart("page", "" + p);
        if (fromPos == 0) {
            params.addFormDataPart("uid", PdcSpHelper.getString("user_id", null));
            HttpUtils_2.getInstance(getActivity()).getUserList(NetConfig.GET_FANS_LIST, params, handler);
        } else if (fromPos == 1) {
            params.addFormDataPart("uid", PdcSpHelper.getString("user_id", null));
            HttpUtils_2.getInstance(getActivity()).getUserList(NetConfig.GET_ATTENTION_LIST, params, handler);

        } else if (fromPos == 2) {
            HttpUtils_2.getInstance(getActivity()).getUserList(NetConfig.GET_COMMON_CAR_LIST, params, handler);
        } else if (fromPos == 3) {
            //获取意向车主列表
            HttpUtils_2.getInstance(getActivity()).getUserList(NetConfig.Get_INTRESTED_LIST, params, handler);
        } else if (fromPos == 4) {
            //获取附近的车主列表
            params.addFormDataPart("lat", "" + PdcApplication.getInstance().mLat);
            params.addFormDataPart("lng", "" + PdcApplication.getInstance().mLong);
            params.addFormDataPart("uid", PdcSpHelper.getString("user_id", null));
            HttpUtils_2.getInstance(getActivity()).getUserList(NetConfig.GET_NEAR_BY_LIST, params, handler);
        }
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 10007:
                        // Empties the previous response's list; the next lines then replace it
                        // with this response's users.
                        userInfosTmp.clear();
                        UsersInfo sInfos = (UsersInfo) msg.obj;
                        userInfosTmp = sInfos.users;
                        // mPage equal to 1 means a refresh, so the old rows are dropped before the
                        // new ones are added. For example, a first page of 10 users sets mPage to
                        // 2, and load-more then asks for page 2.
                        if (mPage == 1) {
                            userInfos.clear();
                        }
                        mPage = mPage + 1;
                        userInfos.addAll(userInfosTmp);
                        // A short page ends paging. A full page of exactly 10 keeps load-more on,
                        // even if the next page turns out to be empty.
                        if (userInfosTmp.size() < 10) {//不足10条则不显示加载更多
                            listUser.setHasLoadMore(false);
                        } else {
                            listUser.setHasLoadMore(true);
                        }
                        break;

                    // The adapter is only notified here, so rows added by 10007 show up once this
                    // message arrives.
                    case 10002://加载结束
                        refreshLayout.onRefreshComplete();
                        listUser.onLoadMoreComplete();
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the mode under "from", the key layoutInit reads back when the fragment is
        // recreated.
        outState.putInt("from", fromPos);
    }


}
