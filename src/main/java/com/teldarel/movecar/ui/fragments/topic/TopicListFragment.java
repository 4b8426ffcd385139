/*
 * Shows a paged, pull-to-refresh list of topics whose source endpoint is chosen by a position
 * passed in at creation. newInstance stores that position as "pos", layoutInit restores it from
 * the arguments or saved state, and getTopic uses it to pick one of four endpoints. Replies arrive
 * on the handler: 10000 merges a page into topics and toggles the empty message, and 10002 ends
 * refresh or load-more and redraws the adapter. The position is written back in
 * onSaveInstanceState so a recreated fragment keeps loading from the same source.
 */
package com.teldarel.movecar.ui.fragments.topic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.selvidex.okhttp.RequestParams;
import com.teldarel.movecar.R;
import com.teldarel.movecar.adapter.TopicAdapter;
import com.teldarel.movecar.model.Topic;
import com.teldarel.movecar.model.TopicItem;
import com.teldarel.movecar.support.common.NetConfig;
import com.teldarel.movecar.support.http.HttpUtils_2;
import com.teldarel.movecar.ui.activity.publish.PublishActivity;
import com.teldarel.movecar.ui.activity.topic.TopicDetailAct;
import com.teldarel.movecar.ui.fragments.base.BaseFragment;
import com.teldarel.movecar.ui.widgt.listviewFinal.ListViewFinal;
import com.teldarel.movecar.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;

import java.util.ArrayList;

public class TopicListFragment extends BaseFragment {
    @Bind(R.id.tv_empty_message)
    TextView tvEmptyMessage;
    @Bind(R.id.list_topic)
    ListViewFinal listTopic;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayoutFinal refreshLayout;
    private TopicAdapter topicAdapter;

    /**
     * Next page to request; reset to 1 on refresh and advanced by one for each page received.
     */
    private int mPage = 1;
    private ArrayList<Topic> topics = new ArrayList<>();
    private ArrayList<Topic> topicsTmp = new ArrayList<>();
    /**
     * Selects the endpoint in getTopic: 0 to 3 each map to one list, and any other value sends no
     * request.
     */
    private int fromPos = 0;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    // A null topics field is treated as an empty page, so it ends load-more and
                    // can show the empty message instead of throwing. A full page of 10 keeps
                    // load-more on, and page 1 replaces rather than appends.
                    case 10000:
                        topicsTmp.clear();
                        TopicItem topicItem = (TopicItem) msg.obj;
                        topicsTmp = topicItem.topics != null ? topicItem.topics : new ArrayList<>();
                        if (mPage == 1) {
                            topics.clear();
                        }
                        mPage += 1;
                        topics.addAll(topicsTmp);
                        if (topicsTmp.size() < 10) {
                            listTopic.setHasLoadMore(false);
                        } else {
                            listTopic.setHasLoadMore(true);
                        }
                        // The empty message replaces the list only when nothing at all has been
                        // loaded, not when a later page is empty.
                        if (topics.size() == 0) {
                            tvEmptyMessage.setVisibility(View.VISIBLE);
                            listTopic.setVisibility(View.GONE);
                        } else {
                            tvEmptyMessage.setVisibility(View.GONE);
                            listTopic.setVisibility(View.VISIBLE);
                        }
                        break;
                    // The adapter is notified here, so topics added under 10000 become visible
                    // once this message is handled.
                    case 10002:
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.onRefreshComplete();
                        } else {
                            listTopic.onLoadMoreComplete();
                        }
                        topicAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                Log.e("latest", "error", e);
            }

        }

    };

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_topic_list;
    }

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);
        // On first creation the value must come from the arguments, so the fragment needs to be
        // built with newInstance or given a Bundle; a missing "pos" reads as 0.
        if (savedInstanceSate == null) {
            fromPos = getArguments().getInt("pos");
        } else {
            fromPos = savedInstanceSate.getInt("pos");
        }
        topicAdapter = new TopicAdapter(getActivity(), topics, 0);
        listTopic.setAdapter(topicAdapter);
        refreshLayout.setOnRefreshListener(() -> {
            mPage = 1;
            getTopic(mPage);
        });
        listTopic.setOnLoadMoreListener(() -> getTopic(mPage));
        refreshLayout.autoRefresh();
        // The list has no header, so the click position indexes topics directly; the detail screen
        // is started for a result with request code 220.
        listTopic.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), TopicDetailAct.class);
            intent.putExtra("topic", topics.get(position));
            startActivityForResult(intent, 220);
        });
        topicAdapter.setCommenfLisnter(topic -> PublishActivity.sendToReadily(getActivity(), 2, topic));
    }

    /**
     * Stores the position under "pos", the key that layoutInit and onSaveInstanceState also use.
     */
    public static TopicListFragment newInstance(int pos) {
        TopicListFragment topicListFragment = new TopicListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        topicListFragment.setArguments(bundle);
        return topicListFragment;
    }

    /**
     * Requests 10 topics for the given page from the endpoint picked by fromPos; the reply is
     * posted to handler.
     */
    private void getTopic(int page) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("count", "10");
        params.addFormDataPart("page", page + "");
        if (fromPos == 0) {
            HttpUtils_2.getInstance(getActivity()).DoHomeTopic(NetConfig.GET_MOVE_RECORD_LIST, params, handler);
        } else if (fromPos == 1) {
            HttpUtils_2.getInstance(getActivity()).DoHomeTopic(NetConfig.GET_TAKE_PIC_LIST, params, handler);
        } else if (fromPos == 2) {
            HttpUtils_2.getInstance(getActivity()).DoHomeTopic(NetConfig.GET_ORDER_LIST, params, handler);
        } else if (fromPos == 3) {
            HttpUtils_2.getInstance(getActivity()).DoHomeTopic(NetConfig.GET_MY_ORDER, params, handler);
        }

    }

    /**
     * Persisting fromPos keeps the same endpoint after the fragment is recreated, since layoutInit
     * then reads savedInstanceSate instead of the arguments.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("pos", fromPos);
    }
}
