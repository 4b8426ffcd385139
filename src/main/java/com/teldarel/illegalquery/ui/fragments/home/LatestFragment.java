/*
 * Shows a paged list of topics sorted by newest near the stored location, with pull-to-refresh and
 * load-more. Refresh, load-more and a broadcast receiver all call getTopic, and it passes the
 * fragment's handler to HttpUtil. The handler's replies drive the shared state: mPage, the topics
 * list, the adapter and the refresh or load-more spinners. After each page arrives, the whole list
 * is cached as JSON. That cache is read back when the layout is built, so rows can appear before
 * the first request returns. The host activity is told of attach and detach if it implements
 * ScrollableFragmentListener.
 */
package com.teldarel.illegalquery.ui.fragments.home;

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
import com.teldarel.illegalquery.R;
import com.teldarel.illegalquery.adapter.TopicAdapter;
import com.teldarel.illegalquery.app.PdcApplication;
import com.teldarel.illegalquery.model.Topic;
import com.teldarel.illegalquery.model.TopicItem;
import com.teldarel.illegalquery.support.asynchttp.HttpUtil;
import com.teldarel.illegalquery.support.common.NetConfig;
import com.teldarel.illegalquery.support.klog.KLog;
import com.teldarel.illegalquery.support.lib.FileCacheKit;
import com.teldarel.illegalquery.ui.activity.publish.PublishActivity;
import com.teldarel.illegalquery.ui.activity.topic.TopicDetailAct;
import com.teldarel.illegalquery.ui.fragments.base.BaseFragment;
import com.teldarel.illegalquery.ui.widgt.CroutonUtil;
import com.teldarel.illegalquery.ui.widgt.home.AbsListViewDelegate;
import com.teldarel.illegalquery.ui.widgt.home.ScrollableFragmentListener;
import com.teldarel.illegalquery.ui.widgt.home.ScrollableListener;
import com.teldarel.illegalquery.ui.widgt.listviewFinal.ListViewFinal;
import com.teldarel.illegalquery.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;
import com.teldarel.illegalquery.utils.DisplayUtil;

import java.util.ArrayList;

public class LatestFragment extends BaseFragment implements ScrollableListener {
    /**
     * Argument key holding this fragment's position, written by newInstance and read in onCreate.
     */
    protected static final String BUNDLE_FRAGMENT_INDEX = "BaseFragment.BUNDLE_FRAGMENT_INDEX";
    protected int mFragmentIndex;

    /**
     * Stays null when the host activity does not implement ScrollableFragmentListener.
     */
    protected ScrollableFragmentListener mListener;

    @Bind(R.id.lv_games)
    public ListViewFinal mLvGames;

    @Bind(R.id.refresh_layout)
    public SwipeRefreshLayoutFinal mRefreshLayout;
    @Bind(R.id.fl_empty_view)
    FrameLayout mFlEmptyView;

    /**
     * Created and registered once in layoutInit, and unregistered in onDestroy.
     */
    private RefreshReceiver refreshReceiver;

    private TopicAdapter topicAdapter;
    private ArrayList<Topic> topics = new ArrayList<Topic>();//list列表
    private ArrayList<Topic> topicsTmp = new ArrayList<Topic>();//list临时列表

    private AbsListViewDelegate mAbsListViewDelegate = new AbsListViewDelegate();

    /**
     * Next page to request, counting from 1; it resets to 1 on refresh and advances only after a
     * page arrives.
     */
    private int mPage = 1;

    /**
     * Reads replies by msg.what: 500 shows a warning, 10000 carries a TopicItem page, and 10001
     * carries an error string. Any exception, such as a view already unbound, is logged and
     * dropped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 500:
                        CroutonUtil.showWarningCrouton(getActivity(), "无网络或连接超时   ( &gt;\ufe4f&lt;。)～");
                        break;
                    // Page 1 replaces the list and later pages append to it. For example, after a
                    // refresh mPage is 1; the reply clears topics, adds the rows and sets mPage to
                    // 2, so the next load-more asks for page 2. Afterwards the full list, not just
                    // this page, is written to the cache.
                    case 10000:
                        topicsTmp.clear();
                        TopicItem topicItem = (TopicItem) msg.obj;
                        topicsTmp = topicItem.topics;
                        if (mPage == 1)
                            topics.clear();
                        mPage++;
                        topics.addAll(topicsTmp);
                        // Requests ask for 10 rows, so a shorter page means the end was reached: 7
                        // rows turns load-more off, while 10 keeps it on.
                        if (topicsTmp.size() < 10) {
                            mLvGames.setHasLoadMore(false);
                        } else {
                            mLvGames.setHasLoadMore(true);
                        }
                        topicAdapter.setData(topics);
                        // Only one spinner is running, and the refreshing state tells whether this
                        // reply came from a refresh or from load-more.
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.onRefreshComplete();
                        } else {
                            mLvGames.onLoadMoreComplete();
                        }

                        //添加缓存
                        FileCacheKit.getInstance().putAsync("" + "latest".hashCode(), DisplayUtil.getGson().toJson(topics), "list", null);
                        break;
                    // The 10001 and 500 cases leave the spinners as they are.
                    case 10001:
                        String error = (String) msg.obj;
                        CroutonUtil.showCustomViewCrouton(getActivity(), error);
                        break;
                    default:
                        break;

                }
            } catch (Exception e) {
                KLog.e("latest", "error");

            }

        }

    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // newInstance stores the index in the arguments; without them the index stays 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFragmentIndex = bundle.getInt(BUNDLE_FRAGMENT_INDEX, 0);
        }
        // onAttach runs before onCreate, so mListener is already set here if the activity
        // implements the interface.
        if (mListener != null) {
            mListener.onFragmentAttached(this, mFragmentIndex);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host that does not implement the interface is allowed, and the cast failure leaves
        // mListener null.
        try {
            mListener = (ScrollableFragmentListener) activity;
        } catch (ClassCastException e) {

        }
    }

    @Override
    public void onDetach() {
        // The host is told before the superclass detaches, while this fragment and its index are
        // still valid.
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

        // The null check keeps a second layoutInit on the same instance from registering a second
        // receiver.
        if (refreshReceiver == null) {
            refreshReceiver = new RefreshReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.teldarel.ACTION_REFRESH_HOME");
            getActivity().registerReceiver(refreshReceiver, filter);
        }

        // The adapter starts on the same topics list that the handler fills.
        topicAdapter = new TopicAdapter(getActivity(), topics, 0);
        mLvGames.setAdapter(topicAdapter);
        mLvGames.setEmptyView(mFlEmptyView);


        //加载缓存
        ArrayList<Topic> topiccambers = FileCacheKit.getInstance().getAsObject("" + "latest".hashCode(), "list", new TypeToken<ArrayList<Topic>>() {
        });
        // Cached rows go only to the adapter, not into topics, so the list shows them while topics
        // is still empty.
        if (topiccambers != null) {
            topicAdapter.setData(topiccambers);
        }
        //请求数据
        handler.postDelayed(() -> {
            // The view may have been unbound before the 200 ms delay ends, and in that case
            // nothing is started.
            if (mRefreshLayout == null) return;
            // The refresh listener is set before autoRefresh so that the automatic refresh loads
            // page 1.
            mRefreshLayout.setOnRefreshListener(() -> {
                mPage = 1;
                getTopic(mPage);
            });
            mRefreshLayout.autoRefresh();
        }, 200);
        // Load-more reuses mPage, which the handler has already moved to the next page.
        mLvGames.setOnLoadMoreListener(() -> {
            getTopic(mPage);
        });
        mLvGames.setOnItemClickListener((parent, view, position, id) -> {
            // Clicks do nothing while topics is empty, such as when only cached rows are shown,
            // because position indexes into topics.
            if (topics.size() > 0){
                Intent intent = new Intent(getActivity(), TopicDetailAct.class);
                intent.putExtra("topic", topics.get(position));
                startActivityForResult(intent, 220);
            }
        });
        topicAdapter.setCommenfLisnter(topic -> {
            PublishActivity.sendToReadily(getActivity(), 2, topic);
        });
    }


    /**
     * Builds the query for page p with 10 rows, newest first, using the application's stored
     * latitude and longitude; replies reach handler.
     */
    private void getTopic(int p) {
        RequestParams params = new RequestParams();
        params.put("orderby", "new");
        params.put("count", "10");
        params.put("page", p + "");
        params.put("lat", PdcApplication.getInstance().mLat + "");
        params.put("lng", PdcApplication.getInstance().mLong + "");
        HttpUtil.getInstance().DoHomeTopic(NetConfig.GET_NEAR_BY, params, handler, getActivity());

    }

    @Override
    public boolean isViewBeingDragged(MotionEvent event) {
        // Passes the drag check to the shared delegate, which tests it against the list view.
        return mAbsListViewDelegate.isViewBeingDragged(event, mLvGames);
    }

    /**
     * Callers should create the fragment through this method so that onCreate can read the index.
     */
    public static LatestFragment newInstance(int index) {
        LatestFragment fragment = new LatestFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_FRAGMENT_INDEX, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // refreshReceiver is non-null only if layoutInit ran, so it is unregistered only when it
        // was registered.
        if (refreshReceiver != null) {
            getActivity().unregisterReceiver(refreshReceiver);
        }
    }

    /**
     * Receives the home refresh action registered in layoutInit and reloads from page 1; any
     * exception is ignored.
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
