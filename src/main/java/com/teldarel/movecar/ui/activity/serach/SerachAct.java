/*
 * Searches by a typed query and lists mixed results. Submitting the query hides the keyboard and
 * posts a form request through HttpUtils_2 with the keyword, count 10 and the current page,
 * handing over the activity's Handler. The handler turns a SerachResultInfo message into one flat
 * list of SerachInfo items and gives it to the adapter. Users come first with itemType 0, then
 * cars with 1, then topics with 2.
 */
package com.teldarel.movecar.ui.activity.serach;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.widget.TextView;

import butterknife.Bind;

import com.selvidex.okhttp.RequestParams;
import com.teldarel.movecar.R;
import com.teldarel.movecar.adapter.SerachAdapter;
import com.teldarel.movecar.model.SerachInfo;
import com.teldarel.movecar.model.SerachResultInfo;
import com.teldarel.movecar.model.Topic;
import com.teldarel.movecar.support.http.HttpUtils_2;
import com.teldarel.movecar.ui.activity.base.BaseActivity;
import com.teldarel.movecar.ui.widgt.CroutonUtil;
import com.teldarel.movecar.ui.widgt.LoadMoreRecyclerView;
import com.teldarel.movecar.ui.widgt.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class SerachAct extends BaseActivity {
    /**
     * Page number sent with each search, starting at 1.
     */
    private int mPage = 1;

    /**
     * These fields are left package-visible so that SerachAct$$ViewBinder can assign them.
     */
    @Bind(R.id.searchView)
    SearchView searchView;
    @Bind(R.id.tv_empty_message)
    TextView tvEmptyMessage;
    @Bind(R.id.recyclerView)
    LoadMoreRecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    private SerachAdapter serachAdapter;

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
        // Keeps the search field expanded and focused instead of showing only an icon.
        searchView.setIconifiedByDefault(false);
        searchView.requestFocus();
        // Reaches into the SearchView's own text field to set black text; the cast and the call
        // assume this inner view exists in the SearchView layout.
        TextView textView = (TextView) searchView.findViewById(R.id.search_src_text);
        textView.setTextColor(Color.BLACK);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                hideSoftKeyboard(searchView);
                postSearch(query, mPage);
                // Returning false lets SearchView also run its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        mLayoutManager = new LinearLayoutManager(this);
        // Shows the results as a vertical list with a divider between rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(this,
                LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(mLayoutManager);
        serachAdapter = new SerachAdapter(this);
        recyclerView.setAdapter(serachAdapter);
    }

    /**
     * Created during field initialisation on the main thread with no Looper argument, so it is
     * bound to that thread and handleMessage runs on the UI thread, where touching the adapter is
     * allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An absent list in the result counts as empty. Any other exception ends handling
            // silently and leaves the adapter untouched.
            try {
                switch (msg.what) {
                    // This is the only message code handled. msg.obj must be a SerachResultInfo,
                    // and anything else throws a ClassCastException that the catch below swallows.
                    case 10007:
                        SerachResultInfo serachResultInfo = (SerachResultInfo) msg.obj;
                        List<SerachInfo> serachInfos = new ArrayList<>();
                        // The null checks sit in the loop condition, so a missing userlist or
                        // users list skips the loop. For example, 2 users, a null carlist and 3
                        // topics give 5 items with types 0, 0, 2, 2, 2.
                        for (int i = 0; serachResultInfo.userlist != null && serachResultInfo.userlist.users != null
                                && i < serachResultInfo.userlist.users.size(); i++) {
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

                        // Car rows fill username, bg_pic, totalmsgcount and search_new instead of
                        // the profile fields used for user rows.
                        for (int j = 0; serachResultInfo.carlist != null && serachResultInfo.carlist.cars != null
                                && j < serachResultInfo.carlist.cars.size(); j++) {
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

                        for (int k = 0; serachResultInfo.topiclist != null && serachResultInfo.topiclist.topics != null
                                && k < serachResultInfo.topiclist.topics.size(); k++) {
                            SerachInfo serachInfo = new SerachInfo();
                            // Topic rows copy the topic fields one by one, so any new Topic field
                            // must be added here to reach the adapter.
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
                            serachInfo.type = topic.type;
                            serachInfo.item = topic.item;
                            serachInfo.is_dig = topic.is_dig;
                            serachInfo.from = topic.from;
                            serachInfo.fromdevice = topic.fromdevice;
                            serachInfo.baidupoicon = topic.baidupoicon;
                            serachInfo.gender = topic.gender;
                            serachInfos.add(serachInfo);
                        }
                        // An empty result is still passed to the adapter below, after the warning
                        // is shown.
                        if (serachInfos.size() == 0) {
                            CroutonUtil.showWarningCrouton(SerachAct.this, "暂无更多内容");
                        }
                        serachAdapter.setList(serachInfos);
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
            }
        }
    };

    private void postSearch(String key, int page) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("keyword", key);
        // All values are sent as strings; page is turned into one by string concatenation.
        params.addFormDataPart("count", "10");
        params.addFormDataPart("page", "" + page);

        // The activity is passed along with the handler, through which the result can come back to
        // handleMessage.
        HttpUtils_2.getInstance(this).DoSearch(params, handler, this);
    }
}
