/*
 * Shows a paged list of recommended topics, first filled from a disk cache and then refreshed from
 * the server. Pull-to-refresh sets mPage back to 1, while load-more asks for mPage as it stands.
 * Both go through getTopic, and the reply comes back as a Message on handler. handler merges the
 * results, switches load-more on or off, ends the spinner and rewrites the cache. topics is the
 * single list shared by the adapter, the click listener and the cache. If the host activity
 * implements ScrollableFragmentListener, it is told of attach and detach along with the fragment's
 * index.
 */
package com.teldarel.movecar.ui.fragments.home;

import android.app.Activity;
import android.content.Intent;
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

public class RecommendFragment extends BaseFragment implements ScrollableListener {

    @Bind(R.id.lv_games)
    public ListViewFinal mLvGames;

    @Bind(R.id.refresh_layout)
    public SwipeRefreshLayoutFinal mRefreshLayout;
    @Bind(R.id.fl_empty_view)
    FrameLayout mFlEmptyView;

    /**
     * Argument key that newInstance writes and onCreate reads; a fragment created without it gets
     * index 0.
     */
    protected static final String BUNDLE_FRAGMENT_INDEX = "BaseFragment.BUNDLE_FRAGMENT_INDEX";
    protected int mFragmentIndex;
    protected ScrollableFragmentListener mListener;

    private TopicAdapter topicAdapter;
    private ArrayList<Topic> topics = new ArrayList<>();
    private ArrayList<Topic> topicsTmp = new ArrayList<>();
    private AbsListViewDelegate mAbsListViewDelegate = new AbsListViewDelegate();

    /**
     * Next page to request. The success branch advances it, so it points one past the last page
     * loaded, and a refresh puts it back to 1.
     */
    private int mPage = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFragmentIndex = bundle.getInt(BUNDLE_FRAGMENT_INDEX, 0);
        }

        // onAttach runs before onCreate, so the listener cast there is already in place here when
        // the host implements the interface.
        if (mListener != null) {
            mListener.onFragmentAttached(this, mFragmentIndex);
        }
    }

    //用于获取宿主Activity，并设置监听。
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the host does not implement the interface, the cast fails and the exception is
        // ignored. mListener then stays null, so both listener calls are skipped.
        try {
            mListener = (ScrollableFragmentListener) activity;
        } catch (ClassCastException ignored) {
        }
    }

    //用于解除监听。
    @Override
    public void onDetach() {
        // The host is notified before the listener is cleared, so it still receives the detach
        // with this fragment's index.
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

        topicAdapter = new TopicAdapter(getActivity(), topics, 0);
        mLvGames.setAdapter(topicAdapter);

        // The key is built from the hash of a fixed string and matches the key putAsync writes in
        // handler, so the last saved list shows before the network answers.
        ArrayList<Topic> latestList = FileCacheKit.getInstance()
                .getAsObject("" + "recommend".hashCode(), "list",
                        new TypeToken<ArrayList<Topic>>() {
                        });
        if (latestList != null) {
            topics.clear();
            topics.addAll(latestList);
            topicAdapter.setData(topics);
        }
        mLvGames.setEmptyView(mFlEmptyView);
        // The refresh listener is installed 200 ms later, and the null check covers the view being
        // gone by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRefreshLayout == null) return;
                mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Resetting to 1 makes handler clear topics before it adds the new page,
                        // instead of appending to it.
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
                // mPage is used unchanged because handler has already moved it past the last page
                // loaded.
                getTopic(mPage);

            }
        });
        mRefreshLayout.autoRefresh();
        mLvGames.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), TopicDetailAct.class);
                // position indexes topics directly, because the adapter was given this same list.
                intent.putExtra("topic", topics.get(position));
                startActivityForResult(intent, 220);
            }
        });
        topicAdapter.setCommenfLisnter(new TopicAdapter.CommendLisnter() {
            @Override
            public void doCommend(Topic t) {
                PublishActivity.sendToReadily(getActivity(), 2, t);
            }
        });
    }


    /**
     * Asks for 10 topics on page p, using the location stored on the application. Nothing is
     * returned here; the reply is delivered to handler.
     */
    private void getTopic(int p) {
        RequestParams params = new RequestParams();
        params.put("count", "10");
        params.put("page", "" + p);
        params.put("lat",""+ PdcApplication.getInstance().mLat);
        params.put("lng",""+ PdcApplication.getInstance().mLong);

        HttpUtil.getInstance().DoHomeTopic(NetConfig.GET_RECOMMEND_TOPIC, params, this.handler, getActivity());

    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                String info;

                switch (msg.what) {
                    // The 500 and 10001 branches both end the refresh and load-more states so the
                    // list can be pulled again. 10001 also shows the text carried in msg.obj.
                    case 500:
                        CroutonUtil.showWarningCrouton(getActivity(),
                                "无网络或连接超时   ( &gt;﹏&lt;。)～");
                        mRefreshLayout.onRefreshComplete();
                        mLvGames.onLoadMoreComplete();
                        break;
                    case 10001:
                        info = (String) msg.obj;
                        CroutonUtil.showCustomViewCrouton(getActivity(), info);
                        mRefreshLayout.onRefreshComplete();
                        mLvGames.onLoadMoreComplete();
                        break;
                    case 10000:
                        topicsTmp.clear();
                        TopicItem topicItem = (TopicItem) msg.obj;
                        topicsTmp = topicItem.topics;
                        // Example: a refresh with mPage 1 that returns 10 topics clears the list,
                        // adds 10 and sets mPage to 2. A load-more of page 2 that returns 4 topics
                        // appends them and sets mPage to 3.
                        if (mPage == 1) {
                            topics.clear();
                        }
                        mPage += 1;
                        topics.addAll(topicsTmp);
                        // 加载更多
                        if (topicsTmp.size() < 10) {
                            mLvGames.setHasLoadMore(false);
                        } else {
                            mLvGames.setHasLoadMore(true);
                        }

                        topicAdapter.setData(topics);
                        // isRefreshing shows which gesture started the request, so only that
                        // gesture's indicator is ended.
                        if (mRefreshLayout.isRefreshing()) {
                            mRefreshLayout.onRefreshComplete();

                        } else {
                            mLvGames.onLoadMoreComplete();
                        }
                        // 缓存当前列表
                        FileCacheKit.getInstance().putAsync(
                                "" + "recommend".hashCode(),
                                DisplayUtil.getGson().toJson(topics), "list", null);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                KLog.e("latest", "error");
            }

        }
    };

    /**
     * Tells the host whether a touch is dragging the list by passing the event and mLvGames to the
     * delegate.
     */
    @Override
    public boolean isViewBeingDragged(MotionEvent event) {
        return mAbsListViewDelegate.isViewBeingDragged(event, mLvGames);
    }

    /**
     * Puts the index in the arguments, which Android keeps when it recreates the fragment, so
     * onCreate can read it back.
     */
    public static RecommendFragment newInstance(int index) {
        RecommendFragment f = new RecommendFragment();

        // Supply params input as an argument.
        Bundle args = new Bundle();
        args.putInt(BUNDLE_FRAGMENT_INDEX, index);
        f.setArguments(args);

        return f;
    }

}
