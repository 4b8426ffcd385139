/*
 * Shows one car's detail page: a CarCenterHeader filled from ClaimCarInfo above a paged list of
 * topics. A refresh requests the car info and page 1 of topics through HttpUtils_2, while
 * load-more requests the page held in mPage. Both replies arrive as Messages on the shared
 * handler, which sets the title and header, merges each topic page into the list the adapter
 * reads, and on the finish message closes the active indicator and redraws. carId, saved across
 * recreation, identifies the car in both requests.
 */
package com.teldarel.movecar.ui.activity.aboutCar;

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
import com.teldarel.movecar.R;
import com.teldarel.movecar.adapter.TopicAdapter;
import com.teldarel.movecar.model.ClaimCarInfo;
import com.teldarel.movecar.model.Topic;
import com.teldarel.movecar.model.TopicItem;
import com.teldarel.movecar.support.common.NetConfig;
import com.teldarel.movecar.support.http.HttpUtils_2;
import com.teldarel.movecar.ui.activity.base.BaseActivity;
import com.teldarel.movecar.ui.activity.publish.PublishActivity;
import com.teldarel.movecar.ui.activity.topic.TopicDetailAct;
import com.teldarel.movecar.ui.fragments.aboutCar.CarCenterHeader;
import com.teldarel.movecar.ui.widgt.listviewFinal.ListViewFinal;
import com.teldarel.movecar.ui.widgt.listviewFinal.OnLoadMoreListener;
import com.teldarel.movecar.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;

import java.util.ArrayList;

public class CarCenterAct extends BaseActivity {
    @Bind(R.id.list_topic)
    ListViewFinal listTopic;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayoutFinal refreshLayout;
    @Bind(R.id.tv_empty_message)
    TextView tvEmptyMessage;
    private CarCenterHeader userCenterHeader;
    /**
     * Next page to request; reset to 1 on refresh and advanced by the handler after each page
     * arrives.
     */
    private int mPage=1;
    private TopicAdapter topicAdapter;
    /**
     * Backing list shared with topicAdapter; it is changed in place so the adapter keeps reading
     * the same object.
     */
    private ArrayList<Topic> topics=new ArrayList<>();
    /**
     * Holds only the latest page; the handler replaces it with each response's list.
     */
    private ArrayList<Topic> topicsTmp=new ArrayList<>();
    private String carId;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_center;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        showBackButton(true);
        if (savedInstanceState==null){
            carId=getIntent().getStringExtra("carId");
        }
        else{
            carId=savedInstanceState.getString("carId");
        }

        listTopic.setHeaderDividersEnabled(false);
        listTopic.setFooterDividersEnabled(false);
        topicAdapter = new TopicAdapter(this, topics, 0);
        listTopic.setAdapter(topicAdapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                HttpUtils_2.getInstance(CarCenterAct.this)
                        .DoGetCarInfo(carId,handler);
                // mPage is reset before getTopic so the handler sees 1 and clears the old topics
                // when the first page returns.
                mPage=1;
                getTopic(mPage);
            }
        });
        // Added as a list header, so every list position is one higher than its index in topics.
        userCenterHeader = (CarCenterHeader)LayoutInflater.from(this).inflate(R.layout.car_center_header, null);
        listTopic.addHeaderView(userCenterHeader);
        listTopic.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Requests whatever mPage holds; after page 1 has arrived it is 2, so the next
                // page is fetched.
                getTopic(mPage);
            }
        });
        refreshLayout.autoRefresh();
        listTopic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // position 0 is the header view
                if(topics.size()>0 && position>0 && position<=topics.size()) {
                    Intent intent = new Intent(CarCenterAct.this, TopicDetailAct.class);
                    // Example: tapping position 3 opens topics.get(2); the bounds check drops the
                    // header and any row past the last topic.
                    intent.putExtra("topic", topics.get(position - 1));
                    startActivityForResult(intent, 220);
                }
            }
        });
        topicAdapter.setCommenfLisnter(new TopicAdapter.CommendLisnter() {
            @Override
            public void doCommend(Topic topic) {
                PublishActivity.sendToReadily(CarCenterAct.this,2,topic);
            }
        });
    }
    private void getTopic(int page){
        RequestParams params=new RequestParams();
        // Pages are 10 topics long; the handler compares each returned page's size with 10 to
        // decide whether more remain. The car id is sent as uid.
        params.addFormDataPart("count","10");
        params.addFormDataPart("page", "" + page);
        params.addFormDataPart("uid",carId);
        HttpUtils_2.getInstance(this).DoHomeTopic(NetConfig.GET_CLAIM_DETAIL_LIST,
                params, handler);
    }
    /**
     * Created without a Looper while the activity is constructed, so it runs on the main thread
     * and may touch views and the adapter directly.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    // a page of topics arrived
                    case 10000:
                        TopicItem topicItem = null;
                        topicsTmp.clear();
                        topicItem = ((TopicItem)msg.obj);
                        topicsTmp = topicItem.topics;
                        // Page 1 replaces the list, later pages append. Example: a first reply of
                        // 10 topics leaves 10 shown, mPage 2 and load-more on; a following reply
                        // of 4 makes 14 shown, mPage 3 and load-more off.
                        if(mPage==1)
                            topics.clear();
                        mPage++;
                        topics.addAll(topicsTmp);
                        if(topicsTmp.size()<10)
                            listTopic.setHasLoadMore(false);
                        else
                            listTopic.setHasLoadMore(true);
                        // The empty message depends on the whole accumulated list, not on the last
                        // page alone.
                        if(topics.size() == 0)
                            tvEmptyMessage.setVisibility(View.VISIBLE);
                        else
                            tvEmptyMessage.setVisibility(View.GONE);
                    break;
                    // topic request finished
                    case 10002:
                        // Whichever indicator is active gets closed; the adapter is notified here
                        // rather than in 10000, so new topics appear only once this message
                        // arrives.
                        if(refreshLayout.isRefreshing())
                            refreshLayout.onRefreshComplete();
                        else
                            listTopic.onLoadMoreComplete();
                        topicAdapter.notifyDataSetChanged();
                        break;
                    // car info arrived
                    case 10007:
                        ClaimCarInfo claimCarInfo=(ClaimCarInfo)msg.obj;
                        // The car's nickname becomes the title, and the header receives the whole
                        // record.
                        setTitle(claimCarInfo.nickname);
                        userCenterHeader.setData(CarCenterAct.this,claimCarInfo);
                        break;
                    // car not found
                    case 10008:
                        Snackbar.make(findViewById(android.R.id.content),
                                "该车牌不存在",Snackbar.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
            catch (Exception e){

            }
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // init reads carId from this bundle instead of the intent whenever the activity is
        // recreated.
        outState.putString("carId",carId);
    }
}
