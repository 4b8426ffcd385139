/*
 * Shows one topic, with a header and a paged list of comments, loading both over HTTP. The topic
 * comes from the launching intent or, after recreation, from saved state, and it is saved again in
 * onSaveInstanceState. Every request is given the shared handler, which switches on msg.what. Its
 * cases fill the header, add comment pages, end refresh and load-more, or report a bid result. The
 * refresh, load-more and result paths all share mPage: resetting it to 1 makes the next comment
 * reply replace the list, and each reply moves it one page forward.
 */
package com.teldarel.illegalquery.ui.activity.topic;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvidex.okhttp.RequestParams;
import com.melnykov.fab.FloatingActionButton;
import com.teldarel.illegalquery.R;
import com.teldarel.illegalquery.adapter.CommendAdapter;
import com.teldarel.illegalquery.model.CommentInfo;
import com.teldarel.illegalquery.model.Topic;
import com.teldarel.illegalquery.model.UsersInfo;
import com.teldarel.illegalquery.support.http.HttpUtils_2;
import com.teldarel.illegalquery.support.klog.KLog;
import com.teldarel.illegalquery.support.lib.LiveViewManager;
import com.teldarel.illegalquery.support.lib.PdcPreference;
import com.teldarel.illegalquery.support.theme.ThemeManager;
import com.teldarel.illegalquery.ui.activity.base.BaseActivity;
import com.teldarel.illegalquery.ui.activity.publish.PublishActivity;
import com.teldarel.illegalquery.ui.widgt.CroutonUtil;
import com.teldarel.illegalquery.ui.widgt.listviewFinal.ListViewFinal;
import com.teldarel.illegalquery.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;
import com.teldarel.illegalquery.utils.ColorUtils;

import java.util.ArrayList;

public class TopicDetailAct extends BaseActivity {

    @Bind(R.id.tv_empty_message)
    TextView tvEmptyMessage;
    @Bind(R.id.lv_games)
    ListViewFinal lvGames;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayoutFinal refreshLayout;


    private CommendAdapter comAdapter;

    /**
     * Next comment page to request. A value of 1 makes the next comment reply replace the list
     * instead of appending to it.
     */
    private int mPage = 1;

    /**
     * Backs comAdapter. Only the 10002 handler case notifies the adapter of changes.
     */
    private ArrayList<Topic> items = new ArrayList<>();

    /**
     * Last page of comments received. Its size decides whether load-more stays enabled.
     */
    private ArrayList<Topic> userInfosTmp = new ArrayList<>();

    /**
     * The topic being shown. Its tid is the id sent in the detail, dig-list and comment requests.
     */
    private Topic topicHeader;
    private TopicHeaderView headerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        showBackButton(true);
        setTitle("动态详情");
        // Re-tints the comment button when the theme preference changes. The null check skips
        // tinting while btn_comment is unset.
        LiveViewManager.registerView(PdcPreference.THEME, this, key -> {
            if (btn_comment != null) {
                btn_comment.setColorNormal(ThemeManager.getColor());
                btn_comment.setColorPressed(ColorUtils.lighten(ThemeManager.getColor()));
                btn_comment.getDrawable().setColorFilter(ThemeManager.getTextOnColorPrimary(), PorterDuff.Mode.SRC_ATOP);
            }
        });
        if (savedInstanceState == null) {
            topicHeader = (Topic) getIntent().getSerializableExtra("topic");
        } else {
            topicHeader = (Topic) savedInstanceState.getSerializable("topic");
        }
        // The header is added before setAdapter because older Android versions reject headers
        // added afterwards. Passing null data and false makes the header not selectable.
        headerView = (TopicHeaderView) LayoutInflater.from(this).inflate(R.layout.topic_header_content, null);
        lvGames.addHeaderView(headerView, null, false);
        comAdapter = new CommendAdapter(this, items);
        lvGames.setAdapter(comAdapter);
        lvGames.setNoLoadMoreHideView(false);
        // A pull resets paging to page 1 and reloads both the comments and the header detail.
        refreshLayout.setOnRefreshListener(() -> {
            mPage = 1;
            getCommend(mPage);
            getDetail();
        });
        lvGames.setOnLoadMoreListener(() -> getCommend(mPage));
        // No request is issued directly in init, so the first load depends on this auto refresh.
        refreshLayout.autoRefresh();
        // Confirming a comment in the adapter posts that comment's tid with status "3" through
        // bidTopic. The reply arrives at the same handler.
        comAdapter.setConfimClick(topic -> {
            RequestParams params = new RequestParams();
            params.addFormDataPart("tid", topic.tid);
            params.addFormDataPart("status", "3");
            HttpUtils_2.getInstance(this).bidTopic(params, handler);
        });
        btn_comment.setColorNormal(ThemeManager.getColor());
        btn_comment.setColorPressed(ColorUtils.lighten(ThemeManager.getColor()));
        btn_comment.setColorFilter(ThemeManager.getTextOnColorPrimary());
    }


    /**
     * One params object carries the topic id for both requests. The handler fills the header from
     * case 10005 (the topic) and case 10003 (a user list).
     */
    private void getDetail() {
        RequestParams params = new RequestParams();
        params.addFormDataPart("id", topicHeader.tid);
        HttpUtils_2.getInstance(this).getTopicDetail(params, handler);
        HttpUtils_2.getInstance(this).getDigList(params, handler);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("topic", topicHeader);
    }


    /**
     * Requests page p at ten comments per page. This 10 must match the size check in the handler
     * that decides whether more pages exist.
     */
    private void getCommend(int p) {
        RequestParams pa = new RequestParams();
        pa.addFormDataPart("count", "10");
        pa.addFormDataPart("page", "" + p);
        pa.addFormDataPart("id", topicHeader.tid);
        HttpUtils_2.getInstance(this).getCommends(pa, handler);
    }

    /**
     * Created on the main thread during construction, so the handler can update views. Any
     * exception in a case, such as msg.obj having an unexpected type, is logged and swallowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 10000:
                        userInfosTmp.clear();
                        CommentInfo sInfos = (CommentInfo) msg.obj;
                        userInfosTmp = sInfos.comments;
                        // Example: after a refresh, mPage is 1, so the list is replaced and mPage
                        // becomes 2. A later load-more then requests page 2 and appends its
                        // comments.
                        if (mPage == 1) {
                            items.clear();
                        }
                        mPage += 1;
                        items.addAll(userInfosTmp);
                        // A page of fewer than 10 comments turns load-more off. A full page keeps
                        // it on, even if the next page turns out to be empty.
                        if (userInfosTmp.size() < 10) {
                            lvGames.setHasLoadMore(false);
                        } else {
                            lvGames.setHasLoadMore(true);
                        }
                        break;
                    case 10003:
                        UsersInfo usersInfo = (UsersInfo) msg.obj;
                        headerView.setDigList(TopicDetailAct.this, usersInfo.users);
                        break;
                    case 10007:
                        // A successful bid reloads the comments from page 1, so the whole list is
                        // replaced.
                        mPage = 1;
                        getCommend(mPage);
                        CroutonUtil.showSuccessCrouton(TopicDetailAct.this, "中标成功");
                        break;
                    case 10008:
                        CroutonUtil.showSuccessCrouton(TopicDetailAct.this, "中标失败");
                        break;
                    case 10002:
                        // Stops both the refresh and load-more indicators and redraws the list.
                        // Because only this case notifies the adapter, comments added in case
                        // 10000 appear only after this arrives.
                        refreshLayout.onRefreshComplete();
                        lvGames.onLoadMoreComplete();
                        if (items.size() == 0) {
                        }
                        comAdapter.notifyDataSetChanged();
                        break;
                    case 10005:
                        Topic topic = (Topic) msg.obj;
                        // Refills the header from the topic in the detail reply.
                        headerView.setData(TopicDetailAct.this, topic);
                        break;
                }

            } catch (Exception e) {
                KLog.e("latest", "error");
            }
        }
    };


    @OnClick(R.id.tv_detail_commend)
    public void onClick() {
        // Opens the publish screen with pos 2 and the current topic. Request code 120 is matched
        // in onActivityResult.
        Intent intent = new Intent(this, PublishActivity.class);
        intent.putExtra("pos", 2);
        intent.putExtra("topic", topicHeader);
        startActivityForResult(intent, 120);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the publish screen reloads the comments from page 1 and
        // the header detail.
        if (resultCode == RESULT_OK && requestCode == 120 ) {
            mPage = 1;
            getCommend(mPage);
            getDetail();
        }
    }

    /**
     * Set by the generated binder. It is tinted once in init and again whenever the theme changes.
     */
    @Bind(R.id.tv_detail_commend)
    FloatingActionButton btn_comment;

}
