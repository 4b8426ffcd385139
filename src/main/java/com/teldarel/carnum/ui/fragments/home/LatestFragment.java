/*
 * Shows a paged list of the newest topics near the user's stored location. layoutInit binds views,
 * registers a receiver for a refresh broadcast, shows the last cached list, and 200 ms later
 * starts a pull-to-refresh that requests page 1. getTopic sends the request, and the result comes
 * back as a Message to handler, which merges the page into topics, advances mPage, toggles
 * load-more, updates the adapter and rewrites the cache. mPage is shared by refresh, load-more,
 * the receiver and handler.
 */
package com.teldarel.carnum.ui.fragments.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.teldarel.carnum.R;
import com.teldarel.carnum.adapter.TopicAdapter;
import com.teldarel.carnum.app.PdcApplication;
import com.teldarel.carnum.model.Topic;
import com.teldarel.carnum.model.TopicItem;
import com.teldarel.carnum.support.asynchttp.HttpUtil;
import com.teldarel.carnum.support.common.NetConfig;
import com.teldarel.carnum.support.klog.KLog;
import com.teldarel.carnum.support.lib.FileCacheKit;
import com.teldarel.carnum.ui.activity.publish.PublishActivity;
import com.teldarel.carnum.ui.activity.topic.TopicDetailAct;
import com.teldarel.carnum.ui.fragments.base.BaseFragment;
import com.teldarel.carnum.ui.widgt.CroutonUtil;
import com.teldarel.carnum.ui.widgt.home.AbsListViewDelegate;
import com.teldarel.carnum.ui.widgt.home.ScrollableFragmentListener;
import com.teldarel.carnum.ui.widgt.home.ScrollableListener;
import com.teldarel.carnum.ui.widgt.listviewFinal.ListViewFinal;
import com.teldarel.carnum.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;
import com.teldarel.carnum.utils.DisplayUtil;

import java.util.ArrayList;

/**
 * 首页最新话题列表
 *
 */
public class LatestFragment extends BaseFragment implements ScrollableListener {
    /**
     * Written by newInstance and read back in onCreate.
     */
    protected final static String BUNDLE_FRAGMENT_INDEX = "BaseFragment.BUNDLE_FRAGMENT_INDEX";

    @Bind(R.id.lv_games)
    public ListViewFinal mLvGames;

    @Bind(R.id.refresh_layout)
    public SwipeRefreshLayoutFinal mRefreshLayout;


    @Bind(R.id.fl_empty_view)
    FrameLayout mFlEmptyView;

    /**
     * The list the adapter shows; later pages are appended, and only a page-1 response clears it.
     */
    private ArrayList<Topic> topics = new ArrayList<Topic>();
    private ArrayList<Topic> topicsTmp = new ArrayList<Topic>();

    private TopicAdapter topicAdapter;


    private AbsListViewDelegate mAbsListViewDelegate = new AbsListViewDelegate();

    /**
     * Null unless the host activity implements ScrollableFragmentListener.
     */
    protected ScrollableFragmentListener mListener;
    protected int mFragmentIndex;

    /**
     * Next 1-based page to request; refresh paths reset it to 1 and each successful response adds
     * 1.
     */
    private int mPage = 1;

    private RefreshReceiver refreshReceiver;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without the argument the index defaults to 0.
            mFragmentIndex = bundle.getInt(BUNDLE_FRAGMENT_INDEX, 0);
        }
        // onAttach runs before onCreate, so the listener is already set here when the activity
        // supports it.
        if (null != mListener) {
            mListener.onFragmentAttached(this, mFragmentIndex);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A failed cast happens before the assignment, so mListener keeps null.
        try {
            mListener = (ScrollableFragmentListener) activity;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public void onDetach() {
        if (null != mListener) {
            // Notified before super.onDetach while the listener is still held; it is cleared
            // after.
            mListener.onFragmentDetached(this, mFragmentIndex);
        }
        super.onDetach();
        mListener = null;
    }


    @Override
    protected int inflateContentView() {
        // The layout must hold lv_games, refresh_layout and fl_empty_view, or the view binder
        // fails.
        return R.layout.fragment_srl_listview;
    }

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        // Views are bound first; everything below uses the bound fields.
        super.layoutInit(savedInstanceSate);

        // A recreated view would otherwise add a second registration for the same fragment.
        if (refreshReceiver != null)
            getActivity().unregisterReceiver(refreshReceiver);
        refreshReceiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter();
        // Any broadcast with this action reloads page 1.
        filter.addAction("com.teldarel.ACTION_REFRESH_HOME");
        getActivity().registerReceiver(refreshReceiver, filter);


        topicAdapter = new TopicAdapter(getActivity(), topics, 0);
        mLvGames.setAdapter(topicAdapter);
        // The empty view appears whenever the adapter has no items.
        mLvGames.setEmptyView(mFlEmptyView);


        // Same key and "list" name the handler writes to, so the previous session's list shows
        // before the network answers; null when nothing is cached.
        ArrayList<Topic> latestList = FileCacheKit.getInstance().getAsObject(
                "" + "latest".hashCode(),
                "list", new TypeToken<ArrayList<Topic>>() {
                }
        );

        if (latestList != null) {
            // topics itself stays empty here, so item clicks are ignored until the first page
            // arrives.
            topicAdapter.setData(latestList);
        }


        handler.postDelayed(() -> {
            // The view may have been destroyed during the delay; unbind then nulls this field.
            if (mRefreshLayout == null) return;
            mRefreshLayout.setOnRefreshListener(() -> {
                mPage = 1;
                getTopic(mPage);

            });
            mRefreshLayout.autoRefresh();
        }, 200);

        // mPage already holds the next page, since handler increments it after every load.
        mLvGames.setOnLoadMoreListener(() -> {

            getTopic(mPage);

        });


        // 条目点击事件
        mLvGames.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes topics directly, so the guard avoids get on an empty list.
            if (topics.size() > 0) {
                Intent intent = new Intent(getActivity(), TopicDetailAct.class);
                intent.putExtra("topic", topics.get(position));
                startActivityForResult(intent, 220);
            }

        });

        topicAdapter.setCommenfLisnter(topic -> PublishActivity.sendToReadily(getActivity(), 2, topic));


    }

    /**
     * Asks for 10 topics per page, newest first; the handler's size check relies on the same 10.
     */
    private void getTopic(int p) {
        RequestParams params = new RequestParams();
        params.put("orderby", "new");
        params.put("count", "10");
        params.put("page", "" + p);
        params.put("lat", "" + PdcApplication.getInstance().mLat);
        params.put("lng", "" + PdcApplication.getInstance().mLong);
        HttpUtil.getInstance().DoHomeTopic(NetConfig.GET_NEAR_BY, params, handler, getActivity());
    }


    /**
     * The no-argument Handler uses the Looper of the thread constructing the fragment, and
     * HttpUtil delivers results to it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // 10000 carries a TopicItem page, 10001 a message string to show, 500 only a fixed
                // warning.
                switch (msg.what) {
                    case 10000:
                        topicsTmp.clear();
                        TopicItem topicItem = (TopicItem) msg.obj;

                        topicsTmp = topicItem.topics;
                        // A page-1 answer replaces the list; later pages append.
                        if (mPage == 1) {
                            topics.clear();
                        }
                        // After page 1 loads, mPage becomes 2, so the next load-more asks for page
                        // 2.
                        mPage++;
                        topics.addAll(topicsTmp);

                        // Fewer than 10 means the last page: 7 topics turns load-more off, while
                        // exactly 10 keeps it on and the next request finds out.
                        if (topicsTmp.size() < 10) {
                            mLvGames.setHasLoadMore(false);
                        } else {
                            mLvGames.setHasLoadMore(true);
                        }

                        topicAdapter.setData(topics);

                        // A refresh and a load-more both end here, so the one in progress is
                        // completed.
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.onRefreshComplete();
                        } else {
                            mLvGames.onLoadMoreComplete();
                        }

                        // The whole accumulated list is cached, so the next start shows every page
                        // loaded so far.
                        FileCacheKit.getInstance().putAsync(
                                "" + "latest".hashCode(),
                                DisplayUtil.getGson().toJson(topics),
                                "list",
                                null);

                        break;
                    case 10001:
                        String error = (String) msg.obj;
                        CroutonUtil.showCustomViewCrouton(getActivity(), error);
                        break;
                    case 500:
                        CroutonUtil.showWarningCrouton(getActivity(), "无网络或连接超时   ( &gt;﹏&lt;。)～");
                        break;

                }
            } catch (Exception e) {
                // Exceptions during handling, such as from fields nulled by unbind, are logged and
                // dropped.
                KLog.e("latest", "error");
            }

        }
    };


    @Override
    public boolean isViewBeingDragged(MotionEvent event) {
        // The delegate judges dragging from the list's scroll state.
        return mAbsListViewDelegate.isViewBeingDragged(event, mLvGames);
    }

    public static LatestFragment newInstance(int fragmentIndex) {
        LatestFragment fragment = new LatestFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_FRAGMENT_INDEX, fragmentIndex);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inner class so it can reset mPage and call getTopic of this fragment.
     */
    class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Same reset as pull-to-refresh, but without the refresh spinner, so the handler
                // completes load-more instead.
                mPage = 1;
                getTopic(mPage);
            } catch (Exception e) {
            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshReceiver != null)
            getActivity().unregisterReceiver(refreshReceiver);
    }
}
