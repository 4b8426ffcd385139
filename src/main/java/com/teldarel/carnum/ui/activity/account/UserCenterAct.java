/*
 * Profile screen for one user: a header with the user's info above a paged list of that user's
 * topics. The user ID comes from the launch intent, or from saved state after recreation.
 * Pull-to-refresh requests the user info and page 1 of the topics through HttpUtils_2, and
 * reaching the list end requests the page held in mPage. Every reply arrives as a message on the
 * shared handler, which fills topics, advances mPage and updates the list, header and title.
 */
package com.teldarel.carnum.ui.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.selvidex.okhttp.RequestParams;
import com.teldarel.carnum.R;
import com.teldarel.carnum.adapter.TopicAdapter;
import com.teldarel.carnum.model.Topic;
import com.teldarel.carnum.model.TopicItem;
import com.teldarel.carnum.model.UserInfo;
import com.teldarel.carnum.support.common.NetConfig;
import com.teldarel.carnum.support.http.HttpUtils_2;
import com.teldarel.carnum.ui.activity.base.BaseActivity;
import com.teldarel.carnum.ui.activity.publish.PublishActivity;
import com.teldarel.carnum.ui.activity.topic.TopicDetailAct;
import com.teldarel.carnum.ui.activity.topic.UserCenterHeader;
import com.teldarel.carnum.ui.widgt.listviewFinal.ListViewFinal;
import com.teldarel.carnum.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;

import java.util.ArrayList;

public class UserCenterAct extends BaseActivity {
    @Bind(R.id.list_topic)
    ListViewFinal listTopic;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayoutFinal refreshLayout;
    @Bind(R.id.tv_empty_message)
    TextView tvEmptyMessage;

    private String userId;
    private TopicAdapter topicAdapter;
    private UserCenterHeader userCenterHeader;
    private UserInfo userInfo;

    /**
     * Next page to request; reset to 1 on refresh and raised by one for each page the handler
     * receives.
     */
    private int mPage = 1;
    private ArrayList<Topic> topics = new ArrayList<>();
    private ArrayList<Topic> topicsTmp = new ArrayList<>();

    /**
     * Starts the screen for the given user ID, under the same uid key that init and
     * onSaveInstanceState use.
     */
    public static void newInstance(Activity from, String uid) {
        Intent intent = new Intent(from, UserCenterAct.class);
        intent.putExtra("uid", uid);
        from.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_center;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        showBackButton(true);
        // A null bundle means a fresh launch, so the ID comes from the intent; after recreation
        // the value written by onSaveInstanceState is used.
        if (savedInstanceState == null) {
            userId = getIntent().getStringExtra("uid");
        } else {
            userId = savedInstanceState.getString("uid");
        }
        listTopic.setHeaderDividersEnabled(false);
        listTopic.setFooterDividersEnabled(false);

        topicAdapter = new TopicAdapter(this, topics, 0);
        listTopic.setAdapter(topicAdapter);

        // mPage is reset before getTopic so the handler sees page 1 and clears the old topics
        // before adding new ones.
        refreshLayout.setOnRefreshListener(() -> {
            HttpUtils_2.getInstance(UserCenterAct.this).DoGetUserInfo(userId, handler);
            mPage = 1;
            getTopic(mPage);
        });
        listTopic.setOnLoadMoreListener(() -> getTopic(mPage));
        refreshLayout.autoRefresh();
        userCenterHeader = (UserCenterHeader) LayoutInflater.from(UserCenterAct.this).inflate(R.layout.user_center_header, null);
        listTopic.addHeaderView(userCenterHeader);
        // position - 1 skips the header view
        listTopic.setOnItemClickListener((parent, view, position, id) -> {
            if (position < 1) return;
            Intent intent = new Intent(UserCenterAct.this, TopicDetailAct.class);
            intent.putExtra("topic", topics.get(position - 1));
            startActivityForResult(intent, 220);
        });
        topicAdapter.setCommenfLisnter(topic -> PublishActivity.sendToReadily(UserCenterAct.this, 2, topic));
    }

    /**
     * Requests ten topics per page for userId, newest first; the handler relies on this count of
     * 10 to decide whether more pages remain.
     */
    private void getTopic(int p) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("count", "10");
        params.addFormDataPart("page", "" + p);
        params.addFormDataPart("uid", userId);
        params.addFormDataPart("orderby", "new");
        HttpUtils_2.getInstance(UserCenterAct.this).DoHomeTopic(NetConfig.GET_WEIBO_LIST, params, handler);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 10000:
                        // Clearing the previous page's list is harmless because its items were
                        // already copied into topics.
                        topicsTmp.clear();
                        TopicItem topicItem = (TopicItem) msg.obj;
                        topicsTmp = topicItem.topics;
                        if (mPage == 1) topics.clear();
                        mPage += 1;
                        topics.addAll(topicsTmp);
                        // Example: page 1 returns 10 topics, so topics holds 10, mPage becomes 2
                        // and load-more stays on. Page 2 returns 4, so topics holds 14, mPage
                        // becomes 3 and load-more is turned off.
                        if (topicsTmp.size() < 10) {
                            listTopic.setHasLoadMore(false);
                        } else {
                            listTopic.setHasLoadMore(true);
                        }
                        // The empty message shows only when nothing has been loaded at all, not
                        // when a later page comes back empty.
                        if (topics.size() == 0) {
                            tvEmptyMessage.setVisibility(View.VISIBLE);
                        } else {
                            tvEmptyMessage.setVisibility(View.GONE);
                        }
                        break;
                    // Ends whichever loading indicator is active; the adapter is told to redraw
                    // only here.
                    case 10002:
                        if (refreshLayout.isRefreshing())
                            refreshLayout.onRefreshComplete();
                        else
                            listTopic.onLoadMoreComplete();
                        topicAdapter.notifyDataSetChanged();
                        break;
                    // Fills the title and header from the user info requested on refresh.
                    case 10007:
                        userInfo = (UserInfo) msg.obj;
                        setTitle(userInfo.nickname);
                        userCenterHeader.setData(UserCenterAct.this, userInfo);
                        break;
                    case 10008:
                        Snackbar.make(UserCenterAct.this.findViewById(android.R.id.content), "该用户已被下线", Snackbar.LENGTH_SHORT).show();
                        break;
                }

            } catch (Exception e) {
                Log.e("UserCenterAct", "handleMessage failed for " + msg.what, e);
            }
        }
    };

    /**
     * Keeps the user ID across recreation so init can read it back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("uid", userId);
    }
}
