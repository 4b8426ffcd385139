/*
 * Shows the home recommend topic list. Cached topics appear first, then a refresh requests page 1
 * through HttpUtil, which is given the handler. Each successful page is merged into topics, pushed
 * to TopicAdapter and written back to the cache, and the active spinner is stopped. mPage is
 * shared state: a refresh resets it to 1, each successful page advances it, and load-more requests
 * its current value.
 */
package com.teldarel.carnum.ui.fragments.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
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
 * 首页-推荐
 */
public class RecommendFragment extends BaseFragment implements ScrollableListener
{
	/**
	 * Key written by newInstance and read in onCreate.
	 */
	protected static final String BUNDLE_FRAGMENT_INDEX = "BaseFragment.BUNDLE_FRAGMENT_INDEX";

	@Bind(R.id.lv_games)
	public ListViewFinal mLvGames;

	@Bind(R.id.refresh_layout)
	public SwipeRefreshLayoutFinal mRefreshLayout;

	@Bind(R.id.fl_empty_view)
	FrameLayout mFlEmptyView;

	protected int mFragmentIndex;
	private TopicAdapter topicAdapter;
	/**
	 * Backing list shared by the adapter, the item-click lookup and the cache.
	 */
	private ArrayList<Topic> topics = new ArrayList<Topic>();
	private ArrayList<Topic> topicsTmp = new ArrayList<Topic>();

	private AbsListViewDelegate mAbsListViewDelegate = new AbsListViewDelegate();
	/**
	 * Next page to request: 1 after a refresh, then 2, 3 and so on after each successful page.
	 */
	private int mPage = 1;
	protected ScrollableFragmentListener mListener;
	/**
	 * Branches on msg.what: 10000 carries a TopicItem, 10001 an error string, and 500 shows a
	 * fixed warning; other codes are ignored.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			try
			{
				switch (msg.what)
				{
					case 10000:
						topicsTmp.clear();
						TopicItem topicItem = (TopicItem) msg.obj;
						topicsTmp = topicItem.topics;

						// A page-1 result replaces the list, so a refresh drops stale topics,
						// while later pages append.
						if (mPage == 1)
						{
							topics.clear();
						}
						mPage ++;
						topics.addAll(topicsTmp);

						// Requests ask for 10 topics, so a shorter page, such as 7, ends
						// load-more.
						if (topicsTmp.size() < 10)
						{
							mLvGames.setHasLoadMore(false);
						}
						else
						{
							mLvGames.setHasLoadMore(true);
						}
						topicAdapter.setData(topics);

						// A showing pull-to-refresh means this page came from a refresh; otherwise
						// it came from load-more.
						if (mRefreshLayout.isRefreshing())
						{
							mRefreshLayout.onRefreshComplete();
						}
						else
						{
							mLvGames.onLoadMoreComplete();
						}
						// Uses the same key that layoutInit reads, so the next start shows this
						// list before the network answers.
						FileCacheKit.getInstance().putAsync("" + "recommend".hashCode(), DisplayUtil.getGson().toJson(topics), "list", null);

						break;
					// Both spinners are stopped because the failed request's kind is not recorded;
					// mPage is unchanged, so that page is asked for again.
					case 10001:
						String error = (String) msg.obj;
						CroutonUtil.showCustomViewCrouton(getActivity(), error);
						mRefreshLayout.onRefreshComplete();
						mLvGames.onLoadMoreComplete();
						break;
					case 500:
						CroutonUtil.showWarningCrouton(getActivity(), "无网络或连接超时   ( &gt;﹏&lt;。)～");
						mRefreshLayout.onRefreshComplete();
						mLvGames.onLoadMoreComplete();
						break;
				}
			}catch (Exception e){
				Log.e("latest", "error", e);
				// After unbinding, the views are null, and this check skips the spinner calls.
				if (mRefreshLayout != null) {
					mRefreshLayout.onRefreshComplete();
					mLvGames.onLoadMoreComplete();
				}
			}
		}
	};

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null)
		{
			mFragmentIndex = bundle.getInt(BUNDLE_FRAGMENT_INDEX, 0);
		}
		if (mListener != null)
		{
			mListener.onFragmentAttached(this, mFragmentIndex);
		}
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		try
		{
			// A host without ScrollableFragmentListener is allowed; mListener stays null and the
			// callbacks are skipped.
			mListener = (ScrollableFragmentListener) activity;
		}
		catch (ClassCastException ignored)
		{
		}
	}

	@Override
	public void onDetach()
	{
		if (mListener != null)
		{
			// Called before the reference is cleared, pairing with onFragmentAttached.
			mListener.onFragmentDetached(this, mFragmentIndex);
		}
		super.onDetach();
		mListener = null;
	}

	@Override
	protected int inflateContentView()
	{
		return R.layout.fragment_srl_listview;
	}

	@Override
	protected void layoutInit(Bundle savedInstanceSate)
	{
		super.layoutInit(savedInstanceSate);
		topicAdapter = new TopicAdapter(getActivity(), topics, 0);
		mLvGames.setAdapter(topicAdapter);

		// A null result means nothing has been cached yet.
		ArrayList<Topic> latestList = FileCacheKit.getInstance().getAsObject("" + "recommend".hashCode(), "list", new TypeToken<ArrayList<Topic>>(){});
		if (latestList != null)
		{
			topics.clear();
			topics.addAll(latestList);
			topicAdapter.setData(topics);
		}
		mLvGames.setEmptyView(mFlEmptyView);
		// The listener that resets mPage to 1 is installed only after 200 ms, followed by its own
		// autoRefresh.
		handler.postDelayed(() ->
		{
			mRefreshLayout.setOnRefreshListener(() -> {
				mPage = 1;
				getTopic(mPage);
			});
			mRefreshLayout.autoRefresh();
		}, 200);

		// mPage already points past the last loaded page.
		mLvGames.setOnLoadMoreListener(() -> {
			getTopic(mPage);
		});
		mRefreshLayout.autoRefresh();

		mLvGames.setOnItemClickListener((parent, view, position, id) -> {
			Intent in = new Intent(getActivity(), TopicDetailAct.class);
			in.putExtra("topic",topics.get(position));
			// Opens the tapped topic in TopicDetailAct with request code 220.
			startActivityForResult(in, 220);
		});

		topicAdapter.setCommenfLisnter(topic -> {
			PublishActivity.sendToReadily(getActivity(), 2, topic);
		});
	}

	private void getTopic(int page)
	{
		RequestParams params = new RequestParams();
		// Must stay 10 to match the short-page check in the handler.
		params.put("count", "10");
		params.put("page", page+"");
		params.put("lat", PdcApplication.getInstance().mLat+"");
		params.put("lng", PdcApplication.getInstance().mLong+"");
		HttpUtil.getInstance().DoHomeTopic(NetConfig.GET_RECOMMEND_TOPIC, params, handler, getActivity());
	}

	public static RecommendFragment newInstance(int index)
	{
		// Arguments survive re-creation, so the index reaches mFragmentIndex in onCreate.
		RecommendFragment f = new RecommendFragment();
		Bundle b = new Bundle();
		b.putInt(BUNDLE_FRAGMENT_INDEX, index);
		f.setArguments(b);
		return f;
	}

	@Override
	public boolean isViewBeingDragged(MotionEvent event)
	{
		// Lets the host ask whether a touch is dragging the list.
		return mAbsListViewDelegate.isViewBeingDragged(event, mLvGames);
	}
}
