/*
 * Runs the home screen, where a banner header sits above a tab strip and a paged content area.
 * Vertical drags slide the header between shown (translation 0) and hidden (translation
 * -mHeaderHeight), and the content pager follows at mHeaderHeight plus the header's translation.
 * Touches on home_root reach ViewPagerHeaderHelper, which calls back onMove and onMoveEnded.
 * Banner ads come first from a file cache and are replaced when the network reply reaches handler,
 * which also takes the customer-service list used to open a chat. Buttons open other screens,
 * three of them only once a phone number is stored.
 */
package com.teldarel.carnum.ui.fragments.main;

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
import com.teldarel.carnum.MainActivity;
import com.teldarel.carnum.R;
import com.teldarel.carnum.adapter.HeaderPagerAdapter;
import com.teldarel.carnum.adapter.HomePagerAdapter;
import com.teldarel.carnum.model.AdInfo;
import com.teldarel.carnum.model.ServiceInfo;
import com.teldarel.carnum.model.UserInfo;
import com.teldarel.carnum.support.chat.ChatActivity;
import com.teldarel.carnum.support.helper.PdcSpHelper;
import com.teldarel.carnum.support.http.HttpUtils_2;
import com.teldarel.carnum.support.klog.KLog;
import com.teldarel.carnum.support.lib.FileCacheKit;
import com.teldarel.carnum.ui.activity.aboutCar.CarActivity;
import com.teldarel.carnum.ui.activity.aboutCar.ViolationActivity;
import com.teldarel.carnum.ui.activity.account.AccountActivity;
import com.teldarel.carnum.ui.activity.findMaster.FindMasterActivity;
import com.teldarel.carnum.ui.activity.movecar.MoveCarActivity;
import com.teldarel.carnum.ui.activity.picture.ChoosePicAct;
import com.teldarel.carnum.ui.fragments.base.BaseFragment;
import com.teldarel.carnum.ui.widgt.home.ScrollableListener;
import com.teldarel.carnum.ui.widgt.home.TouchCallbackLayout;
import com.teldarel.carnum.ui.widgt.home.ViewPagerHeaderHelper;
import com.teldarel.carnum.ui.widgt.home.pager.CirclePageIndicator;
import com.teldarel.carnum.ui.widgt.home.pager.MyViewPager;
import com.teldarel.carnum.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.Random;

/**
 * Home界面
 */

public class HomeFragment extends BaseFragment implements TouchCallbackLayout.TouchEventListener, ViewPagerHeaderHelper.OnViewPagerTouchListener {

    /**
     * Root layout whose intercept and touch callbacks are routed to this fragment in layoutInit.
     */
    @Bind(R.id.home_root)
    TouchCallbackLayout home_root;              // 外层容器
    @Bind(R.id.home_content_pager)        // 内容Viewpager
            ViewPager mViewPager;
    @Bind(R.id.home_banner)
    View mHeaderLayoutView;                     // 头部
    @Bind(R.id.home_banner_viewpager)           // 头部Viewpager
            MyViewPager home_banner_viewpager;
    @Bind(R.id.home_indicator)
    CirclePageIndicator home_indicator;
    @Bind(R.id.home_tab)
    TabLayout home_tab;                         // 首页TableLayout

    /**
     * Replaced by a new adapter each time a banner list is shown, whether it comes from the cache
     * or from the network.
     */
    private HeaderPagerAdapter pagerAdapter;
    private MainActivity activity;

    /**
     * Multiplies the fling-based time in headerMoveDuration, so a larger value makes a flung
     * header settle more slowly, up to the DEFAULT_DURATION cap.
     */
    private static final float DEFAULT_DAMPING = 1.5f;
    private static final long DEFAULT_DURATION = 300;
    private ViewPagerHeaderHelper mViewPagerHeaderHelper;
    private Interpolator mInterpolator = new DecelerateInterpolator();
    /**
     * The three sizes below are filled in layoutInit; every header movement depends on
     * mHeaderHeight being set before the first touch.
     */
    private int mTabHeight;
    private int mHeaderHeight;
    private int mTouchSlop;

    private MenuItem mSendMenu;

    @Override
    protected int inflateContentView() {
        return R.layout.fragment_home;
    }

    @Override
    protected void layoutInit(Bundle savedInstanceSate) {
        super.layoutInit(savedInstanceSate);

        // Without this, onCreateOptionsMenu is not called and the customer-service menu item never
        // appears.
        setHasOptionsMenu(true);

        activity = (MainActivity) getActivity();

        // Minimum finger travel in pixels that onMoveEnded treats as a deliberate drag direction.
        mTouchSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();
        mTabHeight = getResources().getDimensionPixelSize(R.dimen.tabs_height);
        // The header's full travel distance, which is the sum of the banner pager height and a
        // second fixed height.
        mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.viewpager_header_height) + getResources().getDimensionPixelSize(R.dimen.height_95);
        mViewPagerHeaderHelper = new ViewPagerHeaderHelper(getActivity(), this);

        home_root.setTouchEventListener(this);
        mViewPager.setAdapter(new HomePagerAdapter(getChildFragmentManager()));
        home_tab.setSelectedTabIndicatorColor(Color.parseColor("#3f4c5f"));
        home_tab.setupWithViewPager(mViewPager);
        // Starts in the expanded state, with the content pager pushed down by the whole header
        // height so it sits just below the header.
        ViewCompat.setTranslationY(mViewPager, mHeaderHeight);

        // The key is the hash code of "homebanner" written as text; the handler writes fresh ads
        // under the same key and "list", so the two must stay equal for the cache to be read back.
        ArrayList<AdInfo> bannerList = FileCacheKit.getInstance().getAsObject("" + "homebanner".hashCode(), "list", new TypeToken<ArrayList<AdInfo>>() {
        });
        if (bannerList != null) {
            // With zero or one ad there is nothing to page between, so the dot indicator is
            // hidden.
            if (bannerList.size() < 2) {
                home_indicator.setVisibility(View.GONE);
            }
            home_banner_viewpager.startAutoScroll();
            pagerAdapter = new HeaderPagerAdapter(getActivity(), bannerList);
            home_banner_viewpager.setAdapter(pagerAdapter);
            home_indicator.setViewPager(home_banner_viewpager);
        }
        // The reply arrives on handler as message 10000 and replaces the cached banners shown
        // above.
        HttpUtils_2.getInstance(getActivity()).DoHomeBanner(handler);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_home_mine, menu);
        mSendMenu = menu.findItem(R.id.public_menu_home);
        // Applies the enabled state and icon as soon as the item exists.
        updateMenuState();
    }

    /**
     * 更新客服菜单的状态
     */
    public void updateMenuState() {
        // mSendMenu is null until onCreateOptionsMenu has run, so earlier calls do nothing.
        if (mSendMenu != null) {
            mSendMenu.setEnabled(true);
            mSendMenu.setIcon(R.mipmap.icon_service);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.public_menu_home:
                // With no stored conversation, the service list is fetched and handled as message
                // 10007, which stores last_kefu. Later taps therefore rebuild the saved ChatInfo
                // from JSON and open the same agent directly.
                if (TextUtils.isEmpty(PdcSpHelper.getString("last_kefu", null))) {
                    HttpUtils_2.getInstance(getActivity()).getService(handler, getActivity());
                } else {
                    ChatInfo chatInfo = new Gson().fromJson(PdcSpHelper.getString("last_kefu", null), ChatInfo.class);
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    intent.putExtra("chat", chatInfo);
                    startActivity(intent);
                }
                break;
        }
        // Returns true for every item, so no menu selection is passed on to other handlers.
        return true;
    }

    /**
     * Dispatches network replies by msg.what. Any exception thrown while handling one is caught
     * and dropped, which leaves the screen as it was.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 10000:  //获取首页广告
                        ArrayList<AdInfo> ads = (ArrayList<AdInfo>) msg.obj;
                        // Saves the new list as JSON under the same key layoutInit reads, so the
                        // next launch shows these ads before the network answers.
                        FileCacheKit.getInstance().putAsync("" + "homebanner".hashCode(), DisplayUtil.getGson().toJson(ads), "list", null);
                        if (ads.size() < 2) {
                            home_indicator.setVisibility(View.GONE);
                        }
                        home_banner_viewpager.startAutoScroll();
                        pagerAdapter = new HeaderPagerAdapter(getActivity(), ads);
                        home_banner_viewpager.setAdapter(pagerAdapter);
                        home_indicator.setViewPager(home_banner_viewpager);
                        break;
                    case 10007:  //获取服务客服，随机接入客服列表中的某人
                        ServiceInfo serviceInfo = (ServiceInfo) msg.obj;
                        UserInfo userInfo;
                        // nextInt(max - min + 1) + min reduces to nextInt(size): with three
                        // agents, max is 2 and the pick is index 0, 1 or 2, each equally likely.
                        if (serviceInfo.kfusers.size() > 1) {
                            int max = serviceInfo.kfusers.size() - 1;
                            int min = 0;
                            Random random = new Random();
                            int s = random.nextInt(max - min + 1) + min;
                            userInfo = serviceInfo.kfusers.get(s);
                        } else {
                            // A single agent is taken directly; an empty list throws here and the
                            // exception is swallowed by the catch below.
                            userInfo = serviceInfo.kfusers.get(0);
                        }
                        Intent intent = new Intent(getActivity(), ChatActivity.class);
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.face = userInfo.face;
                        chatInfo.nickname = userInfo.nickname;
                        chatInfo.userid = userInfo.uid;

                        chatInfo.selfname = PdcSpHelper.getString("nick_name", null);
                        // The agent's uid fills both userid and userid_other, while the self
                        // fields come from values stored in PdcSpHelper.
                        chatInfo.userid_other = userInfo.uid;
                        chatInfo.userid_self = PdcSpHelper.getString("user_id", null);
                        chatInfo.face_self = PdcSpHelper.getString("face", null);

                        // 客服会话
                        chatInfo.chat_type = 1;
                        // Remembering the chosen agent makes later menu taps skip the fetch and
                        // the random pick.
                        PdcSpHelper.putString("last_kefu", new Gson().toJson(chatInfo));
                        intent.putExtra("chat", chatInfo);
                        startActivity(intent);
                        break;
                }
            } catch (Exception e) {
            }
        }
    };

    @Override
    public boolean onLayoutInterceptTouchEvent(MotionEvent event) {
        // Passes the combined tab and header height to the helper together with the event.
        return mViewPagerHeaderHelper.onLayoutInterceptTouchEvent(event, mTabHeight + mHeaderHeight);
    }

    @Override
    public boolean onLayoutTouchEvent(MotionEvent event) {
        return mViewPagerHeaderHelper.onLayoutTouchEvent(event);
    }

    /**
     * 横向viewpager 需要拦截的事件状态
     *
     * @param ev
     * @return
     */
    @Override
    public boolean isViewBeingDragged(MotionEvent ev) {
        // Looks up the scroll listener of the content page now shown, using the page position as
        // an index into the activity's listener collection. A missing listener counts as dragging,
        // and any exception, such as no entry at that index, yields false.
        try {
            if (mViewPager != null) {
                MainActivity activity = (MainActivity) getActivity();
                ScrollableListener listener = (ScrollableListener) activity.getScrollableListeners().valueAt(mViewPager.getCurrentItem());
                return listener == null ? true : listener.isViewBeingDragged(ev);
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void onMoveStarted(float y) {

    }

    /**
     * Count onMove calls made while the header is held at its shown or hidden limit; onMoveEnded
     * sets both back to zero.
     */
    int countPushEnd = 0, countPullEnd = 0;

    /**
     * 纵向移动的事件
     *
     * @param y
     * @param diffY
     */
    @Override
    public void onMove(float y, float diffY) {
        // New header offset if the drag were applied. For example, with mHeaderHeight 300, a
        // header at -100 and diffY -50, tranY is -150: the header moves to -150 and the pager to
        // 150.
        float tranY = ViewCompat.getTranslationY(mHeaderLayoutView) + diffY;
        if (tranY >= 0f) {
            headerExpand(0);
            // At the shown limit, the first call only clamps the header. The second sends a
            // synthetic ACTION_DOWN to the content pager, and that call and every later one send
            // ACTION_MOVE, so the ongoing drag carries on scrolling the page content. The x is
            // fixed at 250 and the y is shifted by mHeaderHeight into the pager's coordinates.
            if (countPullEnd >= 1) {
                if (countPullEnd == 1) {
                    downtime = SystemClock.uptimeMillis();
                    simulateTouchEvent(mViewPager, downtime, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 250, y + mHeaderHeight);
                }
                simulateTouchEvent(mViewPager, downtime, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 250, y + mHeaderHeight);
            }
            countPullEnd++;
        } else if (tranY <= -mHeaderHeight) {
            headerFold(0);
            if (countPushEnd >= 1) {
                if (countPushEnd == 1) {
                    downtime = SystemClock.uptimeMillis();
                    simulateTouchEvent(mViewPager, downtime, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 250, y + mHeaderHeight);
                }
                simulateTouchEvent(mViewPager, downtime, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 250, y + mHeaderHeight);
            }
            countPushEnd++;
        } else {
            // Between the limits, both views follow the finger at once because the duration is
            // zero.
            ViewCompat.animate(mHeaderLayoutView).translationY(tranY).setDuration(0).start();
            ViewCompat.animate(mViewPager).translationY(mHeaderHeight + tranY).setDuration(0).start();
        }
    }

    /**
     * Shared down time for one synthetic gesture: it is set when ACTION_DOWN is sent and reused by
     * each following ACTION_MOVE so they form one gesture. It holds -1 until the first down.
     */
    long downtime = -1;

    /**
     * 模拟触屏事件
     *
     * @param dispatcher
     * @param downTime
     * @param eventTime
     * @param action
     * @param x
     * @param y
     */
    private void simulateTouchEvent(View dispatcher, long downTime, long eventTime, int action, float x, float y) {
        // Logs the y coordinate that the synthetic event will carry.
        KLog.e("tranY", "" + y);
        // Both times are taken from the parameters and metaState is 0. The event is recycled in
        // finally, even when dispatch throws.
        MotionEvent motionEvent = MotionEvent.obtain(
                downTime,
                eventTime,
                action,
                x,
                y,
                0
        );
        try {
            dispatcher.dispatchTouchEvent(motionEvent);
        } catch (Throwable t) {
            Log.e("kaede", "simulateTouchEvent error: " + t.toString());
        } finally {
            motionEvent.recycle();
        }
    }

    /**
     * 纵向运动结束
     *
     * @param isFling
     * @param velocityY
     */
    @Override
    public void onMoveEnded(boolean isFling, float velocityY) {
        // Resetting the counters makes the next drag that reaches a limit begin a new synthetic
        // gesture with a fresh ACTION_DOWN.
        countPullEnd = 0;
        countPushEnd = 0;
        try {
            if (mHeaderLayoutView != null) {
                float currentHeaderY = ViewCompat.getTranslationY(mHeaderLayoutView);
                // A header already resting at a limit needs no snap animation.
                if (currentHeaderY == 0 || currentHeaderY == -mHeaderHeight) {
                    return;
                }
                // A negative initial-minus-last difference means the finger ended lower than it
                // started. Passing the slop downward expands the header, and passing it upward
                // folds it. Within the slop the header snaps by position: with mHeaderHeight 300,
                // a header at -120 is above -150 and expands.
                if (mViewPagerHeaderHelper.getInitialMotionY() - mViewPagerHeaderHelper.getLastMotionY() < -mTouchSlop) {
                    headerExpand(headerMoveDuration(true, currentHeaderY, isFling, velocityY));
                } else if (mViewPagerHeaderHelper.getInitialMotionY() - mViewPagerHeaderHelper.getLastMotionY() > mTouchSlop) {
                    headerFold(headerMoveDuration(false, currentHeaderY, isFling, velocityY));
                } else if (currentHeaderY > (-mHeaderHeight / 2f)) {
                    //expand
                    headerExpand(headerMoveDuration(true, currentHeaderY, isFling, velocityY));
                } else {
                    //close
                    headerFold(headerMoveDuration(false, currentHeaderY, isFling, velocityY));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * A non-fling snap takes DEFAULT_DURATION. For a fling, the remaining distance is divided by
     * the speed in pixels per millisecond and scaled by the damping. Expanding from -200 with
     * height 300 at 2000 px/s gives 1.5 × 100 / 2 = 75 ms. A zero velocity gives infinity, which
     * the cap turns into 300.
     */
    private long headerMoveDuration(boolean isExpand, float currentHeaderY, boolean isFling, float velocityY) {
        long duration = DEFAULT_DURATION;
        if (isFling) {
            float move = isExpand ? Math.abs(mHeaderHeight) - Math.abs(currentHeaderY) : Math.abs(currentHeaderY);
            float velocity = Math.abs(velocityY) / 1000f;
            duration = (long) (DEFAULT_DAMPING * (move / velocity));
            if (duration > DEFAULT_DURATION) {
                duration = DEFAULT_DURATION;
            }
        }
        return duration;
    }

    /**
     * 收回头部
     *
     * @param duration
     */
    private void headerFold(long duration) {
        // Hiding moves the header up by its full height and the pager to the top, then tells the
        // helper the header is collapsed so later touch handling matches.
        ViewCompat.animate(mHeaderLayoutView).translationY(-mHeaderHeight).setDuration(duration).setInterpolator(mInterpolator).start();
        ViewCompat.animate(mViewPager).translationY(0).setDuration(duration).setInterpolator(mInterpolator).start();
        mViewPagerHeaderHelper.setHeaderExpand(false);
    }

    /**
     * 展开头部
     *
     * @param duration
     */
    private void headerExpand(long duration) {
        // Showing moves the header back to 0 and the pager down to just below it, and marks the
        // header expanded in the helper.
        ViewCompat.animate(mHeaderLayoutView).translationY(0).setDuration(duration).setInterpolator(mInterpolator).start();
        ViewCompat.animate(mViewPager).translationY(mHeaderHeight).setDuration(duration).setInterpolator(mInterpolator).start();
        mViewPagerHeaderHelper.setHeaderExpand(true);
    }

    /**
     * Request code passed with startActivityForResult when opening the move-car screen.
     */
    private static final int PICK_ORDER = 110;

    @OnClick({R.id.tv_to_move_car, R.id.tv_find_master, R.id.tv_to_take_violation, R.id.tv_to_auth_car, R.id.tv_to_voilation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_find_master:
                FindMasterActivity.newsInstance(getActivity(), 0);
                break;
            case R.id.tv_to_take_violation: //违章代办
                // The picture chooser opens only after read access to external storage is granted.
                // It is told to start with an empty selection and gets the values 0 and 9 under
                // "from" and "size". A denial shows the denied permissions in a short toast.
                PermissionListener permissionlistener = new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        Intent intent = new Intent(getContext(), ChoosePicAct.class);
                        intent.putExtra("from", 0);
                        intent.putExtra("size", 9);
                        intent.putExtra("selected", new ArrayList());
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
            case R.id.tv_to_move_car:        //用户挪车
                // The three features below need a stored phone number. Without one, the account
                // screen opens with mode 6 and the method returns before the feature starts.
                if (TextUtils.isEmpty(PdcSpHelper.getString("phone_num", null))) {
                    AccountActivity.newInstance(getActivity(), 6);
                    return;
                }
                Intent intent = new Intent(getActivity(), MoveCarActivity.class);
                startActivityForResult(intent, PICK_ORDER);
                break;
            case R.id.tv_to_auth_car:        //认证车辆
                if (TextUtils.isEmpty(PdcSpHelper.getString("phone_num", null))) {
                    AccountActivity.newInstance(getActivity(), 6);
                    return;
                }
                CarActivity.newInstance(getActivity(), 1);
                break;
            case R.id.tv_to_voilation:       //违章查询
                if (TextUtils.isEmpty(PdcSpHelper.getString("phone_num", null))) {
                    AccountActivity.newInstance(getActivity(), 6);
                    return;
                }
                ViolationActivity.launch(getActivity(), 0);
                break;
        }
    }

}
