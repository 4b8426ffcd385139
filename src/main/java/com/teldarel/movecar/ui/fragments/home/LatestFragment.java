/*
 * Shows a paged list of nearby topics, requested ten at a time with orderby "new" and the app's
 * stored latitude and longitude. getTopic sends a request whose result reaches the handler, which
 * merges the page into topics, updates the adapter, ends the refresh or load-more indicator and
 * caches the whole list; that cache fills the list the next time a view is created.
 * Pull-to-refresh, a broadcast and an automatic refresh 200 ms after layout all restart from page
 * 1, while load-more asks for mPage. If the host activity implements ScrollableFragmentListener,
 * it is told of attach and detach along with the fragment index.
 */
package com.teldarel.movecar.ui.fragments.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.teldarel.movecar.R;
import com.teldarel.movecar.adapter.TopicAdapter;
import com.teldarel.movecar.app.PdcApplication;
import com.teldarel.movecar.model.Topic;
import com.teldarel.movecar.model.TopicItem;
import com.teldarel.movecar.support.asynchttp.HttpUtil;
import com.teldarel.movecar.support.common.NetConfig;
import com.teldarel.movecar.support.klog.KLog;
import com.teldarel.movecar.support.lib.FileCacheKit;
import com.teldarel.movecar.ui.activity.publish.PublishActivity;
import com.teldarel.movecar.ui.activity.topic.TopicDetailAct;
import com.teldarel.movecar.ui.fragments.base.BaseFragment;
import com.teldarel.movecar.ui.widgt.CroutonUtil;
import com.teldarel.movecar.ui.widgt.home.AbsListViewDelegate;
import com.teldarel.movecar.ui.widgt.home.ScrollableFragmentListener;
import com.teldarel.movecar.ui.widgt.home.ScrollableListener;
import com.teldarel.movecar.ui.widgt.listviewFinal.ListViewFinal;
import com.teldarel.movecar.ui.widgt.listviewFinal.OnLoadMoreListener;
import com.teldarel.movecar.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;
import com.teldarel.movecar.utils.DisplayUtil;

import java.util.ArrayList;

/**
 * 最新
 */

public class LatestFragment extends BaseFragment implements ScrollableListener {
    /**
     * Argument key for the fragment index that newInstance stores.
     */
    protected static final String BUNDLE_FRAGMENT_INDEX = "BaseFragment.BUNDLE_FRAGMENT_INDEX";

    @Bind(R.id.lv_games)
    public ListViewFinal mLvGames;
    @Bind(R.id.refresh_layout)
    public SwipeRefreshLayoutFinal mRefreshLayout;
    @Bind(R.id.fl_empty_view)
    FrameLayout mFlEmptyView;
    private RefreshReceiver refreshReceiver;
    protected int mFragmentIndex;
    protected ScrollableFragmentListener mListener;
    private ArrayList<Topic> topics = new ArrayList<>();
    private ArrayList<Topic> topicsTmp = new ArrayList<>();
    private AbsListViewDelegate mAbsListViewDelegate = new AbsListViewDelegate();
    private TopicAdapter topicAdapter;
    /**
     * Next page to request: reset to 1 by refreshes and incremented after each successful
     * response.
     */
    private int mPage = 1;
    /**
     * Receives the results of DoHomeTopic, which is handed this handler in getTopic.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    // A successful response carrying a TopicItem.
                    case 10000:
                        topicsTmp.clear();
                        TopicItem topicItem = (TopicItem) msg.obj;
                        topicsTmp = topicItem.topics;
                        // Page 1 replaces the list; later pages append. Example: a refresh loads
                        // page 1 and mPage becomes 2, so the next load-more asks for page 2.
                        if (mPage == 1) {
                            topics.clear();
                        }
                        mPage++;
                        topics.addAll(topicsTmp);
                        // Fewer than the requested count of 10 means no more pages, so load-more
                        // is switched off.
                        if (topicsTmp.size() < 10) {//最后一页
                            mLvGames.setHasLoadMore(false);
                        } else {
                            mLvGames.setHasLoadMore(true);
                        }
                        topicAdapter.setData(topics);
                        // Ends whichever indicator started the request: the refresh spinner if it
                        // is showing, otherwise the load-more footer.
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.onRefreshComplete();
                        } else {
                            mLvGames.onLoadMoreComplete();
                        }
                        // Saves the full merged list under the same key and group that layoutInit
                        // reads.
                        FileCacheKit.getInstance().putAsync("" + "latest".hashCode(), DisplayUtil.getGson().toJson(topics), "list", null);
                        break;
                    case 500:
                        CroutonUtil.showWarningCrouton(getActivity(), "\u65e0\u7f51\u7edc\u6216\u8fde\u63a5\u8d85\u65f6   ( &gt;\ufe4f&lt;\u3002)\uff5e");
                        // Both indicators are ended here, since it is not tracked which one
                        // started the request.
                        mRefreshLayout.onRefreshComplete();
                        mLvGames.onLoadMoreComplete();
                        break;
                    case 10001:
                        // This case carries an error string in obj, shown as is.
                        String error = (String) msg.obj;
                        CroutonUtil.showCustomViewCrouton(getActivity(), error);
                        mRefreshLayout.onRefreshComplete();
                        mLvGames.onLoadMoreComplete();
                        break;
                }
            } catch (Exception e) {
                // Covers things like view fields already nulled by unbind when a response arrives
                // late.
                KLog.e("latest", "error");
            }
        }

        ;
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The index defaults to 0 when the arguments lack it.
            mFragmentIndex = bundle.getInt(BUNDLE_FRAGMENT_INDEX, 0);
        }
        // onAttach runs before onCreate, so mListener is already set here if the host implements
        // the interface.
        if (mListener != null) {
            mListener.onFragmentAttached(this, mFragmentIndex);
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface leaves mListener null; every use checks
            // for that.
            mListener = (ScrollableFragmentListener) activity;
        } catch (ClassCastException ignore) {

        }
    }

    @Override
    public void onDetach() {
        if (mListener != null) {
            mListener.onFragmentDetached(this, mFragmentIndex);
        }
        super.onDetach();
        mListener = null;
    }

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_srl_listview;
    }

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);
        // layoutInit runs each time a view is created, so the null check keeps the receiver from
        // being registered twice; onDestroy unregisters it.
        if (refreshReceiver == null) {
            refreshReceiver = new RefreshReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.teldarel.ACTION_REFRESH_HOME");
            getActivity().registerReceiver(refreshReceiver, filter);
        }

        topicAdapter = new TopicAdapter(getActivity(), topics, 0);
        mLvGames.setAdapter(topicAdapter);
        mLvGames.setEmptyView(mFlEmptyView);

        //refresh data from cache
        ArrayList<Topic> latestList = FileCacheKit.getInstance().getAsObject("" + "latest".hashCode(), "list", new TypeToken<ArrayList<Topic>>() {
        });
        // After this, topics stays empty until the first successful response, so the click guard
        // below ignores taps on cached rows.
        if (latestList != null) {
            topicAdapter.setData(latestList);
        }
        // Delayed by 200 ms; the refresh listener is set and a refresh started only once it runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view may be gone by the time this runs, leaving the bound field null.
                if (mRefreshLayout == null) return;
                mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        mPage = 1;
                        getTopic(mPage);
                    }
                });
                mRefreshLayout.autoRefresh();
            }
        }, 200);
        mLvGames.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Uses mPage as it stands, which the handler has already moved to the next page.
                getTopic(mPage);
            }
        });

        mLvGames.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // Also guards against indexing topics while only cached data is on screen.
                if (topics.size() > 0) {
                    Intent intent = new Intent(getActivity(), TopicDetailAct.class);
                    intent.putExtra("topic", topics.get(position));
                    startActivityForResult(intent, 220);
                }
            }
        });
        topicAdapter.setCommenfLisnter(new TopicAdapter.CommendLisnter() {
            @Override
            public void doCommend(Topic topic) {
                PublishActivity.sendToReadily(getActivity(), 2, topic);
            }
        });
    }

    private void getTopic(int page) {
        RequestParams params = new RequestParams();
        params.put("orderby", "new");
        params.put("count", "10");
        params.put("page", "" + page);
        params.put("lat", "" + PdcApplication.getInstance().mLat);
        params.put("lng", "" + PdcApplication.getInstance().mLong);
        HttpUtil.getInstance().DoHomeTopic(NetConfig.GET_NEAR_BY, params, handler, getActivity());
    }

    @Override
    public boolean isViewBeingDragged(MotionEvent event) {
        // Lets the scrolling host ask whether the list is being dragged.
        return mAbsListViewDelegate.isViewBeingDragged(event, mLvGames);
    }

    /**
     * The index is stored in the arguments, which the framework keeps when the fragment is
     * recreated.
     */
    public static LatestFragment newInstance(int index) {
        LatestFragment fragment = new LatestFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_FRAGMENT_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the one-time registration in layoutInit.
        if (refreshReceiver != null) getActivity().unregisterReceiver(refreshReceiver);
    }


    /**
     * Handles the home-refresh broadcast registered in layoutInit by reloading from page 1.
     */
    class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                mPage = 1;
                getTopic(mPage);
            } catch (Exception e) {
            }
        }
    }
}
