/*
 * Drives the home screen: a banner carousel header above a tabbed content pager, where the header
 * slides up and down as the user drags and the pager follows it. Touches on the root layout go
 * through ViewPagerHeaderHelper and come back into the onMove callbacks. Those callbacks translate
 * the header between 0 (expanded) and -mHeaderHeight (folded) and keep the pager mHeaderHeight
 * below it. Once the header hits either limit, further movement is replayed to the pager as
 * synthetic touch events. Banner data is read from the file cache at start and then refreshed
 * through the shared Handler, which also opens the customer-service chat.
 */
package com.teldarel.movecar.ui.fragments.main;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.hyphenate.easeui.model.ChatInfo;
import com.teldarel.movecar.MainActivity;
import com.teldarel.movecar.R;
import com.teldarel.movecar.adapter.HeaderPagerAdapter;
import com.teldarel.movecar.adapter.HomePagerAdapter;
import com.teldarel.movecar.model.AdInfo;
import com.teldarel.movecar.model.ServiceInfo;
import com.teldarel.movecar.model.UserInfo;
import com.teldarel.movecar.support.chat.ChatActivity;
import com.teldarel.movecar.support.helper.PdcSpHelper;
import com.teldarel.movecar.support.http.HttpUtils_2;
import com.teldarel.movecar.support.klog.KLog;
import com.teldarel.movecar.support.lib.FileCacheKit;
import com.teldarel.movecar.ui.activity.aboutCar.CarActivity;
import com.teldarel.movecar.ui.activity.aboutCar.ViolationActivity;
import com.teldarel.movecar.ui.activity.account.AccountActivity;
import com.teldarel.movecar.ui.activity.findMaster.FindMasterActivity;
import com.teldarel.movecar.ui.activity.movecar.MoveCarActivity;
import com.teldarel.movecar.ui.activity.picture.ChoosePicAct;
import com.teldarel.movecar.ui.fragments.base.BaseFragment;
import com.teldarel.movecar.ui.widgt.home.ScrollableListener;
import com.teldarel.movecar.ui.widgt.home.TouchCallbackLayout;
import com.teldarel.movecar.ui.widgt.home.ViewPagerHeaderHelper;
import com.teldarel.movecar.ui.widgt.home.pager.CirclePageIndicator;
import com.teldarel.movecar.ui.widgt.home.pager.MyViewPager;
import com.teldarel.movecar.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.Random;

/**
 * Registered in layoutInit as the touch listener of home_root and as the callback target of the
 * helper, so all drag callbacks land here.
 */
public class HomeFragment extends BaseFragment implements TouchCallbackLayout.TouchEventListener, ViewPagerHeaderHelper.OnViewPagerTouchListener {

    @Bind(R.id.home_root)
    TouchCallbackLayout home_root;

    @Bind(R.id.home_content_pager)
    ViewPager mViewPager;

    @Bind(R.id.home_banner)
    View mHeaderLayoutView;

    @Bind(R.id.home_banner_viewpager)
    MyViewPager home_banner_viewpager;

    @Bind(R.id.home_indicator)
    CirclePageIndicator home_indicator;

    @Bind(R.id.home_tab)
    TabLayout home_tab;

    private MainActivity activity;

    /**
     * 手势滑动辅助类
     */
    private ViewPagerHeaderHelper mViewPagerHeaderHelper;
    /**
     * 手势滑动临界值
     */
    private int mTouchSlop;
    /**
     * 顶部栏默认高度
     */
    private int mHeaderHeight;
    /**
     * TAB默认高度
     */
    private int mTabHeight;
    /**
     * 默认动画时间
     */
    private static final long DEFAULT_DURATION = 300;
    /**
     * 阻尼系数
     */
    private static final float DEFAULT_DAMPING = 1.5f;

    private Interpolator mInterpolator = new DecelerateInterpolator();
    private MenuItem mSendMenu;
    private HeaderPagerAdapter pagerAdapter;


    /**
     * Receives results from the network helper on the main thread; an exception inside any case is
     * swallowed, which leaves the UI as it was.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    // Message 10000 carries a fresh banner list. It is cached under the same key
                    // that layoutInit reads and then shown, with the dot indicator hidden for
                    // fewer than two items.
                    case 10000:
                        ArrayList<AdInfo> arrayList = ((ArrayList<AdInfo>) msg.obj);
                        // The key is the decimal hash of the literal "homebanner", so it must
                        // match the expression in layoutInit exactly for the cache to be found.
                        FileCacheKit.getInstance().putAsync("" + "homebanner".hashCode(), DisplayUtil.getGson().toJson(arrayList), "list", null);
                        if (arrayList.size() < 2) {
                            home_indicator.setVisibility(View.GONE);
                        } else {
                            home_indicator.setVisibility(View.VISIBLE);
                        }
                        home_banner_viewpager.startAutoScroll();
                        pagerAdapter = new HeaderPagerAdapter(getActivity(), arrayList);
                        home_banner_viewpager.setAdapter(pagerAdapter);
                        home_indicator.setViewPager(home_banner_viewpager);
                        break;
                    // Message 10007 carries service info: one agent is picked from kfusers and the
                    // chat screen is opened with them.
                    case 10007:
                        ServiceInfo serviceInfo = (ServiceInfo) msg.obj;
                        UserInfo info;
                        if (serviceInfo.kfusers.size() > 1) {
                            int min = 0;
                            int max = serviceInfo.kfusers.size() - 1;
                            Random random = new Random();
                            // With min 0 this is nextInt(size). For three agents it returns 0, 1
                            // or 2, so every index can be picked.
                            int s = random.nextInt(max - min + 1) + min;
                            info = serviceInfo.kfusers.get(s);
                        } else {
                            // A single agent is taken directly. An empty list makes get(0) throw,
                            // and the catch below ends handling without opening a chat.
                            info = serviceInfo.kfusers.get(0);
                        }
                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.face = info.face;
                        chatInfo.nickname = info.nickname;
                        // Both userid and userid_other hold the agent's id; the self fields come
                        // from stored preferences and are null when those keys are missing.
                        chatInfo.userid = info.uid;
                        chatInfo.selfname = PdcSpHelper.getString("nick_name", null);
                        chatInfo.userid_other = info.uid;
                        chatInfo.userid_self = PdcSpHelper.getString("user_id", null);
                        chatInfo.face_self = PdcSpHelper.getString("face", null);
                        chatInfo.chat_type = 1;
                        // Saved as JSON so that later taps on the service menu reopen this same
                        // agent without another request.
                        PdcSpHelper.putString("last_kefu",new Gson().toJson(chatInfo));
                        intent.putExtra("chat", chatInfo);
                        startActivity(intent);
                        break;
                }
            } catch (Exception e) {

            }
        }
    };

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_home;
    }

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);
        // Without this, onCreateOptionsMenu is not called for this fragment and the service button
        // never appears.
        setHasOptionsMenu(true);
        activity = (MainActivity) getActivity();
        // The touch slop is the distance onMoveEnded uses to tell a drag from a tap.
        mTouchSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();
        mTabHeight = getResources().getDimensionPixelSize(R.dimen.tabs_height);
        // mHeaderHeight is the header's full travel, the banner height plus a second dimension.
        // Header translation ranges from 0 down to its negative.
        mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.viewpager_header_height) + getResources().getDimensionPixelSize(R.dimen.height_95);
        mViewPagerHeaderHelper = new ViewPagerHeaderHelper(getActivity(), this);
        home_root.setTouchEventListener(this);
        mViewPager.setAdapter(new HomePagerAdapter(getChildFragmentManager()));
        home_tab.setSelectedTabIndicatorColor(Color.parseColor("#3f4c5f"));
        home_tab.setupWithViewPager(mViewPager);
        // The pager starts pushed down by the header height, which matches the expanded header
        // resting at translation 0.
        ViewCompat.setTranslationY(mViewPager, mHeaderHeight);

        // Cached banners are shown at once so the carousel is not empty while the request runs;
        // null means nothing has been cached yet.
        ArrayList<AdInfo> arrayList = FileCacheKit.getInstance().getAsObject("" + "homebanner".hashCode(), "list", new TypeToken<ArrayList<AdInfo>>() {
        });
        if (null != arrayList) {
            if (arrayList.size() < 2) {
                home_indicator.setVisibility(View.GONE);
            }
            home_banner_viewpager.startAutoScroll();
            pagerAdapter = new HeaderPagerAdapter(getActivity(), arrayList);
            home_banner_viewpager.setAdapter(pagerAdapter);
            home_indicator.setViewPager(home_banner_viewpager);
        }
        // Requests fresh banners with handler as the target; the 10000 branch caches the new list
        // and replaces the adapter set up from the cache.
        HttpUtils_2.getInstance(getActivity()).DoHomeBanner(handler);
    }

    /**
     * 设置右上角的客服按钮
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_home_mine, menu);
        // mSendMenu stays null until the menu is inflated here.
        mSendMenu = menu.findItem(R.id.public_menu_home);
        updateMenuState();
    }

    /**
     * Enables the item and sets its icon; it does nothing before the menu exists.
     */
    public void updateMenuState() {
        // 这句话关系到toolbar的按钮是否会变灰
        if (mSendMenu != null) {
            mSendMenu.setEnabled(true);
            mSendMenu.setIcon(R.mipmap.icon_service);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.public_menu_home:
                String last_kefu = PdcSpHelper.getString("last_kefu", null);
                // With no saved agent, the service request leads to message 10007, which picks an
                // agent, saves it and opens the chat. Otherwise the saved ChatInfo is reused
                // directly.
                if (TextUtils.isEmpty(last_kefu)) {
                    HttpUtils_2.getInstance(getActivity()).getService(handler, getActivity());
                } else {
                    ChatInfo chatInfo = new Gson().fromJson(PdcSpHelper.getString("last_kefu", null), ChatInfo.class);
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    intent.putExtra("chat", chatInfo);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
        // Returns true for every item, including ones not handled in the switch.
        return true;
    }

    @Override
    public boolean onLayoutInterceptTouchEvent(MotionEvent ev) {
        // The helper receives the combined header and tab height along with the event.
        return mViewPagerHeaderHelper.onLayoutInterceptTouchEvent(ev, mTabHeight + mHeaderHeight);
    }

    @Override
    public boolean onLayoutTouchEvent(MotionEvent event) {
        return mViewPagerHeaderHelper.onLayoutTouchEvent(event);
    }

    @Override
    public boolean isViewBeingDragged(MotionEvent event) {

        try {
            // After unbind the pager field is null, and the drag check then reports false.
            if (mViewPager != null) {
                MainActivity activity = (MainActivity) getActivity();
                // The listener is picked by the content pager's current item index. A missing
                // listener counts as dragging, and any exception, such as a failed cast, returns
                // false.
                ScrollableListener listener = (ScrollableListener) activity.getScrollableListeners()
                        .valueAt(mViewPager.getCurrentItem());
                return listener == null
                        ? true
                        : listener.isViewBeingDragged(event);
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Nothing is prepared at gesture start; the limit counters are reset in onMoveEnded instead.
     */
    @Override
    public void onMoveStarted(float mInitialMotionY) {

    }

    /**
     * Shared by the synthetic ACTION_DOWN and the MOVE events that follow it, so the pager sees
     * them as one gesture.
     */
    long downtime = -1;

    @Override
    public void onMove(float lastMotionY, float divergeY) {
        // y is where the header would land after this move: its current translation plus the
        // change divergeY.
        float y = ViewCompat.getTranslationY(mHeaderLayoutView) + divergeY;
        // At or past the expanded limit the header is pinned at 0 instead of moving further.
        if (y >= 0.0f) {
            headerExpand(0);
            // countPullEnd counts calls spent at the limit. The first only pins the header, the
            // second sends a synthetic ACTION_DOWN and then a MOVE, and later calls send MOVEs
            // only. For example, three moves at the limit give: pin, then down plus move, then
            // move.
            if (countPullEnd >= 1) {
                if (countPullEnd == 1) {
                    downtime = SystemClock.uptimeMillis();
                    simulateTouchEvent(mViewPager, downtime, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 250, lastMotionY + mHeaderHeight);
                }
                simulateTouchEvent(mViewPager, downtime, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 250, lastMotionY + mHeaderHeight);
            }
            countPullEnd++;

        } else if (y <= -mHeaderHeight) {
            headerFold(0);

            if (countPushEnd >= 1) {
                if (countPushEnd == 1) {
                    downtime = SystemClock.uptimeMillis();
                    simulateTouchEvent(mViewPager, downtime, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 250, lastMotionY + mHeaderHeight);
                }
                simulateTouchEvent(mViewPager, downtime, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 250, lastMotionY + mHeaderHeight);
            }
            countPushEnd++;
        } else {
            // Within range, header and pager move together with zero duration, so the pager stays
            // mHeaderHeight below the header. Example: with mHeaderHeight 600, a header at -100
            // and divergeY -50, y is -150 and the pager goes to 450.
            ViewCompat.animate(mHeaderLayoutView)
                    .translationY(y)
                    .setDuration(0)
                    .start();
            ViewCompat.animate(mViewPager)
                    .translationY(y + mHeaderHeight)
                    .setDuration(0)
                    .start();
        }
    }

    /**
     * Both counters are reset in onMoveEnded, so each gesture starts counting at the limits
     * afresh.
     */
    int countPushEnd = 0;
    int countPullEnd = 0;

    /**
     * Builds the event with the given downTime and eventTime. It is recycled after dispatch even if
     * dispatch throws.
     */
    private void simulateTouchEvent(View dispatcher, long downTime, long eventTime, int action, float x, float y) {
        KLog.e("tranY", "" + y);
        MotionEvent event = MotionEvent.obtain(downTime, eventTime, action, x, y, 0);

        try {
            dispatcher.dispatchTouchEvent(event);
        } catch (Throwable t) {
            Log.e("kaede", "simulateTouchEvent error: " + t.toString());
        } finally {
            event.recycle();
        }
    }

    @Override
    public void onMoveEnded(boolean isFling, float velocityY) {
        countPullEnd = 0;
        countPushEnd = 0;
        try {
            if (mHeaderLayoutView != null) {
                float currentHeaderY = ViewCompat.getTranslationY(mHeaderLayoutView);
                // A header already resting at either limit needs no settling animation.
                if (currentHeaderY == 0 || currentHeaderY == -mHeaderHeight) {
                    return;
                }
                // Initial minus last below -mTouchSlop means the finger ended lower than it
                // started, so the header expands; above +mTouchSlop it folds. Example with a slop
                // of 16: initial 300 and last 400 give -100, so the header expands.
                if (mViewPagerHeaderHelper.getInitialMotionY() - mViewPagerHeaderHelper.getLastMotionY() < -mTouchSlop) {
                    headerExpand(headerMoveDuration(true, currentHeaderY, isFling, velocityY));
                } else if (mViewPagerHeaderHelper.getInitialMotionY() - mViewPagerHeaderHelper.getLastMotionY() > mTouchSlop) {
                    headerFold(headerMoveDuration(false, currentHeaderY, isFling, velocityY));
                } else { // click
                    if (currentHeaderY > -(mHeaderHeight / 2.0f)) { //expand
                        headerExpand(headerMoveDuration(true, currentHeaderY, isFling, velocityY));
                    } else {
                        headerFold(headerMoveDuration(false, currentHeaderY, isFling, velocityY));
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    private long headerMoveDuration(boolean isExpand, float currentHeaderY, boolean isFling, float velocityY) {
        long duration = DEFAULT_DURATION;
        // A release that is not a fling always takes the full DEFAULT_DURATION.
        if (isFling) {
            // Time to cover the remaining distance at the fling speed, scaled by DEFAULT_DAMPING
            // and capped at DEFAULT_DURATION. For example, expanding from -200 at 2000 px/s gives
            // 200 / 2 * 1.5 = 150 ms. A velocity of 0 yields infinity, which casts to
            // Long.MAX_VALUE and is then capped to 300.
            duration = (long) (((isExpand ? Math.abs(currentHeaderY) : Math.abs(mHeaderHeight) - Math.abs(currentHeaderY)) / (Math.abs(velocityY) / 1000.0f)) * DEFAULT_DAMPING);
            if (duration > DEFAULT_DURATION) {
                duration = DEFAULT_DURATION;
            }
        }
        return duration;
    }

    /**
     * 头部折叠
     */
    private void headerFold(long duration) {
        // Folding sends the header to -mHeaderHeight and the pager to 0, then records the folded
        // state in the helper.
        ViewCompat.animate(mHeaderLayoutView)
                .translationY(-mHeaderHeight)
                .setDuration(duration)
                .setInterpolator(mInterpolator)
                .start();
        ViewCompat.animate(mViewPager)
                .translationY(0)
                .setDuration(duration)
                .setInterpolator(mInterpolator)
                .start();
        mViewPagerHeaderHelper.setHeaderExpand(false);
    }

    /**
     * 头部展开
     */
    private void headerExpand(long duration) {
        // Expanding returns both views to their starting positions from layoutInit. A duration of
        // 0, as onMove passes, snaps them there.
        ViewCompat.animate(mHeaderLayoutView)
                .translationY(0)
                .setDuration(duration)
                .setInterpolator(mInterpolator)
                .start();
        ViewCompat.animate(mViewPager)
                .translationY(mHeaderHeight)
                .setDuration(duration)
                .setInterpolator(mInterpolator)
                .start();
        mViewPagerHeaderHelper.setHeaderExpand(true);
    }

    @OnClick({R.id.tv_to_move_car, R.id.tv_find_master, R.id.tv_to_take_violation, R.id.tv_to_auth_car, R.id.tv_to_voilation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_to_move_car://我要移车
                //判断登录
                if (TextUtils.isEmpty(PdcSpHelper.getString("phone_num", null))) {//未登录
                    //跳到登录界面
                    AccountActivity.newInstance(getActivity(), 6);
                } else {//已登录
                    Intent intent = new Intent(getActivity(), MoveCarActivity.class);
                    // Unlike the other buttons, this one is started for a result, with request
                    // code 110 delivered back to this fragment.
                    startActivityForResult(intent, 110);
                }
                break;
            case R.id.tv_find_master://寻找大师
                FindMasterActivity.newsInstance(getActivity(), 0);
                break;
            case R.id.tv_to_take_violation://拍摄违章
                //跳到拍图界面，先判断权限
                PermissionListener permissionlistener = new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        Intent intent = new Intent(getContext(), ChoosePicAct.class);
                        intent.putExtra("from", 0);
                        intent.putExtra("size", 9);
                        intent.putExtra("selected", new ArrayList<String>());
                        getActivity().startActivity(intent);
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                        Toast.makeText(getActivity(), "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
                    }
                };

                new TedPermission(getActivity())
                        .setPermissionListener(permissionlistener)
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .check();
                break;
            case R.id.tv_to_auth_car://认证车辆
                // Same login check as the move-car button, and the violation button below repeats
                // it.
                if (TextUtils.isEmpty(PdcSpHelper.getString("phone_num", null))) {//未登录
                    //跳到登录界面
                    AccountActivity.newInstance(getActivity(), 6);
                } else {//已登录
                    CarActivity.newInstance(getActivity(), 1);
                }
                break;
            case R.id.tv_to_voilation://违章查询
                if (TextUtils.isEmpty(PdcSpHelper.getString("phone_num", null))) {//未登录
                    //跳到登录界面
                    AccountActivity.newInstance(getActivity(), 6);
                } else {
                    ViolationActivity.launch(getActivity(), 0);
                }
                break;
        }
    }
}
