/*
 * Shows one of four paged topic lists, chosen by the pos argument given to newInstance, with
 * pull-to-refresh and load-more. layoutInit reads the position from the arguments or, after
 * recreation, from the state onSaveInstanceState writes. getTopic uses it to pick the endpoint
 * DoHomeTopic calls. Replies come back as handler messages: one code appends the page to topics,
 * advances mPage and toggles load-more and the empty message. The other code stops whichever
 * indicator is running and redraws. Tapping a row opens a detail screen for that topic, and the
 * adapter's comment callback opens the publish screen.
 */
package com.teldarel.carnum.ui.fragments.topic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.selvidex.okhttp.RequestParams;
import com.teldarel.carnum.R;
import com.teldarel.carnum.adapter.TopicAdapter;
import com.teldarel.carnum.model.Topic;
import com.teldarel.carnum.model.TopicItem;
import com.teldarel.carnum.support.common.NetConfig;
import com.teldarel.carnum.support.http.HttpUtils_2;
import com.teldarel.carnum.support.klog.KLog;
import com.teldarel.carnum.ui.activity.publish.PublishActivity;
import com.teldarel.carnum.ui.activity.topic.TopicDetailAct;
import com.teldarel.carnum.ui.fragments.base.BaseFragment;
import com.teldarel.carnum.ui.widgt.listviewFinal.ListViewFinal;
import com.teldarel.carnum.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;

import java.util.ArrayList;

public class TopicListFragment extends BaseFragment {

    @Bind(R.id.tv_empty_message)
    TextView tvEmptyMessage;
    @Bind(R.id.list_topic)
    ListViewFinal listTopic;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayoutFinal refreshLayout;

    /**
     * Next page to fetch. Refresh resets it to 1 and each received page increments it.
     */
    private int mPage = 1;

    private ArrayList<Topic> topics = new ArrayList<>();

    private ArrayList<Topic> topicsTmp = new ArrayList<>();

    /**
     * Selects the endpoint in getTopic: values 0 to 3 each map to one list, and any other value
     * sends no request.
     */
    private int fromPos = 0;
    private TopicAdapter topicAdapter;

    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 10002:
                        // Only one indicator is stopped: when no refresh is showing, the reply is
                        // taken as the end of a load-more.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.onRefreshComplete();
                        } else {
                            listTopic.onLoadMoreComplete();
                        }
                        topicAdapter.notifyDataSetChanged();
                        break;
                    case 10000:
                        topicsTmp.clear();
                        TopicItem topicItem = (TopicItem) msg.obj;
                        topicsTmp = topicItem.topics;
                        // mPage is still 1 only for a refresh, so existing topics are replaced;
                        // later pages are appended.
                        if (mPage == 1) {
                            topics.clear();
                        }
                        mPage++;
                        topics.addAll(topicsTmp);
                        // Ten matches the count requested, so a full page keeps load-more on,
                        // while 4 topics turns it off.
                        if (topicsTmp.size() >= 10) {
                            listTopic.setHasLoadMore(true);
                        } else {
                            listTopic.setHasLoadMore(false);
                        }
                        // Tests the whole list, not the latest page, so an empty second page
                        // leaves the list visible.
                        if (topics.size() == 0) {
                            tvEmptyMessage.setVisibility(View.VISIBLE);
                            listTopic.setVisibility(View.GONE);
                        } else {
                            tvEmptyMessage.setVisibility(View.GONE);
                            listTopic.setVisibility(View.VISIBLE);
                        }
                        break;

                }
            } catch (Exception e) {
                KLog.e("latest", "error");
            }
        }
    };

    public static TopicListFragment newInstance(int pos) {
        TopicListFragment topicListFragment = new TopicListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);

        topicListFragment.setArguments(bundle);
        return topicListFragment;

    }

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_topic_list;
    }

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);
        // A null state means a fresh start, so pos comes from the newInstance arguments. On
        // recreation the value saved in onSaveInstanceState is used instead.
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
        // Reuses mPage, which already points past the last loaded page.
        listTopic.setOnLoadMoreListener(() -> getTopic(mPage));
        refreshLayout.autoRefresh();

        listTopic.setOnItemClickListener((adapterView, view, position, l) -> {
            Intent intent = new Intent(getActivity(), TopicDetailAct.class);
            // No header is added to this list, so the click position indexes topics directly.
            intent.putExtra("topic", topics.get(position));
            startActivityForResult(intent, 220);
        });
        topicAdapter.setCommenfLisnter(topic -> PublishActivity.sendToReadily(getActivity(), 2, topic));
    }

    private void getTopic(int page) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("count", "10");
        // The page travels as text alongside a fixed count of 10.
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

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("pos", fromPos);
    }
}
