/*
 * Shows one car's page: a header with the car's details above a paged list of its topics, with
 * pull-to-refresh and load-more. A refresh asks HttpUtils_2 for the car info and for page 1 of the
 * topics. Both replies come back as Messages to the shared handler, which fills the header, merges
 * pages into topics and stops the spinners. mPage is shared by the requests and the handler:
 * refresh resets it to 1, and it advances only when a page arrives.
 */
package com.teldarel.illegalquery.ui.activity.aboutCar;

import android.annotation.SuppressLint;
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
import com.teldarel.illegalquery.model.ClaimCarInfo;
import com.teldarel.illegalquery.model.Topic;
import com.teldarel.illegalquery.model.TopicItem;
import com.teldarel.illegalquery.support.common.NetConfig;
import com.teldarel.illegalquery.support.http.HttpUtils_2;
import com.teldarel.illegalquery.ui.activity.base.BaseActivity;
import com.teldarel.illegalquery.ui.activity.publish.PublishActivity;
import com.teldarel.illegalquery.ui.activity.topic.TopicDetailAct;
import com.teldarel.illegalquery.ui.fragments.aboutCar.CarCenterHeader;
import com.teldarel.illegalquery.ui.widgt.listviewFinal.ListViewFinal;
import com.teldarel.illegalquery.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;

import java.util.ArrayList;

public class CarCenterAct extends BaseActivity {

    /**
     * Identifier of the shown car; it is sent as the uid field of topic requests and kept across
     * recreation through the saved state.
     */
    private String carId;
    @Bind(R.id.list_topic)
    ListViewFinal listTopic;
    //下拉刷新
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayoutFinal refreshLayout;
    @Bind(R.id.tv_empty_message)
    TextView tvEmptyMessage;
    /**
     * Next topic page to request; it starts at 1 and only the handler advances it.
     */
    private int mPage = 1;
    private ArrayList<Topic> topics = new ArrayList<>();
    private ArrayList<Topic> topicsTmp = new ArrayList<>();
    private TopicAdapter topicAdapter;
    /* 个人中心头部 */
    private CarCenterHeader userCenterHeader;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_center;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        showBackButton(true);
        // A fresh launch reads carId from the starting intent; after recreation it comes from the
        // bundle written in onSaveInstanceState.
        if(savedInstanceState == null){
            carId = getIntent().getStringExtra("carId");
        }else{
            carId = savedInstanceState.getString("carId");
        }

        listTopic.setHeaderDividersEnabled(false);
        listTopic.setFooterDividersEnabled(false);
        topicAdapter = new TopicAdapter(this, topics, 0);

        listTopic.setAdapter(topicAdapter);

        // Reloads both the header data and the list from page 1; resetting mPage also makes the
        // handler clear the old topics when page 1 arrives.
        refreshLayout.setOnRefreshListener(() -> {
            //执行获取car 详情
            HttpUtils_2.getInstance(this).DoGetCarInfo(carId, handler);
            mPage = 1;
            getTopic(mPage);
        });

        userCenterHeader = (CarCenterHeader) LayoutInflater.from(this).inflate(R.layout.car_center_header, null);
        // The header takes list position 0, so item click positions are shifted by one.
        listTopic.addHeaderView(userCenterHeader);

        // Requests the current mPage, e.g. page 2 once page 1 has arrived and advanced the
        // counter.
        listTopic.setOnLoadMoreListener(() -> getTopic(mPage));

        refreshLayout.autoRefresh();

        listTopic.setOnItemClickListener((parent, view, position, id) -> {
            // position 0 is the header view
            if (topics.size() > 0 && position > 0 && position <= topics.size()) {
                Intent intent = new Intent(CarCenterAct.this, TopicDetailAct.class);
                intent.putExtra("topic", topics.get(position - 1));
                startActivityForResult(intent, 220);

            }
        });

        topicAdapter.setCommenfLisnter((topic) -> {
            PublishActivity.sendToReadily(CarCenterAct.this, 2, topic);
        });
    }
    /**
     * 获取帖子接口
     *
     */
    private void getTopic(int mPage) {
        // Requests one page of 10 topics for this car. The parameter shadows the field, so the
        // caller passes the page number.
        RequestParams requestParams = new RequestParams();
        requestParams.addFormDataPart("count", 10 + "");
        requestParams.addFormDataPart("page", mPage + "");
        requestParams.addFormDataPart("uid", carId);
        HttpUtils_2.getInstance(this).DoHomeTopic(NetConfig.GET_CLAIM_DETAIL_LIST, requestParams, handler);
    }

    /**
     * 消息处理器
     */
    @SuppressLint("HandlerLeak")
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
                        // Only a first page replaces the list; later pages are appended.
                        if (mPage == 1) {
                            topics.clear();
                        }

                        // E.g. after page 1 arrives, mPage becomes 2, so the next load-more asks
                        // for page 2.
                        mPage++;
                        topics.addAll(topicsTmp);
                        // A page with fewer than the 10 requested topics counts as the last one
                        // and turns load-more off; a full page of 10 keeps it on.
                        if (topicsTmp.size() < 10) {
                            listTopic.setHasLoadMore(false);
                        } else {
                            listTopic.setHasLoadMore(true);
                        }
                        // The empty message depends on the whole merged list, not on this page
                        // alone.
                        if (topics.size() == 0) {
                            tvEmptyMessage.setVisibility(View.VISIBLE);
                        } else {
                            tvEmptyMessage.setVisibility(View.GONE);
                        }

                        break;
                    case 10007:
                        ClaimCarInfo claimCarInfo = (ClaimCarInfo) msg.obj;
                        setTitle(claimCarInfo.nickname);
                        userCenterHeader.setData(CarCenterAct.this, claimCarInfo);
                        break;
                    case 10002:
                        // Stops both spinners, whichever request ended. The adapter is notified
                        // only here, so topics merged in case 10000 appear once this message
                        // arrives.
                        refreshLayout.onRefreshComplete();
                        listTopic.onLoadMoreComplete();
                        topicAdapter.notifyDataSetChanged();
                        break;

                    case 10008:
                        // Shows a short Snackbar with a fixed text over the activity's content
                        // view.
                        Snackbar.make(findViewById(android.R.id.content), "\u8be5\u8f66\u724c\u4e0d\u5b58\u5728", Snackbar.LENGTH_SHORT).show();
                        break;

                }
            } catch (Exception e) {

            }
        }
    };

    /**
     * Saves carId so that init can restore it when the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("carId", carId);
    }
}
