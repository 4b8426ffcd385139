/*
 * Shows one topic with its comments: a header view holds the topic detail and dig list, and a
 * paged list below holds the comments. Every request goes through HttpUtils_2 with the shared
 * handler, whose message code decides whether a reply fills the list, ends a refresh or load-more,
 * fills the header, or reports a bid result. Requests read mPage and replies advance it.
 * Pull-to-refresh, the initial autoRefresh and a successful publish all restart from page 1.
 */
package com.teldarel.movecar.ui.activity.topic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvidex.okhttp.RequestParams;
import com.melnykov.fab.FloatingActionButton;
import com.teldarel.movecar.R;
import com.teldarel.movecar.adapter.CommendAdapter;
import com.teldarel.movecar.model.CommentInfo;
import com.teldarel.movecar.model.Topic;
import com.teldarel.movecar.model.UsersInfo;
import com.teldarel.movecar.support.http.HttpUtils_2;
import com.teldarel.movecar.support.lib.LiveViewManager;
import com.teldarel.movecar.support.lib.PdcPreference;
import com.teldarel.movecar.support.theme.ThemeManager;
import com.teldarel.movecar.ui.activity.base.BaseActivity;
import com.teldarel.movecar.ui.activity.publish.PublishActivity;
import com.teldarel.movecar.ui.widgt.CroutonUtil;
import com.teldarel.movecar.ui.widgt.listviewFinal.ListViewFinal;
import com.teldarel.movecar.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;
import com.teldarel.movecar.utils.ColorUtils;

import java.util.ArrayList;

public class TopicDetailAct extends BaseActivity {
    @Bind(R.id.tv_empty_message)
    TextView tvEmptyMessage;
    @Bind(R.id.lv_games)
    ListViewFinal lvGames;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayoutFinal refreshLayout;
    @Bind(R.id.tv_detail_commend)
    FloatingActionButton btn_comment;

    public TopicDetailAct() {
        // Required empty public constructor
    }


    private TopicHeaderView headerView;
    private Topic topicHeader;
    /**
     * Next comment page to request. It is reset to 1 to reload and advances only when a comment
     * page arrives in the handler.
     */
    private int mPage = 1;
    private ArrayList<Topic> items = new ArrayList<>();
    private ArrayList<Topic> userInfosTmp = new ArrayList<>();

    private CommendAdapter comAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        showBackButton(true);
        setTitle("动态详情");
        // Re-tints the floating button whenever the theme preference changes; the null check
        // covers a callback arriving while the button is not bound.
        LiveViewManager.registerView(PdcPreference.THEME, this, key -> {
            if(btn_comment!=null){
                btn_comment.setColorNormal(ThemeManager.getColor());
                btn_comment.setColorPressed(ColorUtils.lighten(ThemeManager.getColor()));
                btn_comment.getDrawable().setColorFilter(ThemeManager.getTextOnColorPrimary(), PorterDuff.Mode.SRC_ATOP);
            }
        });
        // On first launch the topic comes from the intent, and after recreation from the key
        // written in onSaveInstanceState.
        if(savedInstanceState==null){
            topicHeader = (Topic) getIntent().getSerializableExtra("topic");
        }else {
            topicHeader = (Topic) savedInstanceState.getSerializable("topic");

        }

        headerView = (TopicHeaderView) LayoutInflater.from(this).inflate(R.layout.topic_header_content, null);
        lvGames.addHeaderView(headerView, null, false);
        comAdapter = new CommendAdapter(this,items);
        lvGames.setAdapter(comAdapter);
        lvGames.setNoLoadMoreHideView(false);

        // A refresh reloads the first comment page and the topic detail together. Setting mPage to
        // 1 first makes the handler clear items when that page returns.
        refreshLayout.setOnRefreshListener(() -> {
            mPage = 1;
            getCommend(mPage);
            getDetail();
        });
        lvGames.setOnLoadMoreListener(()->{
            getCommend(mPage);
        });
        // Fires the refresh listener above, which performs the first load.
        refreshLayout.autoRefresh();

        // Confirming a comment sends its tid with status 3 to bidTopic, and the reply comes back
        // through the shared handler.
        comAdapter.setConfimClick((topic)->{
            RequestParams params = new RequestParams();
            params.addFormDataPart("tid", topic.tid);
            params.addFormDataPart("status", "3");
            HttpUtils_2.getInstance(TopicDetailAct.this).bidTopic(params,handler);
        });
        btn_comment.setColorNormal(ThemeManager.getColor());
        btn_comment.setColorPressed(ColorUtils.lighten(ThemeManager.getColor()));
        btn_comment.setColorFilter(ThemeManager.getTextOnColorPrimary());
    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any exception while handling a reply, such as an obj of the wrong type, is logged
            // and dropped, leaving the list unchanged.
            try {
                switch (msg.what) {
                    case 10000://获取评论列表
                        userInfosTmp.clear();
                        CommentInfo sInfos = (CommentInfo) msg.obj;
                        userInfosTmp = sInfos.comments;
                        // Page 1 replaces the list and later pages append. With a page size of 10,
                        // page 1 returning 10 rows gives 10 items, mPage 2 and load-more on; page
                        // 2 then returning 4 gives 14 items, mPage 3 and load-more off.
                        if (mPage == 1)
                            items.clear();
                        mPage++;
                        items.addAll(userInfosTmp);
                        // A page shorter than the requested count of 10 is taken as the last one.
                        if(userInfosTmp.size()<10){
                            lvGames.setHasLoadMore(false);
                        }else {
                            lvGames.setHasLoadMore(true);
                        }
                        break;
                    case 10002:
                        // Ends whichever indicator is active, refresh or load-more, then redraws
                        // the list with the current items.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.onRefreshComplete();
                        } else {
                            lvGames.onLoadMoreComplete();
                        }
                        if (items.size() == 0) {
                        }
                        comAdapter.notifyDataSetChanged();

                        break;
                    case 10005://获取动态详情
                        Topic toic = (Topic) msg.obj;
                        headerView.setData(TopicDetailAct.this,toic);
                        break;
                    case 10007:
                        // A successful bid reloads comments from page 1, which replaces the whole
                        // list.
                        mPage = 1;
                        getCommend(mPage);
                        CroutonUtil.showSuccessCrouton(TopicDetailAct.this,"中标成功");
                        break;
                    case 10008:
                        CroutonUtil.showSuccessCrouton(TopicDetailAct.this,"中标失败");
                        break;
                    case 10003:
                        UsersInfo usersInfo = (UsersInfo) msg.obj;

                        headerView.setDigList(TopicDetailAct.this,usersInfo.users);
                        break;
                }
            } catch (Exception e) {
                Log.e("latest", "error", e);
            }
        }
    };

    //获取内容
    private void getDetail(){
        RequestParams params = new RequestParams();
        // The same params, holding only the topic id, feed both the detail request and the
        // dig-list request.
        params.addFormDataPart("id", topicHeader.tid);
        HttpUtils_2.getInstance(this).getTopicDetail(params,handler);
        HttpUtils_2.getInstance(this).getDigList(params,handler);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("topic",topicHeader);
    }


    //获取评论
    private void getCommend(int page) {
        RequestParams pa = new RequestParams();
        // This count must match the 10 checked in the handler's 10000 case, or the last page is
        // detected wrongly.
        pa.addFormDataPart("count", "10");
        pa.addFormDataPart("page", "" + page);
        pa.addFormDataPart("id", topicHeader.tid);
        HttpUtils_2.getInstance(this).getCommends(pa,handler);
    }

    @OnClick(R.id.tv_detail_commend)
    public void onClick() {
        Intent intent = new Intent(TopicDetailAct.this,PublishActivity.class);
        // Request code 120 is matched in onActivityResult, which reloads comments and detail when
        // the publish screen returns RESULT_OK.
        intent.putExtra("pos",2);
        intent.putExtra("topic",topicHeader);
        startActivityForResult(intent,120);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==Activity.RESULT_OK && requestCode==120){
            mPage = 1;
            getCommend(mPage);
            getDetail();
        }
    }
}
