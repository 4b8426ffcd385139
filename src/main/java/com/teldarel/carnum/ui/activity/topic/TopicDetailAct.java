/*
 * Shows one topic: a header with its details and the users who liked it, then a comment list that
 * grows a page at a time. init reads the topic from the intent or from saved state, then sets up
 * the header, adapter, refresh and load-more listeners. Refresh, load-more, bid confirmation and a
 * successful return from the publish screen all send HTTP requests. Their replies come back
 * through one shared handler, which fills the header, appends pages to items and ends the loading
 * indicators. mPage is the shared page cursor: callers reset it to 1 to reload from the top, and
 * the handler advances it when a page arrives.
 */
package com.teldarel.carnum.ui.activity.topic;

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
import com.teldarel.carnum.R;
import com.teldarel.carnum.adapter.CommendAdapter;
import com.teldarel.carnum.model.CommentInfo;
import com.teldarel.carnum.model.Topic;
import com.teldarel.carnum.model.UsersInfo;
import com.teldarel.carnum.support.http.HttpUtils_2;
import com.teldarel.carnum.support.klog.KLog;
import com.teldarel.carnum.support.lib.LiveViewManager;
import com.teldarel.carnum.support.lib.PdcPreference;
import com.teldarel.carnum.support.theme.ThemeManager;
import com.teldarel.carnum.ui.activity.base.BaseActivity;
import com.teldarel.carnum.ui.activity.publish.PublishActivity;
import com.teldarel.carnum.ui.widgt.CroutonUtil;
import com.teldarel.carnum.ui.widgt.listviewFinal.ListViewFinal;
import com.teldarel.carnum.ui.widgt.listviewFinal.SwipeRefreshLayoutFinal;
import com.teldarel.carnum.utils.ColorUtils;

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
    /**
     * This is the next page to request. It is advanced only in the handler when a page arrives, so
     * a request that gets no page leaves it unchanged.
     */
    private int mPage = 1;

    private CommendAdapter comAdapter;

    /**
     * This list is shared with comAdapter and changed in place, so the adapter shows new contents
     * after notifyDataSetChanged.
     */
    private ArrayList<Topic> items = new ArrayList<>();
    private ArrayList<Topic> userInfosTmp = new ArrayList<>();
    /**
     * Its tid keys every request. It is written to the saved-state bundle so it survives
     * recreation.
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
        // Re-tints the comment button when the theme preference changes. The null check skips the
        // tint while the view field is not set.
        LiveViewManager.registerView(PdcPreference.THEME, this, key -> {

            if (btn_comment != null) {
                btn_comment.setColorNormal(ThemeManager.getColor());
                btn_comment.setColorPressed(ColorUtils.lighten(ThemeManager.getColor()));
                btn_comment.getDrawable().setColorFilter(ThemeManager.getTextOnColorPrimary(), PorterDuff.Mode.SRC_ATOP);
            }
        });
        // On first creation the topic comes from the launching intent's "topic" extra. After
        // recreation it comes from the bundle written in onSaveInstanceState.
        if (savedInstanceState == null) {
            topicHeader = (Topic) getIntent().getSerializableExtra("topic");
        } else {
            topicHeader = (Topic) savedInstanceState.getSerializable("topic");
        }
        headerView = (TopicHeaderView) LayoutInflater.from(this).inflate(R.layout.topic_header_content, null);
        // The header is added before setAdapter, which older ListView versions require. The false
        // flag makes the header unselectable.
        lvGames.addHeaderView(headerView, null, false);
        comAdapter = new CommendAdapter(this, items);
        lvGames.setAdapter(comAdapter);
        lvGames.setNoLoadMoreHideView(false);
        // Pull-to-refresh restarts at page 1 and also reloads the header's detail and like list.
        refreshLayout.setOnRefreshListener(() -> {
            mPage = 1;
            getCommend(mPage);
            getDetail();
        });
        // Load-more asks for the current mPage, which the handler has already moved past the last
        // page it received.
        lvGames.setOnLoadMoreListener(() -> getCommend(mPage));
        refreshLayout.autoRefresh();
        // When an item's confirm action fires, the app sends that item's tid with status "3". The
        // result comes back as a bid success or bid failure message.
        comAdapter.setConfimClick((topic) -> {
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
     * Both requests share one params object holding the topic id. Their replies arrive in the
     * handler's detail case and liked-users case.
     */
    private void getDetail() {
        RequestParams params = new RequestParams();
        params.addFormDataPart("id", topicHeader.tid);
        HttpUtils_2.getInstance(this).getTopicDetail(params, handler);
        HttpUtils_2.getInstance(this).getDigList(params, handler);
    }

    /**
     * The handler is created during activity construction, so it runs on the UI thread and may
     * touch views. Any exception in a case is caught and logged, so a bad reply does not crash the
     * screen.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    // topic detail loaded
                    case 10005:
                        Topic topic = (Topic) msg.obj;
                        headerView.setData(TopicDetailAct.this, topic);
                        break;
                    // a page of comments loaded
                    case 10000:
                        userInfosTmp.clear();
                        CommentInfo sInfos = (CommentInfo) msg.obj;
                        userInfosTmp = sInfos.comments;
                        if (mPage == 1) {
                            items.clear();
                        }
                        // Example: on refresh mPage is 1, so items is cleared, page 1 is added and
                        // mPage becomes 2. The next load-more then asks for page 2.
                        mPage++;
                        items.addAll(userInfosTmp);
                        // A page shorter than the requested 10 is treated as the last one. For
                        // example, 7 comments turn load-more off. Exactly 10 keeps it on, and the
                        // next request then returns fewer.
                        if (userInfosTmp.size() < 10) {
                            lvGames.setHasLoadMore(false);
                        } else {

                            lvGames.setHasLoadMore(true);
                        }
                        break;
                    // comment request finished
                    case 10002:
                        // Only one indicator is active at a time, so this ends the pull-refresh
                        // spinner if it is spinning and the load-more footer otherwise.
                        if (refreshLayout.isRefreshing()) {
                            refreshLayout.onRefreshComplete();
                        } else {
                            lvGames.onLoadMoreComplete();
                        }
                        if (items.size() == 0) {

                        }
                        // The list is redrawn only here, so comments appended in the page case
                        // appear once this message arrives.
                        comAdapter.notifyDataSetChanged();
                        break;
                    // list of users who liked the topic
                    case 10003:
                        UsersInfo usersInfo = (UsersInfo) msg.obj;
                        headerView.setDigList(TopicDetailAct.this, usersInfo.users);
                        break;
                    // bid accepted
                    case 10007:
                        //刷新
                        mPage = 1;
                        // After a bid is accepted the comments reload from page 1, so the new
                        // state shows.
                        getCommend(mPage);
                        CroutonUtil.showSuccessCrouton(TopicDetailAct.this, "中标成功");
                        break;
                    // bid failed
                    case 10008:
                        CroutonUtil.showSuccessCrouton(TopicDetailAct.this, "中标失败");
                        break;
                }
            } catch (Exception e) {
                KLog.e("latest", "error: " + e);
            }
        }

    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("topic", topicHeader);
    }


    /**
     * The page size "10" here must match the threshold of 10 in the handler's page case, or
     * load-more will stop early or run on.
     */
    private void getCommend(int p) {
        RequestParams pa = new RequestParams();
        pa.addFormDataPart("count", "10");
        pa.addFormDataPart("page", p + "");
        pa.addFormDataPart("id", topicHeader.tid);
        HttpUtils_2.getInstance(this).getCommends(pa, handler);
    }

    /**
     * Opens the publish screen with pos 2 and the current topic. Request code 120 links its result
     * to onActivityResult.
     */
    @OnClick(R.id.tv_detail_commend)
    public void onClick() {
        Intent intent = new Intent(this, PublishActivity.class);
        intent.putExtra("pos", 2);
        intent.putExtra("topic", topicHeader);
        startActivityForResult(intent, 120);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from that publish screen reloads comments and details from page
        // 1.
        if ((resultCode == RESULT_OK)
                && (requestCode == 120)) {
            mPage = 1;
            getCommend(mPage);
            getDetail();
        }
    }
}
