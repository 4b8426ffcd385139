/*
 * Shows one car's page: a header with its claim info and a paged list of topics fetched by the car
 * id. init takes carId from the intent, or from saved state after recreation. It then wires the
 * adapter, header and listeners, and calls autoRefresh. A pull-to-refresh requests the car info
 * and page 1, and reaching the list end requests the next page. Both requests report back through
 * the handler, which appends pages to topics, toggles load-more and the empty message, and fills
 * the header. The refresh, load-more and handler code all share mPage.
 */
package com.teldarel.carnum.ui.activity.aboutCar;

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
import com.teldarel.carnum.R;
import com.teldarel.carnum.adapter.TopicAdapter;
import com.teldarel.carnum.model.ClaimCarInfo;
import com.teldarel.carnum.model.Topic;
import com.teldarel.carnum.model.TopicItem;
import com.teldarel.carnum.support.common.NetConfig;
import com.teldarel.carnum.support.http.HttpUtils_2;
import com.teldarel.carnum.ui.activity.base.BaseActivity;
import com.teldarel.carnum.ui.activity.publish.PublishActivity;
import com.teldarel.carnum.ui.activity.topic.TopicDetailAct;
import com.teldarel.carnum.ui.fragments.aboutCar.CarCenterHeader;
import com.teldarel.carnum.ui.widgt.listviewFinal.ListViewFinal;
import com.teldarel.carnum.ui.widgt.listviewFinal.OnLoadMoreListener;
import com.teldarel.carnum.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;

import java.util.ArrayList;

/**
 * 车信息列表的主页
 */
public class CarCenterAct extends BaseActivity {

    @Bind(R.id.tv_empty_message)
    TextView tvEmptyMessage;
    @Bind(R.id.list_topic)
    ListViewFinal listTopic;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayoutFinal refreshLayout;
    private TopicAdapter topicAdapter;
    //刷新页数
    private int mPage = 1;

    //轨迹集合
    private ArrayList<Topic> topics = new ArrayList<>();
    //轨迹集合的临时变量，用来存储轨迹集合
    private ArrayList<Topic> topicsTmp = new ArrayList<>();
    private CarCenterHeader userCenterHeader;
    private String carId;
    /**
     * A no-argument Handler uses the Looper of the thread that creates it, here the one
     * constructing the activity. The message codes come from the requests that receive this
     * handler.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any exception thrown while handling a message is caught and ignored.
            try {
                switch (msg.what) {
                    case 10000: //轨迹列表获取成功
                        topicsTmp.clear();
                        TopicItem topicItem = (TopicItem) msg.obj;
                        topicsTmp = topicItem.topics;
                        // Page 1 means a refresh, so the old topics are dropped before appending.
                        // For example, after a refresh of 10 topics, mPage becomes 2, load-more
                        // stays on, and the next loadMore asks for page 2.
                        if (mPage == 1) {
                            topics.clear();
                        }
                        //下次开始的查询位置
                        mPage = mPage + 1;
                       topics.addAll(topicsTmp);
                        //本页条数小于10，没有更多
                        if (topicsTmp.size() < 10) {
                            // A page of fewer than 10 topics, matching the count sent in getTopic,
                            // is taken as the last page.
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
                    // The adapter is told of new data only here, so the list redraws on this
                    // message rather than on 10000. Whether a refresh or a load-more ended is
                    // judged by the refresh layout's current state.
                    case 10002: //轨迹列表请求完成
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.onRefreshComplete();
                        } else {
                            listTopic.onLoadMoreComplete();
                        }
                        topicAdapter.notifyDataSetChanged();

                        break;
                    case 10007: //车主认领轨迹 成功
                        // The title and the header both come from the car info that is fetched
                        // again on each refresh.
                        ClaimCarInfo claimCarInfo = (ClaimCarInfo) msg.obj;
                        setTitle(claimCarInfo.nickname);
                        userCenterHeader.setData(CarCenterAct.this, claimCarInfo);
                        break;
                    case 10008: //车牌不存在
                        Snackbar.make(findViewById(android.R.id.content), "该车牌不存在", Snackbar.LENGTH_SHORT).show();
                        break;
                }
            } catch (Exception e) {
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_center;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        showBackButton(true);
        if (savedInstanceState == null) {
            carId = getIntent().getStringExtra("carId");
        } else {
            carId = savedInstanceState.getString("carId");
        }
        listTopic.setHeaderDividersEnabled(false);
        listTopic.setFooterDividersEnabled(false);
        // The adapter gets the same topics list that the handler fills.
        topicAdapter = new TopicAdapter(this, topics, 0);
        listTopic.setAdapter(topicAdapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // mPage must be reset before getTopic so that the handler clears the old topics
                // when page 1 arrives.
                HttpUtils_2.getInstance(CarCenterAct.this).DoGetCarInfo(carId, handler);
                mPage=1;
                getTopic(mPage);
            }
        });

        userCenterHeader = (CarCenterHeader)
                LayoutInflater.from(this).inflate(R.layout.car_center_header, null);
        // The header takes list position 0, which shifts every topic row down by one; the item
        // click handler corrects for this.
        listTopic.addHeaderView(userCenterHeader);

        listTopic.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Requests whatever page mPage holds. The handler advances mPage only after a page
                // arrives, so a page whose request fails is asked for again.
                getTopic(mPage);
            }
        });
        refreshLayout.autoRefresh();

        listTopic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                //第0项是头部视图
                if (topics.size() > 0 && position >= 1 && position <= topics.size()) {
                    // Position 1 maps to topics[0]. With 3 topics, positions 1 to 3 open topics 0
                    // to 2, and the header or any later row is ignored.
                    Intent intent = new Intent(CarCenterAct.this, TopicDetailAct.class);
                    intent.putExtra("topic", topics.get(position - 1));
                    startActivityForResult(intent, 220);
                }
            }
        });
        topicAdapter.setCommenfLisnter(new TopicAdapter.CommendLisnter() {
            @Override
            public void doCommend(Topic topic) {
                PublishActivity.sendToReadily(CarCenterAct.this, 2, topic);
            }
        });

    }

    /***
     * 网络请求获取轨迹
     *
     * @param p
     */
    private void getTopic(int p) {
        RequestParams params = new RequestParams();
        // The page size of 10 is what the handler's fewer-than-10 check relies on, so the two must
        // change together.
        params.addFormDataPart("count", "10");
        params.addFormDataPart("page", p + "");
        // The car id is sent as the uid field.
        params.addFormDataPart("uid", carId);
        HttpUtils_2.getInstance(this).DoHomeTopic(NetConfig.GET_CLAIM_DETAIL_LIST, params, handler);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // carId is saved so that a recreated activity reloads the same car without the intent.
        outState.putString("carId", carId);
    }
}
