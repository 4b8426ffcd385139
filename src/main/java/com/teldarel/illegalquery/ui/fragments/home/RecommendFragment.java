/*
 * Shows a paged list of recommended topics with pull-to-refresh and load-more, seeding it from a
 * file cache so earlier results appear before the network answers. layoutInit wires the list,
 * adapter and listeners, and every refresh or load-more calls getTopic with the current page.
 * HttpUtil posts the outcome to the handler, which merges pages into topics, advances mPage,
 * updates the adapter and rewrites the cache. mPage is the shared cursor: a refresh resets it to 1
 * and each successful response increments it. A host activity that implements
 * ScrollableFragmentListener is told when the fragment is created and detached.
 */
package com.teldarel.illegalquery.ui.fragments.home;

import android.app.Activity;
import android.content.Intent;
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

public class RecommendFragment extends BaseFragment implements ScrollableListener {

    /**
     * newInstance stores the fragment's index under this key, and onCreate reads it back with a
     * default of 0.
     */
    protected static final String BUNDLE_FRAGMENT_INDEX = "BaseFragment.BUNDLE_FRAGMENT_INDEX";
    protected int mFragmentIndex;
    /**
     * Null when the host activity does not implement ScrollableFragmentListener, so every use is
     * null-checked.
     */
    protected ScrollableFragmentListener mListener;
    @Bind(R.id.lv_games)
    public ListViewFinal mLvGames;
    @Bind(R.id.refresh_layout)
    public SwipeRefreshLayoutFinal mRefreshLayout;
    @Bind(R.id.fl_empty_view)
    FrameLayout mFlEmptyView;


    private TopicAdapter topicAdapter;
    /**
     * Holds the topics from every page loaded since the last refresh; the adapter and item clicks
     * both read this list.
     */
    private ArrayList<Topic> topics = new ArrayList<>();
    private ArrayList<Topic> topicsTmp = new ArrayList<>();
    private AbsListViewDelegate mAbsListViewDelegate = new AbsListViewDelegate();
    /**
     * Next page to request. It advances only when a success arrives, so a failed request retries
     * the same page.
     */
    private int mPage = 1;
    /**
     * Receives what HttpUtil posts for getTopic, and msg.what selects between a TopicItem, an
     * error string and a network failure.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 10000:
                        topicsTmp.clear();
                        TopicItem topicItem = (TopicItem) msg.obj;
                        topicsTmp = topicItem.topics;
                        // On page 1 the old list is dropped before appending, so a refresh
                        // replaces the list instead of duplicating it. After the first page mPage
                        // is 2, so the next load-more asks for page 2.
                        if (mPage == 1) {
                            topics.clear();
                        }
                        mPage += 1;
                        topics.addAll(topicsTmp);
                        // A page shorter than the requested count of 10 means there are no further
                        // pages. For example, 7 items turn load-more off, while exactly 10 keep it
                        // on.
                        if (topicsTmp.size() < 10) {
                            mLvGames.setHasLoadMore(false);
                        } else {
                            mLvGames.setHasLoadMore(true);
                        }
                        topicAdapter.setData(topics);
                        // Completes only the gesture that is active: the pull refresh if one is
                        // showing, otherwise the load-more footer.
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.onRefreshComplete();
                        } else {
                            mLvGames.onLoadMoreComplete();
                        }

                        // Saves the whole merged list under the hash of "recommend", which is the
                        // same key layoutInit reads on the next start.
                        FileCacheKit.getInstance().putAsync("" + "recommend".hashCode(),
                                DisplayUtil.getGson().toJson(topics), "list", null);

                        break;
                    // Either gesture may have started the failed request, so both indicators are
                    // reset.
                    case 10001:
                        String error = (String) msg.obj;
                        CroutonUtil.showCustomViewCrouton(getActivity(), error);
                        mRefreshLayout.onRefreshComplete();
                        mLvGames.onLoadMoreComplete();
                        break;
                    // Shows a fixed warning, resets both indicators and leaves mPage unchanged.
                    case 500:
                        CroutonUtil.showWarningCrouton(getActivity(), "无网络或连接超时   ( &gt;﹏&lt;。)～");
                        mRefreshLayout.onRefreshComplete();
                        mLvGames.onLoadMoreComplete();
                        break;

                }
            } catch (Exception e) {
                // Any exception while handling a message is logged under a fixed tag and not
                // rethrown.
                KLog.e("latest", "error");
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        try {
            mListener = (ScrollableFragmentListener) activity;
        } catch (ClassCastException e) {
            // The hosting Activity does not implement ScrollableFragmentListener.
        }
    }

    @Override
    public void onDetach() {
        if (mListener != null) {
            // Reports the same index that onCreate reported, before mListener is cleared.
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
        // The adapter starts on the live topics list. Any cached topics are then shown through
        // setData until the first response replaces them.
        topicAdapter = new TopicAdapter(getActivity(), topics, 0);
        mLvGames.setAdapter(topicAdapter);
        ArrayList<Topic> lastestries = FileCacheKit.getInstance().getAsObject("" + "recommend".hashCode(), "list",
                new TypeToken<ArrayList<Topic>>() {
                }
        );
        // Null when nothing was cached yet, in which case the list starts empty.
        if (lastestries != null) {
            topicAdapter.setData(lastestries);
        }
        mLvGames.setEmptyView(mFlEmptyView);
        // After 200 ms the refresh listener is installed and a refresh is triggered. That listener
        // resets mPage to 1 so the handler clears the old list.
        handler.postDelayed(() -> {
            mRefreshLayout.setOnRefreshListener(() -> {
                mPage = 1;


                getTopic(mPage);

            });
            mRefreshLayout.autoRefresh();
        }, 200);

        mLvGames.setOnLoadMoreListener(() -> {

            // mPage has already been advanced by the last success, so this requests the next
            // unloaded page.
            getTopic(mPage);

        });

        mRefreshLayout.autoRefresh();
        mLvGames.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), TopicDetailAct.class);
            // Positions index into topics, the merged network list. The chosen topic goes to the
            // detail screen under the "topic" extra with request code 220.
            intent.putExtra("topic", topics.get(position));
            startActivityForResult(intent, 220);
        });

        topicAdapter.setCommenfLisnter(topic -> {
            // A comment tap opens the publish screen with the value 2 and the tapped topic.
            PublishActivity.sendToReadily(getActivity(), 2, topic);
        });
    }

    /**
     * Asks for 10 items of the given page at the application's stored latitude and longitude. The
     * result arrives later through handler, not as a return value.
     */
    private void getTopic(int page) {
        RequestParams params = new RequestParams();
        params.put("count", "10");
        params.put("page", "" + page);
        params.put("lat", "" + PdcApplication.getInstance().mLat);
        params.put("lng", "" + PdcApplication.getInstance().mLong);
        HttpUtil.getInstance().DoHomeTopic(NetConfig.GET_RECOMMEND_TOPIC, params, handler, getActivity());
    }

    @Override
    public boolean isViewBeingDragged(MotionEvent event) {
        return mAbsListViewDelegate.isViewBeingDragged(event, mLvGames);
    }

    /**
     * The index is kept in the arguments bundle, which the system restores when it recreates the
     * fragment.
     */
    public static RecommendFragment newInstance(int index) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_FRAGMENT_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

}
