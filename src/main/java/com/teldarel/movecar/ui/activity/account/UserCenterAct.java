/*
 * Shows one user's profile header and a paged list of that user's topics, newest first. The user
 * id comes from the launching intent, or from saved state after recreation. A pull to refresh
 * requests both the profile and page 1 of the topics, and scrolling to the end requests the next
 * page. Both requests go through HttpUtils_2 into one handler. That handler merges each page into
 * topics, updates the title and header from the profile, and ends the refresh or load-more spinner
 * when the completion message arrives.
 */
package com.teldarel.movecar.ui.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.selvidex.okhttp.RequestParams;
import com.teldarel.movecar.R;
import com.teldarel.movecar.adapter.TopicAdapter;
import com.teldarel.movecar.model.Topic;
import com.teldarel.movecar.model.TopicItem;
import com.teldarel.movecar.model.UserInfo;
import com.teldarel.movecar.support.common.NetConfig;
import com.teldarel.movecar.support.http.HttpUtils_2;
import com.teldarel.movecar.ui.activity.base.BaseActivity;
import com.teldarel.movecar.ui.activity.publish.PublishActivity;
import com.teldarel.movecar.ui.activity.topic.TopicDetailAct;
import com.teldarel.movecar.ui.activity.topic.UserCenterHeader;
import com.teldarel.movecar.ui.widgt.listviewFinal.ListViewFinal;
import com.teldarel.movecar.ui.widgt.listviewFinal.OnLoadMoreListener;
import com.teldarel.movecar.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;

import java.util.ArrayList;

/**
 * 个人中心
 */

public class UserCenterAct extends BaseActivity {
    @Bind(R.id.tv_empty_message)
    TextView tvEmptyMessage;
    @Bind(R.id.list_topic)
    ListViewFinal listTopic;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayoutFinal refreshLayout;

    /**
     * Set from the "uid" extra or restored state in init, and sent as the uid for both the profile
     * request and the topic requests.
     */
    private String userId;
    private UserInfo userInfo;
    private UserCenterHeader userCenterHeader;
    /**
     * The page the next topic request asks for. A refresh resets it to 1, and each successful page
     * response advances it by one.
     */
    private int mPage = 1;
    /**
     * topics is the list the adapter displays. topicsTmp only refers to the most recently received
     * page.
     */
    private ArrayList<Topic> topics = new ArrayList<Topic>();
    private ArrayList<Topic> topicsTmp = new ArrayList<Topic>();
    private TopicAdapter topicAdapter;

    /**
     * Starts this screen for the given user id. That id is the only input the screen reads from
     * its intent.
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
        // A saved instance state takes precedence over the intent, matching what
        // onSaveInstanceState writes.
        if (savedInstanceState == null) {
            userId = getIntent().getStringExtra("uid");
        } else {
            userId = savedInstanceState.getString("uid");
        }
        listTopic.setHeaderDividersEnabled(false);
        listTopic.setFooterDividersEnabled(false);

        topicAdapter = new TopicAdapter(UserCenterAct.this, topics, 0);
        listTopic.setAdapter(topicAdapter);
        // Refreshing sets mPage to 1 before requesting topics, so the response clears the old list
        // instead of appending to it.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                HttpUtils_2.getInstance(UserCenterAct.this).DoGetUserInfo(userId, handler);
                mPage = 1;
                getTopic(mPage);
            }
        });
        // Load-more reuses the current mPage, which has already been advanced past the last page
        // received.
        listTopic.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                getTopic(mPage);
            }
        });
        refreshLayout.autoRefresh();
        userCenterHeader = (UserCenterHeader) LayoutInflater.from(UserCenterAct.this).inflate(R.layout.user_center_header, null);
        // The header view takes position 0 of the list, so adapter row n appears at click position
        // n+1.
        listTopic.addHeaderView(userCenterHeader, null, false);
        listTopic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(UserCenterAct.this, TopicDetailAct.class);
                // The position is shifted by one to skip the header. For example, a click at
                // position 1 opens topics.get(0).
                intent.putExtra("topic", topics.get(position - 1));
                startActivityForResult(intent, 220);
            }
        });
        topicAdapter.setCommenfLisnter(new TopicAdapter.CommendLisnter() {
            @Override
            public void doCommend(Topic topic) {
                PublishActivity.sendToReadily(UserCenterAct.this, 2, topic);
            }
        });
    }

    /**
     * Asks for 10 topics per page, ordered by newest. The page size must match the threshold of 10
     * in the handler.
     */
    private void getTopic(int p) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("count", "10");
        params.addFormDataPart("page", p + "");
        params.addFormDataPart("uid", userId);
        params.addFormDataPart("orderby", "new");
        HttpUtils_2.getInstance(this).DoHomeTopic(NetConfig.GET_WEIBO_LIST, params, handler);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 10000:
                        // Handles a topic page in three steps: it clears topics only when this was
                        // page 1, then increments mPage, then appends the new page.
                        topicsTmp.clear();
                        TopicItem topicItem = (TopicItem) msg.obj;
                        topicsTmp = topicItem.topics;
                        if (mPage == 1) {
                            topics.clear();
                        }
                        mPage++;
                        topics.addAll(topicsTmp);
                        // A short page ends paging. For example, with 25 topics, pages 1 and 2
                        // return 10 each, and page 3 returns 5, which turns load-more off.
                        if (topicsTmp.size() < 10) {
                            listTopic.setHasLoadMore(false);
                        } else {
                            listTopic.setHasLoadMore(true);
                        }
                        // The empty message reflects the whole accumulated list, not just the last
                        // page.
                        if (topics.size() == 0) {
                            tvEmptyMessage.setVisibility(View.VISIBLE);
                        } else {
                            tvEmptyMessage.setVisibility(View.GONE);
                        }
                        break;
                    // Code 10002 ends whichever spinner is active: it completes the refresh if one
                    // is running, otherwise it completes the load-more. The adapter is notified
                    // here, so rows appended under code 10000 show up only once this message
                    // arrives.
                    case 10002:
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.onRefreshComplete();
                        } else {
                            listTopic.onLoadMoreComplete();
                        }
                        topicAdapter.notifyDataSetChanged();
                        break;
                    // Code 10007 carries the UserInfo. Its nickname becomes the screen title, and
                    // the header is filled from it.
                    case 10007:
                        userInfo = (UserInfo) msg.obj;
                        setTitle(userInfo.nickname);
                        userCenterHeader.setData(UserCenterAct.this, userInfo);
                        break;
                    case 10008:
                        Snackbar.make(findViewById(android.R.id.content), "该用户已被下线", Snackbar.LENGTH_SHORT)
                                .show();
                        break;
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Saves the user id so init can restore it under the same "uid" key.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("uid", userId);
    }
}
