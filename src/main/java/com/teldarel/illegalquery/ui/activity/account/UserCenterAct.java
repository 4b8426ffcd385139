/*
 * Shows one user's profile header above a list of their topics, loaded ten at a time, with
 * pull-to-refresh and load-more. A refresh asks for the user info and page 1 of topics, and
 * load-more asks for the page held in mPage. Every reply arrives through the one handler by
 * message code. The handler replaces or extends the topic list, advances mPage, switches load-more
 * and the empty message, and ends the spinner. The user id comes from the intent on a fresh start
 * and from saved state after re-creation.
 */
package com.teldarel.illegalquery.ui.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.selvidex.okhttp.RequestParams;
import com.teldarel.illegalquery.R;
import com.teldarel.illegalquery.adapter.TopicAdapter;
import com.teldarel.illegalquery.model.Topic;
import com.teldarel.illegalquery.model.TopicItem;
import com.teldarel.illegalquery.model.UserInfo;
import com.teldarel.illegalquery.support.common.NetConfig;
import com.teldarel.illegalquery.support.http.HttpUtils_2;
import com.teldarel.illegalquery.ui.activity.base.BaseActivity;
import com.teldarel.illegalquery.ui.activity.publish.PublishActivity;
import com.teldarel.illegalquery.ui.activity.topic.TopicDetailAct;
import com.teldarel.illegalquery.ui.activity.topic.UserCenterHeader;
import com.teldarel.illegalquery.ui.widgt.listviewFinal.ListViewFinal;
import com.teldarel.illegalquery.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;

import java.util.ArrayList;

public class UserCenterAct extends BaseActivity {
    @Bind(R.id.tv_empty_message)
    TextView tvEmptyMessage;
    @Bind(R.id.list_topic)
    ListViewFinal listTopic;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayoutFinal refreshLayout;
    /**
     * Next page to request. A refresh resets it to 1, and each topic page that arrives adds one.
     */
    private int mPage = 1;

    private TopicAdapter topicAdapter;
    private UserInfo userInfo;
    private String userId;
    private UserCenterHeader userCenterHeader;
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
        if (savedInstanceState == null) {
            userId = getIntent().getStringExtra("uid");
        } else {
            userId = savedInstanceState.getString("uid");
        }
        listTopic.setHeaderDividersEnabled(false);
        listTopic.setFooterDividersEnabled(false);
        // The adapter is given the topics list itself, so the handler's changes to that list
        // appear after notifyDataSetChanged.
        topicAdapter = new TopicAdapter(this, topics, 0);
        listTopic.setAdapter(topicAdapter);
        refreshLayout.setOnRefreshListener(() -> {
            HttpUtils_2.getInstance(UserCenterAct.this).DoGetUserInfo(userId, handler);
            // mPage is reset before the request so the reply for page 1 clears the old topics
            // instead of appending to them.
            mPage = 1;
            getTopic(mPage);
        });
        listTopic.setOnLoadMoreListener(() -> {
            getTopic(mPage);
        });
        refreshLayout.autoRefresh();
        userCenterHeader = (UserCenterHeader) LayoutInflater.from(this).inflate(R.layout.user_center_header, null);
        // The header takes list position 0, which moves every topic down by one position.
        listTopic.addHeaderView(userCenterHeader);
        listTopic.setOnItemClickListener((adapterView, view, position, l) -> {
            Intent intent = new Intent(this, TopicDetailAct.class);
            // One is subtracted to skip the header. Tapping the first topic gives position 1,
            // which maps to topics.get(0).
            intent.putExtra("topic", topics.get(position - 1));
            startActivityForResult(intent, 220);
        });
        topicAdapter.setCommenfLisnter(topic -> PublishActivity.sendToReadily(this, 2, topic));
    }

    /**
     * The request form asks for 10 topics of this user, newest first, on the given page. For
     * example, page 2 asks for the second group of ten.
     */
    private void getTopic(int page) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("count", "10");
        params.addFormDataPart("page", page + "");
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
                    // Code 10000 delivers a page of topics. On a page-1 reply the list is cleared
                    // first, and on later pages the new topics are appended. Example: a refresh
                    // sets mPage to 1, a reply of 10 topics fills the list, and mPage becomes 2,
                    // so the next load-more asks for page 2.
                    case 10000:
                        topicsTmp.clear();
                        TopicItem topicItem = (TopicItem) msg.obj;
                        topicsTmp = topicItem.topics;
                        if (mPage == 1) {
                            topics.clear();
                        }
                        mPage++;
                        topics.addAll(topicsTmp);
                        // A short page is taken as the last one, so load-more is turned off. A
                        // page of exactly 10 keeps it on, even if the next page turns out to be
                        // empty.
                        if (topicsTmp.size() < 10) {
                            listTopic.setHasLoadMore(false);
                        } else {
                            listTopic.setHasLoadMore(true);
                        }
                        if (topics.size() == 0) {
                            tvEmptyMessage.setVisibility(View.VISIBLE);
                        } else {
                            tvEmptyMessage.setVisibility(View.GONE);
                        }
                        break;
                    // Code 10002 ends whichever spinner is running, the refresh one or the
                    // load-more one. Topic changes made under 10000 only reach the screen when
                    // this notify runs.
                    case 10002:
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.onRefreshComplete();
                        } else {
                            listTopic.onLoadMoreComplete();
                        }
                        topicAdapter.notifyDataSetChanged();
                        break;
                    // Code 10007 delivers the profile, which sets the title to the nickname and
                    // fills the header.
                    case 10007:
                        userInfo = (UserInfo) msg.obj;
                        setTitle(userInfo.nickname);
                        userCenterHeader.setData(UserCenterAct.this, userInfo);
                        break;
                    // Code 10008 only shows a short snackbar with a fixed message over the content
                    // view.
                    case 10008:
                        Snackbar.make(findViewById(android.R.id.content), "该用户已被下线", Snackbar.LENGTH_SHORT).show();
                        break;
                }
            } catch (Exception e) {
            }
        }
    };
    /**
     * topics is the list the adapter shows, and topicsTmp holds the most recently received page.
     */
    private ArrayList<Topic> topics = new ArrayList<>();
    private ArrayList<Topic> topicsTmp = new ArrayList<>();


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This saves the user id under the "uid" key, which init reads back after re-creation.
        outState.putString("uid", userId);
    }
}
