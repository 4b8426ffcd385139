/*
 * Searches with a typed query and shows mixed results in one list. Submitting the SearchView
 * builds a form request with the keyword, a count of 10 and the page number, and hands it to
 * HttpUtils_2 together with the handler. The reply comes back as a Message whose what value 10007
 * carries a SerachResultInfo. The handler flattens its users, cars and topics, in that order, into
 * SerachInfo rows tagged itemType 0, 1 and 2, then hands them to the adapter set up in init.
 */
package com.teldarel.carnum.ui.activity.serach;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.widget.TextView;

import butterknife.Bind;

import com.selvidex.okhttp.RequestParams;
import com.teldarel.carnum.R;
import com.teldarel.carnum.adapter.SerachAdapter;
import com.teldarel.carnum.model.SerachInfo;
import com.teldarel.carnum.model.SerachResultInfo;
import com.teldarel.carnum.model.Topic;
import com.teldarel.carnum.support.http.HttpUtils_2;
import com.teldarel.carnum.ui.activity.base.BaseActivity;
import com.teldarel.carnum.ui.widgt.CroutonUtil;
import com.teldarel.carnum.ui.widgt.LoadMoreRecyclerView;
import com.teldarel.carnum.ui.widgt.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class SerachAct extends BaseActivity{
    @Bind(R.id.searchView)
    SearchView searchView;
    @Bind(R.id.tv_empty_message)
    TextView tvEmptyMessage;
    @Bind(R.id.recyclerView)
    LoadMoreRecyclerView recyclerView;
   /**
    * This is the page number sent with each submitted query, starting at 1.
    */
   private int mPage=1;
    private SerachAdapter serachAdapter;
    private LinearLayoutManager mLayoutManager;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_serach;
    }
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        showBackButton(true);
        setTitle("搜索");
        searchView.setQueryHint("请输入车牌号");
        // With setIconifiedByDefault(false) the field stays expanded, so requestFocus below lands
        // on an open text box.
        searchView.setIconifiedByDefault(false);
        searchView.requestFocus();
        ((TextView) searchView.findViewById(R.id.search_src_text)).setTextColor(Color.BLACK);
        // 回车提交按钮
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                hideSoftKeyboard(searchView);
                postSearch(query, mPage);
                // Returning false lets the SearchView still run its default submit handling after
                // the search is posted.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // Text changes start no search; only a submit does.
                return false;
            }
        });

        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(mLayoutManager);
        serachAdapter = new SerachAdapter(this);
        recyclerView.setAdapter(serachAdapter);
    }
    //执行搜索
    private void postSearch(String key,int page) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("keyword",key);
        params.addFormDataPart("count","10");
        // The page goes as a string form part, for example "1" for page 1.
        params.addFormDataPart("page",page + "");
        // The handler is passed along so the reply arrives as a Message in handleMessage below.
        HttpUtils_2.getInstance(this).DoSearch(params, handler, this);
    }
    /**
     * Created by the default constructor while the activity is built, so it is bound to that
     * thread's looper and can update the adapter and show warnings directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any exception, such as a missing userlist, carlist or topiclist, drops the whole
            // reply, clears the previous list and shows a warning.
            try {
                switch (msg.what) {
                    // Only this what value is handled; any other message leaves the list as it is.
                    case 10007:
                        SerachResultInfo serachResultInfo = (SerachResultInfo) msg.obj;
                        List<SerachInfo> serachInfos = new ArrayList<>();
                        // Each user becomes an itemType 0 row holding profile fields, counts and
                        // the follow relation.
                        for (int i = 0; i < serachResultInfo.userlist.users.size(); i++) {
                            SerachInfo serachInfo = new SerachInfo();
                            serachInfo.itemType = 0;
                            serachInfo.uid = serachResultInfo.userlist.users.get(i).uid;
                            serachInfo.nickname = serachResultInfo.userlist.users.get(i).nickname;
                            serachInfo.gender = serachResultInfo.userlist.users.get(i).gender;
                            serachInfo.face = serachResultInfo.userlist.users.get(i).face;
                            serachInfo.signature = serachResultInfo.userlist.users.get(i).signature;
                            serachInfo.carname = serachResultInfo.userlist.users.get(i).carname;
                            serachInfo.follow_count = serachResultInfo.userlist.users.get(i).follow_count;
                            serachInfo.fans_count = serachResultInfo.userlist.users.get(i).fans_count;
                            serachInfo.is_follow_relation = serachResultInfo.userlist.users.get(i).is_follow_relation;
                            serachInfos.add(serachInfo);
                        }
                        // Each car becomes an itemType 1 row with its own field set, including
                        // bg_pic and totalmsgcount.
                        for (int j = 0; j < serachResultInfo.carlist.cars.size(); j++) {
                            SerachInfo serachInfo = new SerachInfo();
                            serachInfo.itemType = 1;
                            serachInfo.uid = serachResultInfo.carlist.cars.get(j).uid;
                            serachInfo.username = serachResultInfo.carlist.cars.get(j).username;
                            serachInfo.nickname = serachResultInfo.carlist.cars.get(j).nickname;
                            serachInfo.face = serachResultInfo.carlist.cars.get(j).face;
                            serachInfo.bg_pic = serachResultInfo.carlist.cars.get(j).bg_pic;
                            serachInfo.totalmsgcount = serachResultInfo.carlist.cars.get(j).totalmsgcount;
                            serachInfo.search_new = serachResultInfo.carlist.cars.get(j).search_new;
                            serachInfos.add(serachInfo);
                        }
                        // Each topic becomes an itemType 2 row that keeps tid and the post's
                        // content, images, counts and origin fields.
                        for (int k = 0; k < serachResultInfo.topiclist.topics.size(); k++) {
                            SerachInfo serachInfo = new SerachInfo();
                            Topic topic = serachResultInfo.topiclist.topics.get(k);
                            serachInfo.itemType = 2;
                            serachInfo.tid = topic.tid;
                            serachInfo.uid = topic.uid;
                            serachInfo.nickname = topic.nickname;
                            serachInfo.face_url = topic.face_url;
                            serachInfo.carname = topic.carname;
                            serachInfo.content = topic.content;
                            serachInfo.image_list = topic.image_list;
                            serachInfo.dateline = topic.dateline;
                            serachInfo.replys = topic.replys;
                            serachInfo.digcounts = topic.digcounts;
                            serachInfo.type =topic.type;
                            serachInfo.item = topic.item;
                            serachInfo.is_dig = topic.is_dig;
                            serachInfo.from = topic.from;
                            serachInfo.fromdevice = topic.fromdevice;
                            serachInfo.baidupoicon = topic.baidupoicon;
                            serachInfo.gender = topic.gender;
                            serachInfos.add(serachInfo);
                        }
                        // For example, a reply with 0 users, 0 cars and 0 topics gives an empty
                        // list. The warning is shown, and the empty list is still passed on next.
                        if(serachInfos.size()==0){
                            CroutonUtil.showWarningCrouton(SerachAct.this, "暂无更多内容");
                        }
                        serachAdapter.setList(serachInfos);
                        break;
                }
            } catch (Exception e) {
                serachAdapter.setList(new ArrayList<SerachInfo>());
                CroutonUtil.showWarningCrouton(SerachAct.this, "搜索失败");
            }
        }
    };

}
